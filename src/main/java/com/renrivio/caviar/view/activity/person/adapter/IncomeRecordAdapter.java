/*
 * Binds income records to a single row layout: an optional date heading, the sender's avatar,
 * nickname, sex icon and coin count. The heading appears only for records flagged isTitleVisible,
 * and its text comes from Utils.secondToDate with true. The avatar and sex icon are rewritten on
 * every bind, while nickname and coins are written only when non-null.
 */
package com.renrivio.caviar.view.activity.person.adapter;

import android.content.Context;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.WalletRecordEntity;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseViewHolder;

public class IncomeRecordAdapter extends BaseAdapter<WalletRecordEntity.Record> {


    private Context mContext;

    public IncomeRecordAdapter(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    protected void bindDataToItemView(final BaseViewHolder holder, final WalletRecordEntity.Record user, final int position) {
        if(user.isTitleVisible()){
            holder.setVisible(R.id.rl_title_date,true);
            holder.setText(R.id.tv_title_date,Utils.secondToDate(user.getTime(),true));
        }else{
            holder.setVisible(R.id.rl_title_date,false);
        }

        // An empty photo string is treated as null: no image request is made, and the reused row's
        // avatar is cleared.
        if (user.getPhoto()!= null && user.getPhoto().length() > 0) {
            holder.setSimpleDraweeView(R.id.iv_person_head, Utils.getResizeImg(user.getPhoto(), "@style@mlogo"));
        }else{
            holder.setSimpleDraweeView(R.id.iv_person_head, null);
        }
        // A null nickname leaves the recycled row's previous name; a non-null one is cut to 8
        // characters by Utils.subString.
        if(user.getNickName()!=null){
            holder.setText(R.id.tv_person_name,Utils.subString(user.getNickName(), 8));
        }

        // "1" gives the female icon; "2", any other string or null give the male icon, so the icon
        // is always reset on rebinding.
        if(user.getSex()!=null){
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

        // The coin string is shown as given, without the conversion applied to withdrawal amounts.
        if(user.getCoin()!=null){
            holder.setText(R.id.tv_coin_count,user.getCoin());
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, WalletRecordEntity.Record musicModel) {
        return R.layout.activity_my_wallet_income_record_item;
    }
}
