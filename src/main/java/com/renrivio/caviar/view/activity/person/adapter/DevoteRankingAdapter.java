/*
 * Binds contribution-ranking entries to list rows. Each row shows a truncated nickname, the
 * contribution count, a resized avatar, a sex icon and a follow button whose look comes from the
 * entry's follow flag. Row position chooses both the layout and the rank badge: position 0 uses a
 * separate header layout that also carries a caption for the statistic period chosen by the
 * constructor's type, positions 0 to 2 get medal images, and later rows show their 1-based rank.
 * Follow-button taps are not handled here; the row position is passed to the RankingListCallBack
 * supplied by the owner.
 */
package com.renrivio.caviar.view.activity.person.adapter;

import android.content.Context;
import android.view.View;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseViewHolder;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

public class DevoteRankingAdapter extends BaseAdapter<DevoteEntity.Devote> {

    private Context mContext;
    /**
     * Called on every follow-button tap, so it must be non-null before the first tap.
     */
    private RankingListCallBack callBack;
    /**
     * Selects the header caption: 0 means all-time totals and 7 means the last seven days, while
     * any other value leaves the caption text untouched.
     */
    private int type;
    private SimpleDialogAlert simpleDialogAlert;

    public DevoteRankingAdapter(Context context, RankingListCallBack callBack, int type) {
        super(context);
        this.callBack = callBack;
        this.mContext=context;
        this.type=type;
        simpleDialogAlert=new SimpleDialogAlert(context);
        initDialog();
    }

    /**
     * Sets the unfollow-confirmation text, button labels, colors, right-button background and bold
     * style once, during construction.
     */
    private void initDialog(){
        simpleDialogAlert.setContentTxtColor("取消关注将清零亲密值并不可恢复，是否确定取消关注?","#333333");
        simpleDialogAlert.setBtnLeftRightText("取消关注","继续关注");
        simpleDialogAlert.setBtnRightBg(mContext.getResources().getDrawable(R.drawable.simple_dialog_button_yellow_bg));
        simpleDialogAlert.setBtnLeftRightColor("#a0a0a0","#333333");
        simpleDialogAlert.setRightBtnFakeBold();
    }

    @Override
    protected void bindDataToItemView(final BaseViewHolder holder, final DevoteEntity.Devote user, final int position) {

        holder.setText(R.id.tv_person_nickname, Utils.subString(user.getNickName(),10));
        holder.setText(R.id.tv_devote_number,user.getYuzi());
        holder.setSimpleDraweeView(R.id.iv_person_head,Utils.getResizeImg(user.getPhoto(),"@style@mlogo"));
        // "1" selects the female icon, and "2" or a null sex selects the male icon; any other
        // string sets no icon, so a recycled row keeps its previous one.
        if(user.getSex()!=null){
            if(user.getSex().equals("1")){
                holder.setBackgroundResource(R.id.iv_person_sex, R.mipmap.icon_female);
            }else if(user.getSex().equals("2")){
                holder.setBackgroundResource(R.id.iv_person_sex, R.mipmap.icon_male);
            }
        }else{
            holder.setBackgroundResource(R.id.iv_person_sex, R.mipmap.icon_male);
        }

        // the follow button is hidden on the current user's own entry
        if(!user.getUserId().equals(UserPreferences.getUserInfo().getId())){
            holder.setVisible(R.id.iv_ranking_focus,true);
            // "0" gives the unfollowed style with black text and "1" the followed style with white
            // text; other values leave the button as the recycled view had it.
            if(user.getIsFollow().equals("0")){
                holder.setTextViewBackgroundAndText(R.id.iv_ranking_focus,R.drawable.shape_item_focus,"关注","#000000");
            }else if(user.getIsFollow().equals("1")){
                holder.setTextViewBackgroundAndText(R.id.iv_ranking_focus,R.drawable.shape_item_unfocus,"已关注","#ffffff");
            }
        }else{
            holder.setVisible(R.id.iv_ranking_focus,false);
        }

        holder.setOnClickListener(R.id.iv_ranking_focus, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time, so the callback has to resolve it
                // against the same list this adapter was filled from.
                callBack.clickFollowOrDisFollow(position);
            }
        });

        // Ranks 1 to 3 use medal images with empty text; from the fourth row on, the text is
        // position+1, e.g. position 3 shows "4" on a white background.
        switch (position){
            case 0:
                holder.setText(R.id.tv_level_icon, "");
                holder.setBackgroundResource(R.id.tv_level_icon,R.mipmap.icon_devote_ranking_first);
                if(type==0){
                    holder.setText(R.id.tv_ranking_alert,"按历史总贡献统计");
                }else if(type==7){
                    holder.setText(R.id.tv_ranking_alert,"按最近7天总贡献统计");
                }
                break;
            case 1:
                holder.setText(R.id.tv_level_icon, "");
                holder.setBackgroundResource(R.id.tv_level_icon,R.mipmap.icon_devote_ranking_second);
                break;
            case 2:
                holder.setText(R.id.tv_level_icon, "");
                holder.setBackgroundResource(R.id.tv_level_icon,R.mipmap.icon_devote_ranking_third);
                break;
            default:
                holder.setText(R.id.tv_level_icon, ""+(position+1));
                holder.setBackgroundResource(R.id.tv_level_icon,R.color.white);
                break;
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, DevoteEntity.Devote musicModel) {
        // Only the first row uses the header layout, which is why the period caption is written
        // only in case 0 of the badge switch.
        return position==0? R.layout.activity_devote_ranking_item_one:R.layout.activity_devote_ranking_item;
    }

    public interface RankingListCallBack{
        void clickFollowOrDisFollow(int position);
    }
}
