/*
 * Holds a fixed array of five DrawableRef entries built with DrawableRef.fromResId; array index
 * follows listing order, so animalRefs[0] wraps animal_001.
 */
package com.km.tatooonphoto.designs;

import com.km.tatooonphoto.R;

public class AnimalImages {
    public static final DrawableRef[] animalRefs = new DrawableRef[]{
            DrawableRef.fromResId(R.drawable.animal_001),
            DrawableRef.fromResId(R.drawable.animal_002),
            DrawableRef.fromResId(R.drawable.animal_003),
            DrawableRef.fromResId(R.drawable.animal_004),
            DrawableRef.fromResId(R.drawable.animal_005),
    };

}
