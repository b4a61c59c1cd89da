package com.klinker.android.link_builder;

/**
 * Wrapper class for app's resources and assets IDs
 */
public final class R {

    public static final class attr {
        public static final int linkBuilderStyle	= 0x7f01004a;
        public static final int defaultLinkColor	= 0x7f0101c1;
        public static final int defaultTextColorOfHighlightedLink	= 0x7f0101c2;
    }

    public static final class styleable {
        public static final int[] LinkBuilder	= {
            0x7f0101c1, 0x7f0101c2
        };
        public static final int LinkBuilder_defaultLinkColor	= 0;
        public static final int LinkBuilder_defaultTextColorOfHighlightedLink	= 1;
    }
	    
}
