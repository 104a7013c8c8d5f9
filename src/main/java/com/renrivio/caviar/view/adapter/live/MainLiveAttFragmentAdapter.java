/*
 * Feeds a RecyclerView with live-stream cards from the list held by BaseRecyclerAdapter, with an
 * optional empty or error row placed before them. isEmptyData controls the layout: when it is set,
 * getItemCount adds one row, getItemViewType makes position 0 the empty row, and both binding and
 * clicks shift positions down by one to reach list items. The empty row shows the text and icon
 * stored by setErrorData when it binds. One listener receives clicks from both row kinds, and the
 * empty row passes a null item.
 */
package com.renrivio.caviar.view.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.callback.OnRecycleItemClickListener;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ScreenUtils;
import com.renrivio.caviar.widget.base.BaseRecyclerAdapter;

public class MainLiveAttFragmentAdapter extends BaseRecyclerAdapter<MainLiveDataEntity.LiveItem, RecyclerView.ViewHolder> {
    /**
     * View-type ids that getItemViewType returns and onCreateViewHolder matches; the empty row
     * uses the second id and every other row uses the first.
     */
    public final int TYPE_MAIN_HOLDER = 0x1001;
    public final int TYPE_EMPTY_HOLDER = 0x1002;
    private Context mContext;
    /**
     * When true, one extra row sits at position 0 ahead of the list items, and every
     * position-to-item mapping in this adapter subtracts one; the holders read it as well.
     */
    boolean isEmptyData;
    private OnRecycleItemClickListener<MainLiveDataEntity.LiveItem> itemClickListener;
    /**
     * Drawable resource id for the empty row's icon; 0 leaves the icon from the layout untouched.
     */
    private int mErrIcon;
    private String errorData;


    public MainLiveAttFragmentAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int getItemViewType(int position) {
        int ITEM_VIEW_TYPE;

        // Only position 0 can be the empty row, and only while isEmptyData is set; with the flag
        // off, every row is a live card.
        if (position==0 && isEmptyData) {
            ITEM_VIEW_TYPE = TYPE_EMPTY_HOLDER;
        }else {
            ITEM_VIEW_TYPE = TYPE_MAIN_HOLDER;
        }

        return ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        // Adds the empty row to the list size, e.g. 0 items with the flag set gives 1 row and 4
        // items gives 5.
        return isEmptyData ? super.getItemCount() + 1 : super.getItemCount();
    }

    public void setItemClickListener(OnRecycleItemClickListener<MainLiveDataEntity.LiveItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Chooses the layout by view type: the error layout for the empty row and the live card
        // layout for everything else.
        return viewType == TYPE_EMPTY_HOLDER ? new EmptyHolder(View.inflate(parent.getContext(), R.layout.emptyview, null))
                : new MainLiveHolder(View.inflate(parent.getContext(), R.layout.main_live_item, null));

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MainLiveHolder) {
            // With no list items there is nothing to put in a card, so the holder is left as it
            // was.
            if(getList().size()==0){
                return;
            }
            // Shifts the adapter position back past the empty row when it is shown, so with the
            // flag set position 1 reads item 0.
            final MainLiveDataEntity.LiveItem data = getItem(isEmptyData ? position - 1 : position);
            final MainLiveHolder viewHolder = (MainLiveHolder) holder;
            // A null entry leaves the recycled card showing whatever it was last bound to.
            if (data == null)
                return;
            // An empty title falls back to a default string resource, and the nickname below works
            // the same way.
            if (!TextUtils.isEmpty(data.getLiveTitle())) {
                viewHolder.mLiveTitle.setText(data.getLiveTitle());
            } else {
                viewHolder.mLiveTitle.setText(mContext.getText(R.string.default_video_live_item_title));
            }
            // The avatar always loads from the user logo, resized by the style suffix passed to
            // Utils.getResizeImg.
            FrescoEngine.setSimpleDraweeView(viewHolder.mLiveHead, Utils.getResizeImg(data.getUserLogo(), "@style@slogo"));
            // Cover image order of preference: the stream image, then the user logo in a larger
            // style, then a fixed bundled resource URI.
            if (!TextUtils.isEmpty(data.getLiveImg())) {
                FrescoEngine.setSimpleDraweeView(viewHolder.mLiveBG, Utils.getResizeImg(data.getLiveImg(), "@style@blive"));
            } else if (!TextUtils.isEmpty(data.getUserLogo())) {
                FrescoEngine.setSimpleDraweeView(viewHolder.mLiveBG, Utils.getResizeImg(data.getUserLogo(), "@style@blogo"));
            } else {
                FrescoEngine.setSimpleDraweeView(viewHolder.mLiveBG, "res://com.renrivio.caviar/2130903090");
            }
            // Auth 0 hides the badge; 1 selects one badge icon, and 2 or 3 select the other.
            if (data.getAuth()!= 0) {
                viewHolder.ivOauth.setVisibility(View.VISIBLE);
                if (data.getAuth() == 1) {//微博用户
                    viewHolder.ivOauth.setBackgroundResource(R.mipmap.icon_oauth_weibo);
                } else if (data.getAuth()==2 || data.getAuth()==3) {//认证用户
                    viewHolder.ivOauth.setBackgroundResource(R.mipmap.icon_oauth_caviar);
                }
            } else {
                viewHolder.ivOauth.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getNickName())) {
                viewHolder.mLiveNickName.setText(data.getNickName());
            } else {
                viewHolder.mLiveNickName.setText(mContext.getText(R.string.default_video_live_item_nickname));
            }
            // The location icon and text are shown or hidden together, so a recycled card never
            // keeps an old address.
            if (!CheckUtil.isEmpty(data.getAddress())) {
                viewHolder.iv_local_image.setVisibility(View.VISIBLE);
                viewHolder.mLiveLocal.setVisibility(View.VISIBLE);
                viewHolder.mLiveLocal.setText(data.getAddress());
            } else {
                viewHolder.iv_local_image.setVisibility(View.GONE);
                viewHolder.mLiveLocal.setVisibility(View.GONE);

            }
            // The audience count is joined to a fixed suffix string.
            viewHolder.mAudience.setText(data.getAudienceNum() + "人在看");
        } else if (holder instanceof EmptyHolder) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            // Text and icon come from the last setErrorData call; if mErrIcon is 0, the icon keeps
            // its earlier image.
            emptyHolder.emptyView.setText(errorData);
            if (mErrIcon != 0)
                emptyHolder.lvErr.setImageResource(mErrIcon);
        }
    }

    /**
     * Toggling the flag changes every position and the item count, so the whole list is refreshed
     * rather than one row.
     */
    public void setEmptyData(boolean isEmpty) {
        this.isEmptyData = isEmpty;
        notifyDataSetChanged();
    }

    /**
     * Only stores the values and redraws nothing, so call it before setEmptyData(true) or before
     * the next refresh for the row to show them.
     */
    public void setErrorData(String errorData, int errIcon) {
        this.errorData = errorData;
        this.mErrIcon = errIcon;
    }

    /**
     * Error row: its clickable area is resized to the screen width plus 100 dp, and its clicks
     * carry no item.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView emptyView;
        private ImageView lvErr;
        private RelativeLayout rlClickErr;

        public EmptyHolder(View itemView) {
            super(itemView);
            rlClickErr = (RelativeLayout) itemView.findViewById(R.id.rl_click_error);
            emptyView = (TextView) itemView.findViewById(R.id.tv_error_data);
            lvErr = (ImageView) itemView.findViewById(R.id.iv_error);
            // Height in pixels is the screen width plus 100 dp converted by Utils.dip2px, e.g.
            // 1080 px plus 300 px at 3x density gives 1380 px.
            rlClickErr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenWidth(itemView.getContext()) + Utils.dip2px(itemView.getContext(), 100)));
            rlClickErr.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The item argument is null, which is how the listener can tell this row from a
                // card.
                itemClickListener.onItemClick(view, getAdapterPosition(), null);
            }
        }
    }

    /**
     * Live card holder: finds its child views once and sizes the cover to a 4:3 box based on the
     * screen width.
     */
    class MainLiveHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView mLiveHead;
        private ImageView iv_local_image;
        private SimpleDraweeView mLiveBG;
        private TextView mLiveTitle, mLiveNickName, mAudience, mLiveLocal;
        private ImageView ivOauth;


        public MainLiveHolder(View itemView) {
            super(itemView);
            mLiveTitle = (TextView) itemView.findViewById(R.id.tv_live_title);
            mLiveHead = (SimpleDraweeView) itemView.findViewById(R.id.main_live_item_head);
            mLiveNickName = (TextView) itemView.findViewById(R.id.live_nick_name);
            mAudience = (TextView) itemView.findViewById(R.id.tv_live_audience);
            iv_local_image = (ImageView) itemView
                    .findViewById(R.id.iv_local_image);
            mLiveLocal = (TextView) itemView.findViewById(R.id.tv_live_local);
            mLiveBG = (SimpleDraweeView) itemView.findViewById(R.id.main_live_item_bg);

            ViewGroup.LayoutParams layoutParams = mLiveBG.getLayoutParams();
            int width = ScreenUtils.getScreenWidth(mContext);
            // Cover height is three quarters of the screen width, e.g. 1080 px wide gives 810 px
            // tall; the existing layout params object is changed in place.
            int height = Math.round(width * 0.75f);
            layoutParams.height = height;
            ivOauth = (ImageView) itemView.findViewById(R.id.iv_oauth);

            // The avatar and the whole card both report clicks through the same onClick.
            mLiveHead.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                try {
                    // Uses the same one-row shift as binding; any exception from the lookup or the
                    // listener is printed and swallowed.
                    itemClickListener.onItemClick(v, getAdapterPosition(), getItem(isEmptyData ? getAdapterPosition() - 1 : getAdapterPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
