/*
 * Binds PushEntity.Push items into rows showing an avatar, a shortened nickname, a sex icon and a
 * push on/off icon. BaseAdapter drives binding through bindDataToItemView and getItemViewLayoutId.
 * The avatar, name and sex are set only when their values are non-null. Tapping the switch flips
 * its icon at once and reports the row position to the personListCallBack from the constructor.
 */
package com.renrivio.caviar.view.adapter.person.testrecyclerview;

import android.content.Context;
import android.view.View;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.PushEntity;
import com.renrivio.caviar.util.Utils;

/**
 * Des: 推送消息的配置列表
 */
public class PushListAdapter extends BaseAdapter<PushEntity.Push> {

    private Context mContext;
    private personListCallBack callBack;

    public PushListAdapter(Context context, personListCallBack callBack) {
        super(context);
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    protected void bindDataToItemView(final BaseViewHolder holder, final PushEntity.Push push, final int position) {
        //设置头像
        if (push.getPhoto()!=null) {
            // The photo URL is resized with the same "@style@mlogo" suffix before loading.
            holder.setSimpleDraweeView(R.id.iv_person_head, Utils.getResizeImg(push.getPhoto(), "@style@mlogo"));
        }
        //设置名字
        if (push.getNickName()!=null) {
            // Passes the nickname and 8 to Utils.subString so the name fits the row.
            holder.setText(R.id.tv_person_name, Utils.subString(push.getNickName(), 8));
        }
        //设置性别，主要是用背景图标显示
        if (push.getSex()!=null) {
            holder.setVisible(R.id.iv_person_sex, true);
            if (push.getSex().equals("1")) {
                holder.setBackgroundResource(R.id.iv_person_sex,R.mipmap.icon_female);
            } else if (push.getSex().equals("2")) {
                holder.setBackgroundResource(R.id.iv_person_sex,R.mipmap.icon_male);
            }
        } else {
            holder.setVisible(R.id.iv_person_sex, false);
        }
        //设置得到的是push还是关闭push，主要是用的背景来显示
        if (push.isPush()) {
            holder.setBackgroundResource(R.id.iv_push_switch, R.mipmap.icon_push_open);
        } else {
            holder.setBackgroundResource(R.id.iv_push_switch, R.mipmap.icon_push_close);
        }
        //TODO 点击Push开关的点击事件，按需求
        holder.setOnClickListener(R.id.iv_push_switch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the icon for the opposite state right away. push itself is only read here,
                // and the callback receives the bound position.
                if (push.isPush()) {
                    holder.setBackgroundResource(R.id.iv_push_switch, R.mipmap.icon_push_close);
                } else {
                    holder.setBackgroundResource(R.id.iv_push_switch, R.mipmap.icon_push_open);
                }
                callBack.clickFollowOrDisFollow(position);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, PushEntity.Push push) {
        // One layout serves every row.
        return R.layout.activity_push_alert_item;
    }

    public interface personListCallBack {
        void clickFollowOrDisFollow(int position);
    }
}
