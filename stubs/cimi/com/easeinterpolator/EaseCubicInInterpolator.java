// Stand-in for EaseInterpolator (cimi.com.easeinterpolator): the cubic ease-in curve t^3.
package cimi.com.easeinterpolator;

import android.view.animation.Interpolator;

public class EaseCubicInInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return input * input * input;
    }
}
