/*
 * Fills a contribution summary from a DevoteEntity: a total count text and up to three contributor
 * avatars. setPersonDevoteInfo sets the count only when a non-empty total exists. It hides all
 * three avatars when the message or its cost list is missing or empty, and otherwise hands off to
 * serDevoteRankingPhoto. That method chooses which avatars to show from the list size, packing
 * them to the right, and loads each photo URL through Utils.getResizeImg and FrescoEngine.
 */
package com.renrivio.caviar.widget.person;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.tools.CheckUtil;

public class DevoteRankingView extends RelativeLayout {
    private SimpleDraweeView cir_devote_left;// 左边的头像
    private SimpleDraweeView cir_devote_center;// 中间的头像
    private SimpleDraweeView cir_devote_right;// 右边的头像
    private TextView tv_devote_counts;// 目前贡献数量
    private TextView tv_devote_word;// 目前贡献的文字

    public DevoteRankingView(Context context) {
        super(context);
        initView(context);
    }

    public DevoteRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DevoteRankingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 布局渲染
     * @param context
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.fragment_personal_devote_view, this);
        cir_devote_left= (SimpleDraweeView) findViewById(R.id.cir_devote_left);
        cir_devote_center= (SimpleDraweeView) findViewById(R.id.cir_devote_center);
        cir_devote_right= (SimpleDraweeView) findViewById(R.id.cir_devote_right);
        tv_devote_counts= (TextView) findViewById(R.id.tv_devote_counts);
        tv_devote_word= (TextView) findViewById(R.id.tv_devote_word);
    }

    /**
     * 设置贡献榜的信息
     * @param devoteEntity
     */
    public void setPersonDevoteInfo(DevoteEntity devoteEntity) {
        // When the message is null or its total is empty, the count text is left as it was, so a
        // value from an earlier call stays on screen.
        if (tv_devote_counts!=null){

            if (devoteEntity.getMsg() != null && !CheckUtil.isEmpty(devoteEntity.getMsg().getTotal())){
                tv_devote_counts.setText(devoteEntity.getMsg().getTotal());
            }
        }

        // devoteEntity itself must be non-null; only its message and cost list are checked here.
        if (devoteEntity.getMsg() != null && devoteEntity.getMsg().getCosts() != null) {
            if (devoteEntity.getMsg() != null && devoteEntity.getMsg().getCosts().size() != 0) {
                // This is reached only with at least one cost entry, so the size switch in
                // serDevoteRankingPhoto never takes its case 0 from this path.
                serDevoteRankingPhoto(devoteEntity);
            } else {
                cir_devote_left.setVisibility(GONE);
                cir_devote_center.setVisibility(GONE);
                cir_devote_right.setVisibility(GONE);
            }
        } else {
            cir_devote_left.setVisibility(GONE);
            cir_devote_center.setVisibility(GONE);
            cir_devote_right.setVisibility(GONE);
        }

    }

    /**
     * Callers must pass an entity whose getMsg() is non-null, because it is dereferenced before
     * any check; a null cost list leaves all three avatars as they were.
     */
    public void serDevoteRankingPhoto(DevoteEntity devoteEntity) {
        if (devoteEntity.getMsg().getCosts() != null) {
            // Visible slots are packed toward the right and keep list order from left to right:
            // for size 1 only the right avatar shows costs[0]; for size 2 the center shows
            // costs[0] and the right shows costs[1].
            switch (devoteEntity.getMsg().getCosts().size()) {
                case 0:
                    cir_devote_left.setVisibility(GONE);
                    cir_devote_center.setVisibility(GONE);
                    cir_devote_right.setVisibility(GONE);
                    break;
                case 1:
                    cir_devote_left.setVisibility(GONE);
                    cir_devote_center.setVisibility(GONE);
                    cir_devote_right.setVisibility(VISIBLE);
                    // Each photo URL goes through Utils.getResizeImg with the same second argument
                    // before Fresco loads it.
                    FrescoEngine.setSimpleDraweeView(cir_devote_right, Utils.getResizeImg(devoteEntity.getMsg().getCosts().get(0).getPhoto(),"@style@mlogo"));
                    break;

                case 2:
                    cir_devote_left.setVisibility(GONE);
                    cir_devote_center.setVisibility(VISIBLE);
                    cir_devote_right.setVisibility(VISIBLE);
                    FrescoEngine.setSimpleDraweeView(cir_devote_center, Utils.getResizeImg(devoteEntity.getMsg().getCosts().get(0).getPhoto(),"@style@mlogo"));
                    FrescoEngine.setSimpleDraweeView(cir_devote_right, Utils.getResizeImg(devoteEntity.getMsg().getCosts().get(1).getPhoto(),"@style@mlogo"));
                    break;
                case 3:
                    cir_devote_left.setVisibility(VISIBLE);
                    cir_devote_center.setVisibility(VISIBLE);
                    cir_devote_right.setVisibility(VISIBLE);
                    FrescoEngine.setSimpleDraweeView(cir_devote_left, Utils.getResizeImg(devoteEntity.getMsg().getCosts().get(0).getPhoto(),"@style@mlogo"));
                    FrescoEngine.setSimpleDraweeView(cir_devote_center, Utils.getResizeImg(devoteEntity.getMsg().getCosts().get(1).getPhoto(),"@style@mlogo"));
                    FrescoEngine.setSimpleDraweeView(cir_devote_right, Utils.getResizeImg(devoteEntity.getMsg().getCosts().get(2).getPhoto(),"@style@mlogo"));
                    break;
                // Lists longer than three take the same path as exactly three: entries 0, 1 and 2
                // go to left, center and right, and any further entries are not shown. For
                // example, size 5 displays costs[0] to costs[2].
                default:
                    cir_devote_left.setVisibility(VISIBLE);
                    cir_devote_center.setVisibility(VISIBLE);
                    cir_devote_right.setVisibility(VISIBLE);
                    FrescoEngine.setSimpleDraweeView(cir_devote_left, Utils.getResizeImg(devoteEntity.getMsg().getCosts().get(0).getPhoto(),"@style@mlogo"));
                    FrescoEngine.setSimpleDraweeView(cir_devote_center, Utils.getResizeImg(devoteEntity.getMsg().getCosts().get(1).getPhoto(),"@style@mlogo"));
                    FrescoEngine.setSimpleDraweeView(cir_devote_right, Utils.getResizeImg(devoteEntity.getMsg().getCosts().get(2).getPhoto(),"@style@mlogo"));
                    break;
            }
        }


    }

}
