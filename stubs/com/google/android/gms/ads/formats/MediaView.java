/*
 * Stand-in for the AdMob SDK: the view that shows a native ad's main image, a solid placeholder
 * with the size of a 320x180 dp main image.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xef, 0x6c, 0x00));
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (180 * density));
    }
}
