/*
 * Ties an overlay drawable's presence on a circular reveal widget to the start and end callbacks
 * of whatever animator this listener is added to.
 */
package c.d.b.b.z;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

/**
 * Lends the overlay drawable to the reveal view only while one animation runs; the behavior
 * argument is not stored.
 */
public class RevealOverlayListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget revealView;
    public final Drawable overlayDrawable;

    public RevealOverlayListener(FabTransformationBehavior transformationBehavior, CircularRevealWidget revealView, Drawable overlayDrawable) {
        this.revealView = revealView;
        this.overlayDrawable = overlayDrawable;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // The overlay is set to null rather than restored, so any overlay the widget had before is
        // also gone afterwards. A cancelled animator still calls onAnimationEnd, so the overlay is
        // removed then too.
        this.revealView.setCircularRevealOverlayDrawable(null);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        // Cleared to null at end, so the overlay does not outlast the animation.
        this.revealView.setCircularRevealOverlayDrawable(this.overlayDrawable);
    }
}
