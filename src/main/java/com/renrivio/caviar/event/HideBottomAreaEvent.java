/*
 * Packs a RelativeLayout, TextView and ImageView together with an int type into one object. Each
 * of the four fields has its own getter and setter.
 */
package com.renrivio.caviar.event;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HideBottomAreaEvent {
    private int type;
    private RelativeLayout rl;
    private TextView tv;
    private ImageView iv;

    /**
     * Does not set type, so it reads 0 until setType is called.
     */
    public HideBottomAreaEvent(RelativeLayout rl, TextView tv, ImageView iv) {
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
