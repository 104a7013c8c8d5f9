/*
 * A RecyclerView that records the time of its latest touch and, outside the layout editor, runs an
 * RxJava timer that fires every 5 seconds on the main thread and calls smoothScrollToPosition,
 * which compares the time since that touch with 5000 ms. The owner calls destroy to stop the
 * timer.
 */
package com.renrivio.caviar.widget.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CommentRecyclerView extends RecyclerView {

    private Subscription timer;
    /**
     * Holds System.currentTimeMillis from construction or from the last touch event, so it is in
     * milliseconds.
     */
    private long nanoTime;
    public CommentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        nanoTime=System.currentTimeMillis();
    }

    private void init(){
        if (!this.isInEditMode()){
            timer= Observable.interval(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    smoothScrollToPosition();
                }
            });
        }
    }

    public void smoothScrollToPosition() {
        long time = System.currentTimeMillis();
        // 距上次触摸超过5秒时不做任何处理
        if ((time - nanoTime) > 5000) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        nanoTime=System.currentTimeMillis();
        return super.onTouchEvent(e);
    }

    public void destroy(){
        if (!timer.isUnsubscribed()){
            timer.unsubscribe();
        }
    }
}
