/*
 * Holds two mutable static ints, set to 1000 and 300 when the class loads.
 */
package com.zalvelin.uu2me.global;

public class GlobalInt {
    public static int maxSize;
    public static int minSize;

    static {
        maxSize = 1000;
        minSize = 300;
    }
}
