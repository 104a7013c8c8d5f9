/*
 * Drives going live from the home tab through the start-live button, its agreement dialog and the
 * prepare screen's title, topic and share steps. It then ends the live from the push screen,
 * reading the server's hot list to see the live come and go. It also supplies the sign-in helpers
 * that DynamicTest and LiveRoomMoreTest use. signIn gets past any profile step, then onMainPage
 * builds the main page and records it in SHOWN, and closePages, run after each test, runs every
 * recorded page down.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.manager.HomeTabManager;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.view.activity.MainPageActivity;
import com.renrivio.caviar.view.activity.live.LiveFinishActivity;
import com.renrivio.caviar.view.activity.live.LivePrepareActivity;
import com.renrivio.caviar.view.activity.live.LivePushActivity;
import com.renrivio.caviar.view.activity.live.LiveSearchTopicActivity;
import com.renrivio.caviar.view.activity.login.EditInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(ServerRunner.class)
public class LivePushTest {

    /** Signs in with the phone (a phone the server doesn't know skips the profile step) and lands on the main page. */
    static Activity onMainPage(String phone) throws Exception {
        Intent next = signIn(phone);
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        ServerRunner.grantPermissions();
        HomeTabManager.getInstance().destory();     // the tab cache lives as long as the process; each main page starts one
        ActivityController<MainPageActivity> main = Robolectric.buildActivity(MainPageActivity.class, next).setup();
        ServerRunner.settle(2000);
        // The controller, not just the activity, goes into SHOWN so closePages can take it through
        // pause, stop and destroy after the test.
        SHOWN.add(main);
        return main.get();
    }

    /** Signs in with the phone; a phone the server doesn't know skips the profile step. Returns the main page's intent. */
    static Intent signIn(String phone) {
        Intent next = ServerRunner.signIn(phone);
        // A phone given the profile step lands first on EditInfoActivity; its commit is pressed
        // with the fields as they are, and the screen that starts next replaces the intent.
        if (EditInfoActivity.class.getName().equals(next.getComponent().getClassName())) {
            Activity editInfo = Robolectric.buildActivity(EditInfoActivity.class, next).setup().get();
            editInfo.findViewById(R.id.btn_commit).performClick();
            ServerRunner.settle(1500);
            next = Shadows.shadowOf(editInfo).getNextStartedActivity();
        }
        // Without the profile step the intent from ServerRunner.signIn comes back unchanged.
        return next;
    }

    /** Main pages still shown; the app's bus outlives a test, so each test closes its own pages (as leaving the app would). */
    static final List<ActivityController<?>> SHOWN = new ArrayList<>();

    @After
    public void closePages() {
        // SHOWN is static because JUnit makes a new instance for each test and other classes call
        // closePages on a new LivePushTest; each page is run down in lifecycle order, then the
        // list is emptied for the next test.
        for (ActivityController<?> c : SHOWN) c.pause().stop().destroy();
        SHOWN.clear();
    }

    /** The live ids the hot list of the server shows now, read as the home tab reads them. */
    private static List<Integer> liveIdsOnAir() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());
        List<Integer> ids = new ArrayList<>();
        // Ids are collected inside the callback into the returned list; the error callback ignores
        // failures, which leaves the list empty.
        ApiClient.getLiveDatas(Appli.getContext(), params, NetConfig.VideoLive.URL_GET_LIVE_LIST).subscribe(e -> {
            for (MainLiveDataEntity.LiveItem item : e.getMsg().getLives()) ids.add(item.getLiveId());
        }, t -> { });
        ServerRunner.settle(1000);
        return ids;
    }

    private static ActivityController<LivePrepareActivity> prepareFromHomeTab(String phone) throws Exception {
        Activity main = onMainPage(phone);
        main.findViewById(R.id.rl_main_parepare_live).performClick();
        // The start-live button first shows an agreement dialog; only agreeing starts the prepare
        // screen, whose intent is read after a settle.
        Dialog protocol = ShadowDialog.getLatestDialog();
        protocol.findViewById(R.id.btn_agreee).performClick();
        ServerRunner.settle(1000);
        Intent prepare = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LivePrepareActivity.class.getName(), prepare.getComponent().getClassName());
        ActivityController<LivePrepareActivity> activity = Robolectric.buildActivity(LivePrepareActivity.class, prepare).setup();
        ServerRunner.settle(1000);
        // The controller is returned so that a caller can pause and resume the prepare screen
        // around another one.
        return activity;
    }

    @Test
    public void aNewHostGoesLiveFromTheHomeTabAndEndsTheLive() throws Exception {
        Activity prepare = prepareFromHomeTab("13925000001").get();
        // the first contest of the server is the default subject
        assertEquals("#用歌声打动评委#", ((EditText) prepare.findViewById(R.id.et_title)).getText().toString());
        prepare.findViewById(R.id.lv_sina_share).findViewById(R.id.lv_check_img).performClick();   // no Weibo share this time
        prepare.findViewById(R.id.btn_enter).performClick();
        ServerRunner.settle(1500);
        Intent pushIntent = Shadows.shadowOf(prepare).getNextStartedActivity();
        assertEquals(LivePushActivity.class.getName(), pushIntent.getComponent().getClassName());
        // The live id comes as a string extra and is parsed to an int to compare with the hot
        // list's ids.
        int liveId = Integer.parseInt(pushIntent.getStringExtra("liveId"));

        Activity push = Robolectric.buildActivity(LivePushActivity.class, pushIntent).setup().get();
        ServerRunner.settle(1500);
        // Once the push screen is set up, the live must be among the server's hot lives.
        assertTrue(liveIdsOnAir().contains(liveId));

        // The back key sent to the push screen ends the live: the screen finishes, the live leaves
        // the hot list and the summary opens.
        push.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ServerRunner.settle(1500);
        assertTrue(push.isFinishing());
        assertFalse(liveIdsOnAir().contains(liveId));
        Intent finished = Shadows.shadowOf(push).getNextStartedActivity();
        assertEquals(LiveFinishActivity.class.getName(), finished.getComponent().getClassName());
        // the host's own summary: a live under three minutes keeps its replay and says so
        Activity summary = Robolectric.buildActivity(LiveFinishActivity.class, finished).setup().get();
        assertEquals(View.VISIBLE, summary.findViewById(R.id.tv_delete_video_hinit).getVisibility());
    }

    @Test
    public void aTitleOverTwentyCharactersWarnsAndStaysWhileOneOfTwelveGoesLive() throws Exception {
        Activity prepare = prepareFromHomeTab("13925000004").get();
        prepare.findViewById(R.id.lv_sina_share).findViewById(R.id.lv_check_img).performClick();
        EditText title = (EditText) prepare.findViewById(R.id.et_title);
        title.setText("一二三四五六七八九十一二三四五六七八九十一");
        // Each of these characters is one UTF-16 unit, so length() is 21, one over the limit of 20
        // that the warning states.
        assertEquals(21, title.length());
        ServerRunner.settle(2000);   // the typing warning goes after 1.5 s
        prepare.findViewById(R.id.btn_enter).performClick();
        assertEquals(View.VISIBLE, prepare.findViewById(R.id.tv_toast).getVisibility());
        assertEquals("标题最多20个字", ((android.widget.TextView) prepare.findViewById(R.id.tv_toast)).getText().toString());
        ServerRunner.settle(1500);
        // No screen is started for the too-long title, even after a settle.
        assertEquals(null, Shadows.shadowOf(prepare).getNextStartedActivity());
        // A 12-character title is within the limit and reaches the push screen unchanged.
        title.setText("一二三四五六七八九十一二");
        prepare.findViewById(R.id.btn_enter).performClick();
        ServerRunner.settle(1500);
        Intent push = Shadows.shadowOf(prepare).getNextStartedActivity();
        assertEquals(LivePushActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("一二三四五六七八九十一二", push.getStringExtra("liveTitle"));
    }

    // With Weibo ticked (the default) and a picked cover, Weibo's screen opens and fails first, then the push screen opens
    @Test
    public void goingLiveWithWeiboTickedReachesThePushScreenAfterTheShare() throws Exception {
        ActivityController<LivePrepareActivity> prepare = prepareFromHomeTab("13925000003");
        prepare.get().findViewById(R.id.rl_select_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_photo).performClick();
        AccountTest.pickThroughCropScreen(prepare.get());
        prepare.get().findViewById(R.id.btn_enter).performClick();
        ServerRunner.settle(1500);
        Intent weibo = Shadows.shadowOf(prepare.get()).getNextStartedActivity();
        // The prepare screen is paused while the share screen runs and resumed after it finishes,
        // as when one screen covers another and then goes away.
        prepare.pause();
        // The share screen, built from its intent by follow, must end up finishing.
        assertTrue(ServerRunner.follow(weibo, 500).isFinishing());
        prepare.resume();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The push screen's intent is read only after the resume and the failure toast.
        Intent push = Shadows.shadowOf(prepare.get()).getNextStartedActivity();
        assertEquals(LivePushActivity.class.getName(), push.getComponent().getClassName());
    }

    @Test
    public void aPickedTopicLeadsTheTitle() throws Exception {
        Activity prepare = prepareFromHomeTab("13925000002").get();
        prepare.findViewById(R.id.tv_toppic).performClick();
        Intent pick = Shadows.shadowOf(prepare).getNextStartedActivity();
        Activity topics = Robolectric.buildActivity(LiveSearchTopicActivity.class, pick).setup().get();
        ServerRunner.settle(1000);
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.rl_toppic);
        // measure(0, 0) passes unspecified specs so the list takes its natural size; the layout at
        // 1080 by 1920 then creates the topic rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();   // 聊天
        assertTrue(topics.isFinishing());
        // Robolectric doesn't pass results between activities, so the topic screen's result code
        // and intent are handed to the prepare screen by hand.
        Shadows.shadowOf(prepare).receiveResult(pick, Shadows.shadowOf(topics).getResultCode(), Shadows.shadowOf(topics).getResultIntent());
        assertEquals("#聊天#", ((EditText) prepare.findViewById(R.id.et_title)).getText().toString());
    }
}
