// Stand-in for the ad network SDK: the frame that holds a self-rendered native ad's view.
package com.renberix.sdk.natives;

import android.content.Context;
import android.widget.FrameLayout;

public class TBVivaNativeContainer extends FrameLayout {
    public TBVivaNativeContainer(Context context) {
        super(context);
    }
}
