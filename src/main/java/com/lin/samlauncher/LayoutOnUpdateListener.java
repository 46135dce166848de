/*
 * Calls requestLayout on the owning AnimatedLayout on every animator frame, so layout is redone as
 * the animated values change.
 */
package com.lin.samlauncher;

import android.animation.ValueAnimator;

class LayoutOnUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimatedLayout owner;

    LayoutOnUpdateListener(AnimatedLayout layout) {
        owner = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.requestLayout();
    }
}
