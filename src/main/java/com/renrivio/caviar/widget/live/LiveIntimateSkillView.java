/*
 * Shows a live-room panel listing an anchor's intimacy skills, with a loading state, an error
 * state and a "not following" panel that has a follow button. reqKillsDatas fetches the list into
 * LiveIntimateSkillAdapter, clearIntimateSkillData swaps the list for the not-following panel, and
 * tapping a row sends an unlock request for that skill. While attached, the view listens on RxBus
 * for charge-skill failures and resets the adapter's charge status. The unlock and follow requests
 * read mAnchorId, so setAnchorId must be called before them.
 */
package com.renrivio.caviar.widget.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.IntimateKillsEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.adapter.live.LiveIntimateSkillAdapter;
import com.renrivio.caviar.widget.MyDefaultItemAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own row-click listener and button listener; both are wired in initView.
 */
public class LiveIntimateSkillView extends FrameLayout implements LiveIntimateSkillAdapter.ItemClickListener,View.OnClickListener {
    private RelativeLayout rlNotFollower;
    private RecyclerView mrecyclerViewIntimateSkill;
    private LiveIntimateSkillAdapter mLiveIntimateSkillAdapter;
    private View loadingView;
    private ProgressBar mProgressBar;
    private TextView tvLoading;
    private Button btnFollow;
    /**
     * Holds the RxBus registration made on attach, so the same instance can be handed back on
     * detach.
     */
    private Observable<Integer> chargeSkillObserverFail;
    /**
     * Set only through setAnchorId; reqKillsDatas takes its anchor id as a parameter and never
     * updates this field.
     */
    private String mAnchorId="";

    public LiveIntimateSkillView(Context context) {
        super(context);
        // Each constructor ends in initView, so every field below is set whatever path inflates
        // the view.
        initView(context);
    }

    public LiveIntimateSkillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveIntimateSkillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this FrameLayout as the parent, so the findViewById lookups below search
        // the inflated children.
        inflate(context, R.layout.live_intimate_skill_layout, this);
        rlNotFollower = (RelativeLayout) findViewById(R.id.rl_not_focus);
        mrecyclerViewIntimateSkill = (RecyclerView) findViewById(R.id.recyclerView_intimate_skill);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mrecyclerViewIntimateSkill.setItemAnimator(new MyDefaultItemAnimator());
        mrecyclerViewIntimateSkill.setLayoutManager(mLayoutManager);
        mLiveIntimateSkillAdapter = new LiveIntimateSkillAdapter(getContext());
        mrecyclerViewIntimateSkill.setAdapter(mLiveIntimateSkillAdapter);

        loadingView = findViewById(R.id.include_loading_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvLoading = (TextView) findViewById(R.id.tv_loading_text);
        btnFollow = (Button) findViewById(R.id.btn_follow);
        btnFollow.setOnClickListener(this);
        mLiveIntimateSkillAdapter.setOnItemClickListener(this);
    }

    /**
     * Leaves loadingView visible and hides only the spinner, so the same area shows the retry text
     * in place of the list.
     */
    public void showLoadingErr(){
        mProgressBar.setVisibility(GONE);
        tvLoading.setText("加载数据失败，请重试");
    }

    public void showLoading(){
        loadingView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        tvLoading.setText("正在加载数据...");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new registration is made on every attach; the detach below unregisters that same
        // instance, keeping one live listener per attachment.
        chargeSkillObserverFail = RxBus.get().register("use_charge_skill_failed", Integer.class);
        chargeSkillObserverFail.observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if (mLiveIntimateSkillAdapter!=null){
                        mLiveIntimateSkillAdapter.updateChargeSkillStatus(false);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister("use_charge_skill_failed",chargeSkillObserverFail);
    }

    public void setAnchorId(String anchorId){
        mAnchorId = anchorId;
    }

    /**
     * Calls showLoading first, so the panel shows the spinner until the request answers or fails.
     */
    public void reqKillsDatas(String anchorId, int mCureenLevel) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());
        params.put("anchorId", anchorId);
        // Requests the list with show set to "1" alongside the caller's token and anchor id.
        params.put("show","1");
        ApiClient.getLiveIntimatecySkills(getContext(), params, NetConfig.Live.ULR_GET_LIVE_INTIMAY_KILLS)
                .subscribe(intimateKillsEntity -> {
                            if (intimateKillsEntity.isOk()) {
                                loadingView.setVisibility(GONE);
                                // A successful response with a null list still shows the list
                                // view, but empties it rather than keeping old rows.
                                if(intimateKillsEntity.getMsg()!=null){
                                    rlNotFollower.setVisibility(GONE);
                                    mrecyclerViewIntimateSkill.setVisibility(VISIBLE);
                                    //显示列表
                                    ArrayList<IntimateKillsEntity.MsgEntity> listEntities = intimateKillsEntity.getMsg();
                                    // The caller's level and anchor id reach the adapter before
                                    // the new items.
                                    mLiveIntimateSkillAdapter.setCurrenLevel(mCureenLevel,anchorId);
                                    mLiveIntimateSkillAdapter.setDatas(listEntities);
                                }else{
                                    rlNotFollower.setVisibility(GONE);
                                    mrecyclerViewIntimateSkill.setVisibility(VISIBLE);
                                    mLiveIntimateSkillAdapter.clearData();
                                }
                            } else {
                                // A refused response and a thrown error both end in the same retry
                                // message.
                                showLoadingErr();
                            }
                        }
                        , throwable -> showLoadingErr()
                );
    }

    /**
     * Shows the not-following panel and hides both the loading view and the list, then drops the
     * adapter's rows.
     */
    public void clearIntimateSkillData(){
        rlNotFollower.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        mrecyclerViewIntimateSkill.setVisibility(GONE);
        //清空所有该人的亲密技列表
        if (mLiveIntimateSkillAdapter!=null){
            mLiveIntimateSkillAdapter.clearData();
        }
    }

    @Override
    public void onItemClick(int pos) {
        if (mLiveIntimateSkillAdapter!=null){
            IntimateKillsEntity.MsgEntity listEntity = mLiveIntimateSkillAdapter.getItem(pos);
            // A null row from getItem sends no request.
            if (listEntity!=null){
                String skillId = listEntity.getId();
                Map<String, String> params = new HashMap<>();
                params.put("token", UserPreferences.getToken());
                params.put("anchorId", mAnchorId);
                params.put("skillId", skillId);
                // pos is captured at click time, and a response with ret 0 marks that row as
                // updated; a refusal shows a toast.
                ApiClient.unLockIntimateSkills(getContext(), params, NetConfig.Live.ULR_GET_UNLOCK_INTIMAY_KILLS)
                        .subscribe(useIntimacySkillEntity -> {
                                    if (useIntimacySkillEntity.isOk()) {
                                        // Updates only the row at the clicked index and does not
                                        // reload the whole list.
                                        mLiveIntimateSkillAdapter.updateItem(pos);
                                    } else {
                                        ShowUtils.showToast("解锁技能失败");
                                    }
                                }
                                , throwable -> ShowUtils.showToast("解锁技能失败")
                        );
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the follow button is handled; other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.btn_follow:
                // Sends type "1" with the anchor id stored by setAnchorId.
                followUuser(mAnchorId,"1");
                break;
        }
    }

    public void followUuser(String anchorId, final String type) {
        // Sized for the three parameters put below.
        Map<String, String> param = new HashMap<>(3);
        param.put("token", UserPreferences.getToken());
        param.put("anchorId", anchorId);
        param.put("type", type);
        ApiClient.addUserFocus(getContext(), param, NetConfig.ADD_USER_FOCUS)
                .subscribe(baseEntity -> {
                            if (baseEntity.isOk()) {
                                // On success this only posts the event with value 1; the view does
                                // not hide rlNotFollower or reload the list itself.
                                RxBus.get().post("event_intimate_fllower", 1);
                            } else {
                                // A refusal gets the follow-failed toast, while a thrown error
                                // gets the network-error toast below.
                                ShowUtils.showToast("关注失败");
                            }
                        }
                        , throwable -> ShowUtils.showToast("网络异常，请重试")
                );
    }
}
