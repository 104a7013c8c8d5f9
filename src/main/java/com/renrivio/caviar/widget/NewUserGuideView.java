/*
 * An ImageView that walks the user through a one-time series of guide images for a given guide
 * type. show() resets the view to hidden. If the type's "seen" flag is not yet stored in the
 * "user_setting" SharedPreferences, it loads the first image with Glide. Each tap moves to the
 * next image; after the last one the view hides and the flag is saved, so later show() calls leave
 * it hidden.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renrivio.caviar.R;

/**
 * description:用于显示新手引导
 */

public class NewUserGuideView extends ImageView {
    private static final String USER_SETTING = "user_setting";

    public NewUserGuideView(Context context) {
        super(context);
    }

    public NewUserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewUserGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Index into guideArray of the image now shown; show() resets it to 0.
     */
    private int openClickPos;

    private int[] guideArray;

    public enum GUIDE_TYPE {
        GUIDE_TYPE_LIVE
    }

    /**
     * Preferences key that marks the live guide as already seen.
     */
    private final String GUIDE_TYPE_LIVE_STR="GUIDE_TYPE_LIVE";

    public void show(GUIDE_TYPE type) {

        // Resetting first lets show() be called again on the same view, and leaves it hidden when
        // there is nothing to show.
        setVisibility(GONE);
        setScaleType(ScaleType.FIT_XY);
        guideArray = null;
        openClickPos = 0;
        if (type == GUIDE_TYPE.GUIDE_TYPE_LIVE && !get(GUIDE_TYPE_LIVE_STR)) {
            guideArray = new int[]{R.mipmap.ic_launcher};
        }
        if (guideArray != null && guideArray.length > 0) {
            setVisibility(VISIBLE);
            Glide.with(getContext()).load(guideArray[0]).into(this);
            setOnClickListener(v -> {
                openClickPos++;
                // With the one-image array, the first tap makes openClickPos 1; 1 > 0, so the view
                // hides and the flag is saved.
                if (openClickPos <= guideArray.length - 1) {
                    Glide.with(getContext()).load(guideArray[openClickPos]).into(this);
                } else {
                    setVisibility(GONE);
                    save(GUIDE_TYPE_LIVE_STR);
                }
            });
        }
    }

    private void save(String key){
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = getContext().getSharedPreferences(USER_SETTING, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, true);
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    private boolean get(String key){
        SharedPreferences settings = getContext().getSharedPreferences(USER_SETTING, 0);
        // Defaults to false, so a key that was never saved counts as unseen.
        return settings.getBoolean( key, false);
    }
}
