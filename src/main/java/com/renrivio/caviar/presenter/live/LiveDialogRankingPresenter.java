/*
 * Presenter for a dialog that shows two contribution rankings, a weekly one (type 7) and a total
 * one (type 0), loaded in pages of 20 from one ranking endpoint. Each ranking is kept in its own
 * in-memory list, and a refresh flag per list tells regularData whether an arriving page replaces
 * the list or is appended to it. Follow taps change the isFollow flag locally at once, redraw the
 * list and mirror the change into the other list; unfollowing first asks for confirmation. A
 * failed follow request sets that user back to not followed in both lists.
 */
package com.renrivio.caviar.presenter.live;

import android.content.Context;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.live.DialogRankingConrtract;
import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.PersonAboutFollowImpl;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as a follow listener itself, but follow requests get a per-user wrapper from
 * followListener so a failure knows which user to revert.
 */
public class LiveDialogRankingPresenter implements DialogRankingConrtract.Presenter, PersonImpls.onFollowListener {
    private DialogRankingConrtract.View dialogView;
    private PersonImpls.doFollowModel followModel;
    private Context mContext;
    /**
     * Set by the entry points before a request; regularData reads it to choose between replacing
     * and appending.
     */
    private boolean isWeekRefresh = false;//周榜单下拉刷新
    /**
     * Accumulated weekly pages; its size is the start offset for the next load more, and view
     * positions index into it directly.
     */
    private ArrayList<DevoteEntity.Devote> weekList = new ArrayList<>();
    private boolean isTotalRefresh = false;//总榜单下拉刷新
    private ArrayList<DevoteEntity.Devote> totalList = new ArrayList<>();
    /**
     * One alert is shared by both lists; only its left-button listener is swapped per tap.
     */
    private SimpleDialogAlert simpleDialogAlert;

    public LiveDialogRankingPresenter(Context context, DialogRankingConrtract.View dialogView) {
        this.dialogView = dialogView;
        this.mContext = context;
        followModel = new PersonAboutFollowImpl();
        simpleDialogAlert = new SimpleDialogAlert(context);
        // Text, colours and button styling are set once here, so later shows only need a new click
        // listener.
        initDialog();
    }

    private void initDialog() {
        // The left button is the unfollow action and the right one keeps following; only the left
        // gets a listener in doFollow.
        simpleDialogAlert.setContentTxtColor("取消关注将清零亲密值并不可恢复，是否确定取消关注?", "#333333");
        simpleDialogAlert.setBtnLeftRightText("取消关注", "继续关注");
        simpleDialogAlert.setBtnRightBg(mContext.getResources().getDrawable(R.drawable.simple_dialog_button_yellow_bg));
        simpleDialogAlert.setBtnLeftRightColor("#a0a0a0", "#333333");
        simpleDialogAlert.setRightBtnFakeBold();
    }

    @Override

    public void start() {

    }

    @Override
    public void getWeekList(String anthorId) {
        // Same as getWeekRefresh: start at offset 0 and replace the list.
        isWeekRefresh = true;
        getWeekData(anthorId, 0);
    }

    @Override
    public void getWeekRefresh(String anthorId) {
        isWeekRefresh = true;
        getWeekData(anthorId, 0);
    }

    @Override
    public void getWeekLoadMore(String anthorId) {
        isWeekRefresh = false;
        // Offset is the current list size, e.g. after two full pages of 20 the request asks from
        // start 40.
        getWeekData(anthorId, weekList.size());
    }

    @Override
    public void weekNullAlert() {

    }

    @Override
    public void visitWeekMainPage(int posotion) {
        // The position must be a valid index in weekList or get throws IndexOutOfBoundsException.
        dialogView.gotoWeekMainPage(weekList.get(posotion));
    }

    @Override
    public void getTotalList(String anthorId) {
        isTotalRefresh = true;
        getTotalData(anthorId, 0);
    }

    @Override
    public void getTotalRefresh(String anthorId) {
        isTotalRefresh = true;
        getTotalData(anthorId, 0);
    }

    @Override
    public void getTotalLoadMore(String anthorId) {
        isTotalRefresh = false;
        getTotalData(anthorId, totalList.size());
    }

    @Override
    public void getTotalNullAlert() {

    }

    @Override
    public void visitTotalMainPage(int posotion) {
        // Same index rule as visitWeekMainPage, against totalList.
        dialogView.gotoTotalMainPage(totalList.get(posotion));
    }

    @Override
    public void doFollow(int position, int type) {
        // Type 7 acts on the week list and 0 on the total list, matching the type parameter sent
        // in requests; any other value does nothing.
        if (type == 7) {
            // isFollow is "1" for followed and "0" for not; any other value matches neither branch
            // and the tap is ignored.
            if (weekList.get(position).getIsFollow().equals("1")) {//如果已关注，提示用户是否取消关注
                // The listener is replaced on every tap, so the button acts on the position from
                // the latest tap.
                simpleDialogAlert.show();
                simpleDialogAlert.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                    @Override
                    public void onClick() {
                        //场外取关
                        followModel.postAboutFollow(weekList.get(position).getUserId(), 2, null);
                        //改变本区
                        String currentType = weekList.get(position).getIsFollow();
                        // The request with 2 passes a null listener, so onFollowSuccess never
                        // fires for an unfollow. The flag flips here without waiting for the
                        // server.
                        weekList.get(position).setIsFollow((currentType.equals("0")) ? "1" : "0");
                        dialogView.disPlayWeek(weekList);
                        //同步另一个列表关注按钮状态
                        SynchronizationAnotherList(weekList.get(position).getUserId(), 0);
                    }
                });
            } else if (weekList.get(position).getIsFollow().equals("0")) {
                // The request with 1 reports back through this presenter's onFollowSuccess, but
                // the local flag flips at once.
                followModel.postAboutFollow(weekList.get(position).getUserId(), 1, followListener(weekList.get(position).getUserId()));
                // In this branch the flag is "0", so the flip always sets it to "1" before the
                // server answers.
                String currentType = weekList.get(position).getIsFollow();
                weekList.get(position).setIsFollow((currentType.equals("0")) ? "1" : "0");
                dialogView.disPlayWeek(weekList);
                //同步另一个列表关注按钮状态
                SynchronizationAnotherList(weekList.get(position).getUserId(), 0);
            }
        } else if (type == 0) {
            if (totalList.get(position).getIsFollow().equals("1")) {
                simpleDialogAlert.show();
                simpleDialogAlert.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                    @Override
                    public void onClick() {
                        //场外取关
                        followModel.postAboutFollow(totalList.get(position).getUserId(), 2, null);
                        //改变本区
                        String currentType = totalList.get(position).getIsFollow();
                        totalList.get(position).setIsFollow((currentType.equals("0")) ? "1" : "0");
                        dialogView.disPlayTotal(totalList);
                        //同步另一个列表关注按钮状态
                        SynchronizationAnotherList(totalList.get(position).getUserId(), 7);
                    }
                });
            } else if (totalList.get(position).getIsFollow().equals("0")) {
                // Total-list follow; the synchronization call below passes 7 so the week list is
                // the one updated.
                followModel.postAboutFollow(totalList.get(position).getUserId(), 1, followListener(totalList.get(position).getUserId()));
                String currentType = totalList.get(position).getIsFollow();
                totalList.get(position).setIsFollow((currentType.equals("0")) ? "1" : "0");
                dialogView.disPlayTotal(totalList);
                //同步另一个列表关注按钮状态
                SynchronizationAnotherList(totalList.get(position).getUserId(), 7);
            }
        }
    }

    /**
     * 同步另一个列表的关注按钮
     *
     * @param userId 关注参数
     * @param type   需要修改的列表
     */
    public void SynchronizationAnotherList(String userId, int type) {
        // Type names the list to change, the opposite of doFollow's type. Each matching entry is
        // toggled rather than set, so both lists must have held the same flag: a week entry going
        // "0" to "1" turns a matching total entry "0" into "1".
        if (type == 0) {
            for (int t = 0; t < totalList.size(); t++) {
                if (totalList.get(t).getUserId().equals(userId)) {
                    totalList.get(t).setIsFollow((totalList.get(t).getIsFollow().equals("0") ? "1" : "0"));
                }
            }
            // The list is redrawn even when no entry matched.
            dialogView.disPlayTotal(totalList);
        } else if (type == 7) {
            for (int w = 0; w < weekList.size(); w++) {
                if (weekList.get(w).getUserId().equals(userId)) {
                    weekList.get(w).setIsFollow((weekList.get(w).getIsFollow().equals("0") ? "1" : "0"));
                }
            }
            dialogView.disPlayWeek(weekList);
        }
    }

    /**
     * Builds the weekly request; size becomes the start offset.
     */
    public void getWeekData(final String anthorId, int size) {
        Map<String, String> param = new HashMap<>();

        // userId is sent only when anthorId is non-null and non-empty.
        if (anthorId != null && anthorId.length() > 0) {
            param.put("userId", anthorId);
        }
        param.put("start", size + "");
        // Page size is fixed at 20 for both rankings.
        param.put("count", "20");
        param.put("type", "7");
        param.put("token", UserPreferences.getToken());//用户的token，标识用户
        String requestURL = NetConfig.DevoteRanking.URL_DEVOTE_RANKING;
        // The flag is captured at request time and written back in the callback, because a later
        // call may change the field first: if a refresh is in flight and load more sets it false,
        // the refresh response still replaces the list.
        final boolean refresh = isWeekRefresh;
        // Success hands the page to regularData as the weekly list; any error shows the weekly
        // empty state, for a load more as well as a refresh.
        ApiClient.getDevoteRanking(Appli.getContext(), param, requestURL).subscribe(
                devoteEntity -> {
                    isWeekRefresh = refresh;
                    regularData(devoteEntity.getMsg().getCosts(), 7);
                },
                error -> dialogView.weekNull()
        );
    }

    /**
     * Total-ranking counterpart of getWeekData, differing only in type 0, its own flag and its own
     * callbacks.
     */
    public void getTotalData(final String anthorId, int size) {
        Map<String, String> param = new HashMap<>();

        if (anthorId != null && anthorId.length() > 0) {
            param.put("userId", anthorId);
        }
        param.put("start", size + "");
        param.put("count", "20");
        param.put("type", "0");
        param.put("token", UserPreferences.getToken());//用户的token，标识用户
        String requestURL = NetConfig.DevoteRanking.URL_DEVOTE_RANKING;
        // Captured and restored for the same reason as in getWeekData.
        final boolean refresh = isTotalRefresh;
        ApiClient.getDevoteRanking(Appli.getContext(), param, requestURL).subscribe(
                devoteEntity -> {
                    isTotalRefresh = refresh;
                    regularData(devoteEntity.getMsg().getCosts(), 0);
                },
                error -> dialogView.totalNull()
        );
    }

    /**
     * The refresh flag is set back to its value at request time before this runs, so each page
     * is used as the request that fetched it intended. A refresh replaces
     * the list and a load more appends to it. A null or empty page shows the empty state on
     * refresh and the no-more state on load more.
     */
    public void regularData(ArrayList<DevoteEntity.Devote> devoteEntities, int devoteType) {
        // 7 selects the week list; any other value goes to the total branch.
        if (devoteType == 7) {//周榜单
            if (devoteEntities != null) {
                if (isWeekRefresh) {
                    if (devoteEntities.size() == 0) {
                        dialogView.weekNull();
                    } else {
                        // Clearing before addAll makes a non-empty refresh replace the list
                        // instead of extending it.
                        weekList.clear();
                        weekList.addAll(devoteEntities);
                        dialogView.disPlayWeek(weekList);
                    }
                } else {
                    if (devoteEntities.size() == 0) {
                        dialogView.weekNoMore();
                    } else {
                        // Load more appends, so the next start offset grows by the page size.
                        weekList.addAll(devoteEntities);
                        dialogView.disPlayWeek(weekList);
                    }
                }
            } else {
                if (isWeekRefresh) {
                    dialogView.weekNull();
                } else {
                    dialogView.weekNoMore();
                }
            }
        } else {//总榜单
            // Same rules as the week branch, applied to totalList and the total callbacks.
            if (devoteEntities != null) {
                if (isTotalRefresh) {
                    if (devoteEntities.size() == 0) {
                        dialogView.totalNull();
                    } else {
                        totalList.clear();
                        totalList.addAll(devoteEntities);
                        dialogView.disPlayTotal(totalList);
                    }
                } else {
                    if (devoteEntities.size() == 0) {
                        dialogView.totalNoMore();
                    } else {
                        totalList.addAll(devoteEntities);
                        dialogView.disPlayTotal(totalList);
                    }
                }
            } else {
                if (isTotalRefresh) {
                    dialogView.totalNull();
                } else {
                    dialogView.totalNoMore();
                }
            }
        }
    }

    @Override
    public void onFollowSuccess() {
        // Reached through the wrapper from followListener after a follow request succeeds.
        dialogView.doFollowSuccess();
    }

    @Override
    public void onFollowFailure() {

    }

    /**
     * Binds the user id so that on failure the matching entries can be reverted; success just
     * forwards to the presenter.
     */
    private PersonImpls.onFollowListener followListener(final String userId) {
        return new PersonImpls.onFollowListener() {
            @Override
            public void onFollowSuccess() {
                LiveDialogRankingPresenter.this.onFollowSuccess();
            }

            @Override
            public void onFollowFailure() {
                revertFollow(userId);
            }
        };
    }

    /**
     * Sets "0" instead of toggling, undoing the optimistic "1" of a failed follow in every entry
     * for that user, then redraws both lists.
     */
    private void revertFollow(String userId) {
        for (DevoteEntity.Devote d : weekList) {
            if (d.getUserId().equals(userId)) d.setIsFollow("0");
        }
        for (DevoteEntity.Devote d : totalList) {
            if (d.getUserId().equals(userId)) d.setIsFollow("0");
        }
        dialogView.disPlayWeek(weekList);
        dialogView.disPlayTotal(totalList);
    }
}
