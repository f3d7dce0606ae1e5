// Stand-in for the Dexati ad client's banner loader: no ad service is reached, so the layout
// given for the banner stays empty.
package com.dexati.adclient;

import android.app.Application;
import android.widget.LinearLayout;

public class AdViewLoader {

    public static void load(Application application, LinearLayout adLayout, String placement,
                            int width, int height, int adType) {
    }
}
