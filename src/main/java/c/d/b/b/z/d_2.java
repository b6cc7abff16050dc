package c.d.b.b.z;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;

/**
 * Deprecated and empty; all members and behavior come from the superclass.
 */
@Deprecated
public class d_2 extends CircularRevealCardView {

    public d_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
