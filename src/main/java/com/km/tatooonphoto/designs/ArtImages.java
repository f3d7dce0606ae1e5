/*
 * Holds five DrawableRef entries from DrawableRef.fromResId; artRefs[i] wraps the art drawable
 * numbered i + 1, so valid indexes are 0 to 4.
 */
package com.km.tatooonphoto.designs;

import com.km.tatooonphoto.R;

public class ArtImages {
    public static final DrawableRef[] artRefs = new DrawableRef[]{
            DrawableRef.fromResId(R.drawable.art1),
            DrawableRef.fromResId(R.drawable.art2),
            DrawableRef.fromResId(R.drawable.art3),
            DrawableRef.fromResId(R.drawable.art4),
            DrawableRef.fromResId(R.drawable.art5),
    };
}
