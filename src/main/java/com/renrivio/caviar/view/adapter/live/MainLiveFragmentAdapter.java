/*
 * Feeds a RecyclerView with a fixed search bar row and a banner row, then an optional empty or
 * error row, then live-stream cards from the BaseRecyclerAdapter list. The search and banner views
 * are passed in once and wrapped rather than inflated. isEmptyData controls the layout: it adds
 * the empty row at position 2, and binding, clicks and getPageCount all subtract two or three
 * leading rows to reach list items. setErrorData supplies the empty row's text and icon, and one
 * listener receives clicks from the cards and from the empty row.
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
import com.renrivio.caviar.widget.BannerView;
import com.renrivio.caviar.widget.base.BaseRecyclerAdapter;
import com.renrivio.caviar.widget.live.LiveSearchLayout;

public class MainLiveFragmentAdapter extends BaseRecyclerAdapter<MainLiveDataEntity.LiveItem, RecyclerView.ViewHolder> {
    /**
     * View-type ids for the banner, card, empty row and search bar; getItemViewType picks among
     * them by position.
     */
    public final int TYPE_HOLDER_BANNER = 0x1000;
    public final int TYPE_MAIN_HOLDER = 0x1001;
    public final int TYPE_EMPTY_HOLDER = 0x1002;
    public final int TYPE_HOLDER_SEARCH = 0x1003;
    private Context mContext;
    /**
     * While set, adds a third leading row at position 2; the holders read it as well as the
     * adapter.
     */
    boolean isEmptyData;
    private OnRecycleItemClickListener<MainLiveDataEntity.LiveItem> itemClickListener;
    private int mErrIcon;
    private String errorData;
    /**
     * Views supplied by the caller, used as the itemView of the banner and search holders instead
     * of inflated layouts.
     */
    private BannerView mBannerView;

    private LiveSearchLayout mLiveSearchLayout;

    public MainLiveFragmentAdapter(Context mContext, BannerView bannerView, LiveSearchLayout liveSearchLayout) {
        this.mContext = mContext;
        this.mBannerView = bannerView;
        this.mLiveSearchLayout = liveSearchLayout;
    }


    @Override
    public int getItemViewType(int position) {
        int ITEM_VIEW_TYPE;
        // Positions 0 and 1 are always the search bar and the banner, whatever the list holds.
        if (position == 0) {
            ITEM_VIEW_TYPE = TYPE_HOLDER_SEARCH;
        } else if (position == 1) {
            ITEM_VIEW_TYPE = TYPE_HOLDER_BANNER;
        } else if (position == 2 && isEmptyData) {
            ITEM_VIEW_TYPE = TYPE_EMPTY_HOLDER;
        } else {
            ITEM_VIEW_TYPE = TYPE_MAIN_HOLDER;
        }
        return ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        // Leading rows plus the list size, e.g. 10 items gives 12 rows, or 13 with the empty row
        // shown.
        return isEmptyData ? super.getItemCount() + 3 : super.getItemCount() + 2;
    }

    /**
     * Removes the same leading rows again, so the result equals the list size: 10 items gives 10
     * in either state.
     */
    public int getPageCount() {
        return isEmptyData ? getItemCount() - 3 : getItemCount() - 2;
    }

    public void setItemClickListener(OnRecycleItemClickListener<MainLiveDataEntity.LiveItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Search and banner holders wrap the constructor's views, while the empty row and card
        // types inflate their layouts with the parent's context.
        return viewType == TYPE_HOLDER_SEARCH ?  new SearchViewHolder(mLiveSearchLayout) : viewType == TYPE_HOLDER_BANNER ? new BannerViewHolder(mBannerView) : viewType == TYPE_EMPTY_HOLDER ? new EmptyHolder(View.inflate(parent.getContext(), R.layout.emptyview, null)) : viewType == TYPE_EMPTY_HOLDER ? new FootViewHolder(View.inflate(parent.getContext(), R.layout.footview, null))
                : new MainLiveHolder(View.inflate(parent.getContext(), R.layout.main_live_item, null));

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MainLiveHolder) {
            // the first two rows are the search bar and the banner, then the empty row when shown
            final MainLiveDataEntity.LiveItem data = getItem(position - (isEmptyData ? 3 : 2));
            final MainLiveHolder viewHolder = (MainLiveHolder) holder;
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
     * Toggling the flag changes the count and every card position after the banner, so the whole
     * list is refreshed.
     */
    public void setEmptyData(boolean isEmpty) {
        this.isEmptyData = isEmpty;
        notifyDataSetChanged();
    }

    /**
     * Tells callers whether the positions currently include the empty row at position 2.
     */
    public boolean isEmptyView() {
        return this.isEmptyData;
    }

    /**
     * Only stores the values and redraws nothing, so set them before setEmptyData(true) or before
     * the next refresh for the row to show them.
     */
    public void setErrorData(String errorData, int errIcon) {
        this.errorData = errorData;
        this.mErrIcon = errIcon;
    }

    /**
     * Live card holder: finds its child views once and sizes the cover from the screen width.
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
            ivOauth = (ImageView) itemView.findViewById(R.id.iv_oauth);
            ViewGroup.LayoutParams layoutParams = mLiveBG.getLayoutParams();
            int width = ScreenUtils.getScreenWidth(mContext);
            // Cover height is three quarters of the screen width, e.g. 1080 px wide gives 810 px
            // tall; the existing layout params object is changed in place.
            int height = Math.round(width * 0.75f);
            layoutParams.height = height;

            // The avatar and the whole card both report clicks through the same onClick.
            mLiveHead.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the row has no current position, and
            // clicks at that moment are ignored.
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                // Subtracts the same leading rows as onBindViewHolder to map the row back to
                // its list item.
                itemClickListener.onItemClick(v, position, getItem(position - (isEmptyData ? 3 : 2)));
            }

        }
    }

    /**
     * Banner row holder; it only wraps the caller's BannerView and has no binding step.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Search bar row holder; it only wraps the caller's LiveSearchLayout and has no binding step.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder {
        public SearchViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Error row: its clickable area is resized and reports clicks to the listener with no item.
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
            // The clickable area is full width and as tall as the screen is wide, e.g. 1080 px by
            // 1080 px.
            rlClickErr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenWidth(itemView.getContext())));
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

    public class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }

    }

}
