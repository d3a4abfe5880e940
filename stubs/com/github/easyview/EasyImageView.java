// Stand-in for EasyImageView (com.github.easyview), an ImageView library that Maven Central
// does not serve: a plain ImageView, since the layouts and the code use it only as one.
package com.github.easyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EasyImageView extends ImageView {
    public EasyImageView(Context context) {
        super(context);
    }

    public EasyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
