/*
 * Drives the live room end to end under Robolectric against the server that ServerRunner runs.
 * Each test signs in a fresh or seeded viewer through enter, which passes the profile step and the
 * main page, then starts LiveRoomActivity with the host's hot-list item. Tests click the room's
 * views and check both the screen and the server's own answers, read through ApiClient. Every
 * activity that enter builds goes into the shared opened list, and leave tears them down after
 * each test, newest first. The server-reading helpers (liveOf, coins) subscribe, settle, and then
 * read the result captured in an AtomicReference.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.view.activity.person.MyWalletActivity;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.view.adapter.live.CommentAdapter;
import com.renrivio.caviar.widget.dialog.LiveIntimiteDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.renrivio.caviar.view.activity.person.adapter.DevoteRankingAdapter;
import com.renrivio.caviar.widget.dialog.DialogPrivateMsg;
import java.util.Collections;

import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.view.activity.MainPageActivity;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.view.activity.login.EditInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(ServerRunner.class)
public class LiveRoomTest {
    /**
     * Holds the controllers of every activity built during the current test, in start order. It is
     * static because the static helpers add to it, and leave clears it so no test inherits another
     * test's activities.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The hot list's item of the host's live, as MainLiveFragment hands it to the room. */
    static MainLiveDataEntity.LiveItem liveOf(int hostId) {
        // Holds the match set by the subscriber callback. If the host appears more than once, the
        // last match wins; if not at all, the assertion below fails instead of returning null.
        AtomicReference<MainLiveDataEntity.LiveItem> found = new AtomicReference<>();
        // Fetches the hot list with an empty parameter map and scans every item for the host's
        // user id.
        ApiClient.getLiveDatas(RuntimeEnvironment.getApplication(), new HashMap<>(), NetConfig.VideoLive.URL_GET_LIVE_LIST)
                .subscribe(e -> { for (MainLiveDataEntity.LiveItem i : e.getMsg().getLives()) if (i.getUserId() == hostId) found.set(i); },
                        Throwable::printStackTrace);
        // The callback runs only once the response is delivered, so the result is read after
        // settling.
        ServerRunner.settle(800);
        assertNotNull(found.get());
        return found.get();
    }

    /** A new user signs in (skipping the profile step), reaches the main page (chat socket) and taps the host's live. */
    static LiveRoomActivity enter(String phone, int hostId) {
        Intent main = ServerRunner.signIn(phone);
        // A new phone number is routed to the profile screen instead of the main page. Committing
        // that screen without edits yields the main page intent in its place.
        if (main.getComponent().getClassName().equals(EditInfoActivity.class.getName())) {
            Activity profile = Robolectric.buildActivity(EditInfoActivity.class, main).setup().get();
            profile.findViewById(R.id.btn_commit).performClick();
            ServerRunner.settle(1500);
            // Replaces main with whatever activity the profile screen started after its commit.
            main = Shadows.shadowOf(profile).getNextStartedActivity();
        }
        ServerRunner.grantPermissions();
        // The main page is built and kept open, tracked for teardown, because the room is entered
        // from it.
        opened.add(Robolectric.buildActivity(MainPageActivity.class, main).setup());
        ServerRunner.settle(1500);
        Bundle bundle = new Bundle();
        // The room reads its live from the serializable liveItem extra. The item is fetched fresh,
        // so it carries the server's current audience count.
        bundle.putSerializable("liveItem", liveOf(hostId));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtras(bundle);
        // setup drives the room through create, start and resume. The 2000 ms settle is the
        // longest in these helpers, so the room's entry work can finish before tests read its
        // views.
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        opened.add(room);
        ServerRunner.settle(2000);
        return room.get();
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is absent from the layout.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The room's chat lines as "name: text". */
    static List<String> chat(Activity room) {
        // Lines come from the adapter's backing list rather than from bound views, so comments
        // scrolled off screen still count.
        CommentAdapter adapter = (CommentAdapter) ((RecyclerView) room.findViewById(R.id.lrv_crv)).getAdapter();
        List<String> lines = new ArrayList<>();
        for (CommentEntity c : adapter.getList()) lines.add(c.getUserName() + ": " + c.getCommentContent());
        return lines;
    }

    static void say(Activity room, String words) {
        // Taps the comment button first so the input bar is shown, then fills the box and sends.
        // The settle lets the comment land in the chat before callers read it.
        room.findViewById(R.id.view_player_comment).performClick();
        ((EditText) room.findViewById(R.id.lrv_comment_et)).setText(words);
        room.findViewById(R.id.lrv_send_btn).performClick();
        ServerRunner.settle(1000);
    }

    /** Opens the gift panel, picks the first gift (one coin) and gives it. */
    static void giveFirstGift(Activity room) {
        room.findViewById(R.id.view_player_gift).performClick();
        ServerRunner.settle(800);
        // The gift pager's first page is its first child, a RecyclerView grid. Only that page and
        // its first cell are used, and a gift must be selected before the give button acts on it.
        RecyclerView grid = (RecyclerView) ((ViewPager) room.findViewById(R.id.gift_viewPager)).getChildAt(0);
        grid.getChildAt(0).findViewById(R.id.giftLayout).performClick();
        // gift_giving sends the selected gift. The settle lets the purchase either complete or
        // bring up the recharge prompt.
        room.findViewById(R.id.gift_giving).performClick();
        ServerRunner.settle(1500);
    }

    /**
     * Reads the signed-in user's coin balance by the current token. The server returns it as a
     * string, so parseInt throws NumberFormatException if the call failed and left it null.
     */
    static int coins() {
        AtomicReference<String> coin = new AtomicReference<>();
        ApiClient.getPersonProperty(RuntimeEnvironment.getApplication(), new HashMap<>(Collections.singletonMap("token", UserPreferences.getToken())),
                NetConfig.PropertyInfo.URL_PROPERTY_INFO).subscribe(e -> coin.set(e.getMsg().getCoin()), Throwable::printStackTrace);
        ServerRunner.settle(800);
        return Integer.parseInt(coin.get());
    }

    @After
    public void leave() {
        // Tears down in reverse order, room before main page. A failure in one controller is
        // printed and does not stop the rest.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try { opened.get(i).pause().stop().destroy(); } catch (RuntimeException e) { e.printStackTrace(); }
        }
        // Cleared so the next test starts with an empty list. The final settle lets any work
        // started by destroy finish.
        opened.clear();
        ServerRunner.settle(300);
    }

    @Test
    public void enterShowsTheHostAndCountsMeInBackLeaves() {
        // Read before entering so the expected count is relative and works whatever the seed
        // audience is.
        int before = liveOf(10002).getAudienceNum();
        LiveRoomActivity room = enter("13911000001", 10002);
        assertEquals("阿珂", text(room, R.id.tv_player_owner_name));
        // The room shows the server's count plus this viewer: 5 before entering gives "6" on
        // screen and 6 from the server.
        assertEquals(String.valueOf(before + 1), text(room, R.id.tv_audience_num));
        assertEquals(before + 1, liveOf(10002).getAudienceNum());
        // The key event goes straight to the room's onKeyDown. Afterwards the activity must be
        // finishing and the server count back to its earlier value.
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ServerRunner.settle(800);
        assertTrue(room.isFinishing());
        assertEquals(before, liveOf(10002).getAudienceNum());
    }

    @Test
    public void aCommentReachesTheRoomChat() {
        LiveRoomActivity room = enter("13911000002", 10002);
        say(room, "晚上好");
        // A new user who skipped the profile step is expected under the name 用户 followed by their
        // id. The whole chat is the failure message.
        assertTrue(chat(room).toString(), chat(room).contains("用户" + UserPreferences.getUserInfo().getId() + ": 晚上好"));
        // The input box must be emptied after a send.
        assertEquals("", text(room, R.id.lrv_comment_et));
    }

    @Test
    public void followingTheHostTellsTheRoomAndOpensIntimacy() {
        LiveRoomActivity room = enter("13911000004", 10002);
        room.findViewById(R.id.btn_follow).performClick();
        ServerRunner.settle(1500);
        // The follow notice's content itself starts with a space, hence two spaces after the
        // colon. The follow button must then be hidden and an intimacy dialog opened.
        assertTrue(chat(room).toString(), chat(room).contains("用户" + UserPreferences.getUserInfo().getId() + ":  关注了播主"));
        assertEquals(View.GONE, room.findViewById(R.id.btn_follow).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LiveIntimiteDialog);
    }

    @Test
    public void theHostsCardShowsHerAndLeadsToHerPage() {
        LiveRoomActivity room = enter("13911000005", 10002);
        // Tapping the host's avatar area opens a popup card rather than a dialog, so the card is
        // found as the application's latest popup window.
        room.findViewById(R.id.lrv_acl_owner_bg).performClick();
        ServerRunner.settle(1500);
        View card = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("阿珂", ((TextView) card.findViewById(R.id.tv_nickname)).getText().toString());
        card.findViewById(R.id.ll_home).performClick();
        Intent page = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(UserMainPageActivity.class.getName(), page.getComponent().getClassName());
        // The user page receives the host id as a String extra, not an int.
        assertEquals("10002", page.getStringExtra("userId"));
    }

    @Test
    public void aGiftWithTooFewCoinsLeadsToRecharge() {
        LiveRoomActivity room = enter("13911000006", 10002);
        giveFirstGift(room);
        // This new viewer has too few coins, so giving opens a confirmation dialog whose right
        // button leads to the wallet.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btn_simple_dialog_right).performClick();
        assertEquals(MyWalletActivity.class.getName(), Shadows.shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGiftMovesCoinsToTheHost() {
        LiveRoomActivity room = enter("13800000004", 10001);    // a seed viewer with coins
        // The balance is read after entering and before giving, so only the gift's cost separates
        // the two reads.
        int coins = coins();
        String roomYuzi = text(room, R.id.tv_yuzi_number);
        giveFirstGift(room);
        assertEquals(coins - 1, coins());
        // The room's on-screen total is parsed as an int and grows by the one coin given: "120"
        // becomes "121".
        assertEquals(String.valueOf(Integer.parseInt(roomYuzi) + 1), text(room, R.id.tv_yuzi_number));
    }

    @Test
    public void aGiftsComboCountsDownWhereDecimalsTakeAComma() {
        // Switches the default locale to one whose decimals use a comma. finally always restores
        // it, so later tests keep the previous locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            LiveRoomActivity room = enter("13800000004", 10002);    // a seed viewer with coins
            giveFirstGift(room);
            // Under that locale the combo label must still begin with 连击 and a newline. The label
            // text is the failure message.
            assertTrue(text(room, R.id.tv_send_gift_time), text(room, R.id.tv_send_gift_time).startsWith("连击\n"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void theRankingShowsWhoGaveToTheHost() {
        LiveRoomActivity room = enter("13800000003", 10001);    // a seed viewer with coins
        giveFirstGift(room);
        // lrv_bean opens the contribution ranking as a popup. The week list's adapter is read by
        // position, not from bound views.
        room.findViewById(R.id.lrv_bean).performClick();
        ServerRunner.settle(1500);
        View ranking = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        DevoteRankingAdapter week = (DevoteRankingAdapter) ((RecyclerView) ranking.findViewById(R.id.week_recycler_view)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < week.getItemCount(); i++) names.add(week.getItem(i).getNickName());
        // The seeded giver must appear by nickname in this week's list after giving once.
        assertTrue(names.toString(), names.contains("大熊"));
    }

    @Test
    public void sharingToWeChatFailsWithoutWeChat() {
        LiveRoomActivity room = enter("13911000007", 10002);
        // The share panel opens as a popup. Tapping its ll_wchat entry on a device without that
        // app must produce the toast checked below.
        room.findViewById(R.id.view_player_share).performClick();
        ServerRunner.settle(1000);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_wchat).performClick();
        ServerRunner.settle(1000);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privateMessagesOpenOverTheRoom() {
        LiveRoomActivity room = enter("13911000008", 10002);
        // The private message button opens a DialogPrivateMsg over the room rather than starting a
        // new activity.
        room.findViewById(R.id.view_personal_message).performClick();
        ServerRunner.settle(500);
        Dialog messages = ShadowDialog.getLatestDialog();
        assertTrue(messages instanceof DialogPrivateMsg && messages.isShowing());
    }
}
