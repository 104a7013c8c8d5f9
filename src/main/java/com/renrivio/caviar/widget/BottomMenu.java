package com.renrivio.caviar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.uemng.UmengConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * Bottom tab bar with four tabs (home, scene, activity, personal), inflated from
 * widget_bottom_menu. The caller shows a selection by passing the tapped tab's view id to
 * checked(int).
 */
public class BottomMenu extends LinearLayout {

    private Context mContext;

    private RelativeLayout buttonHome;
    private RelativeLayout buttonScene;
    private RelativeLayout buttonActivity;
    private RelativeLayout buttonPersonal;

    private ImageView bottom_home_iv;
    private ImageView bottom_scene_iv;
    private ImageView bottom_activity_iv;
    private ImageView bottom_personal_iv;

    private TextView bottom_home_tv;
    private TextView bottom_scene_tv;
    private TextView bottom_activity_tv;
    private TextView bottom_personal_tv;

    private TextView tx_dynamic_new_number;

    private ImageView notifyIv;

    private LinearLayout llMain;
    private boolean isHide=false;
    /**
     * True only while the activity tab is the selected one. checked(int) sets it and checked()
     * reads it.
     */
    private boolean isChecked=false;
    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BottomMenu(Context context) {
        super(context);
        init(context);
    }

    /**
     * All three constructors run this, so every view field is looked up before any setter can be
     * called. inflate with this as the root attaches the layout, which lets findViewById find the
     * tabs.
     */
    private void init(Context context) {
        mContext=context;
        LayoutInflater.from(context).inflate(R.layout.widget_bottom_menu,this);
        llMain=(LinearLayout)findViewById(R.id.ll_main_bottom);
        buttonHome = (RelativeLayout)findViewById(R.id.bottom_home);
        buttonScene = (RelativeLayout)findViewById(R.id.bottom_scene);
        buttonActivity = (RelativeLayout)findViewById(R.id.bottom_activity);
        buttonPersonal = (RelativeLayout)findViewById(R.id.bottom_personal);

        bottom_home_iv = (ImageView)findViewById(R.id.bottom_home_iv);
        bottom_scene_iv = (ImageView)findViewById(R.id.bottom_scene_iv);
        bottom_activity_iv = (ImageView)findViewById(R.id.bottom_activity_iv);
        bottom_personal_iv = (ImageView)findViewById(R.id.bottom_personal_iv);

        bottom_home_tv = (TextView)findViewById(R.id.bottom_home_tv);
        bottom_scene_tv = (TextView)findViewById(R.id.bottom_scene_tv);
        bottom_activity_tv = (TextView)findViewById(R.id.bottom_activity_tv);
        bottom_personal_tv = (TextView)findViewById(R.id.bottom_personal_tv);
        tx_dynamic_new_number=(TextView)findViewById(R.id.tx_dynamic_new_number);
    }

    // 设置动态底部未读消息的数量
    public void setDynamicNumber(int newdynamicnumber){
        // Only the badge's visibility follows the count. Zero and negative counts hide it.
        if(newdynamicnumber > 0){
            tx_dynamic_new_number.setVisibility(View.VISIBLE);
        }else {
            tx_dynamic_new_number.setVisibility(View.GONE);
        }
    }

    /**
     * Every tab is first reset to its default icon, text color and background, and only then is
     * the chosen one highlighted. Without the reset, the previously selected tab would stay
     * highlighted. As the code stands, unselected tabs get bottom_menu_sel_text_color and the
     * selected tab gets bottom_menu_def_text_color. An id matching no case leaves all four tabs in
     * the default state, keeps isChecked as it was and logs nothing.
     */
    public void checked(int id){
        bottom_home_iv.setImageResource(R.mipmap.ico_home);
        bottom_scene_iv.setImageResource(R.mipmap.ico_rank);
        bottom_activity_iv.setImageResource(R.mipmap.ico_action);
        bottom_personal_iv.setImageResource(R.mipmap.ico_person);

        bottom_home_tv.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_sel_text_color));
        bottom_scene_tv.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_sel_text_color));
        bottom_activity_tv.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_sel_text_color));
        bottom_personal_tv.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_sel_text_color));

        buttonHome.setBackgroundColor(mContext.getResources().getColor(R.color.bottom_menu_def_bg_color));
        buttonScene.setBackgroundColor(mContext.getResources().getColor(R.color.bottom_menu_def_bg_color));
        buttonActivity.setBackgroundColor(mContext.getResources().getColor(R.color.bottom_menu_def_bg_color));
        buttonPersonal.setBackgroundColor(mContext.getResources().getColor(R.color.bottom_menu_def_bg_color));

        // The ids here are the tab container ids, the same views that setMenuClickListener
        // registers. Passing the clicked view's getId() therefore selects that tab.
        switch (id){
            case R.id.bottom_home:
                isChecked=false;
                bottom_home_iv.setImageResource(R.mipmap.ico_home_select);
                bottom_home_tv.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_def_text_color));
                buttonHome.setBackgroundColor(mContext.getResources().getColor(R.color.bottom_menu_sel_bg_color));
                // An analytics event is logged on every call, including when the same tab is
                // selected again.
                MobclickAgent.onEvent(mContext, "MAIN_BOTTOM_LIVE",UmengConfig.getUmengParams());
                break;
            case R.id.bottom_scene:
                isChecked=false;
                bottom_scene_iv.setImageResource(R.mipmap.ico_rank_select);
                bottom_scene_tv.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_def_text_color));
                buttonScene.setBackgroundColor(mContext.getResources().getColor(R.color.bottom_menu_sel_bg_color));
                MobclickAgent.onEvent(mContext, "MAIN_BOTTOM_SCENE",UmengConfig.getUmengParams());
                break;
            case R.id.bottom_activity:
                // Opening the activity tab hides the unread badge. A later setDynamicNumber with a
                // positive count shows it again.
                isChecked=true;
                tx_dynamic_new_number.setVisibility(View.GONE);
                bottom_activity_iv.setImageResource(R.mipmap.ico_action_select);
                bottom_activity_tv.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_def_text_color));
                buttonActivity.setBackgroundColor(mContext.getResources().getColor(R.color.bottom_menu_sel_bg_color));
                MobclickAgent.onEvent(mContext, "MAIN_BOTTOM_DYNAMIC",UmengConfig.getUmengParams());
                break;
            case R.id.bottom_personal:
                isChecked=false;
                bottom_personal_iv.setImageResource(R.mipmap.ico_person_select);
                bottom_personal_tv.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_def_text_color));
                buttonPersonal.setBackgroundColor(mContext.getResources().getColor(R.color.bottom_menu_sel_bg_color));
                MobclickAgent.onEvent(mContext, "MAIN_BOTTOM_MINE",UmengConfig.getUmengParams());
                break;
        }
    }
    public boolean checked(){
        return isChecked;
    }

    /**
     * 底部横条隐藏和显示效果
     */
    public void hideView() {
        // When isHide is set, the bar animates to an absolute y of 0. Otherwise it animates to the
        // y that 60 dp converts to. Both take 500 ms.
        if(isHide){
            animate().yBy(getY()).y(0).setDuration(500).start();
        }else {
            animate().yBy(0).y(Utils.convertDipOrPx(mContext,60)).setDuration(500).start();
        }
    }

    public void setMsgVisable(int msgVisable) {
        notifyIv.setVisibility(msgVisable);
    }

    /**
     * One listener serves all four tabs and tells them apart by view id. The per-tab setters below
     * replace the listener of a single tab only.
     */
    public void setMenuClickListener(OnClickListener listener) {
        buttonHome.setOnClickListener(listener);
        buttonScene.setOnClickListener(listener);
        buttonActivity.setOnClickListener(listener);
        buttonPersonal.setOnClickListener(listener);
    }

    // 设置直播间按钮
    public void setHomeOnClickListener(OnClickListener listener){
        buttonHome.setOnClickListener(listener);
    }

    // 设置精彩场景按钮
    public void setSceneOnClickListener(OnClickListener listener){
        buttonScene.setOnClickListener(listener);
    }

    // 设置动态按钮
    public void setActivityOnClickListener(OnClickListener listener){
        buttonActivity.setOnClickListener(listener);
    }

    // 设置个人中心按钮
    public void setPersonalOnClickListener(OnClickListener listener){
        buttonPersonal.setOnClickListener(listener);
    }

    /**
     * Disabling a ViewGroup does not stop its children from taking clicks, so each tab is disabled
     * explicitly.
     */
    @Override
    public void setEnabled(boolean enabled) {
        buttonHome.setEnabled(enabled);
        buttonScene.setEnabled(enabled);
        buttonActivity.setEnabled(enabled);
        buttonPersonal.setEnabled(enabled);
        super.setEnabled(enabled);
    }

}
