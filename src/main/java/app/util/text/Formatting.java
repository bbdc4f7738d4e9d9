/*
 * Stateless static helpers, mostly for building strings, plus a few arithmetic formulas and thin
 * calls into ad SDK classes. The append helpers write into the caller's StringBuilder and return
 * its entire contents, so any text already in the builder appears in the result. Methods that take
 * a capacity use it only to size the new builder; the output does not depend on it.
 */
package app.util.text;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.sdk.c.b_2;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzccn;
import com.google.android.gms.internal.ads.zzcct;
import com.google.android.gms.internal.ads.zzcmk;
import com.google.android.gms.internal.ads.zzgdw;

import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;

public class Formatting {


    /**
     * Shifts value by origin, scales it, then adds offset: value 5, origin 2, scale 3 and offset 1
     * give 1 + 3*3 = 10.
     */
    public static float interpolate(float value, float origin, float scale, float offset) {
        return offset + ((value - origin) * scale);
    }


    /**
     * int addition wraps on overflow, so Integer.MAX_VALUE + 1 + 0 + 0 gives Integer.MIN_VALUE.
     */
    public static int sumInts(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }


    /**
     * The fragment goes through string concatenation, so its toString is used and a null fragment
     * prints as "null".
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }


    public static String concat(String first, String second) {
        return first + second;
    }


    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }


    /**
     * Returns the whole builder, including any earlier text: a builder holding "a", given "b" and
     * "c", yields "abc".
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }


    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }


    public static String appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }


    /**
     * Places the parser's position description before the suffix, so a message can say where
     * parsing stood.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }


    /**
     * The capacity only sizes the buffer; appending past it grows the builder.
     */
    public static StringBuilder newBuilderWithParts(int capacity, String first, int second, String third, int fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }


    /**
     * PurchaseProcessor uses this to start its BillingResult log line.
     */
    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }


    public static void appendWithSeparator(StringBuilder builder, String first, char separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
    }


    /**
     * Multiplies before dividing in int arithmetic, so the division truncates toward zero: value
     * 7, scale 3, divisor 2 and offset 1 give 21/2 = 10, then 11. A zero divisor throws
     * ArithmeticException, and a large product can overflow.
     */
    public static int scaleAndOffset(int value, int scale, int divisor, int offset) {
        return (value * scale / divisor) + offset;
    }


    /**
     * Unlike appendFour, this returns nothing; the caller reads the builder itself.
     */
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }


    /**
     * The returned RemoteException carries neither the message nor the cause, which go only to
     * zzccn.zzg; the exception is returned, not thrown.
     */
    public static RemoteException toRemoteException(String message, Throwable cause) {
        zzccn.zzg(message, cause);
        return new RemoteException();
    }


    /**
     * The duration is converted to milliseconds before boxing: unit SECONDS with value 30 gives
     * 30000L.
     */
    public static b_2 makeTimeout(TimeUnit unit, long value, String tag) {
        return b_2.a(tag, Long.valueOf(unit.toMillis(value)));
    }


    /**
     * The parcel is recycled once the binder is read, so the caller must not use it afterwards.
     */
    public static IObjectWrapper readWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }


    public static zzcct buildAndValidate(zzcmk builderHolder) {
        zzcct result = zzcmk.zzD(builderHolder).zzc();
        zzgdw.zzb(result);
        return result;
    }


    public static String formatPair(int capacity, String first, int second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }


    public static String formatTriple(int capacity, String first, int second, String third, int fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }


    /**
     * Appends the RecyclerView's exception label and returns the builder's full text.
     */
    public static String appendViewLabel(RecyclerView view, StringBuilder builder) {
        builder.append(view.exceptionLabel());
        return builder.toString();
    }
}
