/*
 * Holds five DrawableRef entries built by DrawableRef.fromResId, in listing order: archor1 sits at
 * index 0 and archor5 at index 4.
 */
package com.km.tatooonphoto.designs;

import com.km.tatooonphoto.R;

public class ArcherImages {
    public static final DrawableRef[] archerRefs = new DrawableRef[]{
            DrawableRef.fromResId(R.drawable.archor1),
            DrawableRef.fromResId(R.drawable.archor2),
            DrawableRef.fromResId(R.drawable.archor3),
            DrawableRef.fromResId(R.drawable.archor4),
            DrawableRef.fromResId(R.drawable.archor5),
    };
}
