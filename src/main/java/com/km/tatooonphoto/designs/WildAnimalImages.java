/*
 * Holds four DrawableRef entries built by DrawableRef.fromResId, with animals1 at index 0 through
 * animals4 at index 3.
 */
package com.km.tatooonphoto.designs;

import com.km.tatooonphoto.R;

public class WildAnimalImages {
    public static final DrawableRef[] wildAnimalRefs = new DrawableRef[]{
            DrawableRef.fromResId(R.drawable.animals1),
            DrawableRef.fromResId(R.drawable.animals2),
            DrawableRef.fromResId(R.drawable.animals3),
            DrawableRef.fromResId(R.drawable.animals4),
    };
}
