package com.renrivio.caviar;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.view.activity.live.LiveFinishActivity;
import com.renrivio.caviar.view.activity.live.LiveIllegalFinishActivity;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.widget.live.LiveVideoView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.renrivio.caviar.LiveRoomTest.chat;
import static com.renrivio.caviar.LiveRoomTest.coins;
import static com.renrivio.caviar.LiveRoomTest.enter;
import static com.renrivio.caviar.LiveRoomTest.say;
import static com.renrivio.caviar.LiveRoomTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(ServerRunner.class)
public class LiveRoomMoreTest {

    /** Another phone: a user of the same server, signed in and on the chat socket, as a second device would be. */
    static final class Phone extends WebSocketClient {
        final List<JsonObject> got = new CopyOnWriteArrayList<>();
        final String token;
        final int userId;
        int liveId;

        Phone(String phone) throws Exception {
            super(URI.create(NetConfig.SERVER_CHAT_URL));
            http("/sms/sendSmsCode", "mobile", phone);
            JsonObject me = http("/u/user/login", "phone", phone, "code", ServerRunner.smsCode(phone)).getAsJsonObject("msg");
            token = me.get("token").getAsString();
            userId = me.get("userId").getAsInt();
            connectBlocking();
            cmd(1, "token", token);
        }

        /** Goes live (as LivePreparePresenter asks the server) and opens the room on the socket. */
        Phone goLive(String... params) throws Exception {
            String[] kv = new String[params.length + 4];
            System.arraycopy(new String[]{"token", token, "title", "test"}, 0, kv, 0, 4);
            System.arraycopy(params, 0, kv, 4, params.length);
            liveId = http("/main/live/startLive", kv).getAsJsonObject("msg").get("liveId").getAsInt();
            cmd(2, "liveId", String.valueOf(liveId));
            return this;
        }

        void cmd(int type, String... kv) throws InterruptedException {
            JsonObject msg = new JsonObject();
            for (int i = 0; i < kv.length; i += 2) msg.addProperty(kv[i], kv[i + 1]);
            JsonObject e = new JsonObject();
            e.addProperty("type", type);
            e.add("msg", msg);
            send(e.toString());
            Thread.sleep(300);
        }

        static JsonObject http(String path, String... kv) throws Exception {
            StringBuilder q = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2)
                q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(NetConfig.SERVER_URL_BASE + path + q).openConnection();
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(s.next()).getAsJsonObject();
            }
        }

        @Override public void onOpen(ServerHandshake h) { }
        @Override public void onMessage(String m) { got.add(JsonParser.parseString(m).getAsJsonObject()); }
        @Override public void onClose(int code, String reason, boolean remote) { }
        @Override public void onError(Exception ex) { ex.printStackTrace(); }
    }

    @After
    public void leave() {
        new LiveRoomTest().leave();
    }

    // M13: once the video plays, a tap on the room likes the host: hearts and a line in the chat
    @Test
    public void aTapOnThePlayingRoomLikesTheHost() {
        LiveRoomActivity room = enter("13912000001", 10002);
        room.findViewById(R.id.tv_mask_guide_know).performClick();         // the newcomer's guide, two steps
        room.findViewById(R.id.tv_mask_guide_know).performClick();
        room.onLiveBuffering(LiveVideoView.BUFFER_VIDEO_START, true);       // the player shows the first frame
        View screen = room.getWindow().getDecorView(); org.robolectric.shadows.ShadowLog.stream = System.out;
        long t = SystemClock.uptimeMillis();
        float x = screen.getWidth() / 4f, y = screen.getHeight() / 2f;
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ServerRunner.settle(1000);
        assertTrue(chat(room).toString(), chat(room).contains("用户" + UserPreferences.getUserInfo().getId() + ":  点亮了❤️"));
    }

    // M12: a danmaku costs one coin and reaches the room
    @Test
    public void aDanmakuCostsACoinAndReachesTheRoom() {
        LiveRoomActivity room = enter("13800000002", 10001);    // a seed user with coins
        int before = coins();
        room.findViewById(R.id.view_player_comment).performClick();
        room.findViewById(R.id.rl_dan).performClick();
        ((EditText) room.findViewById(R.id.lrv_comment_et)).setText("弹幕来了");
        room.findViewById(R.id.lrv_send_btn).performClick();
        ServerRunner.settle(1500);
        assertTrue(chat(room).toString(), chat(room).contains("阿珂: 弹幕来了"));
        assertEquals(before - 1, coins());
    }

    // M22: a live started for an activity shows its banner; a tap opens the activity's page
    @Test
    public void aLiveOfAnActivityShowsItsBanner() throws Exception {
        Phone host = new Phone("13912100022").goLive("actId", "1");
        LiveRoomActivity room = enter("13912000022", host.userId);
        View banner = room.findViewById(R.id.iv_act_icon);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        ServerRunner.settle(500);
        View page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String url = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_live_act)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1/img/act1_live.png") && url.contains(String.valueOf(host.liveId)));
        host.close();
    }

    // M23: the host ends the live: the viewer sees the summary with the figures
    @Test
    public void whenTheHostEndsTheViewerSeesTheSummary() throws Exception {
        Phone host = new Phone("13912100023").goLive();
        LiveRoomActivity room = enter("13912000023", host.userId);
        host.cmd(7);
        ServerRunner.settle(1000);
        Intent next = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(LiveFinishActivity.class.getName(), next.getComponent().getClassName());
        Activity summary = Robolectric.buildActivity(LiveFinishActivity.class, next).setup().get();
        assertEquals("1", text(summary, R.id.tv_wathc_people_count));
        host.close();
    }

    // M24: an operator closes a live for a violation: the viewer's room says why
    @Test
    public void aLiveClosedForAViolationTellsTheViewer() throws Exception {
        Phone host = new Phone("13912100024").goLive();
        LiveRoomActivity room = enter("13912000024", host.userId);
        Phone.http("/admin/stopLive", "liveId", String.valueOf(host.liveId), "reason", "涉嫌违规");
        ServerRunner.settle(1000);
        Intent next = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(LiveIllegalFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("涉嫌违规", next.getStringExtra("reason"));
        assertTrue(room.isFinishing());
        host.close();
    }
}
