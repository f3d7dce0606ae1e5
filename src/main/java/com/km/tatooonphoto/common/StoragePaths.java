package com.km.tatooonphoto.common;

import android.os.Environment;

import java.io.File;

/**
 * Shared storage locations: the photo being edited and the folder that holds the user's own
 * tattoo creations.
 */
public class StoragePaths {

    /**
     * Path of the gallery photo most recently opened by an editor.
     */
    public static String selectedImagePath;

    /**
     * Folder the draw screen saves into and both creation screens list.
     */
    public static final String CREATION_DIRECTORY_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "TattooOnPhoto" + File.separator + "Creations";
}
