/*
 * Binds withdrawal records to rows of a single layout, showing an optional date heading, the
 * amount and the record time. Both times pass through Utils.secondToDate, with false for the
 * heading and true for the row's own time.
 */
package com.renrivio.caviar.view.activity.person.adapter;

import android.content.Context;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.WalletRecordEntity;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseViewHolder;

public class DrawRecordAdapter extends BaseAdapter<WalletRecordEntity.Record> {

    private Context mContext;

    public DrawRecordAdapter(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    protected void bindDataToItemView(final BaseViewHolder holder, final WalletRecordEntity.Record user, final int position) {
        // The heading is shown only for records flagged isTitleVisible, so the data list decides
        // where each date group starts.
        if(user.isTitleVisible()){
            holder.setVisible(R.id.rl_title_date,true);
            holder.setText(R.id.tv_title_date,Utils.secondToDate(user.getTime(),false));
        }else{
            holder.setVisible(R.id.rl_title_date,false);
        }

        // The amount goes through Utils.changeF2Y and is framed as "¥ ... 元"; a null money or time
        // leaves that field unwritten, so a recycled row keeps its earlier text.
        if(user.getMoney()!=null){
            holder.setText(R.id.tv_record_money,"¥ "+Utils.changeF2Y(user.getMoney())+"元");
        }

        if(user.getTime()!=null){
            holder.setText(R.id.tv_record_time,Utils.secondToDate(user.getTime(),true));
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, WalletRecordEntity.Record musicModel) {
        return R.layout.activity_my_wallet_draw_record_item;
    }
}
