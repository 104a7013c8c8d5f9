/*
 * A full-screen, transparent popup listing the users muted in a live room. The adapter receives
 * the room owner's id and the room id, and reports through OnDataStateListener whether an
 * empty-state message should show. The popup then swaps between that message and the list. A touch
 * released above the top edge of ll_top closes it.
 */
package com.renrivio.caviar.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.view.adapter.live.UnAllowedSpeakAdapter;
import com.renrivio.caviar.widget.divider.BaseRecyclerItemDivider;

public class LiveUnAllowedSpeakListPopupWindow extends PopupWindow {

    private Context mContext;
    private String mLiveUserId, mLiveId;
    private UnAllowedSpeakAdapter mAdapter;//被禁言用户适配器
    private View mPopView;
    private RecyclerView rv_user_list;
    private TextView tv_not_data;

    public LiveUnAllowedSpeakListPopupWindow(Context context, String liveUserId, String liveId) {
        super(context);
        mContext = context;
        mLiveUserId = liveUserId;
        mLiveId = liveId;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.live_unallowed_speak_list_pop,
                null);
        rv_user_list = (RecyclerView) mPopView.findViewById(R.id.rv_user_list);
        tv_not_data = (TextView) mPopView.findViewById(R.id.tv_not_data);
        rv_user_list.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter drives visibility through this callback. When isShow is true, tv_not_data
        // shows the given text and the list is hidden; when it is false, the list is shown and the
        // message hidden. After any callback, exactly one of the two views is visible.
        mAdapter=new UnAllowedSpeakAdapter(mContext, mLiveUserId,mLiveId, new UnAllowedSpeakAdapter.OnDataStateListener() {
            @Override
            public void getNoDataCallback(boolean isShow, String showContent) {
                if (isShow){
                    tv_not_data.setVisibility(View.VISIBLE);
                    tv_not_data.setText(showContent);
                    rv_user_list.setVisibility(View.GONE);
                }else{
                    tv_not_data.setVisibility(View.GONE);
                    rv_user_list.setVisibility(View.VISIBLE);
                }
            }
        });
        rv_user_list.setAdapter(mAdapter);
        rv_user_list.addItemDecoration(new BaseRecyclerItemDivider(mContext,
                1));
        setContentView(mPopView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);// 设置弹出窗口可获得焦点
        setAnimationStyle(R.style.UserinfoCardAnimation); // 设置动画
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);// 实例化一个ColorDrawable颜色为透明
        // mPopView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框

        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The edge is measured again on each touch; a release with y above it, for example
                // at 300 against a top of 500, dismisses the popup.
                int height = mPopView.findViewById(R.id.ll_top)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        if (mPopView.isShown()) {
                            dismiss();
                        }
                    }
                }
                // Every touch on the root view is consumed, so a release at or below the ll_top
                // edge has no effect.
                return true;
            }
        });

    }
}
