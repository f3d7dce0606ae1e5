/*
 * Holds three DrawableRef entries built by DrawableRef.fromResId, so valid peaceRefs indexes are 0
 * to 2.
 */
package com.km.tatooonphoto.designs;

import com.km.tatooonphoto.R;

public class PeaceImages {

    public static final DrawableRef[] peaceRefs = new DrawableRef[]{
            DrawableRef.fromResId(R.drawable.peace1),
            DrawableRef.fromResId(R.drawable.peace2),
            DrawableRef.fromResId(R.drawable.peace3),
    };
}
