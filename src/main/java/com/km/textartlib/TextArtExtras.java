package com.km.textartlib;

/**
 * Intent extra keys for TextArtLibActivity. The ad extras are accepted but unused, since this
 * screen shows no ads. Icons and drawables are resource ids; colours are ARGB ints.
 */
public class TextArtExtras {

    /**
     * The ad and banner-ad keys are declared for callers; the activity shown here never reads
     * them.
     */
    public static final String EXTRA_SHOW_ADS = "com.km.textartlib.EXTRA_SHOW_ADS";
    /**
     * If absent, the toolbar falls back to dark grey and the status bar keeps the window's current
     * colour.
     */
    public static final String EXTRA_TOOLBAR_COLOR = "com.km.textartlib.EXTRA_TOOLBAR_COLOR";
    public static final String EXTRA_STATUS_BAR_COLOR = "com.km.textartlib.EXTRA_STATUS_BAR_COLOR";
    public static final String EXTRA_HIGHLIGHT_COLOR = "com.km.textartlib.EXTRA_HIGHLIGHT_COLOR";
    public static final String EXTRA_BACK_ICON = "com.km.textartlib.EXTRA_BACK_ICON";
    public static final String EXTRA_DONE_ICON = "com.km.textartlib.EXTRA_DONE_ICON";
    public static final String EXTRA_SHOW_BANNER_AD = "com.km.textartlib.EXTRA_SHOW_BANNER_AD";
    /**
     * The thumb and progress drawables are applied to both the curve and size bars.
     */
    public static final String EXTRA_SEEKBAR_THUMB = "com.km.textartlib.EXTRA_SEEKBAR_THUMB";
    public static final String EXTRA_PROGRESS_DRAWABLE = "com.km.textartlib.EXTRA_PROGRESS_DRAWABLE";
}
