/*
 * Tests the personal tab, nickname editing, authentication, another user's page, opening one's own
 * page from the feed, and the fans and follows lists, all against the server that ServerRunner
 * starts. The file also holds Person, the helper class these tests and PersonMoreTest share.
 * Person.user signs in through the app's login screen and returns the id and token left in
 * UserPreferences. Person.api and Person.gift act as other users directly on the server over HTTP
 * and WebSocket. Person.start builds an activity and settles the looper, and Person.shown and
 * Person.text read what the views display.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.manager.HomeTabManager;
import com.renrivio.caviar.view.activity.MainPageActivity;
import com.renrivio.caviar.view.activity.login.EditInfoActivity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.renrivio.caviar.view.activity.imchat.ChatActivity;
import com.renrivio.caviar.view.activity.person.FocusAndFansActivity;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.view.fragment.DynamicFragment;

import com.renrivio.caviar.view.activity.person.setting.AuthPersonH5Activity;
import com.renrivio.caviar.view.activity.person.setting.AuthenticateActivity;
import com.renrivio.caviar.view.activity.person.setting.AuthenticatePersonalActivity;
import com.renrivio.caviar.view.activity.person.setting.EditPersonInfoActivity;
import com.renrivio.caviar.view.activity.person.setting.EditPersonTextInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(ServerRunner.class)
public class PersonTest {
    @Test
    public void personalTabShowsMyCardLevelAndRankingFromTheServer() throws Exception {
        String[] fan = Person.user("13940000002");
        String giver = Person.user("13800000004")[1];
        // The signed-in user is always the one from the last Person.user call, so "me" signs in
        // after the fan and the giver.
        String[] me = Person.user("13940000001");
        Person.api("/u/relation/addFollow", "token", fan[1], "anchorId", me[0], "type", "1");
        Person.gift(giver, Person.startLive(me[1], "personal tab"), 3);
        MainPageActivity main = Person.personalTab();
        View card = main.findViewById(R.id.person_basic_view);
        // The one follow request above is the only fan.
        assertEquals("1", Person.text(card, R.id.tv_person_fans));
        // A new user's nickname is "用户" followed by the user id, as the assertion expects.
        assertEquals("用户" + me[0], Person.text(card, R.id.tv_person_nickname));
        assertTrue(Person.text(card, R.id.tv_person_honour_name).contains("平民"));
        assertEquals("10", Person.text(main, R.id.tv_devote_counts));
    }

    @Test
    public void editingTheNicknameSavesItOnTheServer() throws Exception {
        String[] me = Person.user("13940000011");
        EditPersonInfoActivity edit = Person.start(EditPersonInfoActivity.class, new Intent());
        edit.findViewById(R.id.item_view_nickname).performClick();
        // The nickname item starts the editor for a result; Robolectric only records the intent,
        // so the editor is built from it.
        Intent toEditor = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        EditPersonTextInfoActivity editor = Person.start(EditPersonTextInfoActivity.class, toEditor);
        ((EditText) editor.findViewById(R.id.et_input_less)).setText("新昵称");
        // The right button saves the name, and the editor finishes once the server has answered.
        editor.findViewById(R.id.rl_click_right).performClick();
        ServerRunner.settle(1000);
        assertTrue(editor.isFinishing());
        // The editor's result is handed back by hand, because Robolectric does not route it
        // between activities built separately.
        Shadows.shadowOf(edit).receiveResult(toEditor, Activity.RESULT_OK, Shadows.shadowOf(editor).getResultIntent());
        edit.findViewById(R.id.ll_left_click).performClick();
        ServerRunner.settle(1000);
        assertEquals("新昵称", UserPreferences.getUserInfo().getNickName());
        // Both the local preferences and the server's user info must show the new name.
        assertTrue(Person.api("/u/user/info", "token", me[1], "userId", me[0]).contains("\"nickName\":\"新昵称\""));
        // typed, then left with the back key: nothing is handed back to be saved
        EditPersonTextInfoActivity left = Person.start(EditPersonTextInfoActivity.class, toEditor);
        ((EditText) left.findViewById(R.id.et_input_less)).setText("未保存");
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(left.isFinishing());
        // The back key finishes the editor with RESULT_CANCELED, so the edit page gets nothing to
        // save.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(left).getResultCode());
    }

    @Test
    public void authenticationOpensTheFormAndThenShowsTheRequestUnderReview() throws Exception {
        Person.user("13940000021");
        AuthenticateActivity auth = Person.start(AuthenticateActivity.class, new Intent());
        auth.findViewById(R.id.rl_left).performClick();
        // Before any submission, the left item opens the H5 form with an absolute URL.
        Intent form = Shadows.shadowOf(auth).getNextStartedActivity();
        assertEquals(AuthPersonH5Activity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra("h5_url").startsWith("http"));
        // Starting the personal authentication screen is what brings up the submit-success toast
        // checked next.
        Person.start(AuthenticatePersonalActivity.class, new Intent());
        assertEquals("提交认证成功,请等待审核", ShadowToast.getTextOfLatestToast());
        auth = Person.start(AuthenticateActivity.class, new Intent());
        auth.findViewById(R.id.rl_left).performClick();
        assertEquals("认证已提交，审核中", ShadowToast.getTextOfLatestToast());
        // Once a request is under review, the same click only shows a toast and starts no
        // activity.
        assertNull(Shadows.shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void anotherUsersPageShowsHimAndFollowsBlacklistsAndOpensChat() throws Exception {
        String[] other = Person.user("13940000032");
        // The viewer signs in last, so the page below belongs to someone else and shows the follow
        // and chat buttons.
        Person.user("13940000031");
        Person.personalTab();   // the main page after sign-in signs in to the IM, which the black list goes through
        UserMainPageActivity page = Person.start(UserMainPageActivity.class, new Intent().putExtra("userId", other[0]));
        assertEquals("用户" + other[0], Person.text(page.findViewById(R.id.person_basic_view), R.id.tv_person_nickname));
        assertTrue(page.findViewById(R.id.rl_follow).isShown() && page.findViewById(R.id.rl_chat).isShown());
        page.findViewById(R.id.tv_follow_word).performClick();
        ServerRunner.settle(1000);
        // After following, the button text switches to the unfollow string, and the server counts
        // one fan for the other user.
        assertEquals(page.getString(R.string.activity_person_set_disfollow), Person.text(page, R.id.tv_follow_word));
        assertTrue(Person.api("/u/user/info", "token", other[1], "userId", other[0]).contains("\"fans\":\"1\""));
        // The right-side button opens a dialog that holds the blacklist action.
        page.findViewById(R.id.basic_info_right).performClick();
        Person.dialog().findViewById(R.id.btn_set_black).performClick();
        ServerRunner.settle(1000);
        assertEquals("添加黑名单成功", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.rl_replay).performClick();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        page.findViewById(R.id.rl_chat).performClick();
        // The chat button starts ChatActivity and passes the other user's id as the "userId"
        // extra.
        Intent chat = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other[0], chat.getStringExtra("userId"));
    }

    @Test
    public void myHeadInTheFeedOpensMyPageWithoutFollowAndChat() throws Exception {
        String[] me = Person.user("13940000221");
        Person.api("/m/addMoments", "token", me[1], "content", "{\"text\":\"我的页 22\"}");
        View feed = DynamicTest.openTab("13940000221", R.id.bottom_activity, DynamicFragment.class);
        DynamicTest.row(feed, R.id.dynamic_recycler_view, 0).findViewById(R.id.ll_click_head).performClick();
        // The feed view's context is its activity, which recorded the intent started by the head
        // click.
        Intent open = Shadows.shadowOf((Activity) feed.getContext()).getNextStartedActivity();
        assertEquals(me[0], open.getStringExtra("userId"));
        UserMainPageActivity page = Person.start(UserMainPageActivity.class, open);
        assertTrue(page.findViewById(R.id.person_basic_view).isShown() && page.findViewById(R.id.viewpager).isShown());
        // On one's own page the profile and pager are shown, but the follow and chat buttons are
        // not.
        assertFalse(page.findViewById(R.id.rl_follow).isShown() || page.findViewById(R.id.rl_chat).isShown());
    }

    @Test
    public void fansListFollowsBackAndTheFollowingListUnfollows() throws Exception {
        String[] fan = Person.user("13940000042");
        String[] me = Person.user("13940000041");
        Person.api("/u/relation/addFollow", "token", fan[1], "anchorId", me[0], "type", "1");
        // With type 1 the list shows the fan; with type 0 (below) it shows whom "me" follows.
        FocusAndFansActivity fans = Person.start(FocusAndFansActivity.class, new Intent().putExtra("type", 1).putExtra("userId", me[0]));
        View row = ((RecyclerView) fans.findViewById(R.id.fans_focus_recyclerview)).getChildAt(0);
        assertTrue(Person.shown(row).contains("用户" + fan[0]));
        // Following the fan back makes the fan appear in "me"'s follows list.
        row.findViewById(R.id.iv_person_focus).performClick();
        ServerRunner.settle(1000);
        FocusAndFansActivity follows = Person.start(FocusAndFansActivity.class, new Intent().putExtra("type", 0).putExtra("userId", me[0]));
        row = ((RecyclerView) follows.findViewById(R.id.fans_focus_recyclerview)).getChildAt(0);
        assertEquals("已关注", Person.text(row, R.id.iv_person_focus));
        row.findViewById(R.id.iv_person_focus).performClick();
        // Unfollowing asks for confirmation first, and the left button of that dialog confirms.
        Person.dialog().findViewById(R.id.btn_simeple_dialog_left).performClick();
        ServerRunner.settle(1000);
        row = ((RecyclerView) follows.findViewById(R.id.fans_focus_recyclerview)).getChildAt(0);
        assertEquals("关注", Person.text(row, R.id.iv_person_focus));
        // The server's follows list must no longer hold the fan's id after the unfollow.
        assertFalse(Person.api("/u/relation/follows", "token", me[1]).contains(fan[0]));
    }
}

/** What the person tests share: users, other users' actions sent straight to the server, and what a screen shows. */
final class Person {
    private Person() {
    }

    /** Signs in (a new phone becomes a new user) and returns {userId, token}. */
    static String[] user(String phone) {
        // A phone that has not been seen before leads to the profile screen; committing it as it
        // stands finishes the sign-up.
        Intent next = ServerRunner.signIn(phone);
        if (next != null && EditInfoActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(EditInfoActivity.class, next).setup().get().findViewById(R.id.btn_commit).performClick();
            ServerRunner.settle(1500);
        }
        // Activities started during sign-in are cleared, so a test's getNextStartedActivity sees
        // only the starts it causes itself.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return new String[]{UserPreferences.getUserInfo().getId(), UserPreferences.getToken()};
    }

    /** Another user's request, sent as his phone would (form post to the API). */
    static String api(String path, String... kv) throws Exception {
        // The arguments are key/value pairs, and an odd count throws at kv[i + 1]. Values are
        // URL-encoded, so ("title", "a b") becomes "title=a+b".
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("caviar.server") + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST with the form as its body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on a 4xx or 5xx status here, so a rejected request fails the
        // test instead of returning an error body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A viewer sends one gift in a live room over the chat socket. */
    static void gift(String token, String liveId, int giftId) throws Exception {
        // Messages arrive on the socket's own thread, and the queue hands them to the test thread.
        LinkedBlockingQueue<String> got = new LinkedBlockingQueue<>();
        WebSocketClient ws = new WebSocketClient(new URI(System.getProperty("caviar.server").replaceFirst("^http", "ws") + "/ws")) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String m) {
                got.add(m);
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        ws.connectBlocking(5, TimeUnit.SECONDS);
        // The token message is sent first, and the gift is sent only after one reply or a 5-second
        // wait. poll returns null on timeout, and that result is not checked.
        ws.send("{\"type\":1,\"msg\":{\"token\":\"" + token + "\"}}");
        got.poll(5, TimeUnit.SECONDS);
        ws.send("{\"type\":9,\"msg\":{\"liveId\":\"" + liveId + "\",\"giftId\":" + giftId + ",\"curCount\":1}}");
        got.poll(5, TimeUnit.SECONDS);
        ws.closeBlocking();
    }

    /** Starts a live for the token's user and returns its id. */
    static String startLive(String token, String title) throws Exception {
        String body = api("/main/live/startLive", "token", token, "title", title);
        // The regex keeps the first run of digits after "liveId", whether it is quoted or not, and
        // (?s) lets it span lines. For example, {"liveId":"57"} gives "57". If there is no match,
        // the whole body is returned unchanged.
        return body.replaceAll("(?s).*\"liveId\"\\s*:\\s*\"?(\\d+).*", "$1");
    }

    /** All texts shown under a view, one string. */
    static String shown(View v) {
        // Only the view's own visibility is checked, so a visible child under a hidden parent is
        // reached only through that parent, which stops the walk.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder();
        // Each TextView, including buttons and edit texts, adds its text and a '|', in depth-first
        // order, for example "name|10|".
        if (v instanceof TextView) s.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    static String text(Object parent, int id) {
        // The parent must be an Activity or a View and the found view must be a TextView;
        // otherwise a cast or a null access throws.
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static Dialog dialog() {
        // This returns the most recent dialog that Robolectric saw shown, even if it has since
        // been dismissed.
        return ShadowDialog.getLatestDialog();
    }

    /** The main page with the personal tab chosen. */
    static MainPageActivity personalTab() {
        // Permissions are granted before the main page is built, as ServerRunner.follow also does.
        ServerRunner.grantPermissions();
        HomeTabManager.getInstance().destory();     // the main page of an earlier test was left without onDestroy
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ServerRunner.settle(1000);
        main.findViewById(R.id.bottom_personal).performClick();
        ServerRunner.settle(2000);
        return main;
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup runs the activity through create, start and resume; the settle that follows lets
        // its first requests finish before the test reads the views.
        T a = Robolectric.buildActivity(c, intent).setup().get();
        ServerRunner.settle(1500);
        return a;
    }
}
