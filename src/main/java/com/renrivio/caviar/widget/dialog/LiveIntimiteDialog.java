/*
 * Shows a bottom dialog with two non-swipeable pages, intimacy and intimacy skills, switched by
 * two buttons. The caller passes the anchor's follow state, id, photo and activity id through
 * setAnchorId. show() then starts requests on both pages before displaying the dialog. While
 * attached, each RxBus "event_intimate_fllower" event reloads the intimacy page with the stored
 * values. The intimacy view reports back through LoadIntimatecyListener: a follow result loads
 * skills for the returned intimacy level, and an unfollow clears the skill page.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.IntimateEntity;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.view.adapter.live.LiveIntimiteApdater;
import com.renrivio.caviar.widget.FixedViewPager;
import com.renrivio.caviar.widget.live.LiveIntimateSkillView;
import com.renrivio.caviar.widget.live.LiveIntimateView;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LiveIntimiteDialog extends BaseDialog implements View.OnClickListener, LiveIntimateView.LoadIntimatecyListener {
    public static final String LOG_TAG = "LiveIntimiteDialog";
    private FixedViewPager mFixedViewPager;
    private ArrayList<View> mListView;
    private LiveIntimiteApdater mliveIntimiteApdater;
    private LiveIntimateView mLiveIntimateView;
    private LiveIntimateSkillView mLiveIntimateSkillView;
    private Button btnIntimacy;
    private Button btnIntimacySkill;
    private LinearLayout llRootView;
    /**
     * The anchor id, follow flag, photo and activity id are set by setAnchorId and read by show()
     * and by the RxBus reload.
     */
    private String manchorId;
    private boolean isFollow;
    private String mAnchorPhoto;
    private int mActId;
    /**
     * Holds the observable returned by RxBus.register so that the same instance can be passed to
     * unregister on detach.
     */
    private Observable<Integer> fllowerObserver;

    public LiveIntimiteDialog(Context context) {
        super(context, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    public int layoutID() {
        return R.layout.live_intimite_layout;
    }

    @Override
    public void setView() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dilaog_bottom_animation);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Setting dimAmount to 0 keeps the live view behind the dialog undimmed.
        wlp.dimAmount = 0f;
        window.setAttributes(wlp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mFixedViewPager = (FixedViewPager) findViewById(R.id.fixed_view_pager);
        // Swiping is disabled, so the pages change only through the two buttons.
        mFixedViewPager.setScrollable(false);
        btnIntimacy = (Button) findViewById(R.id.btn_intimacy);
        btnIntimacySkill = (Button) findViewById(R.id.btn_intimacy_skill);
        llRootView = (LinearLayout) findViewById(R.id.ll_root_view);

        btnIntimacy.setOnClickListener(this);
        btnIntimacySkill.setOnClickListener(this);
        // The root layout fills the dialog area, so a tap outside the content dismisses it.
        llRootView.setOnClickListener(this);

        initData();

    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.v(LOG_TAG, "onAttachedToWindow...");
        fllowerObserver = RxBus.get().register("event_intimate_fllower", Integer.class);
        // The event's Integer value is ignored; every event repeats the same request with the
        // current fields, and errors are dropped.
        fllowerObserver.observeOn(AndroidSchedulers.mainThread()).subscribe(fllower -> {
            mLiveIntimateView.reqDatas(isFollow, manchorId, mAnchorPhoto);
        }, throwable -> {
        });
    }

    @Override
    public void onDetachedFromWindow() {
        LogUtils.v(LOG_TAG, "onDetachedFromWindow...");
        super.onDetachedFromWindow();
        // Unregistering with the stored instance stops reloads after the dialog leaves the window.
        RxBus.get().unregister("event_intimate_fllower", fllowerObserver);
    }

    /**
     * 初始化数据
     **/
    private void initData() {
        mListView = new ArrayList<View>();
        mLiveIntimateView = new LiveIntimateView(getContext());
        mLiveIntimateSkillView = new LiveIntimateSkillView(getContext());
        // Makes this dialog receive onFllowerSuccess and onUnFllower, which drive the skill page.
        mLiveIntimateView.setLoadIntimatecyListener(this);
        // Index 0 is intimacy and index 1 is skills, matching the indexes used in selectItem.
        mListView.add(mLiveIntimateView);
        mListView.add(mLiveIntimateSkillView);

        mliveIntimiteApdater = new LiveIntimiteApdater(mListView);
        mFixedViewPager.setAdapter(mliveIntimiteApdater);
        // Both buttons start unselected, so this call always takes the first branch and shows page
        // 0.
        selectItem(true);
    }

    /**
     * 设置主播id
     **/
    public void setAnchorId(boolean mIsFollow, String anchorId, String anchorPhoto, int actId) {
        this.manchorId = anchorId;
        this.mAnchorPhoto = anchorPhoto;
        this.isFollow = mIsFollow;
        this.mActId = actId;
    }

    @Override
    public void show() {
        // Uses the values from setAnchorId; if it was never called, the id and photo are null, the
        // flag is false and the activity id is 0.
        mLiveIntimateView.reqDatas(isFollow, manchorId, mAnchorPhoto);
        // The activity id is sent as a string, so the default 0 becomes "0".
        mLiveIntimateView.reqLiveActive(String.valueOf(mActId));
        mLiveIntimateSkillView.setAnchorId(manchorId);
        super.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_root_view:
                dismiss();
                break;
            case R.id.btn_intimacy:
                selectItem(true);
                break;

            case R.id.btn_intimacy_skill:
                selectItem(false);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing if the requested button is already selected. For example, tapping skills while
     * intimacy is shown moves to page 1, marks the skill button selected with black text, and
     * gives the intimacy button the muted color and clears its selection.
     */
    private void selectItem(boolean isFirst) {
        if (isFirst) {
            if (!btnIntimacy.isSelected()) {
                mFixedViewPager.setCurrentItem(0, false);
                btnIntimacy.setSelected(true);

                btnIntimacy.setTextColor(getContext().getResources().getColor(R.color.black));
                btnIntimacySkill.setTextColor(getContext().getResources().getColor(R.color.live_intimite_color));
                btnIntimacySkill.setSelected(false);
            }
        } else {
            if (!btnIntimacySkill.isSelected()) {
                mFixedViewPager.setCurrentItem(1, false);
                btnIntimacySkill.setSelected(true);

                btnIntimacySkill.setTextColor(getContext().getResources().getColor(R.color.black));
                btnIntimacy.setTextColor(getContext().getResources().getColor(R.color.live_intimite_color));
                btnIntimacy.setSelected(false);
            }
        }
    }

    @Override
    public void onFllowerSuccess(IntimateEntity.MsgEntity mIntimateEntity) {
        try {
            // Any exception while reading the level or requesting skills, such as a null intimacy
            // object, is caught and ignored, and the skill page is left as it was.
            int currentLevel = mIntimateEntity.getIntimacy().getLevel();
            mLiveIntimateSkillView.reqKillsDatas(manchorId, currentLevel);
        } catch (Exception e) {

        }

    }

    @Override
    public void onUnFllower() {
        // The null check matters if this callback fires before initData has created the skill
        // view.
        if (mLiveIntimateSkillView != null) {
            mLiveIntimateSkillView.clearIntimateSkillData();
        }

    }
}
