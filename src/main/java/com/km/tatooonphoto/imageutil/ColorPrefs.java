/*
 * Stores one int color under the key setColor in a private preferences file named by the app_name
 * string; getColor returns Color.RED until setColor has written a value.
 */
package com.km.tatooonphoto.imageutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.km.tatooonphoto.R;

public class ColorPrefs {

    public static int getColor(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return pref.getInt("setColor", Color.RED);
    }

    public static void setColor(Context context, int color) {
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        pref.edit().putInt("setColor", color).commit();
    }
}
