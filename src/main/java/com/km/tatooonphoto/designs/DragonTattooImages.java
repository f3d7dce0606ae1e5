/*
 * Holds five DrawableRef entries made by DrawableRef.fromResId in listing order;
 * dragonTattooRefs[0] wraps dragon_tattoos_01 and the last valid index is 4.
 */
package com.km.tatooonphoto.designs;

import com.km.tatooonphoto.R;

public class DragonTattooImages {

    public static final DrawableRef[] dragonTattooRefs = new DrawableRef[]{
            DrawableRef.fromResId(R.drawable.dragon_tattoos_01),
            DrawableRef.fromResId(R.drawable.dragon_tattoos_02),
            DrawableRef.fromResId(R.drawable.dragon_tattoos_03),
            DrawableRef.fromResId(R.drawable.dragon_tattoos_04),
            DrawableRef.fromResId(R.drawable.dragon_tattoos_05),
    };
}
