/*
 * Exposes the circular reveal frame layout under its own name, with just the constructor that
 * layout inflation uses.
 */
package c.d.b.b.z;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

/**
 * Deprecated and empty; all members and behavior come from the superclass.
 */
@Deprecated
public class TransformationChildLayout extends CircularRevealFrameLayout {

    public TransformationChildLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
