package com.km.tatooonphoto.model;

/**
 * One saved creation: its file path and the date it was saved, ready for display.
 */
public class CreationItem {
    private String date;
    private String path;

    /**
     * The date is shown as given. The path is read as an absolute file path.
     */
    public CreationItem(String date, String path) {
        this.date = date;
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }
}
