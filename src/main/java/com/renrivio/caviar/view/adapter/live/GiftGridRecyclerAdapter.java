/*
 * Shows live-room gifts as square cells, four per screen width, with one highlighted choice and a
 * price label whose visibility follows the anchor follow state. A list of Boolean flags runs
 * parallel to the adapter's items. appendToList grows it with each batch, onBindViewHolder reads
 * it to draw borders and the selection animation, and the cell click handler and clearSelected
 * rewrite it before asking for rebinds. Follow state arrives through an RxBus subscription opened
 * in the constructor, which redraws all cells and stores the new value; destoryObservable closes
 * it. Click results go out through OnGiftGridItemClickListener.
 */
package com.renrivio.caviar.view.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.AnchorFollowEntity;
import com.renrivio.caviar.model.entity.live.LiveGiftEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.BitmapAnimateUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.widget.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 礼物列表
 */
public class GiftGridRecyclerAdapter extends BaseRecyclerAdapter<LiveGiftEntity.Result, RecyclerView.ViewHolder> {
    private Context context;
    private int width;
    private int height;
    /**
     * Only the value 1 shows price labels, so prices stay hidden until a bus event reports 1. The
     * preference is written by this class but never read back by it.
     */
    private int mIsFollow = 0;
    /**
     * One flag per item, at the same index as the adapter's list. It must be grown through
     * appendToList(list, select) in step with the items; items added any other way leave it short,
     * and isSelectList.get throws when such a position is bound.
     */
    private List<Boolean> isSelectList;
    private Observable<AnchorFollowEntity> giftAnchorFollowObserver;

    public GiftGridRecyclerAdapter(Context context) {
        this.context = context;

        isSelectList = new ArrayList<>();
        // Cells are square, a quarter of the screen width; for example, a 1080 px wide screen
        // gives 270 x 270 px.
        width = Utils.getScreenWidth(context) / 4;
        height = width;

        giftAnchorFollowObserver = RxBus.get().register("chek_anchor_follow_state", AnchorFollowEntity.class);
        giftAnchorFollowObserver.observeOn(AndroidSchedulers.mainThread()).
                subscribe(follow -> {
                    // Only a real change does any work: an event whose last and current states
                    // match is ignored, so repeated events do not redraw the whole grid.
                    if (!CheckUtil.isEmpty(follow) && follow.getLastAnchorFollowState() != follow.getNowAnchorFollowState()) {
                        mIsFollow = follow.getNowAnchorFollowState();
                        notifyDataSetChanged();

                        UserPreferences.put("anchorFollowState", mIsFollow);
                    }

                }, error -> {

                });
    }


    /**
     * select is matched against the index inside this batch, not the whole list: with 8 items
     * already present and select 2, position 10 becomes selected. A select outside the batch, such
     * as -1, leaves the whole batch unselected.
     */
    public void appendToList(List<LiveGiftEntity.Result> list, int select) {
        for (int i = 0; i < list.size(); i++) {
            if (i == select) {
                isSelectList.add(true);
            } else {
                isSelectList.add(false);
            }
        }

        super.appendToList(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_live_gift, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveGiftEntity.Result result = getItem(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        ViewGroup.LayoutParams lp = viewHolder.giftLayout.getLayoutParams();

        lp.width = width;
        lp.height = height;
        viewHolder.giftLayout.setLayoutParams(lp);

        // Position-based borders are drawn first; the selected branch below then overrides them
        // with a full frame.
        visableLine(viewHolder, position);

        if (mIsFollow == 1) {
            viewHolder.price.setVisibility(View.VISIBLE);
        } else {
            viewHolder.price.setVisibility(View.GONE);
        }

        if (result != null) {
            if (isSelectList.get(position)) {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
                viewHolder.rightLine.setVisibility(View.VISIBLE);
                viewHolder.topLine.setVisibility(View.VISIBLE);
                viewHolder.leftLine.setVisibility(View.VISIBLE);

                // The selected cell shows the animated view only when giftImgAniamte reports it
                // could set one for this gift id and type; otherwise the static icon stays.
                if (BitmapAnimateUtils.giftImgAniamte(viewHolder.iv_select_animate, result.id, result.giftType)) {
                    viewHolder.pic.setVisibility(View.GONE);
                    viewHolder.iv_select_animate.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.pic.setVisibility(View.VISIBLE);
                    viewHolder.iv_select_animate.setVisibility(View.GONE);
                }
            } else {
                viewHolder.iv_select_animate.setVisibility(View.GONE);
                viewHolder.pic.setVisibility(View.VISIBLE);

                viewHolder.bottomLine.setVisibility(View.GONE);
                viewHolder.rightLine.setVisibility(View.GONE);
                viewHolder.topLine.setVisibility(View.GONE);
                viewHolder.leftLine.setVisibility(View.GONE);
                // Restores the position-based borders after hiding all four, so a cell that was
                // selected before loses its full frame.
                visableLine(viewHolder, position);
            }

            FrescoEngine.setSimpleDraweeView(viewHolder.pic, result.giftIconUrl);
            viewHolder.title.setText(result.name);

            // Built as HTML so that Html.fromHtml turns each font tag's colour into a span.
            String htmlStr = "<font color='#a0a0a0'>" + result.price + "</font><font color='#a0a0a0'> 亲密</font>";
            viewHolder.price.setText(Html.fromHtml(htmlStr));
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.live_room_input_hint_color));

            // The badge shows only when loopSupport is exactly "1"; null or any other value hides
            // it.
            if (!TextUtils.equals(result.loopSupport, "1")) {
                viewHolder.live_icon_lian_iv.setVisibility(View.GONE);
            } else {
                viewHolder.live_icon_lian_iv.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 清除选中的礼物
     */
    public void clearSelected() {
        // Clears every set flag but refreshes only the last index found. When no flag is set,
        // index stays -1 and nothing is refreshed; the listener is not called either way.
        int index = -1;

        for (int i = 0; i < isSelectList.size(); i++) {
            if (isSelectList.get(i)) {
                isSelectList.set(i, false);
                index = i;
            }
        }

        if (index > -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * 设置邊框的显示
     */
    public void visableLine(ViewHolder holder, int position) {
        holder.leftLine.setVisibility(View.VISIBLE);
        holder.rightLine.setVisibility(View.VISIBLE);
        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.VISIBLE);


        // Traced from all four borders visible: position 0 keeps all four, 1 and 2 lose the left,
        // 3 loses left and right, 4 loses only the top because its left is shown again below, 5
        // and 6 keep only right and bottom, 7 keeps only bottom, and 8 and above keep all four.
        if (position < 3) {
            holder.leftLine.setVisibility(View.GONE);
        }
        if (position == 3) {
            holder.leftLine.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.GONE);
        }
        if (position > 3 && position < 7) {
            holder.leftLine.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
        }
        if (position == 7) {
            holder.leftLine.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.GONE);
        }

        // Positions 0 and 4 get back the left border that the earlier rules removed.
        if (position == 0 || position == 4) {
            holder.leftLine.setVisibility(View.VISIBLE);
        }
    }

    private OnGiftGridItemClickListener mOnGiftGridItemClickListener;

    public interface OnGiftGridItemClickListener {
        void onGridItemSelect(LiveGiftEntity.Result result, int position, View view);

        void onGridItemUnSelect();
    }

    public void setOnGiftGridItemClickListener(OnGiftGridItemClickListener onGiftGridItemClickListener) {
        this.mOnGiftGridItemClickListener = onGiftGridItemClickListener;
    }

    /**
     * 解除订阅
     */
    public void destoryObservable() {
        // Undoes the register call made in the constructor with the same tag; setting the field to
        // null makes a second call do nothing.
        if (giftAnchorFollowObserver != null) {
            RxBus.get().unregister("chek_anchor_follow_state", giftAnchorFollowObserver);
            giftAnchorFollowObserver = null;
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout giftLayout;
        private SimpleDraweeView pic;
        private LinearLayout gift_value_layout;
        private TextView title;
        private TextView price;
        private ImageView leftLine;
        private ImageView rightLine;
        private ImageView topLine;
        private ImageView bottomLine;
        private ImageView live_icon_lian_iv;
        private ImageView iv_select_animate;


        public ViewHolder(View view) {
            super(view);

            giftLayout = Utils.findViewById(view, R.id.giftLayout);
            pic = Utils.findViewById(view, R.id.pic);
            gift_value_layout = Utils.findViewById(view, R.id.gift_value_layout);
            title = Utils.findViewById(view, R.id.title);
            price = Utils.findViewById(view, R.id.price);
            leftLine = Utils.findViewById(view, R.id.leftLine);
            rightLine = Utils.findViewById(view, R.id.rightLine);
            topLine = Utils.findViewById(view, R.id.topLine);
            bottomLine = Utils.findViewById(view, R.id.bottomLine);
            live_icon_lian_iv = Utils.findViewById(view, R.id.live_icon_lian_iv);
            iv_select_animate = Utils.findViewById(view, R.id.iv_select_animate);

            // Until a listener is set, clicks do nothing at all: no flag changes and no rebind.
            giftLayout.setOnClickListener((v) -> {
                if (mOnGiftGridItemClickListener != null) {
                    // Resets the cell to its static icon; the rebind at the end runs the animation
                    // check again if this cell ends up selected.
                    iv_select_animate.setVisibility(View.GONE);
                    pic.setVisibility(View.VISIBLE);
                    if (!isSelectList.get(getAdapterPosition())) {
                        int oldPos = -1;

                        // Clears only the first set flag found; oldPos stays -1 when no cell was
                        // selected.
                        for (int i = 0; i < isSelectList.size(); i++) {
                            if (isSelectList.get(i)) {
                                isSelectList.set(i, false);
                                oldPos = i;
                                break;
                            }
                        }

                        isSelectList.set(getAdapterPosition(), true);

                        notifyItemChanged(oldPos);

                        // The listener gets the gift, its adapter position and the clicked cell
                        // view, after the flags already show the new selection.
                        mOnGiftGridItemClickListener.onGridItemSelect(getItem(getAdapterPosition()), getAdapterPosition(), v);

                    } else {
                        // Clicking the selected cell again deselects it and only this cell is
                        // rebound.
                        isSelectList.set(getAdapterPosition(), false);
                        mOnGiftGridItemClickListener.onGridItemUnSelect();
                    }

                    notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }

}
