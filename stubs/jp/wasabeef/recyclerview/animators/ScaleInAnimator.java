// Stand-in for recyclerview-animators 2.x (jp.wasabeef.recyclerview): added items grow from scale 0 to 1; the
// rest is DefaultItemAnimator.
package jp.wasabeef.recyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Only additions are handled here: added items grow from scale 0 to 1 at once, and removals, moves
 * and changes use DefaultItemAnimator's animations (removed items fade out). The library's
 * ScaleInAnimator also shrinks removed items to scale 0.
 */
public class ScaleInAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        ViewCompat.setScaleX(holder.itemView, 0);
        ViewCompat.setScaleY(holder.itemView, 0);
        ViewCompat.animate(holder.itemView).scaleX(1).scaleY(1).setDuration(getAddDuration())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        ViewCompat.setScaleX(view, 1);
                        ViewCompat.setScaleY(view, 1);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        ViewCompat.animate(view).setListener(null);
                        dispatchAddFinished(holder);
                    }
                }).start();
        // Returning false asks for no runPendingAnimations call, because the add has already
        // started. DefaultItemAnimator instead returns true from animateAdd and holds the add
        // until the pending batch runs.
        return false;
    }
}
