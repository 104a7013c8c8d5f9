/*
 * Shows one chat-overlay message as an avatar, a shortened nickname and the content text. Each
 * constructor calls init, which inflates layout_danmaku into this view and caches the three child
 * views. setData then fills those children from a Danmaku and keeps the object in the public bean
 * field. A null Danmaku is still stored, but the children keep whatever they showed before.
 */
package com.renrivio.caviar.widget.live.danma;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.Danmaku;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.tools.StringUtils;

public class DanmakuView extends FrameLayout {


    public TextView mContentView;
    public TextView mNickName;
    public SimpleDraweeView mAvatarView;
    public Danmaku bean;

    public DanmakuView(Context context) {
        super(context);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_danmaku, this);
        mAvatarView = (SimpleDraweeView) findViewById(R.id.danmu_avatar);
        mContentView = (TextView) findViewById(R.id.danmu_text);
        mNickName = (TextView) findViewById(R.id.danmu_name);
    }

    public void setData(Danmaku data) {
        bean = data;
        if (data == null)
            return;
        FrescoEngine.setSimpleDraweeView(mAvatarView, data.avatar);
        mContentView.setText(data.content);
        // Nicknames longer than six characters are passed to StringUtils.substringBeforeToLength
        // with a limit of 6. For example, a nine-character name goes through that helper, while a
        // six-character name is shown as is.
        if (data.nickname.length() > 6) {
            mNickName.setText(StringUtils.substringBeforeToLength(data.nickname, 6));
        } else {
            mNickName.setText(data.nickname);
        }
        // A color of 0 selects the first fixed nickname tint. Any other value, positive or
        // negative, selects the second tint.
        if (data.color == 0) {
            mNickName.setTextColor(Color.parseColor("#52ffe9"));
        } else {
            mNickName.setTextColor(Color.parseColor("#e0dbc8"));
        }
    }

}
