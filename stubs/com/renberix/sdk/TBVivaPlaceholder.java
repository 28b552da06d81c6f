// Stand-in for the ad network SDK: the plain placeholder view that stands for an ad's creative,
// one solid colour, found by its tag.
package com.renberix.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TBVivaPlaceholder {
    public static final int AD_COLOR = Color.rgb(33, 150, 243);
    public static final int DISLIKE_COLOR = Color.rgb(229, 57, 53);

    public static View create(Context context, String tag, int color) {
        View view = new View(context);
        view.setTag(tag);
        view.setBackgroundColor(color);
        view.setMinimumHeight(100);
        return view;
    }
}
