/*
 * Presents the paged list of users someone follows and handles following and unfollowing from that
 * list. Page requests go to the focus list model twenty rows at a time, each with its own
 * listener. Each reply rebuilds or extends peopleList before the view shows it. Following updates
 * the row before the request is sent, while unfollowing waits for the left button of a
 * confirmation dialog. Each page request also hides the view's loading animation after 1.5
 * seconds.
 */
package com.renrivio.caviar.presenter.person;

import android.content.Context;
import android.os.Handler;

import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.FocusAndFansContract;
import com.renrivio.caviar.model.entity.person.PersonItemEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.PersonAboutFollowImpl;
import com.renrivio.caviar.model.netscence.person.impl.PersonFocusListModelImpl;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

import java.util.ArrayList;

public class FocusPresenter implements FocusAndFansContract.Presenter, PersonImpls.onGetFocusListlistener, PersonImpls.onFollowListener {

    private FocusAndFansContract.View peopleListView;
    private PersonImpls.FocusListModel FocusListModel;
    private PersonImpls.doFollowModel doFollowModel;
    /**
     * Backing list handed to the view; its size drives the paging offset.
     */
    private ArrayList<PersonItemEntity.Person> peopleList = new ArrayList<>();
    /**
     * Holds the kind of the request whose reply is being handled. It tells onGetListSuccess
     * whether to replace peopleList or append to it.
     */
    private boolean isRefresh;
    /**
     * Package-private, and bound to the looper of the thread that constructs the presenter.
     */
    Handler mHandler = new Handler();
    private Context mContext;
    private SimpleDialogAlert simpleDialogAlert;

    public FocusPresenter(Context context, FocusAndFansContract.View view) {
        this.mContext = context;
        this.peopleListView = view;
        FocusListModel = new PersonFocusListModelImpl();
        doFollowModel = new PersonAboutFollowImpl();
        simpleDialogAlert = new SimpleDialogAlert(context);
        initDialog();

    }

    /**
     * Configured once; the same dialog is reused for every unfollow prompt.
     */
    private void initDialog() {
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
    public void getBeginList(String user_id) {
        isRefresh = true;
        // A refresh always starts at offset "0".
        FocusListModel.getFocusListData(user_id, "0", "20", listenerFor(true));
        hideAnim();
    }

    @Override
    public void getMoreList(String user_id) {
        isRefresh = false;
        // For example, 20 rows held gives offset "20" for the second page.
        FocusListModel.getFocusListData(user_id, peopleList.size() + "", "20", listenerFor(false));
        hideAnim();
    }

    private PersonImpls.onGetFocusListlistener listenerFor(final boolean refresh) {
        return new PersonImpls.onGetFocusListlistener() {
            @Override
            public void onGetListSuccess(PersonItemEntity p) {
                // Sets the flag from the captured value when the reply arrives, so overlapping
                // refresh and load-more replies are each handled as their own kind.
                isRefresh = refresh;
                FocusPresenter.this.onGetListSuccess(p);
            }

            @Override
            public void onGetListFailure() {
                FocusPresenter.this.onGetListFailure();
            }
        };
    }

    @Override
    public void onGetListSuccess(PersonItemEntity p) {
        if (isRefresh) {
            peopleList.clear();
            // A null msg, a null list and an empty list are all treated as no rows.
            if (p.getMsg()==null||p.getMsg().getList()==null||p.getMsg().getList().size() == 0) {
                peopleListView.showNullAlert();
            } else {
                peopleList.addAll(p.getMsg().getList());
                peopleListView.disPlayPeople(peopleList);
            }
        } else {
            // On an empty further page the existing rows stay and the view is told there is no
            // more data.
            if (p.getMsg()==null||p.getMsg().getList()==null||p.getMsg().getList().size() == 0) {
                peopleListView.noMoreData();
            } else {
                peopleList.addAll(p.getMsg().getList());
                peopleListView.disPlayPeople(peopleList);
            }
        }
    }

    @Override
    public void onGetListFailure() {
        peopleListView.loadFailed();
    }

    @Override
    public void postFollow(final int position) {
        final PersonItemEntity.Person person = peopleList.get(position);
        // "0" marks a person not yet followed; action 1 is sent for them.
        if (person.getIsFollow().equals("0")) {
            String suffix = peopleList.get(position).getIsFollow();
            peopleList.get(position).setIsFollow(suffix.equals("0") ? "1" : "0");
            peopleListView.updateItem(peopleList, position);
            // The row already shows as followed, so success only calls doFocusOrDisFocus on the
            // view.
            doFollowModel.postAboutFollow(person.getUserId(), 1, new PersonImpls.onFollowListener() {
                @Override
                public void onFollowSuccess() {
                    FocusPresenter.this.onFollowSuccess();
                }

                @Override
                public void onFollowFailure() {
                    // Restores "0" on the captured object and redraws it at its current index. The
                    // redraw is skipped if the person is no longer in the list.
                    person.setIsFollow("0");
                    int index = peopleList.indexOf(person);
                    if (index >= 0) {
                        peopleListView.updateItem(peopleList, index);
                    }
                }
            });
        } else {
            simpleDialogAlert.show();
            // Each tap on a followed row replaces the dialog's left-button listener with one for
            // that row.
            simpleDialogAlert.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                @Override
                public void onClick() {
                    doFollowModel.postAboutFollow(person.getUserId(), 2, null);
                    // The flag is read again at click time and toggled, then the row is redrawn.
                    String suffix = peopleList.get(position).getIsFollow();
                    peopleList.get(position).setIsFollow(suffix.equals("0") ? "1" : "0");
                    peopleListView.updateItem(peopleList, position);
                }
            });
        }
    }

    @Override
    public void onFollowSuccess() {
        peopleListView.doFocusOrDisFocus();
    }

    @Override
    public void onFollowFailure() {

    }

    public void hideAnim() {
        // The delay is fixed and does not depend on when the list reply arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                peopleListView.hideAnim();
            }
        }, 1500);
    }

}
