/*
 * Holds six DrawableRef entries built by DrawableRef.fromResId, kept in listing order from love1
 * at index 0 through love6 at index 5.
 */
package com.km.tatooonphoto.designs;

import com.km.tatooonphoto.R;

public class LoveSymbolImages {
    public static final DrawableRef[] loveSymbolRefs = new DrawableRef[]{
            DrawableRef.fromResId(R.drawable.love1),
            DrawableRef.fromResId(R.drawable.love2),
            DrawableRef.fromResId(R.drawable.love3),
            DrawableRef.fromResId(R.drawable.love4),
            DrawableRef.fromResId(R.drawable.love5),
            DrawableRef.fromResId(R.drawable.love6),
    };
}
