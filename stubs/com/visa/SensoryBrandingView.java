// Stand-in for Visa's SensoryBrandingView (the Visa Sensory Branding SDK), which is not served.
// It is a plain view that shows a solid Visa-blue bar in place of the branding animation.
package com.visa;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class SensoryBrandingView extends View {

    public SensoryBrandingView(Context context) {
        this(context, null);
    }

    public SensoryBrandingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x1A, 0x1F, 0x71));
    }
}
