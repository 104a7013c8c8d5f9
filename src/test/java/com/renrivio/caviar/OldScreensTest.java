/*
 * Supplies helpers shared with OldScreensPeopleTest: starting screens under Robolectric, reading
 * texts from views and from list rows, finding fragments, faking a Wi-Fi connection, posting a
 * follow, and taking the next started intent. Its tests cover the guide, both hubs, the live
 * lists, going live, gagging, ending a live, tips and replays. goLive, endLive and myLives build
 * on each other. goLive returns the live id from the push screen's intent, endLive opens the
 * host's ended screen with that id, and myLives does both and then opens the my-lives list. Lives
 * started by moreHotLivesLoadedFromTheListsFootAndTheFootIsReadyAgain are stopped in a finally
 * block.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renrivio.caviar.activity.BannerTargetActivity;
import com.renrivio.caviar.activity.BlackListActivity;
import com.renrivio.caviar.activity.CenterActivity;
import com.renrivio.caviar.activity.GuideActivity;
import com.renrivio.caviar.activity.MainActivity;
import com.renrivio.caviar.activity.MyReplayActivity;
import com.renrivio.caviar.activity.dialog.LiveFinAudience;
import com.renrivio.caviar.activity.dialog.LiveFinHost;
import com.renrivio.caviar.activity.dialog.PayMethod;
import com.renrivio.caviar.activity.dialog.PayOther;
import com.renrivio.caviar.activity.live.BlockLiveFinishActivity;
import com.renrivio.caviar.bean.Live;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.fragment.leftfragment.FragmentLive;
import com.renrivio.caviar.fragment.leftfragment.fragments.AttentionFrgment;
import com.renrivio.caviar.fragment.leftfragment.fragments.HotFragment;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.view.activity.live.LivePrepareActivity;
import com.renrivio.caviar.view.activity.live.LivePushActivity;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.view.activity.person.LiveReplayActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The older version's hubs, live lists and live screens, started as Android starts them, on the
 * stand-in of the old backend; the helpers serve OldScreensPeopleTest too. */
@RunWith(ServerRunner.class)
public class OldScreensTest {

    /**
     * setup takes the activity through create, start, resume and visible;
     * ServerRunner.settle(1500) then runs before the activity is returned, so callers read views
     * only after that pause.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        ServerRunner.settle(1500);
        return a;
    }

    static <T extends Activity> T start(Class<T> screen) {
        // Starts the screen with a null intent, for screens that need no extras.
        return start(screen, null);
    }

    /**
     * Requires the view with that id to be a TextView under parent; findViewById returning null
     * ends in a NullPointerException.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so it also finds views inside fragments attached to the
     * activity.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The texts of a RecyclerView's rows, at the given view id of each row, as its adapter binds them. */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView list, int id) {
        // Each row is created and bound straight from the adapter, so the result does not depend
        // on layout, size or scrolling.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            // Rows without the id are skipped; each found text is followed by ';', so two rows
            // give "a;b;" and an empty list gives "".
            if (row.itemView.findViewById(id) != null) s.append(text(row.itemView, id)).append(';');
        }
        return s.toString();
    }

    /** The texts of a ListView's rows (its headers left out), at the given view id of each row. */
    static String rows(ListView list, int id) {
        StringBuilder s = new StringBuilder();
        // Rows come from the adapter's getView with no recycled view; header rows, which lack the
        // id, are skipped by the null check.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(id) != null) s.append(text(row, id)).append(';');
        }
        return s.toString();
    }

    /** The row of a ListView at a position counted after its headers. */
    static View row(ListView list, int position) {
        // Adds the header count because the ListView's adapter counts headers first: with one
        // header, position 0 is adapter index 1.
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /**
     * Returns the first attached fragment of the type; a null entry in the list is passed over,
     * since isInstance is false for null.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(android.support.v4.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return (T) f;
        // Fails the test with the type's simple name when no such fragment is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Makes the shadowed ConnectivityManager report a connected Wi-Fi network for screens that
     * check the connection before loading or going live.
     */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The signed-in user follows another, as the old screens ask the old backend to. */
    static void follow(int toUserId) throws Exception {
        // The latch counts down on failure as well as on response, so the wait checks only that
        // the request finished, not that the follow succeeded.
        CountDownLatch done = new CountDownLatch(1);
        // userId and accessToken come from the "userInfo" preferences and fall back to empty
        // strings when they are missing.
        OkHttpUtil.enqueue(new Request.Builder().url("http://api.example/follow").post(new FormEncodingBuilder()
                .add("userId", (String) SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "userInfo", "userId", ""))
                .add("toUserId", String.valueOf(toUserId))
                .add("accessToken", (String) SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "userInfo", "accessToken", ""))
                .build()).build(), new Callback() {
            public void onFailure(Request request, IOException e) { done.countDown(); }
            public void onResponse(Response response) { done.countDown(); }
        });
        // Fails the test if neither callback runs within five seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * Each call takes the next started intent off Robolectric's record, so a second call returns
     * null when nothing new was started, which theGuideEndsOnItsLastPageInTheLogin relies on.
     */
    static Intent next(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /**
     * Starting the guide already stores isFirstUse as false; a leftward drag on the last of its
     * four pages starts the login screen and finishes the guide.
     */
    @Test
    public void theGuideEndsOnItsLastPageInTheLogin() {
        GuideActivity a = start(GuideActivity.class);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(R.id.vp);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(false, SharedPreferencesUtils.getParam(a, "config", "isFirstUse", true));
        pager.setCurrentItem(3);
        // A press at x = 300 followed by a move to x = 100 is a 200-pixel leftward drag on the
        // last page.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        // the finger moves on: still the one login screen
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 100, 0));
        // The further move to x = 50 must not start another screen, so no intent is left to take.
        assertNull(next(a));
    }

    @Test
    public void tabHubShowsTheLivesAndItsMiddleTabGoesLive() {
        ServerRunner.signIn("13800000003");
        MainActivity a = start(MainActivity.class);
        // The hot list fragment is nested: it lives in FragmentLive's child fragment manager, not
        // the activity's.
        HotFragment hot = fragment(fragment(a.getSupportFragmentManager(), FragmentLive.class).getChildFragmentManager(), HotFragment.class);
        String hosts = rows((ListView) hot.getView().findViewById(R.id.listview), R.id.tv_user_nickname);
        assertTrue(hosts, hosts.contains("小鱼儿;"));
        ((ViewGroup) a.findViewById(R.id.tabHost)).getChildAt(2).performClick();
        assertEquals(LivePrepareActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void hubAsksWhetherAnchorsNeedAPhoneAndItsLiveButtonGoesLive() {
        ServerRunner.signIn("13800000003");
        onWifi();
        CenterActivity a = start(CenterActivity.class);
        // Starting the hub stores the server's answer under "isPhoneNeed" in the "userInfo"
        // preferences as the string "1".
        assertEquals("1", SharedPreferencesUtils.getParam(a, "userInfo", "isPhoneNeed", ""));
        a.findViewById(R.id.iv_start_live).performClick();
        assertEquals(LivePrepareActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void hotLivesOpenTheChosenLiveRoom() {
        ServerRunner.signIn("13800000004");
        onWifi();
        CenterActivity a = start(CenterActivity.class);
        ListView list = (ListView) fragment(fragment(a.getSupportFragmentManager(), FragmentLive.class).getChildFragmentManager(),
                HotFragment.class).getView().findViewById(R.id.listview);
        View first = row(list, 0);
        String host = text(first, R.id.tv_user_nickname), title = text(first, R.id.tv_live_topic);
        // After the pause, the started intent carries the chosen live as a Serializable LiveItem
        // whose nickname and title must match the tapped row.
        first.findViewById(R.id.rl_hot_item_root).performClick();
        ServerRunner.settle(1000);
        Intent room = next(a);
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        MainLiveDataEntity.LiveItem live = (MainLiveDataEntity.LiveItem) room.getSerializableExtra("liveItem");
        assertEquals(host, live.getNickName());
        assertEquals(title, live.getLiveTitle());
    }

    @Test
    public void followedLivesListOnlyTheLivesOfFollowedHosts() throws Exception {
        // A user of its own follows user 10002 before the hub opens, so the followed list holds
        // exactly that host's one live.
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
    public void aBannerOpensItsPageWithShare() {
        ServerRunner.signIn("13800000004");
        CenterActivity hub = start(CenterActivity.class);
        HotFragment hot = fragment(fragment(hub.getSupportFragmentManager(), FragmentLive.class).getChildFragmentManager(), HotFragment.class);
        ListView list = (ListView) hot.getView().findViewById(R.id.listview);
        View banner = null;
        // Walks the adapter positions until a row holds a banner view; the loop has no other stop.
        for (int i = 0; banner == null; i++) banner = list.getAdapter().getView(i, null, list).findViewById(R.id.banner);
        // while a pull to refresh waits for the banners, the banner shows no page to tap
        hot.onRefresh();
        assertEquals(0, ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildCount());
        ServerRunner.settle(1000);
        ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();
        Intent page = next(hub);
        assertEquals("新人主播招募", page.getStringExtra("title"));
        BannerTargetActivity a = start(BannerTargetActivity.class, page);
        assertEquals("新人主播招募", text(a, R.id.tv_title));
        assertEquals(System.getProperty("caviar.server") + "/banner/1.html", Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_share).getVisibility());
    }

    @Test
    public void moreHotLivesLoadedFromTheListsFootAndTheFootIsReadyAgain() throws Exception {
        List<String> lives = new ArrayList<>();
        try {
            // Twenty extra hosts on air fill the first page, so a second page exists to load;
            // String.format pads i = 7 to "0007", giving "13962000007".
            for (int i = 0; i < 20; i++) {   // twenty more hosts on air: the first page is full
                String phone = "1396200" + String.format("%04d", i);
                Person.api("/sms/sendSmsCode", "mobile", phone);
                String login = Person.api("/u/user/login", "phone", phone, "code", ServerRunner.smsCode(phone));
                // The regex, with DOTALL so newlines match, keeps only the quoted value after
                // "token" in the login reply, and startLive receives that token.
                lives.add(Person.startLive(login.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1"), "第二页 " + i));
            }
            ServerRunner.signIn("13800000004");
            onWifi();
            CenterActivity hub = start(CenterActivity.class);
            ListView list = (ListView) fragment(fragment(hub.getSupportFragmentManager(), FragmentLive.class).getChildFragmentManager(),
                    HotFragment.class).getView().findViewById(R.id.listview);
            int shown = list.getAdapter().getCount();
            // The last adapter row is the foot view, a TextView; clicking it shows the loading
            // text at once, and after the pause the row count has grown and the text is back to
            // 查看更多.
            TextView foot = (TextView) list.getAdapter().getView(shown - 1, null, list);
            foot.performClick();
            assertEquals("正在加载...", foot.getText().toString());
            ServerRunner.settle(1000);
            assertTrue(list.getAdapter().getCount() > shown);
            assertEquals("查看更多", foot.getText().toString());
        } finally {
            // Stops every started live even when an assertion fails, so later tests see only the
            // seeded lives in the hot list.
            for (String live : lives) Person.api("/admin/stopLive", "liveId", live);
        }
    }

    /** A new host goes live from the old hub's live button (through the program's prepare screen); returns the live id. */
    static int goLive(String phone, String title) {
        // Wi-Fi and granted permissions are set before the hub opens, because its live button
        // leads through the prepare screen to the push screen.
        LivePushTest.signIn(phone);
        onWifi();
        ServerRunner.grantPermissions();
        CenterActivity hub = start(CenterActivity.class);
        hub.findViewById(R.id.iv_start_live).performClick();
        Activity prepare = start(LivePrepareActivity.class, next(hub));
        ((EditText) prepare.findViewById(R.id.et_title)).setText(title);
        prepare.findViewById(R.id.lv_sina_share).findViewById(R.id.lv_check_img).performClick();
        // After entering, the pause lets the server create the live; the push screen's intent
        // carries the new live id as a String, which is parsed here.
        prepare.findViewById(R.id.btn_enter).performClick();
        ServerRunner.settle(1500);
        Intent push = next(prepare);
        assertEquals(LivePushActivity.class.getName(), push.getComponent().getClassName());
        return Integer.parseInt(push.getStringExtra("liveId"));
    }

    /** The host's live-ended screen, as the push screen opened it: it ends the live on the server. */
    static LiveFinHost endLive(int liveId) {
        // The extras mirror what the push screen passes: roomId is the live id as a String,
        // useridId is the signed-in user's id as an int, and totalTime is 65000 ms, which is 65
        // seconds.
        return start(LiveFinHost.class, new Intent().putExtra("liveId", liveId).putExtra("roomId", String.valueOf(liveId)).putExtra("accessToken", UserPreferences.getToken())
                .putExtra("useridId", Integer.parseInt(UserPreferences.getUserInfo().getId())).putExtra("totalTime", 65000L));
    }

    /**
     * Opens a fresh hub each call and returns the joined live titles of its hot list, so a caller
     * can test whether a live is on air.
     */
    static String hotTitles() {
        CenterActivity hub = start(CenterActivity.class);
        return rows((ListView) fragment(fragment(hub.getSupportFragmentManager(), FragmentLive.class).getChildFragmentManager(),
                HotFragment.class).getView().findViewById(R.id.listview), R.id.tv_live_topic);
    }

    /** Seeded 阿珂's live, as the old lists hand it on (bean Live). */
    static Live akeLive() {
        // Only id, host id, nickname and title are set; LiveFinAudience and PayOther receive this
        // bean as their "live" extra.
        Live live = new Live();
        live.setLiveId(5002);
        live.setUserId(10002);
        live.setNickName("阿珂");
        live.setTitle("一起聊天");
        return live;
    }

    @Test
    public void aLiveChosenInTheOldListIsWatchedInTheProgramsRoom() {
        ServerRunner.signIn("13800000004");
        onWifi();
        CenterActivity a = start(CenterActivity.class);
        ListView list = (ListView) fragment(fragment(a.getSupportFragmentManager(), FragmentLive.class).getChildFragmentManager(),
                HotFragment.class).getView().findViewById(R.id.listview);
        String host = text(row(list, 0), R.id.tv_user_nickname);
        row(list, 0).findViewById(R.id.rl_hot_item_root).performClick();
        ServerRunner.settle(1000);
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, next(a)).setup();
        ServerRunner.settle(2000);
        assertEquals(host, text(room.get(), R.id.tv_player_owner_name));
        LiveRoomTest.say(room.get(), "旧版也能聊");     // the hub opened the chat socket: the server has the viewer in the room
        assertTrue(LiveRoomTest.chat(room.get()).toString(), LiveRoomTest.chat(room.get()).toString().contains(": 旧版也能聊"));
        room.pause().stop().destroy();
        ServerRunner.settle(300);
    }

    @Test
    public void theOldHubsLiveButtonPutsANewLiveOnAir() {
        goLive("13960000009", "旧版开播");
        assertTrue(hotTitles().contains("旧版开播;"));
    }

    @Test
    public void theHostsGagListShowsTheSilencedAndLetsThemSpeakAgain() throws Exception {
        // The host gags user 10003 in its own live with a PUT carrying type and disableSendMsg of
        // 1; the latch works as in follow.
        int liveId = goLive("13960000010", "禁言测试");
        CountDownLatch done = new CountDownLatch(1);
        OkHttpUtil.enqueue(new Request.Builder().url("http://live.example/updateLiveUsers").put(new FormEncodingBuilder()
                .add("userId", UserPreferences.getUserInfo().getId()).add("id", "10003").add("liveId", String.valueOf(liveId))
                .add("accessToken", UserPreferences.getToken()).add("type", "1").add("disableSendMsg", "1").build()).build(), new Callback() {
            public void onFailure(Request request, IOException e) { done.countDown(); }
            public void onResponse(Response response) { done.countDown(); }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        Intent gagList = new Intent().putExtra("liveId", String.valueOf(liveId));
        BlackListActivity a = start(BlackListActivity.class, gagList);
        ListView list = (ListView) a.findViewById(R.id.lv_user_list);
        assertEquals("大熊;", rows(list, R.id.tv_user_name));
        // Lifting the gag finishes the list screen, and a restarted list for the same live is
        // empty.
        row(list, 0).findViewById(R.id.tv_cancel_black).performClick();
        ServerRunner.settle(1000);
        assertTrue(a.isFinishing());
        assertEquals("", rows((ListView) start(BlackListActivity.class, gagList).findViewById(R.id.lv_user_list), R.id.tv_user_name));
    }

    @Test
    public void theHostsLiveEndedScreenEndsTheLiveAndShowsIt() {
        int liveId = goLive("13960000011", "旧版收播");
        assertTrue(hotTitles().contains("旧版收播;"));
        LiveFinHost a = endLive(liveId);
        assertEquals("旧版收播", text(a, R.id.title_theme));
        assertEquals("0", text(a, R.id.audience_counts));
        // The ended live's title must no longer appear among the hot titles.
        assertTrue(!hotTitles().contains("旧版收播;"));
    }

    @Test
    public void aBlockedLiveEndsBackOnTheHub() {
        // The screen shows the title passed in "txtTitle"; its back view starts CenterActivity and
        // finishes itself.
        BlockLiveFinishActivity a = start(BlockLiveFinishActivity.class, new Intent().putExtra("txtTitle", "直播已被封禁"));
        assertEquals("直播已被封禁", text(a, R.id.tv_title));
        a.findViewById(R.id.tv_back_to_main).performClick();
        assertEquals(CenterActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theAudiencesLiveEndedScreenShowsTheLiveAndCollectsIt() {
        LivePushTest.signIn("13960000013");
        LiveFinAudience a = start(LiveFinAudience.class, new Intent().putExtra("live", akeLive())
                .putExtra("person", new PeopleDetails()).putExtra("isFinish", true));
        assertEquals("阿珂", text(a, R.id.name_host));
        // Only requires some text in the duration label; collecting the live then shows the
        // success toast after the server answers.
        assertTrue(text(a, R.id.tv_longtime).length() > 0);
        a.findViewById(R.id.collection).performClick();
        ServerRunner.settle(1000);
        assertEquals("收藏直播成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTipOfAnotherAmountGoesToPaymentWhichStaysUnpaid() {
        LivePushTest.signIn("13960000014");
        PayOther other = start(PayOther.class, new Intent().putExtra("live", akeLive()));
        ((EditText) other.findViewById(R.id.et_pay_other)).setText("2.10");
        other.findViewById(R.id.pay_other_method).performClick();
        assertEquals(210, next(other).getIntExtra("bounty", 0));
        ((EditText) other.findViewById(R.id.et_pay_other)).setText("12.5");
        other.findViewById(R.id.pay_other_method).performClick();
        Intent pay = next(other);
        assertEquals(1250, pay.getIntExtra("bounty", 0));
        PayMethod method = start(PayMethod.class, pay);
        method.findViewById(R.id.pay_ok).performClick();
        ServerRunner.settle(1000);
        // Confirming payment starts no screen and leaves the payment screen open, so the tip stays
        // unpaid.
        assertEquals(null, next(method));
        assertTrue(!method.isFinishing());
    }

    /** The host's own lives on the old "my lives" screen, after one ended. */
    static ListView myLives(String phone, String title) {
        // Goes live with a new host, ends that live at once, and opens the my-lives screen, which
        // then shows that single ended live.
        endLive(goLive(phone, title));
        return (ListView) start(MyReplayActivity.class).findViewById(R.id.lv_my_lives);
    }

    @Test
    public void anEndedLiveIsReplayedInTheProgramsReplayScreen() {
        ListView list = myLives("13960000015", "旧版回放");
        // The list's context is the activity that inflated it, so the screen is recovered from the
        // list itself.
        MyReplayActivity a = (MyReplayActivity) list.getContext();
        // Performs the item click with the row view the adapter builds for position 0, which
        // starts the replay screen.
        list.performItemClick(row(list, 0), 0, 0);
        Intent replay = next(a);
        assertEquals(LiveReplayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("旧版回放", text(start(LiveReplayActivity.class, replay), R.id.tv_replay_title));
    }

    @Test
    public void myLivesListTheEndedLiveAndHideIt() {
        ListView list = myLives("13960000018", "旧版隐藏");
        assertEquals("旧版隐藏;", rows(list, R.id.tv_live_title));
        assertEquals("回放", text(row(list, 0), R.id.tv_live_state));
        // The long-click listener is called directly; it opens a SweetAlertDialog, and confirming
        // it hides the live, so a restarted list shows no titles.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm_button).performClick();
        ServerRunner.settle(1000);
        assertEquals("", rows((ListView) start(MyReplayActivity.class).findViewById(R.id.lv_my_lives), R.id.tv_live_title));
    }}
