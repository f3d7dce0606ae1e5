/*
 * Holds five DrawableRef entries built by DrawableRef.fromResId in listing order, with religion1
 * at index 0 through religion5 at index 4.
 */
package com.km.tatooonphoto.designs;

import com.km.tatooonphoto.R;

public class ReligionImages {
    public static final DrawableRef[] religionRefs = new DrawableRef[]{
            DrawableRef.fromResId(R.drawable.religion1),
            DrawableRef.fromResId(R.drawable.religion2),
            DrawableRef.fromResId(R.drawable.religion3),
            DrawableRef.fromResId(R.drawable.religion4),
            DrawableRef.fromResId(R.drawable.religion5),
    };

}
