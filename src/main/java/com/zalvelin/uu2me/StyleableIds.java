package com.zalvelin.uu2me;

/**
 * The styleable attribute sets the custom views read, by the order of their indexes (see
 * res/values/attrs.xml).
 */
public final class StyleableIds {

    public static final class Styleable {
        /** 0 line spacing, 1 text size, 2 text colour */
        public static final int[] AlignTextView = R.styleable.AlignTextView;
    }
}
