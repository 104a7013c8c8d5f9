package com.renrivio.caviar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renrivio.caviar.activity.BannerTargetActivity;
import com.renrivio.caviar.activity.BindNumberActivity;
import com.renrivio.caviar.activity.CenterActivity;
import com.renrivio.caviar.activity.GuideActivity;
import com.renrivio.caviar.activity.MainActivity;
import com.renrivio.caviar.activity.MyBallActivity;
import com.renrivio.caviar.activity.MylevelActivity;
import com.renrivio.caviar.activity.message.ServerMessageActivity;
import com.renrivio.caviar.fragment.leftfragment.FragmentLive;
import com.renrivio.caviar.fragment.leftfragment.fragments.AttentionFrgment;
import com.renrivio.caviar.fragment.leftfragment.fragments.HotFragment;
import com.renrivio.caviar.fragment.rightfragment.money.DrawRecordActivity;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.view.activity.live.LivePrepareActivity;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older version's screens (jobs O1-O31), started as Android starts them, on the stand-in of the old backend. */
@RunWith(ServerRunner.class)
public class OldScreensTest {

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        ServerRunner.settle(1500);
        return a;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The texts of a RecyclerView's rows, at the given view id of each row, as its adapter binds them. */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView list, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (row.itemView.findViewById(id) != null) s.append(text(row.itemView, id)).append(';');
        }
        return s.toString();
    }

    /** The texts of a ListView's rows (its headers left out), at the given view id of each row. */
    static String rows(ListView list, int id) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(id) != null) s.append(text(row, id)).append(';');
        }
        return s.toString();
    }

    /** The row of a ListView at a position counted after its headers. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(android.support.v4.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The signed-in user follows another, as the old screens ask the old backend to. */
    static void follow(int toUserId) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        OkHttpUtil.enqueue(new Request.Builder().url("http://api.example/follow").post(new FormEncodingBuilder()
                .add("userId", (String) SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "userInfo", "userId", ""))
                .add("toUserId", String.valueOf(toUserId))
                .add("accessToken", (String) SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "userInfo", "accessToken", ""))
                .build()).build(), new Callback() {
            public void onFailure(Request request, IOException e) { done.countDown(); }
            public void onResponse(Response response) { done.countDown(); }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    static Intent next(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void o1_theGuideEndsOnItsLastPageInTheLogin() {
        GuideActivity a = start(GuideActivity.class);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(R.id.vp);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(false, SharedPreferencesUtils.getParam(a, "config", "isFirstUse", true));
        pager.setCurrentItem(3);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void o2_tabHubShowsTheLivesAndItsMiddleTabGoesLive() {
        ServerRunner.signIn("13800000003");
        MainActivity a = start(MainActivity.class);
        HotFragment hot = fragment(fragment(a.getSupportFragmentManager(), FragmentLive.class).getChildFragmentManager(), HotFragment.class);
        String hosts = rows((ListView) hot.getView().findViewById(R.id.listview), R.id.tv_user_nickname);
        assertTrue(hosts, hosts.contains("小鱼儿;"));
        ((ViewGroup) a.findViewById(R.id.tabHost)).getChildAt(2).performClick();
        assertEquals(LivePrepareActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void o3_hubAsksWhetherAnchorsNeedAPhoneAndItsLiveButtonGoesLive() {
        ServerRunner.signIn("13800000003");
        onWifi();
        CenterActivity a = start(CenterActivity.class);
        assertEquals("1", SharedPreferencesUtils.getParam(a, "userInfo", "isPhoneNeed", ""));
        a.findViewById(R.id.iv_start_live).performClick();
        assertEquals(LivePrepareActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void o4_hotLivesOpenTheChosenLiveRoom() {
        ServerRunner.signIn("13800000004");
        onWifi();
        CenterActivity a = start(CenterActivity.class);
        ListView list = (ListView) fragment(fragment(a.getSupportFragmentManager(), FragmentLive.class).getChildFragmentManager(),
                HotFragment.class).getView().findViewById(R.id.listview);
        View first = row(list, 0);
        String host = text(first, R.id.tv_user_nickname), title = text(first, R.id.tv_live_topic);
        first.findViewById(R.id.rl_hot_item_root).performClick();
        ServerRunner.settle(1000);
        Intent room = next(a);
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        MainLiveDataEntity.LiveItem live = (MainLiveDataEntity.LiveItem) room.getSerializableExtra("liveItem");
        assertEquals(host, live.getNickName());
        assertEquals(title, live.getLiveTitle());
    }

    @Test
    public void o5_followedLivesListOnlyTheLivesOfFollowedHosts() throws Exception {
        LivePushTest.signIn("13960000005");
        follow(10002);
        onWifi();
        CenterActivity a = start(CenterActivity.class);
        ListView list = (ListView) fragment(fragment(a.getSupportFragmentManager(), FragmentLive.class).getChildFragmentManager(),
                AttentionFrgment.class).getView().findViewById(R.id.lv_my_attention);
        assertEquals("阿珂;", rows(list, R.id.tv_user_nickname));
        row(list, 0).findViewById(R.id.rl_hot_item_root).performClick();
        assertEquals("阿珂", ((MainLiveDataEntity.LiveItem) next(a).getSerializableExtra("liveItem")).getNickName());
    }

    @Test
    public void o6_aBannerOpensItsPageWithShare() {
        ServerRunner.signIn("13800000004");
        CenterActivity hub = start(CenterActivity.class);
        ListView list = (ListView) fragment(fragment(hub.getSupportFragmentManager(), FragmentLive.class).getChildFragmentManager(),
                HotFragment.class).getView().findViewById(R.id.listview);
        View banner = null;
        for (int i = 0; banner == null; i++) banner = list.getAdapter().getView(i, null, list).findViewById(R.id.banner);
        ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();
        Intent page = next(hub);
        assertEquals("新人主播招募", page.getStringExtra("title"));
        BannerTargetActivity a = start(BannerTargetActivity.class, page);
        assertEquals("新人主播招募", text(a, R.id.tv_title));
        assertEquals("http://127.0.0.1/banner/1.html", Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_share).getVisibility());
    }

    @Test
    public void o23_myLevelShowsTheExperienceToTheNextLevel() {
        LivePushTest.signIn("13960000001");
        MylevelActivity a = start(MylevelActivity.class);
        assertEquals("1", text(a, R.id.tv_my_level_number));
        assertEquals("0", text(a, R.id.tv_true_score_number));
        assertEquals("100", text(a, R.id.tv_false_score_number));
    }

    @Test
    public void o25_drawRecordsListTheSignedInUsersCashOuts() {
        ServerRunner.signIn("13800000001");
        DrawRecordActivity a = start(DrawRecordActivity.class);
        assertTrue(rows((RecyclerView) a.findViewById(R.id.recycleView), R.id.tv_money_num).contains("￥50"));
    }

    @Test
    public void o29_systemMessagesTellWhoFollowedTheUser() {
        ServerRunner.signIn("13800000001");
        ServerMessageActivity a = start(ServerMessageActivity.class);
        String rows = rows((RecyclerView) a.findViewById(R.id.rv_search_list), R.id.tv_new_user);
        assertTrue(rows, rows.contains("大熊;") && rows.contains("老王;"));
        assertTrue(rows((RecyclerView) a.findViewById(R.id.rv_search_list), R.id.tv_new_content).startsWith("关注了你;"));
    }

    @Test
    public void o28_anchorVerifiesHisPhoneBySms() {
        LivePushTest.signIn("13960000002");
        BindNumberActivity a = start(BindNumberActivity.class);
        ((EditText) a.findViewById(R.id.et_phone_number)).setText("13960000102");
        a.findViewById(R.id.btn_get_code).performClick();
        ServerRunner.settle(1000);
        ((EditText) a.findViewById(R.id.et_phone_code)).setText("000000".equals(ServerRunner.smsCode("13960000102")) ? "111111" : "000000");
        a.findViewById(R.id.btn_commit).performClick();
        ServerRunner.settle(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_phone_code)).setText(ServerRunner.smsCode("13960000102"));
        a.findViewById(R.id.btn_commit).performClick();
        ServerRunner.settle(1000);
        assertTrue(a.isFinishing());
    }

    @Test
    public void o26_exchangingRoeForDiamondsMovesBothBalances() {
        ServerRunner.signIn("13800000001");
        MyBallActivity a = start(MyBallActivity.class);
        int coin = Integer.parseInt(text(a, R.id.tv_diamond_number)), roe = Integer.parseInt(text(a, R.id.tv_piao_number));
        a.findViewById(R.id.tv_icon_reflect_1).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm_button).performClick();
        ServerRunner.settle(1500);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(coin + 80), text(a, R.id.tv_diamond_number));
        assertEquals(String.valueOf(roe - 188), text(a, R.id.tv_piao_number));
    }
}
