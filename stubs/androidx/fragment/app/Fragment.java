// Stand-in for AndroidX's Fragment: Formatting only prints one.
package androidx.fragment.app;

/**
 * An empty class, unlike AndroidX's Fragment, which has a lifecycle.
 */
public class Fragment {
}
