/*
 * Manages the user's replay list: it loads the first page and further pages through the replay
 * model, deletes replays optimistically, and opens a replay by position. Each request gets its own
 * listener from listenerFor, which sets isRefresh back to the value it had when the request was
 * made and then delegates to onReplayListSuccess. There a refresh clears the list and a load-more
 * appends to it. Paging uses the last item's liveId as the cursor, with "0" for the first page.
 */
package com.renrivio.caviar.presenter.person;

import android.os.Handler;

import com.renrivio.caviar.contract.person.MyReplayContract;
import com.renrivio.caviar.model.entity.person.ReplayEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.PersonDeleteReplayImpl;
import com.renrivio.caviar.model.netscence.person.impl.PersonReplayListModelImpl;
import com.renrivio.caviar.util.tools.CheckUtil;

import java.util.ArrayList;

/**
 * 我的回放
 */
public class ReplayPresenter implements MyReplayContract.Presenter, PersonImpls.onGetReplayListlistener {

    private MyReplayContract.View replayView;
    private boolean isRefresh;

    private PersonImpls.ReplayListModel replayModel;
    private PersonImpls.postDeleteReplayModel deleteModel;

    private ArrayList<ReplayEntity.Replay> replayList = new ArrayList<>();

    /**
     * Created on the thread that builds the presenter, so the delayed hideAnim callback runs on
     * that thread's looper.
     */
    Handler mHandler = new Handler();

    public ReplayPresenter(MyReplayContract.View replayView) {
        this.replayView = replayView;
        replayModel = new PersonReplayListModelImpl();
        deleteModel = new PersonDeleteReplayImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void getBeginReplays(String userId) {
        isRefresh = true;
        // hideAnim is scheduled as soon as the request is sent, not when it returns, so the
        // animation is hidden one second later whether or not the data has arrived.
        replayModel.getReplayList(userId, "0", listenerFor(true));
        hideAnim();
    }

    @Override
    public void getMoreReplay(String userId) {
        isRefresh = false;
        // Nothing is requested while the list is empty, so a load-more before any page has loaded
        // does nothing. For example, if the last item has liveId "42", the next page is requested
        // after "42".
        if (!CheckUtil.isEmpty(replayList)) {
            replayModel.getReplayList(userId, replayList.get(replayList.size() - 1).getLiveId(), listenerFor(false));
        }
    }

    /**
     * The anonymous listener captures refresh, so each response is handled in the mode of the call
     * that issued it.
     */
    private PersonImpls.onGetReplayListlistener listenerFor(final boolean refresh) {
        return new PersonImpls.onGetReplayListlistener() {
            @Override
            public void onReplayListSuccess(ReplayEntity replayEntity) {
                isRefresh = refresh;
                ReplayPresenter.this.onReplayListSuccess(replayEntity);
            }

            @Override
            public void onFailure() {
                ReplayPresenter.this.onFailure();
            }
        };
    }

    @Override
    public void onReplayListSuccess(ReplayEntity replayEntity) {
        if (isRefresh) {//刷新
            replayList.clear();
            // A null or empty first page leaves the list cleared and shows the empty alert instead
            // of displaying anything.
            if (replayEntity.getMsg() != null && replayEntity.getMsg().size() != 0) {
                replayList.addAll(replayEntity.getMsg());
                replayView.disPlayReplays(replayList);
            } else {
                replayView.showNullAlert();
            }
        } else {//加载
            if (replayEntity.getMsg() != null && replayEntity.getMsg().size() != 0) {
                replayList.addAll(replayEntity.getMsg());
                replayView.disPlayReplays(replayList);
            } else {
                // An empty further page leaves the list unchanged and tells the view that there is
                // no more data.
                replayView.noMoreData();
            }
        }
    }

    @Override
    public void onFailure() {
        replayView.loadFailed();
    }

    @Override
    public void deleteReplay(int position) {
        String liveId = replayList.get(position).getLiveId();
        // The item is removed and the list redrawn before the server responds; the removed item
        // and its index are kept so that a failure can restore it.
        final ReplayEntity.Replay removed = replayList.remove(position);
        final int removedIndex = position;
        replayView.disPlayReplays(replayList);
        deleteModel.postDeleteReplay(liveId, new PersonImpls.onDeleteReplayListener() {
            @Override
            public void onSuccess() {
                // The boolean tells the view whether this delete left the list empty.
                if (CheckUtil.isEmpty(replayList)) {
                    replayView.deleteSuccess(true);
                } else {
                    replayView.deleteSuccess(false);
                }
            }

            @Override
            public void onFailure() {
                // Math.min clamps the index if the list shrank meanwhile. For example, an item
                // removed from index 5 while the list now has 3 entries is appended at index 3.
                replayList.add(Math.min(removedIndex, replayList.size()), removed);
                replayView.disPlayReplays(replayList);
            }
        });
    }

    @Override
    public void playReplay(int position) {
        replayView.joinRoom(replayList.get(position));
    }

    public void hideAnim() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                replayView.hideAnim();
            }
        },1000);
    }
}
