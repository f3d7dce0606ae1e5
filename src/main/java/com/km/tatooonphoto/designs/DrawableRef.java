/*
 * Carries one int resource ID in a Serializable object: fromResId sets it directly, the String
 * constructor parses decimal text, and the no-argument constructor leaves it at 0.
 */
package com.km.tatooonphoto.designs;

import java.io.Serializable;

public class DrawableRef implements Serializable {
    private int resId;

    public DrawableRef() {
    }

    public DrawableRef(String resId) {
        this.resId = Integer.parseInt(resId);
    }

    public static DrawableRef fromResId(int resId) {
        DrawableRef drawableRef = new DrawableRef();
        drawableRef.resId = resId;
        return drawableRef;
    }

    public int getResId() {
        return resId;
    }
}
