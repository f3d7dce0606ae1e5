// Stand-in for the gallery library's GalleryConstants: the intent extra keys the app passes.
package com.km.gallerywithstickerlibrary.gallery;

public class GalleryConstants {

    public static final String EXTRA_TITLE = "com.km.gallerywithstickerlibrary.gallery.EXTRA_TITLE";
    public static final String EXTRA_ENABLE_CAMERA = "com.km.gallerywithstickerlibrary.gallery.EXTRA_ENABLE_CAMERA";
    public static final String EXTRA_ENABLE_STICKERS = "com.km.gallerywithstickerlibrary.gallery.EXTRA_ENABLE_STICKERS";
    public static final String EXTRA_ENABLE_MULTI_SELECT = "com.km.gallerywithstickerlibrary.gallery.EXTRA_ENABLE_MULTI_SELECT";
}
