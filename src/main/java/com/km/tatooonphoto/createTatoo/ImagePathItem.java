/*
 * Holds one image file path for the creations grid adapter.
 */
package com.km.tatooonphoto.createTatoo;

public class ImagePathItem {
    private String path;

    public ImagePathItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
