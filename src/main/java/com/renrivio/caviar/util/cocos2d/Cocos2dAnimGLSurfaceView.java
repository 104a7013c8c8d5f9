// Stand-in for the cocos2d gift animation renderer (a GLSurfaceView in the app): there is no cocos2d engine, so this
// plain view draws nothing; a big gift handed to it is only logged, and pause/resume have nothing to stop or restart.
package com.renrivio.caviar.util.cocos2d;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.renrivio.caviar.model.entity.GiftWrapperEntity;

public class Cocos2dAnimGLSurfaceView extends View {
    private static final String TAG = "Cocos2dAnimGLSurfaceView";

    public Cocos2dAnimGLSurfaceView(Context context) {
        super(context);
    }

    public Cocos2dAnimGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addGift(GiftWrapperEntity gift) {
        Log.d(TAG, "no renderer for gift " + gift.getGiftId() + " from " + gift.getNickName());
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
