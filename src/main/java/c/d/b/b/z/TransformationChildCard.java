/*
 * Exposes the circular reveal card view under its own name, with just the constructor that layout
 * inflation uses.
 */
package c.d.b.b.z;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;

/**
 * Deprecated and empty; all members and behavior come from the superclass.
 */
@Deprecated
public class TransformationChildCard extends CircularRevealCardView {

    public TransformationChildCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
