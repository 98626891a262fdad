package com.youth.banner;

/**
 * Stand-in for youth Banner (com.youth.banner), which no registry serves: the style and
 * indicator-gravity codes {@link Banner} takes.
 */
public class BannerConfig {
    /** Banner styles. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator gravities. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    public static final int TIME = 2000;
}
