// Stand-in for an AppLovin SDK setting key: a name and its default value.
package com.applovin.impl.sdk.c;

public class b_2 {
    public final String name;
    public final Object defaultValue;

    private b_2(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static b_2 a(String name, Object defaultValue) {
        return new b_2(name, defaultValue);
    }
}
