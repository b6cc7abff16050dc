/*
 * Leaves a circular reveal widget fully uncovered once its animation finishes, so the view stays
 * completely shown rather than clipped at the animation's last radius.
 */
package c.d.b.b.z;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

/**
 * After the animation ends, sets the radius to Float.MAX_VALUE and passes the info back through
 * setRevealInfo; the behavior argument is not stored.
 */
public class FullRevealListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget revealView;

    public FullRevealListener(FabTransformationBehavior transformationBehavior, CircularRevealWidget revealView) {
        this.revealView = revealView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // The center coordinates are kept as read; only the radius changes before the info is
        // handed back.
        CircularRevealWidget.RevealInfo revealInfo = this.revealView.getRevealInfo();
        revealInfo.radius = Float.MAX_VALUE;
        this.revealView.setRevealInfo(revealInfo);
    }
}
