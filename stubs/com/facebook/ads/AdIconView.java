// Stand-in for the Audience Network SDK, whose service can't be had here: a plain view that the
// ad layouts size and colour.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
