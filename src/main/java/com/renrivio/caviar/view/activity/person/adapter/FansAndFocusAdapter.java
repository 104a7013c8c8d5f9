/*
 * Binds person entries of a fans or followed list to one row layout: avatar, nickname cut to 8
 * characters, level, sex icon and follow button. Most fields are written only when the entity
 * value is non-null, so for missing values a recycled row keeps its older content. The follow
 * button's look follows the isFollow flag, and taps forward the row position to the
 * personListCallBack passed in, leaving follow and unfollow handling to the owner.
 */
package com.renrivio.caviar.view.activity.person.adapter;

import android.content.Context;
import android.view.View;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.PersonItemEntity;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseViewHolder;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

public class FansAndFocusAdapter extends BaseAdapter<PersonItemEntity.Person> {

    private Context mContext;
    /**
     * Invoked on every follow-button tap, so a null callback fails at the first tap.
     */
    private personListCallBack callBack;
    private SimpleDialogAlert simpleDialogAlert;

    public FansAndFocusAdapter(Context context,personListCallBack callBack) {
        super(context);
        this.mContext=context;
        this.callBack=callBack;
        simpleDialogAlert=new SimpleDialogAlert(context);
        initDialog();
    }

    /**
     * Applies the unfollow-confirmation content, button labels and colors, yellow right-button
     * background and bold right text once, during construction.
     */
    private void initDialog(){
        simpleDialogAlert.setContentTxtColor("取消关注将清零亲密值并不可恢复，是否确定取消关注?","#333333");
        simpleDialogAlert.setBtnLeftRightText("取消关注","继续关注");
        simpleDialogAlert.setBtnRightBg(mContext.getResources().getDrawable(R.drawable.simple_dialog_button_yellow_bg));
        simpleDialogAlert.setBtnLeftRightColor("#a0a0a0","#333333");
        simpleDialogAlert.setRightBtnFakeBold();
    }

    @Override
    protected void bindDataToItemView(final BaseViewHolder holder, final PersonItemEntity.Person user, final int position) {

        if(user.getPhoto()!=null){
            holder.setSimpleDraweeView(R.id.cir_person_head, Utils.getResizeImg(user.getPhoto(),"@style@mlogo"));
        }

        if(user.getNickName()!=null){
            holder.setText(R.id.tv_person_nickname,Utils.subString(user.getNickName(), 8));
        }

        if(user.getLevel()!=null){
            holder.setText(R.id.tv_intimate_level,""+user.getLevel());
        }

        // Only "1" gives the female icon; "2", any other string and null all fall back to the male
        // icon, so every bind sets an icon.
        if (user.getSex() != null) {
            if(user.getSex().equals("1")){
                holder.setBackgroundResource(R.id.iv_person_sex, R.mipmap.icon_female);
            }else if(user.getSex().equals("2")){
                holder.setBackgroundResource(R.id.iv_person_sex, R.mipmap.icon_male);
            }else{
                holder.setBackgroundResource(R.id.iv_person_sex, R.mipmap.icon_male);
            }
        }else{
            holder.setBackgroundResource(R.id.iv_person_sex, R.mipmap.icon_male);
        }

        // "0" shows the follow style and "1" the followed style; null or any other value keeps
        // whatever the recycled button showed.
        if(user.getIsFollow()!=null){
            if(user.getIsFollow().equals("0")){
                holder.setTextViewBackgroundAndText(R.id.iv_person_focus,R.drawable.shape_item_focus,"关注","#000000");
            }else if(user.getIsFollow().equals("1")){
                holder.setTextViewBackgroundAndText(R.id.iv_person_focus,R.drawable.shape_item_unfocus,"已关注","#ffffff");
            }
        }

        holder.setOnClickListener(R.id.iv_person_focus, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time; the owner resolves it against its own
                // list.
                callBack.clickFollowOrDisFollow(position);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, PersonItemEntity.Person musicModel) {
        return R.layout.activity_person_list_item;
    }

    public interface personListCallBack{
        void clickFollowOrDisFollow(int position);
    }
}
