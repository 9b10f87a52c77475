// Stand-in for the Audience Network SDK, whose service can't be had here: a plain label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    /**
     * The ad and expandable flag are ignored; the SDK's view shows the AdChoices icon for that ad.
     */
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
