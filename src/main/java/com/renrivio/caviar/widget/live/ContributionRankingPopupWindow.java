/*
 * Full-screen popup that shows two contribution rankings for one user, weekly and total, each in
 * its own pull-to-refresh list, with two tabs that switch between them. The caller builds it with
 * a user id, which creates a LiveDialogRankingPresenter, and then calls showRankingView. That
 * method inflates the layout, finds the views, and runs setup, the first data requests and the
 * refresh handlers. The presenter answers through the DialogRankingConrtract.View callbacks below.
 * Each list, empty or no-more result ends the matching refresh indicator, and item or follow
 * clicks go back to the presenter by list position.
 */
package com.renrivio.caviar.widget.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.live.DialogRankingConrtract;
import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.presenter.live.LiveDialogRankingPresenter;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.view.activity.person.adapter.DevoteRankingAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseAdapter;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.person.NullDataView;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout;
import com.renrivio.caviar.widget.refreshview.PtrDefaultHandler2;
import com.renrivio.caviar.widget.refreshview.PtrFrameLayout;

import java.util.ArrayList;

public class ContributionRankingPopupWindow extends PopupWindow implements DialogRankingConrtract.View, View.OnClickListener{
    private Context mContext;

    private CommonTitleView titalBarView;
    private RelativeLayout rlTitleWeek,rlTitleTotal;
    private PtrClassicFrameLayout weekSwip,totalSwip;
    private RecyclerView weekRecyclerView,totalRecyclerView;
    private DevoteRankingAdapter weekAdapter,totalAdapter;
    private RelativeLayout rlWeek,rlTotal;
    private NullDataView nullDataWeek;
    private NullDataView nullDataTotal;
    private TextView weekTitle,totalTitle;
    private View weekLine,totalLine;

    /**
     * Created in the constructor, so it exists before showRankingView; all list loads and follow
     * actions in this class go through it.
     */
    LiveDialogRankingPresenter rankingPresenter;
    /**
     * Id of the user whose rankings are shown; it is passed to every list request and compared
     * with the logged-in user to choose the empty-state content.
     */
    private String rankingUserId;
    public ContributionRankingPopupWindow(Context mContext, String userId) {
        this.mContext = mContext;
        rankingUserId = userId;
        rankingPresenter = new LiveDialogRankingPresenter(mContext, this);
    }

    /**
     * Must run before the other methods here, because the view fields it fills are used by all of
     * them; calling it again inflates a new layout and builds new adapters and requests.
     */
    public void showRankingView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_devote_ranking, null);
        //title
        weekTitle = (TextView) view.findViewById(R.id.tv_week_title);
        weekLine = view.findViewById(R.id.tv_week_underline);
        totalTitle = (TextView) view.findViewById(R.id.tv_total_title);
        totalLine = view.findViewById(R.id.tv_total_underline);
        titalBarView = (CommonTitleView) view.findViewById(R.id.title_bar_view);
        rlTitleWeek = (RelativeLayout) view.findViewById(R.id.id_tab_chat_ll);
        rlTitleTotal = (RelativeLayout) view.findViewById(R.id.id_tab_friend_ll);

        /***** 周榜 ****/
        weekSwip = (PtrClassicFrameLayout) view.findViewById(R.id.week_swip);
        weekRecyclerView = (RecyclerView) view.findViewById(R.id.week_recycler_view);

        /***** 总榜 ****/
        totalSwip = (PtrClassicFrameLayout) view.findViewById(R.id.total_swip);
        totalRecyclerView = (RecyclerView) view.findViewById(R.id.total_recycler_view);

        rlWeek = (RelativeLayout) view.findViewById(R.id.rl_week);
        rlTotal = (RelativeLayout)  view.findViewById(R.id.rl_total);

        nullDataWeek = (NullDataView) view.findViewById(R.id.null_data_week);
        nullDataTotal = (NullDataView) view.findViewById(R.id.null_data_total);

        // The empty-state picture and text of both lists depend on whether rankingUserId equals
        // the id from UserPreferences; rankingUserId must not be null, since equals is called on
        // it.
        if (rankingUserId.equals(UserPreferences.getUserInfo().getId())){
            nullDataWeek.setIvNullSource(R.mipmap.icon_null_devote_other);
            nullDataWeek.setTvNullText(mContext.getString(R.string.null_devote_others));
            nullDataTotal.setIvNullSource(R.mipmap.icon_null_devote_other);
            nullDataTotal.setTvNullText(mContext.getString(R.string.null_devote_others));

        }else {
            nullDataWeek.setIvNullSource(R.mipmap.icon_null_devote_mine);
            nullDataWeek.setTvNullText(mContext.getString(R.string.null_devote_mine));
            nullDataTotal.setIvNullSource(R.mipmap.icon_null_devote_mine);
            nullDataTotal.setTvNullText(mContext.getString(R.string.null_devote_mine));
        }

        // This method only configures the window; it never shows it, so the caller must show the
        // popup itself.
        setContentView(view);
        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        setFocusable(true);
        //设置弹出窗体动画效果
        setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // Order matters: initListener attaches item listeners to the adapters that initAdapter
        // creates, and initData starts the requests whose callbacks fill those adapters and end
        // the refresh layouts.
        initLayout(view);
        initAdapter();
        initListener();
        initData();
        initWeekRefreshView();// 周榜刷新
        initTotalRefreshView();// 总榜刷新
    }

    public void initLayout(View view){
        titalBarView.setTitle_left_imageview(R.mipmap.ico_back);
        titalBarView.setTitle_center_textview(mContext.getString(R.string.fragment_person_devote_rank_title));

        // Both lists get a vertical LinearLayoutManager; without a layout manager a RecyclerView
        // lays out no rows.
        weekRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        totalRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public void initAdapter() {
        // The week adapter and its follow callback both carry 7, and the total ones both carry 0,
        // so doFollow receives the same value as the adapter that showed the row; the two values
        // must stay paired.
        weekAdapter = new DevoteRankingAdapter(mContext, new DevoteRankingAdapter.RankingListCallBack() {
            @Override
            public void clickFollowOrDisFollow(int position) {
                rankingPresenter.doFollow(position,7);
            }
        },7);
        // 禁用item的动画
        weekAdapter.setShowItemAnimationEveryTime(false);
        weekRecyclerView.setAdapter(weekAdapter);

        totalAdapter = new DevoteRankingAdapter(mContext, new DevoteRankingAdapter.RankingListCallBack() {
            @Override
            public void clickFollowOrDisFollow(int position) {
                rankingPresenter.doFollow(position,0);
            }
        },0);
        totalAdapter.setShowItemAnimationEveryTime(false);
        totalRecyclerView.setAdapter(totalAdapter);

    }

    public void initData(){
        // Opens on the week tab, and both lists are requested at once, so switching tabs needs no
        // new request.
        changeTitle(0);
        rankingPresenter.getWeekList(rankingUserId);
        rankingPresenter.getTotalList(rankingUserId);
    }
    public void initListener() {
        rlTitleWeek.setOnClickListener(this);
        rlTitleTotal.setOnClickListener(this);
        // 返回按钮
        titalBarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContributionRankingPopupWindow.this.dismiss();
            }
        });
        // The adapter also passes the row object, but only the position is forwarded, so positions
        // must match the presenter's week data.
        weekAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, Object data, int position) {
                rankingPresenter.visitWeekMainPage(position);
            }
        });
        totalAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, Object data, int position) {
                rankingPresenter.visitTotalMainPage(position);
            }
        });

    }

    public void initWeekRefreshView(){
        weekSwip.disableWhenHorizontalMove(false);
        // BOTH allows a pull-down refresh and a pull-up load more; the handler below sends the
        // first to getWeekList and the second to getWeekLoadMore.
        weekSwip.setMode(PtrFrameLayout.Mode.BOTH);
        weekSwip.setLastUpdateTimeRelateObject(this);
        // The total list uses the same resistance, trigger ratio and 200 ms close durations, so
        // both tabs behave the same when pulled.
        weekSwip.setResistance(1.7f);
        weekSwip.setRatioOfHeaderHeightToRefresh(1.2f);
        weekSwip.setDurationToClose(200);
        weekSwip.setDurationToCloseHeader(200);
        weekSwip.setPullToRefresh(true);
        weekSwip.setKeepHeaderWhenRefresh(true);
        weekSwip.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                rankingPresenter.getWeekLoadMore(rankingUserId);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新
                rankingPresenter.getWeekList(rankingUserId);
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
    }

    /**
     * Mirrors initWeekRefreshView for the total list: a pull-down calls getTotalList and a pull-up
     * calls getTotalLoadMore, both with the same user id.
     */
    public void initTotalRefreshView(){
        totalSwip.disableWhenHorizontalMove(false);
        totalSwip.setMode(PtrFrameLayout.Mode.BOTH);
        totalSwip.setLastUpdateTimeRelateObject(this);
        totalSwip.setResistance(1.7f);
        totalSwip.setRatioOfHeaderHeightToRefresh(1.2f);
        totalSwip.setDurationToClose(200);
        totalSwip.setDurationToCloseHeader(200);
        totalSwip.setPullToRefresh(true);
        totalSwip.setKeepHeaderWhenRefresh(true);
        totalSwip.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                rankingPresenter.getTotalLoadMore(rankingUserId);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新
                rankingPresenter.getTotalList(rankingUserId);
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
    }

    @Override
    public void disPlayWeek(ArrayList<DevoteEntity.Devote> week) {
        nullDataWeek.setVisibility(View.GONE);
        weekSwip.refreshComplete();
        weekAdapter.addFirstDataSet(week);
    }

    @Override
    public void weekNull() {
        nullDataWeek.setVisibility(View.VISIBLE);
        weekSwip.refreshComplete();
    }

    @Override
    public void weekNoMore() {
        weekSwip.refreshComplete();
    }

    @Override
    public void gotoWeekMainPage(DevoteEntity.Devote weekDevote) {
        // Opens the profile screen from the popup's context, passing the row's user id under the
        // extra key userId.
        Intent intent = new Intent(mContext, UserMainPageActivity.class);
        intent.putExtra("userId", weekDevote.getUserId());
        mContext.startActivity(intent);
    }

    @Override
    public void disPlayTotal(ArrayList<DevoteEntity.Devote> week) {
        nullDataTotal.setVisibility(View.GONE);
        totalSwip.refreshComplete();
        totalAdapter.addFirstDataSet(week);
    }

    @Override
    public void totalNull() {
        nullDataTotal.setVisibility(View.VISIBLE);
        totalSwip.refreshComplete();
    }

    @Override
    public void totalNoMore() {
        totalSwip.refreshComplete();
    }

    @Override
    public void gotoTotalMainPage(DevoteEntity.Devote totalDevote) {
        Intent intent = new Intent(mContext, UserMainPageActivity.class);
        intent.putExtra("userId", totalDevote.getUserId());
        mContext.startActivity(intent);
    }

    @Override
    public void doFollowSuccess() {
        Utils.showToast(mContext, "操作成功");
    }

    @Override
    public void setPresenter(DialogRankingConrtract.Presenter presenter) {

    }

    /**
     * Index 0 shows the week list with a black title and visible underline and hides the total
     * parts; index 1 does the reverse; any other index changes nothing.
     */
    public void changeTitle(int index){
        if (index == 0){
            //周榜tab
            rlWeek.setVisibility(View.VISIBLE);
            weekSwip.setVisibility(View.VISIBLE);
            weekTitle.setTextColor(Color.BLACK);
            weekLine.setVisibility(View.VISIBLE);

            rlTotal.setVisibility(View.GONE);
            totalSwip.setVisibility(View.GONE);
            totalTitle.setTextColor(Color.parseColor("#a0a0a0"));
            totalLine.setVisibility(View.GONE);
        }else if (index == 1){
            //总榜tab
            rlTotal.setVisibility(View.VISIBLE);
            totalSwip.setVisibility(View.VISIBLE);
            totalTitle.setTextColor(Color.BLACK);
            totalLine.setVisibility(View.VISIBLE);

            weekSwip.setVisibility(View.GONE);
            weekTitle.setTextColor(Color.parseColor("#a0a0a0"));
            weekLine.setVisibility(View.GONE);

            rlWeek.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The week tab's container has id id_tab_chat_ll and the total tab's has id_tab_friend_ll,
        // as looked up in showRankingView.
        switch (v.getId()) {
            // 周榜tab
            case R.id.id_tab_chat_ll:
                changeTitle(0);
                break;
            // 总榜tab
            case R.id.id_tab_friend_ll:
                changeTitle(1);
                break;
            default:
                break;
        }
    }
}
