package c.d.b.b.z;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

/**
 * Deprecated and empty; all members and behavior come from the superclass.
 */
@Deprecated
public class e extends CircularRevealFrameLayout {

    public e(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
