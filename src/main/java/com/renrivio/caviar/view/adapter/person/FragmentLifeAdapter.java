/*
 * Binds LifeEntity items into one shared layout for a person's life page. The first item also
 * shows a block of basic profile fields, and every item shows a resized photo. The BaseAdapter
 * superclass calls bindDataToItemView for each item and getItemViewLayoutId for its layout. A tap
 * on the photo passes the item's position to the lifeListCallBack given at construction.
 */
package com.renrivio.caviar.view.adapter.person;

import android.content.Context;
import android.view.View;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseViewHolder;

/**
 * Des: 用于fragmentLife用户基本信息和用户的日常照片两项布局的展示
 */
public class FragmentLifeAdapter extends BaseAdapter<LifeEntity>{

    private Context mContext;
    private lifeListCallBack callBack;

    public FragmentLifeAdapter(Context context, lifeListCallBack callBack) {
        super(context);
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    protected void bindDataToItemView(BaseViewHolder holder, LifeEntity lifeEntity, final int position) {
        /*----个人生活模块----*/
        //判断是否展示基本信息模块
        if (position==0) {
            // Both branches set the block's visibility, so a view first bound at position 0 and
            // later at another position does not keep the profile block. The six fields come from
            // the entity's msg.
            holder.setVisible(R.id.rl_basic_life, true);
            holder.setText(R.id.tv_name, lifeEntity.getMsg().getName());
            holder.setText(R.id.tv_birthday, lifeEntity.getMsg().getBirthday());
            holder.setText(R.id.tv_height, lifeEntity.getMsg().getHeight());
            holder.setText(R.id.tv_area, lifeEntity.getMsg().getAddr());
            holder.setText(R.id.tv_film, lifeEntity.getMsg().getFilm());
            holder.setText(R.id.tv_profile, lifeEntity.getMsg().getProfile());
        } else {
            holder.setVisible(R.id.rl_basic_life, false);
        }
        //TODO 设置展示用户的日常图片。待完善
        holder.setViewHeightWidthUrl(R.id.iv_life_img, Utils.getResizeImg(lifeEntity.getMsg().getPhoto(), "@style@mlogo"));
        //TODO 点击每一个图片的点击事件回调
        holder.setOnClickListener(R.id.iv_life_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO 点击图片的监听回调
                callBack.clickLife(position);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position,LifeEntity lifeEntity) {
        // Every position uses the same layout, so the first item differs only through the
        // visibility set above.
        return R.layout.fragment_person_life_item;
    }

    public interface lifeListCallBack {
        //TODO 点击用户的日常图片
        void clickLife(int position);
    }
}
