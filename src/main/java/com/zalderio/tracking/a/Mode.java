/*
 * Holds two int mode constants, 1 and 2, as static fields.
 */
package com.zalderio.tracking.a;

public class Mode {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
}
