/*
 * Lists choices of how many gifts to send, two per row, with each GiftNumEntity row supplying a
 * left and a right number with a label. onBindViewHolder splits the given list width between the
 * two halves, pads the first and last rows more than the others, and stores each number in its
 * half's view tag. A click on a half reads that tag back and passes the number to
 * OnGiftNumFunctionListener.itemClick. A right number of zero or less turns the right half into a
 * centred, text-only entry.
 */
package com.renrivio.caviar.view.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.widget.base.BaseRecyclerAdapter;

/**
 * 直播间礼物数量的适配器
 */
public class GiftNumAdapter extends BaseRecyclerAdapter<GiftNumAdapter.GiftNumEntity, RecyclerView.ViewHolder> {

    private Context context;
    //控件的间距
    private int margin;
    //列表的宽度
    private int viewWidth;
    private OnGiftNumFunctionListener mOnGiftNumFunctionListener;


    public static enum ITEM_TYPE {
        ITEM_TYPE_LIST
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses this one view type, whose ordinal is 0.
        return ITEM_TYPE.ITEM_TYPE_LIST.ordinal();
    }

    public GiftNumAdapter(Context context, int viewWidth) {
        this.context = context;
        // 8 dp converted to pixels; the first row gets twice this at the top, and the last row
        // twice this at the bottom.
        this.margin = Utils.convertDipOrPx(context, 8);
        this.viewWidth = viewWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_gift_num, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            GiftNumEntity giftNumEntity = getList().get(position);

            viewHolder.bottomIv.setVisibility(View.VISIBLE);

            // The cast needs giftLeftLayout's parent to be a LinearLayout. The same params object
            // goes to both halves, so each gets half of viewWidth; for example, 720 px gives 360
            // px per half.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.giftLeftLayout.getLayoutParams();
            layoutParams.width = viewWidth / 2;
            viewHolder.giftLeftLayout.setLayoutParams(layoutParams);
            viewHolder.giftRightLayout.setLayoutParams(layoutParams);

            //第一个Item留出顶部间距
            if (position == 0) {
                viewHolder.giftLeftLayout.setPadding(0, margin * 2, 0, margin);
                viewHolder.giftRightLayout.setPadding(0, margin * 2, 0, margin);

            } else if (position == getList().size() - 1) {//最后一个Item留出底部间距
                viewHolder.giftLeftLayout.setPadding(0, margin, 0, margin * 2);
                viewHolder.giftRightLayout.setPadding(0, margin, 0, margin * 2);

                // The divider under the last row is hidden. A single-row list never reaches this
                // branch because position 0 is checked first, so that row keeps its divider and
                // single bottom padding.
                viewHolder.bottomIv.setVisibility(View.GONE);
            } else {
                viewHolder.giftLeftLayout.setPadding(0, margin, 0, margin);
                viewHolder.giftRightLayout.setPadding(0, margin, 0, margin);
            }

            // The tag holds the Integer that the click listener parses back. The left number is
            // shown even when it is 0.
            viewHolder.giftLeftLayout.setTag(giftNumEntity.leftNum);

            viewHolder.giftNumLeft.setText(giftNumEntity.leftNum + "");
            viewHolder.giftNumStrLeft.setText(giftNumEntity.leftStr);

            viewHolder.giftRightLayout.setTag(giftNumEntity.rightNum);

            viewHolder.gfitNumStrRight.setText(giftNumEntity.rightStr);

            // A positive right number is shown next to a left-aligned label. Otherwise the number
            // view is hidden and only the label shows, centred and in another colour, while the
            // tag still holds the zero or negative value that a click passes on.
            if (giftNumEntity.rightNum > 0) {
                viewHolder.giftNumRight.setVisibility(View.VISIBLE);
                viewHolder.giftNumRight.setText(giftNumEntity.rightNum + "");
                viewHolder.gfitNumStrRight.setTextColor(context.getResources().getColor(R.color.font_default));
                viewHolder.gfitNumStrRight.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                viewHolder.giftNumRight.setVisibility(View.GONE);
                viewHolder.gfitNumStrRight.setTextColor(context.getResources().getColor(R.color.color_333333));
                viewHolder.gfitNumStrRight.setGravity(Gravity.CENTER);
            }

        }

    }

    /**
     * 设置Item数据的实体
     */
    public class GiftNumEntity {
        /**
         * As a non-static inner class, GiftNumEntity needs an adapter instance to be created, as
         * in adapter.new GiftNumEntity().
         */
        public int leftNum;
        public String leftStr;

        public int rightNum;
        public String rightStr;

    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout giftLeftLayout;
        private TextView giftNumLeft, giftNumStrLeft;


        private LinearLayout giftRightLayout;
        private TextView giftNumRight, gfitNumStrRight;

        private ImageView bottomIv;

        public ViewHolder(View view) {
            super(view);

            giftLeftLayout = Utils.findViewById(view, R.id.giftLeftLayout);
            giftNumLeft = Utils.findViewById(view, R.id.giftNumLeft);
            giftNumStrLeft = Utils.findViewById(view, R.id.gfitNumStrLeft);

            giftRightLayout = Utils.findViewById(view, R.id.giftRightLayout);
            giftNumRight = Utils.findViewById(view, R.id.giftNumRight);
            gfitNumStrRight = Utils.findViewById(view, R.id.gfitNumStrRight);

            bottomIv = Utils.findViewById(view, R.id.bottomIv);

            giftLeftLayout.setOnClickListener((v) -> {
                if (mOnGiftNumFunctionListener != null) {
                    // Integer.parseInt on the tag's text recovers the number stored during
                    // binding.
                    mOnGiftNumFunctionListener.itemClick(Integer.parseInt(giftLeftLayout.getTag().toString()));
                }
            });

            giftRightLayout.setOnClickListener((v) -> {
                if (mOnGiftNumFunctionListener != null) {
                    mOnGiftNumFunctionListener.itemClick(Integer.parseInt(giftRightLayout.getTag().toString()));
                }
            });

        }


    }

    public interface OnGiftNumFunctionListener {
        void itemClick(int send_num);
    }

    public void setOnGiftNumFunctionListener(OnGiftNumFunctionListener onGiftNumFunctionListener) {
        this.mOnGiftNumFunctionListener = onGiftNumFunctionListener;
    }

}
