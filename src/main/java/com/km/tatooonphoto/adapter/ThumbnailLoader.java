package com.km.tatooonphoto.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows image files in grid cells through the shared Universal Image Loader set up by
 * ApplicationController.
 */
public class ThumbnailLoader {

    private ImageLoader imageLoader;

    public ThumbnailLoader(Context context) {
        imageLoader = ImageLoader.getInstance();
    }

    public void displayImage(String path, ImageView imageView) {
        imageLoader.displayImage("file://" + path, imageView);
    }
}
