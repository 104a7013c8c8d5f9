/*
 * Holds the live audience as a list of avatar cells, ordered by getTop descending and then by
 * level descending, and keeps each user id at most once when entries are merged. New batches go
 * through appendToList and single arrivals through appendToTop; both build an Observable that
 * edits and sorts the list on the main thread and then notifies the view. hasYourself is the
 * linear duplicate check used by both paths, removeItemByID drops one user, and findUser looks a
 * user up by id through a binary search over a sorted copy. The isSort flag only gates sortData;
 * the merge paths sort regardless of it.
 */
package com.renrivio.caviar.view.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.AudienceEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.callback.OnRecycleItemClickListener;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.widget.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 观众列表适配器
 */

public class AudienceAdapter extends BaseRecyclerAdapter<AudienceEntity, AudienceAdapter.ViewHolder> {

    private Context context;
    public static String URL_HEAD = "res://com.renrivio.caviar/";
    private OnRecycleItemClickListener<AudienceEntity> audienceEntityOnRecycleItemClickListener;

    private int circleSize;
    public boolean isSort = true;

    /**
     * Id of a user that appendToTop removes after every insertion; null disables that removal.
     */
    private String aId;

    public void setaId(String aId) {
        this.aId = aId;
    }

    public AudienceAdapter(Context context, OnRecycleItemClickListener<AudienceEntity> audienceEntityOnRecycleItemClickListener) {
        this.context = context;
        this.audienceEntityOnRecycleItemClickListener = audienceEntityOnRecycleItemClickListener;
        circleSize = Utils.convertDipOrPx(context, 30);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_audience, null);
        // Gives each cell fixed LayoutParams of Utils.convertDipOrPx(context, 36) on both sides,
        // since the view is inflated without a parent.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(Utils.convertDipOrPx(context, 36), Utils.convertDipOrPx(context, 36));
        view.setLayoutParams(lp);
        return new ViewHolder(view);
    }

    @Override
    public void appendToList(List<AudienceEntity> list) {
        if (list==null||list.size()==0)return;
        // An empty list takes the batch and sorts it. Otherwise the batch is merged on the main thread,
        // skipping user ids already present, and the rows are refreshed on the main thread.
        if (getList().size()==0){
            super.appendToList(list);
            Collections.sort(getList(), new SortVComparatos());
            notifyDataSetChanged();
        }else
            isContainUserId(list).subscribe(integer -> notifyDataSetChanged());

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AudienceEntity audienceEntity = getItem(position);
        if (audienceEntity!=null){
            String photo= Utils.getResizeImg(audienceEntity.getP(),"@style@slogo");
            FrescoEngine.setSimpleDraweeView(holder.iv_audience_head,photo);
        }

        if (audienceEntity != null) {
            LogUtils.e("level","" + audienceEntity.getL());
            String url;
            // Badge choice by getV: 2 or 3 show icon_v_3, 1 shows icon_v_vvip, and any other value
            // shows the level icon from getS and getL; for example, v=0 with l=5 falls through to
            // UserLevelUtils.
            if (audienceEntity.getV()==2 || audienceEntity.getV()==3) {
                url = URL_HEAD + R.drawable.icon_v_3;
                FrescoEngine.setSimpleDraweeView(holder.iv_v_level, url);
            } else if (audienceEntity.getV()==1) {
                url = URL_HEAD + R.drawable.icon_v_vvip;
                FrescoEngine.setSimpleDraweeView(holder.iv_v_level, url);
            } else {
                url = UserLevelUtils.getUserLevelIconByLevel(audienceEntity.getS(),audienceEntity.getL());
                FrescoEngine.setSimpleDraweeView(holder.iv_v_level,url);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SimpleDraweeView iv_audience_head;
        private SimpleDraweeView iv_v_level;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_audience_head = (SimpleDraweeView) itemView.findViewById(R.id.iv_audience_head);
            iv_v_level = (SimpleDraweeView) itemView.findViewById(R.id.icon_v_level);
            // Only the avatar is clickable, and the click reports getAdapterPosition at tap time,
            // so the position stays right after rows were inserted above without a rebind.
            iv_audience_head.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (audienceEntityOnRecycleItemClickListener != null) {
                audienceEntityOnRecycleItemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

    public synchronized void removeItemByID(String id) {
        // Compares the id as text against String.valueOf(getU()), removes only the first match,
        // and stops; any exception while reading an entry aborts without removing anything.
        for (int i = 0; i < getList().size(); i++) {
            String removeId = "";
            try {
                if (!CheckUtil.isEmpty(getList()) && !CheckUtil.isEmpty(getList().get(i)) && !CheckUtil.isEmpty(getList().get(i).getU())) {
                    removeId = String.valueOf(getList().get(i).getU());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            if (TextUtils.equals(id, removeId)) {
                mList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The emitted 1 is only a signal to refresh. The list is changed on the main thread and the
     * subscriber runs on the main thread. If an exception occurs, nothing is emitted, so no
     * refresh follows.
     */
    public Observable<Integer> isContainUserId(final List<AudienceEntity> list) {

        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    // hasYourself scans the list that already holds earlier entries of this batch,
                    // so a user id repeated inside the batch is also added only once.
                    for (AudienceEntity audienceEntity : list) {
                        int userId = audienceEntity.getU();
                        if (!hasYourself(String.valueOf(userId))) {
                            getList().add(audienceEntity);
                        }
                    }
                    Collections.sort(getList(), new SortVComparatos());
                    subscriber.onNext(1);
                    subscriber.onCompleted();
                } catch (Exception e) {
                }
            }

        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<Integer> isContainUserId(final AudienceEntity mAudienceEntity) {

        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    if (!hasYourself(String.valueOf(mAudienceEntity.getU()))) {
                        // Inserted at index 0 so that, since Collections.sort is stable, the new
                        // user stays ahead of existing entries with equal top and level.
                        getList().add(0, mAudienceEntity);
                        sortData();
                    }

                    // Runs whether or not the entity was added, so an existing user still leads to
                    // a resort and a refresh.
                    Collections.sort(getList(), new SortVComparatos());
                    subscriber.onNext(1);
                    subscriber.onCompleted();

                } catch (Exception e) {

                }
            }

        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public void appendToTop(AudienceEntity audienceEntity) {
        if (getList()==null && audienceEntity==null) return;
        isContainUserId(audienceEntity)
                .subscribe(integer -> {
                    // Refreshes every row instead of reporting a single insert, since the sort can
                    // move any entry.
                    this.notifyItemRangeChanged(0, this.getItemCount());
                    // removeItemByID notifies again after removing that user, so the aId user
                    // never stays in the list after appendToTop.
                    if (null != aId)
                        removeItemByID(aId);
                });
    }

    /**
     * Linear scan, so merging m entries into n costs about n times m comparisons; ids are compared
     * as strings of getU().
     */
    public boolean hasYourself(String id) {
        for (int i = 0; i < getList().size(); i++) {
            if (TextUtils.equals(id, String.valueOf(getList().get(i).getU()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike setSort, this applies the new flag at once: it sorts only when sort is true and
     * refreshes all rows either way.
     */
    public void notifyTopSortData(boolean sort) {
        isSort = sort;
        sortData();
        notifyDataSetChanged();
    }

    private class SortVComparatos implements Comparator<AudienceEntity> {

        @Override
        public int compare(AudienceEntity lhs, AudienceEntity rhs) {
            // The negated difference puts the larger getTop first: top 1 against 0 gives -1, so
            // the top 1 entry comes first. On a tie the larger getL comes first, for example l 10
            // before l 3.
            int value = 0 - (lhs.getTop() - rhs.getTop());
            if (value==0){
                if (lhs.getL() > rhs.getL()) value=-1;
                else if (lhs.getL() < rhs.getL()) value=1;
                else value=0;
            }
            return value;
        }
    }

    public synchronized void sortData() {
        if (isSort)
            Collections.sort(getList(), new SortVComparatos());
    }

    public void setSort(boolean sort) {
        isSort = sort;
    }

    /**
     * Sorts a copy of the list by user id, so the display order is kept. An unknown id
     * makes the index negative, and a non-numeric id fails to parse; both end in the catch and
     * return null.
     */
    public synchronized AudienceEntity findUser(String userId) {
        AudienceEntity entity = null;
        try {
            List<AudienceEntity> sorted = new ArrayList<>(getList());
            Collections.sort(sorted, new SortUComparatos());
            int index = binarySearch(sorted, Integer.parseInt(userId));
            entity = sorted.get(index);
        } catch (Exception e) {

        }
        return entity;
    }


    private class SortUComparatos implements Comparator<AudienceEntity> {

        @Override
        public int compare(AudienceEntity lhs, AudienceEntity rhs) {
            // Ascending by getU through comparisons; binarySearch needs exactly this order.
            return lhs.getU() > rhs.getU() ? 1 : (lhs.getU() < rhs.getU() ? -1 : 0);
        }
    }

    private int binarySearch(List<AudienceEntity> list, int userId) {
        int lo = 0;
        // Searches the inclusive range lo..hi; the unsigned shift halves the sum correctly even if
        // lo + hi passes Integer.MAX_VALUE.
        int hi = list.size() - 1;
        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final int midVal = list.get(mid).getU();
            if (midVal < userId) {
                lo = mid + 1;
            } else if (midVal > userId) {
                hi = mid - 1;
            } else {
                return mid;  // key found
            }
        }
        // A miss returns minus the insertion point minus one: for ids 3, 7, 9 and key 8, lo ends
        // at 2 and ~2 is -3.
        return ~lo;  // key not found.
    }
}
