/*
 * Holds three view references (RelativeLayout, TextView, ImageView) plus an int type in one
 * object, with a getter and setter for each.
 */
package com.renrivio.caviar.event;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HideTopAreaEvent {
    private int type;
    private RelativeLayout rl;
    private TextView tv;
    private ImageView iv;

    /**
     * Only the three views are set here; type stays at its default of 0.
     */
    public HideTopAreaEvent(RelativeLayout rl, TextView tv, ImageView iv) {
        this.rl = rl;
        this.tv = tv;
        this.iv = iv;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RelativeLayout getRl() {
        return rl;
    }

    public void setRl(RelativeLayout rl) {
        this.rl = rl;
    }

    public TextView getTv() {
        return tv;
    }

    public void setTv(TextView tv) {
        this.tv = tv;
    }

    public ImageView getIv() {
        return iv;
    }

    public void setIv(ImageView iv) {
        this.iv = iv;
    }
}
