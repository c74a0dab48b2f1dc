// Stand-in for the CarouselView library (JitPack only, not served here): a plain view.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CarouselView extends FrameLayout {
    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
