/*
 * Presents a paged list of a user's fans and lets the user follow or unfollow each one.
 * getBeginList and getMoreList ask the fans list model for pages of 20. Each reply carries its
 * request kind and either replaces or extends peopleList before the view redraws it. postFollow
 * follows at once with an optimistic row update, but routes an unfollow through a confirmation
 * dialog built in the constructor.
 */
package com.renrivio.caviar.presenter.person;

import android.content.Context;
import android.os.Handler;

import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.FocusAndFansContract;
import com.renrivio.caviar.model.entity.person.PersonItemEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.PersonAboutFollowImpl;
import com.renrivio.caviar.model.netscence.person.impl.PersonFansListModelmpl;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

import java.util.ArrayList;

public class FansPresenter implements FocusAndFansContract.Presenter, PersonImpls.onGetFansListlistener, PersonImpls.onFollowListener {
    private PersonImpls.FansListModel FansListModel;
    private FocusAndFansContract.View personListView;
    private PersonImpls.doFollowModel dollowModel;
    /**
     * Rows shown by the view. The same instance goes to disPlayPeople and updateItem, and its size
     * is the offset of the next page.
     */
    private ArrayList<PersonItemEntity.Person> peopleList = new ArrayList<>();
    /**
     * Holds the kind of the request whose reply is being handled. It decides whether that list
     * response replaces peopleList or appends to it.
     */
    private boolean isRefresh;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the presenter.
     */
    private Handler mHandler = new Handler();
    private Context mContext;
    private SimpleDialogAlert simpleDialogAlert;

    public FansPresenter(Context context, FocusAndFansContract.View view) {
        this.personListView = view;
        this.mContext = context;
        FansListModel = new PersonFansListModelmpl();
        dollowModel = new PersonAboutFollowImpl();
        simpleDialogAlert = new SimpleDialogAlert(context);
        initDialog();
    }

    private void initDialog() {
        // The left button confirms an unfollow. postFollow sets its click listener each time the
        // dialog is shown.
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
        FansListModel.getFansListData(user_id, "0", "20", listenerFor(true));
        hideAnim();
    }

    @Override
    public void getMoreList(String user_id) {
        isRefresh = false;
        // The offset is the count already held: with 40 rows loaded, the request asks for offset
        // "40" and count "20".
        FansListModel.getFansListData(user_id, peopleList.size() + "", "20", listenerFor(false));
        hideAnim();
    }

    /**
     * Builds a separate listener for each request that remembers whether it was a refresh. A reply
     * then restores isRefresh to its own kind even if another request was sent in the meantime.
     */
    private PersonImpls.onGetFansListlistener listenerFor(final boolean refresh) {
        return new PersonImpls.onGetFansListlistener() {
            @Override
            public void onListSuccess(PersonItemEntity persons) {
                isRefresh = refresh;
                FansPresenter.this.onListSuccess(persons);
            }

            @Override
            public void onListFailure() {
                FansPresenter.this.onListFailure();
            }
        };
    }

    @Override
    public void onListSuccess(PersonItemEntity persons) {
        // A refresh clears the list first, so an empty refresh leaves no rows and shows the empty
        // alert. An empty further page keeps the rows and reports that there is no more data.
        if (isRefresh) {
            peopleList.clear();
            if (persons.getMsg() == null || persons.getMsg().getList() == null || persons.getMsg().getList().size() == 0) {
                personListView.showNullAlert();
            } else {
                peopleList.addAll(persons.getMsg().getList());
                personListView.disPlayPeople(peopleList);
            }
        } else {
            if (persons.getMsg() == null || persons.getMsg().getList() == null || persons.getMsg().getList().size() == 0) {
                personListView.noMoreData();
            } else {
                peopleList.addAll(persons.getMsg().getList());
                personListView.disPlayPeople(peopleList);
            }
        }

    }

    @Override
    public void onListFailure() {
        personListView.loadFailed();
    }

    @Override
    public void postFollow(final int position) {
        final PersonItemEntity.Person mPerson = peopleList.get(position);
        if (mPerson.getIsFollow().equals("0")) {
            // Action 1 follows. The row flips to followed before the server answers, and is
            // reverted if the request fails.
            String suffix = peopleList.get(position).getIsFollow();
            // This branch is only reached when the flag is "0", so the ternary always sets it to
            // "1".
            peopleList.get(position).setIsFollow(suffix.equals("0") ? "1" : "0");
            personListView.updateItem(peopleList, position);
            dollowModel.postAboutFollow(mPerson.getUserId(), 1, new PersonImpls.onFollowListener() {
                @Override
                public void onFollowSuccess() {
                    FansPresenter.this.onFollowSuccess();
                }

                @Override
                public void onFollowFailure() {
                    // Reverts the captured person rather than the position. It looks the person up
                    // again because a refresh may have moved or removed them, and redraws nothing
                    // if they are gone.
                    mPerson.setIsFollow("0");
                    int index = peopleList.indexOf(mPerson);
                    if (index >= 0) {
                        personListView.updateItem(peopleList, index);
                    }
                }
            });
        } else {
            // Unfollowing needs confirmation. The listener is replaced on every call, so the left
            // button acts on the position of the latest tap.
            simpleDialogAlert.show();
            simpleDialogAlert.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                @Override
                public void onClick() {
                    // Action 2 unfollows and is sent without a listener, so nothing reacts to its
                    // reply. The flag here is not "0", so the ternary turns it to "0".
                    dollowModel.postAboutFollow(mPerson.getUserId(), 2, null);
                    String suffix = peopleList.get(position).getIsFollow();
                    peopleList.get(position).setIsFollow(suffix.equals("0") ? "1" : "0");
                    personListView.updateItem(peopleList, position);
                }
            });
        }
    }

    @Override
    public void onFollowSuccess() {
        personListView.doFocusOrDisFocus();
    }

    @Override
    public void onFollowFailure() {

    }

    public void hideAnim() {
        // Runs 1500 ms after the request is sent, whether or not the reply has arrived.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                personListView.hideAnim();
            }
        }, 1500);
    }

}
