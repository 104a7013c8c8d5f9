// Stand-in for EaseInterpolator (cimi.com.easeinterpolator): the cubic ease-out curve (t-1)^3 + 1.
package cimi.com.easeinterpolator;

import android.view.animation.Interpolator;

public class EaseCubicOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float t = input - 1;
        return t * t * t + 1;
    }
}
