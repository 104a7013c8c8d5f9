/*
 * Checks the live room from both sides against the server. The host goes live through the app's
 * own screens (goLive) or as a Phone, and viewers enter through LiveRoomTest.enter or join as a
 * Phone. A Phone signs in over plain HTTP, then talks to the chat socket and collects every
 * message it receives in got, which the got helper searches by type and user id. Server state is
 * checked back through Phone.http, as with the isFollow queries.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrivio.caviar.model.entity.live.IntimateKillsEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.view.activity.live.LiveFinishActivity;
import com.renrivio.caviar.view.activity.live.LiveIllegalFinishActivity;
import com.renrivio.caviar.view.activity.live.LivePrepareActivity;
import com.renrivio.caviar.view.activity.live.LivePushActivity;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.view.adapter.live.LiveIntimateSkillAdapter;
import com.renrivio.caviar.widget.live.LiveVideoView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.renrivio.caviar.LiveRoomTest.chat;
import static com.renrivio.caviar.LiveRoomTest.coins;
import static com.renrivio.caviar.LiveRoomTest.enter;
import static com.renrivio.caviar.LiveRoomTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(ServerRunner.class)
public class LiveRoomMoreTest {

    /** Another phone: a user of the same server, signed in and on the chat socket, as a second device would be. */
    static final class Phone extends WebSocketClient {
        /**
         * Messages arrive on the socket client's own thread while tests read got on the test
         * thread, hence a copy-on-write list that can be iterated while it grows.
         */
        final List<JsonObject> got = new CopyOnWriteArrayList<>();
        final String token;
        final int userId;
        /**
         * Zero until goLive stores the id of the live the server started.
         */
        int liveId;

        Phone(String phone) throws Exception {
            super(URI.create(NetConfig.SERVER_CHAT_URL));
            http("/sms/sendSmsCode", "mobile", phone);
            // Login needs the code the server sent for the request just above, which
            // ServerRunner.smsCode supplies; token and userId come from the answer's msg object.
            JsonObject me = http("/u/user/login", "phone", phone, "code", ServerRunner.smsCode(phone)).getAsJsonObject("msg");
            token = me.get("token").getAsString();
            userId = me.get("userId").getAsInt();
            // connectBlocking waits until the socket is open, so the type-1 command with the
            // token, the first message sent, doesn't go out on an unopened socket.
            connectBlocking();
            cmd(1, "token", token);
        }

        /** Goes live (as LivePreparePresenter asks the server) and opens the room on the socket. */
        Phone goLive(String... params) throws Exception {
            // Puts token and a fixed title first, then the caller's pairs: goLive("actId", "1")
            // gives token, <token>, title, test, actId, 1; params must come in key-value pairs.
            String[] kv = new String[params.length + 4];
            System.arraycopy(new String[]{"token", token, "title", "test"}, 0, kv, 0, 4);
            System.arraycopy(params, 0, kv, 4, params.length);
            liveId = http("/main/live/startLive", kv).getAsJsonObject("msg").get("liveId").getAsInt();
            cmd(2, "liveId", String.valueOf(liveId));
            return this;
        }

        void cmd(int type, String... kv) throws InterruptedException {
            JsonObject msg = new JsonObject();
            // kv is read as key-value pairs into msg and wrapped as {"type":…,"msg":{…}}: cmd(3,
            // "liveId", "42") sends {"type":3,"msg":{"liveId":"42"}}, and cmd(7) sends an empty
            // msg; an odd count of kv throws on the missing value.
            for (int i = 0; i < kv.length; i += 2) msg.addProperty(kv[i], kv[i + 1]);
            JsonObject e = new JsonObject();
            e.addProperty("type", type);
            e.add("msg", msg);
            send(e.toString());
            // Each command is followed by a 300 ms pause so the server has time to act before the
            // test goes on.
            Thread.sleep(300);
        }

        static JsonObject http(String path, String... kv) throws Exception {
            StringBuilder q = new StringBuilder();
            // Keys go in as written and values are URL-encoded as UTF-8; the first pair opens with
            // ? and the rest with &, so http("/sms/sendSmsCode", "mobile", "1") asks for the base
            // URL plus /sms/sendSmsCode?mobile=1.
            for (int i = 0; i < kv.length; i += 2)
                q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(NetConfig.SERVER_URL_BASE + path + q).openConnection();
            // The \A delimiter matches only the start of input, so next() returns the whole body
            // at once; an empty body throws, and getInputStream throws for error statuses.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(s.next()).getAsJsonObject();
            }
        }

        @Override public void onOpen(ServerHandshake h) { }
        @Override public void onMessage(String m) { got.add(JsonParser.parseString(m).getAsJsonObject()); }
        @Override public void onClose(int code, String reason, boolean remote) { }
        @Override public void onError(Exception ex) { ex.printStackTrace(); }
    }

    /** A new user goes live from the home tab with the default subject (as LivePushTest does) and is on the air. */
    static LivePushActivity goLive(String phone) throws Exception {
        Activity main = LivePushTest.onMainPage(phone);
        main.findViewById(R.id.rl_main_parepare_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agreee).performClick();
        ServerRunner.settle(1000);
        Activity prepare = Robolectric.buildActivity(LivePrepareActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        ServerRunner.settle(1000);
        prepare.findViewById(R.id.lv_sina_share).findViewById(R.id.lv_check_img).performClick();   // no Weibo share
        prepare.findViewById(R.id.btn_enter).performClick();
        ServerRunner.settle(1500);
        ActivityController<LivePushActivity> push = Robolectric.buildActivity(LivePushActivity.class, Shadows.shadowOf(prepare).getNextStartedActivity()).setup();
        // The push screen's controller goes into LiveRoomTest.opened rather than SHOWN.
        LiveRoomTest.opened.add(push);
        ServerRunner.settle(1500);
        return push.get();
    }

    static boolean got(Phone phone, int type, String userId) {
        // Matches a message whose type equals type and whose msg.userId, read as a string, equals
        // userId; the first match ends the scan.
        for (JsonObject e : phone.got)
            if (e.get("type").getAsInt() == type && e.getAsJsonObject("msg").get("userId").getAsString().equals(userId)) return true;
        return false;
    }

    @After
    public void leave() {
        new LiveRoomTest().leave();
        new LivePushTest().closePages();
    }

    // The host silences a viewer from his card, finds him in the muted list and lets him speak again
    @Test
    public void theHostSilencesAViewerAndLetsHimSpeakAgain() throws Exception {
        LivePushActivity host = goLive("13912000017");
        Phone viewer = new Phone("13912100017");
        // The viewer joins the host's live with a type-3 command carrying the liveId extra of the
        // push screen's intent.
        viewer.cmd(3, "liveId", host.getIntent().getStringExtra("liveId"));
        RecyclerView audience = (RecyclerView) host.findViewById(R.id.rv_audience_list);
        // Waits in 250 ms steps, at most 20 times (5 s), until the audience list shows a row; if
        // none comes, getChildAt(0) below is null and the click throws.
        for (int i = 0; i < 20 && audience.getChildCount() == 0; i++) {
            ServerRunner.settle(250);
        }
        audience.getChildAt(0).findViewById(R.id.iv_audience_head).performClick();
        ServerRunner.settle(1500);
        // The head opens a popup card; its first function button asks for confirmation, which the
        // dialog's right button gives.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_function1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_dialog_right).performClick();
        ServerRunner.settle(1000);
        String id = String.valueOf(viewer.userId);
        // The viewer's socket must then hold a type-13 message naming his own id; the whole
        // message list serves as the failure text.
        assertTrue(viewer.got.toString(), got(viewer, 13, id));

        host.findViewById(R.id.view_player_more).performClick();
        host.findViewById(R.id.view_stop_speak).performClick();
        ServerRunner.settle(1000);
        RecyclerView muted = (RecyclerView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_user_list);
        View row = muted.getChildAt(0);
        // The muted list's first row must name the viewer as 用户 followed by his id.
        assertEquals("用户" + id, ((TextView) row.findViewById(R.id.tv_person_nickname)).getText().toString());
        row.findViewById(R.id.bt_allow_speak).performClick();
        ServerRunner.settle(1000);
        // Letting him speak again must bring a type-14 message with his id.
        assertTrue(viewer.got.toString(), got(viewer, 14, id));
        viewer.close();
    }

    // Following a contributor from the room's ranking (老王, on the total list) follows him on the server
    @Test
    public void followingFromTheRoomsRankingFollowsOnTheServer() throws Exception {
        LiveRoomActivity room = enter("13912000018", 10001);
        room.findViewById(R.id.lrv_bean).performClick();
        ServerRunner.settle(1000);
        View page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        page.findViewById(R.id.id_tab_friend_ll).performClick();
        RecyclerView total = (RecyclerView) page.findViewById(R.id.total_recycler_view);
        // Row 0 of the total list is created and bound through the adapter by hand instead of by
        // laying the list out.
        RecyclerView.ViewHolder row = total.getAdapter().createViewHolder(total, total.getAdapter().getItemViewType(0));
        total.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.iv_ranking_focus).performClick();
        ServerRunner.settle(1000);
        // The server must now report that the signed-in viewer follows user 10004, the one
        // expected at row 0.
        assertEquals(1, Phone.http("/u/relation/isFollow", "token", UserPreferences.getToken(), "anchorId", "10004")
                .getAsJsonObject("msg").get("isFollow").getAsInt());
    }

    // Once the video plays, a tap on the room likes the host: hearts and a line in the chat
    @Test
    public void aTapOnThePlayingRoomLikesTheHost() {
        LiveRoomActivity room = enter("13912000001", 10002);
        room.findViewById(R.id.tv_mask_guide_know).performClick();         // the newcomer's guide, two steps
        room.findViewById(R.id.tv_mask_guide_know).performClick();
        room.onLiveBuffering(LiveVideoView.BUFFER_VIDEO_START, true);       // the player shows the first frame
        View screen = room.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        View bar = room.findViewById(R.id.lrv_bean);                        // on the video, just under the ranking bar
        // x is the middle of the window and y lies 20 px below the ranking bar: with its bottom at
        // 300, the tap lands at y 320.
        float x = screen.getWidth() / 2f, y = bar.getBottom() + 20;
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart make a tap, not a drag.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ServerRunner.settle(1000);
        // The expected chat line has two spaces after the colon.
        assertTrue(chat(room).toString(), chat(room).contains("用户" + UserPreferences.getUserInfo().getId() + ":  点亮了❤️"));
    }

    // A danmaku costs one coin and reaches the room
    @Test
    public void aDanmakuCostsACoinAndReachesTheRoom() {
        LiveRoomActivity room = enter("13800000002", 10001);    // a seed user with coins
        int before = coins();
        room.findViewById(R.id.view_player_comment).performClick();
        // rl_dan switches the open comment bar to danmaku before the text is typed and sent.
        room.findViewById(R.id.rl_dan).performClick();
        ((EditText) room.findViewById(R.id.lrv_comment_et)).setText("弹幕来了");
        room.findViewById(R.id.lrv_send_btn).performClick();
        ServerRunner.settle(1500);
        assertTrue(chat(room).toString(), chat(room).contains("阿珂: 弹幕来了"));
        // The send costs exactly one coin: with 50 before, coins() must read 49 after.
        assertEquals(before - 1, coins());
    }

    // A public chat over the danmaku's 20 characters, turned into a danmaku, still takes another character
    @Test
    public void aLongChatTurnedIntoADanmakuTakesAnotherCharacter() {
        LiveRoomActivity room = enter("13800000003", 10001);    // a seed user with coins
        room.findViewById(R.id.view_player_comment).performClick();
        EditText words = (EditText) room.findViewById(R.id.lrv_comment_et);
        // 26 characters, six more than the 20 a danmaku takes; the switch to danmaku comes after
        // the text is typed.
        String chat = "今天的歌真好听主播唱得太棒了我要一直听下去再来一首吧";
        words.setText(chat);
        room.findViewById(R.id.rl_dan).performClick();
        words.append("啊");
        // The field must still begin with all 26 characters after the switch and the append, so
        // the switch didn't cut the text down.
        assertTrue(words.getText().toString(), words.getText().toString().startsWith(chat));
    }

    /** The skill rows of the room's intimacy dialog (opened from the bottom bar), on its skill tab. */
    static RecyclerView skills(Activity room) {
        room.findViewById(R.id.view_player_intimate).performClick();
        ServerRunner.settle(1000);
        // Each call opens a new intimacy dialog and returns the list of the dialog shown last,
        // once its skill tab is pressed and loaded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_intimacy_skill).performClick();
        ServerRunner.settle(1000);
        return (RecyclerView) dialog.findViewById(R.id.recyclerView_intimate_skill);
    }

    // A ring (100 coins) raises the intimacy to level 2: the viewer unlocks the assault skill and uses it
    @Test
    public void enoughIntimacyUnlocksASkillToUse() {
        LiveRoomActivity room = enter("13800000001", 10002);    // a seed user with coins
        room.findViewById(R.id.btn_follow).performClick();
        ServerRunner.settle(1000);
        ShadowDialog.getLatestDialog().dismiss();
        room.findViewById(R.id.view_player_gift).performClick();
        ServerRunner.settle(800);
        RecyclerView grid = (RecyclerView) ((ViewPager) room.findViewById(R.id.gift_viewPager)).getChildAt(0);
        grid.getChildAt(3).findViewById(R.id.giftLayout).performClick();      // 钻戒, 100 coins
        room.findViewById(R.id.gift_giving).performClick();
        ServerRunner.settle(1500);
        // Unlocking shows a dialog, which is dismissed; the list is then fetched again from a new
        // intimacy dialog, so the use button is read as bound after the unlock.
        skills(room).getChildAt(1).findViewById(R.id.btn_task).performClick();  // 突袭 unlocks at level 2
        ServerRunner.settle(1000);
        ShadowDialog.getLatestDialog().dismiss();
        View use = skills(room).getChildAt(1).findViewById(R.id.btn_use_skill);
        // The skill's use button must be both shown and enabled before it is pressed.
        assertTrue(use.getVisibility() == View.VISIBLE && use.isEnabled());
        use.performClick();
        ServerRunner.settle(1000);
        assertTrue(chat(room).toString(), chat(room).contains("小鱼儿: 对主播使用了亲密技能"));
    }

    // A skill above the viewer's intimacy level is refused: he is told and it stays locked
    @Test
    public void aSkillAboveTheIntimacyLevelIsRefused() {
        LiveRoomActivity room = enter("13912000019", 10002);
        room.findViewById(R.id.btn_follow).performClick();
        ServerRunner.settle(1000);
        ShadowDialog.getLatestDialog().dismiss();
        View row = skills(room).getChildAt(1);                  // 突袭 unlocks at level 2
        row.findViewById(R.id.btn_task).performClick();
        ServerRunner.settle(1000);
        assertEquals("解锁技能失败", ShadowToast.getTextOfLatestToast());
        // The refused skill keeps its use button gone.
        assertEquals(View.GONE, row.findViewById(R.id.btn_use_skill).getVisibility());
    }

    // A skill that comes with an empty lock level needs no level: at level 0 its unlock button is ready
    @Test
    public void aSkillWithNoLockLevelCanBeUnlockedAtOnce() {
        LiveIntimateSkillAdapter adapter = new LiveIntimateSkillAdapter(RuntimeEnvironment.getApplication());
        // One skill is parsed with Gson from JSON whose lockLevel is an empty string and whose
        // isLock is "0", and handed to the adapter with no server involved.
        adapter.setDatas(new Gson().fromJson("{\"msg\":[{\"id\":\"1\",\"name\":\"弹幕\",\"desc\":\"免费弹幕\",\"lockLevel\":\"\",\"isLock\":\"0\"}]}",
                IntimateKillsEntity.class).getMsg());
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The view holder is created on a list that is never laid out, with view type 0, and bound
        // at position 0 directly.
        LiveIntimateSkillAdapter.ViewHodler row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        assertTrue(row.itemView.findViewById(R.id.btn_task).isEnabled());
    }

    // A live started for an activity shows its banner; a tap opens the activity's page
    @Test
    public void aLiveOfAnActivityShowsItsBanner() throws Exception {
        // The host Phone goes live with an extra actId=1 pair, and the viewer enters that host's
        // room by his user id.
        Phone host = new Phone("13912100022").goLive("actId", "1");
        LiveRoomActivity room = enter("13912000022", host.userId);
        View banner = room.findViewById(R.id.iv_act_icon);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        ServerRunner.settle(500);
        View page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.wv_live_act)).getLastLoadedUrl();
        // The banner's popup WebView must have loaded the server's /act/1.html with this live's id
        // somewhere in the address.
        assertTrue(url, url.startsWith(NetConfig.SERVER_URL_BASE + "/act/1.html") && url.contains(String.valueOf(host.liveId)));
        host.close();
    }

    // The host ends the live: the viewer sees the summary with the figures and can follow the host from it
    @Test
    public void whenTheHostEndsTheViewerSeesTheSummary() throws Exception {
        Phone host = new Phone("13912100023").goLive();
        LiveRoomActivity room = enter("13912000023", host.userId);
        // The host's socket sends a type-7 command with an empty msg, after which the viewer's
        // room must start the summary screen.
        host.cmd(7);
        ServerRunner.settle(1000);
        Intent next = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(LiveFinishActivity.class.getName(), next.getComponent().getClassName());
        Activity summary = Robolectric.buildActivity(LiveFinishActivity.class, next).setup().get();
        ServerRunner.settle(1000);
        // The summary counts one watcher, the one viewer in the room.
        assertEquals("1", text(summary, R.id.tv_wathc_people_count));
        summary.findViewById(R.id.btn_focus_anchor).performClick();      // follow the host from the summary
        ServerRunner.settle(1000);
        assertEquals(1, Phone.http("/u/relation/isFollow", "token", UserPreferences.getToken(), "anchorId", String.valueOf(host.userId))
                .getAsJsonObject("msg").get("isFollow").getAsInt());
        host.close();
    }

    // An operator closes a live for a violation: the viewer's room says why
    @Test
    public void aLiveClosedForAViolationTellsTheViewer() throws Exception {
        Phone host = new Phone("13912100024").goLive();
        LiveRoomActivity room = enter("13912000024", host.userId);
        // The stop with a reason goes straight to the server over HTTP, not through the app.
        Phone.http("/admin/stopLive", "liveId", String.valueOf(host.liveId), "reason", "涉嫌违规");
        ServerRunner.settle(1000);
        Intent next = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(LiveIllegalFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("涉嫌违规", next.getStringExtra("reason"));
        // The room finishes itself and passes the reason on to the violation screen.
        assertTrue(room.isFinishing());
        Activity screen = Robolectric.buildActivity(LiveIllegalFinishActivity.class, next).setup().get();
        screen.findViewById(R.id.btn_focus_anchor).performClick();       // 关注主播 from the violation screen
        ServerRunner.settle(1000);
        assertEquals(1, Phone.http("/u/relation/isFollow", "token", UserPreferences.getToken(), "anchorId", String.valueOf(host.userId))
                .getAsJsonObject("msg").get("isFollow").getAsInt());
        host.close();
    }
}
