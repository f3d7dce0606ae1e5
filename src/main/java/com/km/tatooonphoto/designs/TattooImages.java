/*
 * Holds five DrawableRef entries built by DrawableRef.fromResId in listing order, with tattoos_01
 * at index 0 through tattoos_05 at index 4.
 */
package com.km.tatooonphoto.designs;

import com.km.tatooonphoto.R;

public class TattooImages {

    public static final DrawableRef[] tattooRefs = new DrawableRef[]{
            DrawableRef.fromResId(R.drawable.tattoos_01),
            DrawableRef.fromResId(R.drawable.tattoos_02),
            DrawableRef.fromResId(R.drawable.tattoos_03),
            DrawableRef.fromResId(R.drawable.tattoos_04),
            DrawableRef.fromResId(R.drawable.tattoos_05),
    };
}
