package c.d.b.b.z;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.FabTransformationBehavior;

/**
 * After the animation ends, sets c to Float.MAX_VALUE and passes the info back through
 * setRevealInfo; the behavior argument is not stored.
 */
public class c_2 extends AnimatorListenerAdapter {
    public final c.d.b.b.k.c_2 a;

    public c_2(FabTransformationBehavior transformationBehavior, c.d.b.b.k.c_2 revealView) {
        this.a = revealView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        c.d.b.b.k.c_2.e revealInfo = this.a.getRevealInfo();
        revealInfo.c = Float.MAX_VALUE;
        this.a.setRevealInfo(revealInfo);
    }
}
