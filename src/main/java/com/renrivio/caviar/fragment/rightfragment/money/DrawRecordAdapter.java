/*
 * Adapts the activity's CircularArray of Draw entries to list rows, building on BaseLoadingAdapter
 * for load-more. It keeps its own reference to the same array it passes to the base class, so rows
 * the activity appends show up after notifyDataSetChanged without copying.
 */
package com.renrivio.caviar.fragment.rightfragment.money;

import android.content.Context;
import android.support.v4.util.CircularArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.bean.Draw;
import com.renrivio.caviar.fragment.leftfragment.BaseLoadingAdapter;
import com.renrivio.caviar.utils.CommonUtils;
import com.renrivio.caviar.utils.DateUtil;

public class DrawRecordAdapter extends BaseLoadingAdapter<Draw> {

    private Context mContext;
    private CircularArray<Draw> mLives;

    public DrawRecordAdapter(Context mcontext, RecyclerView recyclerView, CircularArray<Draw> datas) {
        super(recyclerView, datas);
        mContext = mcontext;
        mLives = datas;
    }


    /**
     * Holds the four text views of one row so that binding does not look them up again.
     */
    public class DesignViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_bank_number, tv_money_state, tv_money_num, tv_reward_time;

        public DesignViewHolder(View view) {
            super(view);

            tv_bank_number = (TextView) view.findViewById(R.id.tv_bank_number);
            tv_money_state = (TextView) view.findViewById(R.id.tv_money_state);
            tv_reward_time = (TextView) view.findViewById(R.id.tv_reward_time);
            tv_money_num = (TextView) view.findViewById(R.id.tv_money_num);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_money_record_item, parent, false);

        return new DesignViewHolder(view);
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {

        DesignViewHolder viewHolder = (DesignViewHolder) holder;

        // position indexes mLives directly, so it must stay below the array's size.
        final Draw draw = mLives.get(position);
        viewHolder.tv_bank_number.setText(draw.getCardNo());
        // The state text is a fixed label and is not taken from the Draw.
        viewHolder.tv_money_state.setText("处理中");
        // The amount is turned into a string, passed through CommonUtils.changeF2Y, then prefixed
        // with the ￥ sign.
        viewHolder.tv_money_num.setText("￥" + CommonUtils.changeF2Y(draw.getMoney() + ""));
        // The created timestamp is turned into a string and formatted by DateUtil.timeStamp2Date,
        // with null as the second argument.
        viewHolder.tv_reward_time.setText(DateUtil.timeStamp2Date(draw.getCreated() + "", null));

    }


}
