/*
 * Checks two animation listeners that act on a CircularRevealFrameLayout. RevealOverlayListener
 * puts the given drawable in place as the view's reveal overlay when the animation starts and
 * removes it at the end. FullRevealListener leaves the reveal radius fully open once the animation
 * ends. Both listeners are driven by calling their callbacks directly with a null animator.
 */
package c.d.b.b.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.google.android.material.circularreveal.CircularRevealWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RevealListenersTest {

    @Test
    public void overlayIsLentForOneAnimation() {
        CircularRevealFrameLayout view = new CircularRevealFrameLayout(RuntimeEnvironment.getApplication());
        Drawable overlay = new ColorDrawable(0xFFFF0000);
        RevealOverlayListener listener = new RevealOverlayListener(null, view, overlay);
        // Between start and end the view holds the very drawable it was given, not a copy.
        listener.onAnimationStart(null);
        assertSame(overlay, view.getCircularRevealOverlayDrawable());
        listener.onAnimationEnd(null);
        assertNull(view.getCircularRevealOverlayDrawable());
    }

    @Test
    public void revealEndsFullyOpen() {
        CircularRevealFrameLayout view = new CircularRevealFrameLayout(RuntimeEnvironment.getApplication());
        // The view is never measured, so its size is 0 by 0 and every corner sits at the origin.
        // From center (3, 4) that corner is 5 away, which is the radius expected below. The
        // starting radius of 1 is the value that must change.
        view.setRevealInfo(new CircularRevealWidget.RevealInfo(3, 4, 1));
        new FullRevealListener(null, view).onAnimationEnd(null);
        // Float.MAX_VALUE marks the reveal as open: the view reads it back as its furthest corner.
        assertEquals(5f, view.getRevealInfo().radius, 0.001f);
    }
}
