/*
 * Maps progress t to 0.5*((2t-1)^3+1): 0→0, 0.5→0.5, 1→1, 0.75→0.5625.
 */
package com.base.element.boxingMenu;

import android.view.animation.Interpolator;

public class CubicEaseOutInterpolator implements Interpolator {
    public CubicEaseOutInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        return 0.5F * ((input = input * 2.0F - 1.0F) * input * input + 1.0F);
    }
}
