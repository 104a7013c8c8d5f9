/*
 * Image toggle used as a share-target button. XML attributes give the unchecked and checked image
 * resources and the initial state, and each tap on the image flips the state and tells the parent
 * group which button changed. The parent must be a ShareGradiogroup, because the click listener
 * casts getParent() to it.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renrivio.caviar.R;

public class ShareCheckButton extends FrameLayout {
    private int lvNormal;
    private int lvChecked;
    private boolean checked;
    private int checType;
    private ImageView lvCheckImg;

    /**
     * Flips the state first and then reports the new checked value together with this view's id,
     * so the group sees the state after the toggle.
     */
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
                if (isChecked()) {
                    check(false);
                } else {
                	  check(true);
                }
                ShareGradiogroup linearLayout = (ShareGradiogroup) getParent();
                linearLayout.setSelection(ShareCheckButton.this.getId(), checked);
         
        }
    };

    public ShareCheckButton(Context context) {
        super(context);
        initView(context);
    }

    public ShareCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ShareCheckButton);
        try {
            // Attributes are read by index 0 to 3 of the ShareCheckButton styleable. Both images
            // default to the transparent color resource, so an unset attribute shows nothing.
            lvNormal = a.getResourceId(0,
                    R.color.transparent);
            lvChecked = a.getResourceId(1,
                    R.color.transparent);
            checked = a.getBoolean(2,
                    false);
            checType = a.getInt(3, 0);
        } finally {
            a.recycle();
        }
        initView(context);
    }

    public void initView(Context context) {
        View.inflate(context, R.layout.live_share_check_btn, this);
        lvCheckImg = (ImageView) findViewById(R.id.lv_check_img);
        lvCheckImg.setOnClickListener(listener);
        if (checked) {
            lvCheckImg.setImageResource(lvChecked);
        } else {
            lvCheckImg.setImageResource(lvNormal);
        }
    }

    /**
     * Changes only the image and the flag and does not notify the group, so changeTab can call it
     * on every button without recursion.
     */
    public void check(boolean check) {
        if (check) {
            lvCheckImg.setImageResource(lvChecked);
            checked = true;
        } else {
            lvCheckImg.setImageResource(lvNormal);
            checked = false;
        }
    }

    public boolean isChecked() {
        return checked;
    }
}
