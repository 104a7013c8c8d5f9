/*
 * Drives the moments feed and the scene tab of the app under Robolectric against a live server,
 * checking each result both on screen and in the server's own answers. A test signs in a phone and
 * opens a bottom tab with openTab. It then clicks rows that row has laid out, and reads or writes
 * the server through newestMoment, ApiClient or post. Work that answers later is given time with
 * ServerRunner.settle before it is read.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrivio.caviar.model.db.dynamic.DBDynamicManger;
import com.renrivio.caviar.model.entity.dyanmic.MomentsEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.view.activity.WebViewActivity;
import com.renrivio.caviar.view.activity.dynamic.DynamicCommentActivity;
import com.renrivio.caviar.view.activity.dynamic.DynamicMsgActivity;
import com.renrivio.caviar.view.activity.dynamic.DynamicMsgDetailsActivity;
import com.renrivio.caviar.view.activity.dynamic.PublishDynamicActivity;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.view.adapter.dynamic.DynamicAdapter;
import com.renrivio.caviar.view.fragment.DynamicFragment;
import com.renrivio.caviar.view.fragment.SceneFragment;
import com.renrivio.caviar.widget.swipe.SwipeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.renrivio.caviar.OldScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(ServerRunner.class)
public class DynamicTest {
    @After
    public void closePages() {
        // Delegates to LivePushTest, whose closePages runs down every main page controller that
        // onMainPage recorded in the static SHOWN list; openTab goes through onMainPage, so
        // without this one test's main pages would stay alive into the next.
        new LivePushTest().closePages();
    }

    /** A new user on the main page with the bottom tab opened; returns the tab's fragment view. */
    static View openTab(String phone, int tabId, Class<? extends Fragment> tab) throws Exception {
        // onMainPage signs in, asserts that the next screen is MainPageActivity and returns it
        // already set up and recorded in SHOWN.
        FragmentActivity main = (FragmentActivity) LivePushTest.onMainPage(phone);
        main.findViewById(tabId).performClick();
        ServerRunner.settle(1500);
        // Returns the view of the first fragment that is an instance of tab; with none, the
        // AssertionError names the class, e.g. "no SceneFragment".
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f)) return f.getView();
        throw new AssertionError("no " + tab.getSimpleName());
    }

    static View row(View root, int listId, int i) {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        // A RecyclerView creates its row views only during layout, so the list is measured at an
        // exact 1080 by 4000 px and laid out before a child is read; the tall height leaves room
        // for several rows, and each call lays out again, so rows rebound after an adapter change
        // show their new content.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // getChildAt counts attached child views in layout order, so i is a position on screen,
        // and null comes back when fewer than i + 1 rows exist.
        return list.getChildAt(i);
    }

    /** The first moment of the feed as the server answers the app now. */
    private static MomentsEntity newestMoment() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());
        // A one-element array lets the lambda store the moment, since a local captured by a lambda
        // must stay effectively final.
        MomentsEntity[] newest = new MomentsEntity[1];
        // The error handler does nothing, so a failed request leaves newest[0] null and the caller
        // gets null.
        ApiClient.getDynamicList(Appli.getContext(), params, NetConfig.Dynamic.URL_DYNAMIC_LIST)
                .subscribe(e -> newest[0] = e.getMsg().getMoments().get(0), t -> { });
        ServerRunner.settle(1000);
        return newest[0];
    }

    /** Publishes a post with text and a picture from the dynamic tab: picture from the album, then the text, then send. */
    private static void publish(View dynamicTab, String text) throws Exception {
        // The tab's right-hand title button opens a choice dialog; its select-photo button starts
        // a picker, whose intent is then taken from the hosting activity's shadow.
        dynamicTab.findViewById(R.id.rl_click_right).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btn_select_photo).performClick();
        Activity main = (Activity) dynamicTab.getContext();
        Intent pick = Shadows.shadowOf(main).getNextStartedActivity();
        File picture = File.createTempFile("moment", ".png");
        // A real 64 by 48 PNG is written to a temporary file and handed back as the picker's OK
        // result, so the app gets a readable image behind a file Uri.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        Shadows.shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The editor's intent is the next activity started once the picker's result is in, so it
        // is read only after receiveResult.
        Intent editor = Shadows.shadowOf(main).getNextStartedActivity();
        Activity publish = Robolectric.buildActivity(PublishDynamicActivity.class, editor).setup().get();
        ((EditText) publish.findViewById(R.id.et_publish_text)).setText(text);
        publish.findViewById(R.id.btn_commit).performClick();
        ServerRunner.settle(3000);
        // The editor finishing itself after the commit and a three-second settle is what counts as
        // a successful send.
        assertTrue(publish.isFinishing());
    }

    @Test
    public void theSceneTabListsTheServersScenesAndOpensOneAsAPage() throws Exception {
        View scenes = openTab("13927000001", R.id.bottom_scene, SceneFragment.class);
        // pulling up loads the next, empty page: the scenes already shown stay
        View frame = scenes.findViewById(R.id.ptr_refresh_ptr_frame);
        // The gesture presses at y 600 and releases at y 100 within 20 ms of event time, a 500 px
        // drag toward the top at x 100.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
        ServerRunner.settle(1500);
        row(scenes, R.id.recyl_view, 0).performClick();
        Intent page = Shadows.shadowOf((Activity) scenes.getContext()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(WebViewActivity.KEY_URL);
        // The page address must start with the server's /scene/1.html and carry the signed-in
        // user's token; the url is also the assertion message, so a mismatch prints it.
        assertTrue(url, url.startsWith(NetConfig.SERVER_URL_BASE + "/scene/1.html") && url.contains(UserPreferences.getToken()));
        // Setting WebViewActivity up from that intent checks that the page screen starts with it
        // without throwing.
        Robolectric.buildActivity(WebViewActivity.class, page).setup();
    }

    @Test
    public void aPostPublishedWithTextAndPictureTopsTheFeed() throws Exception {
        View feed = openTab("13927000002", R.id.bottom_activity, DynamicFragment.class);
        publish(feed, "第一条动态 27-2");
        MomentsEntity newest = newestMoment();
        assertTrue(newest.getContent(), newest.getContent().contains("第一条动态 27-2"));
        // The author of the newest moment must be the user that openTab signed in, read back from
        // the stored user info.
        assertEquals(UserPreferences.getUserInfo().getId(), newest.getUserId());
    }

    @Test
    public void likingAPostInTheFeedCountsOnTheServer() throws Exception {
        View feed = openTab("13927000003", R.id.bottom_activity, DynamicFragment.class);
        // The server's top moment is read before the click as the baseline for the like count; row
        // 0 of the feed is taken to show that same moment.
        MomentsEntity top = newestMoment();
        View first = row(feed, R.id.dynamic_recycler_view, 0);
        first.findViewById(R.id.rl_praise).performClick();
        ServerRunner.settle(1000);
        // The label is the new count followed by 赞: with 4 likes before, it must read "5赞".
        assertEquals((top.getLikeCount() + 1) + "赞", ((TextView) first.findViewById(R.id.tv_vote_num)).getText().toString());
        MomentsEntity after = newestMoment();
        // Comparing the id makes sure the like landed on the moment that was on top and not on a
        // newer one.
        assertEquals(top.getMomentsId(), after.getMomentsId());
        assertEquals("1", after.getLiked());
        assertEquals(top.getLikeCount() + 1, after.getLikeCount());
        // bound again, as when scrolled off and back, the row still shows the like; the cached post keeps it too
        ((RecyclerView) feed.findViewById(R.id.dynamic_recycler_view)).getAdapter().notifyItemChanged(0);
        // row lays the list out again, so the view rebound for position 0 is read afresh instead
        // of the old reference.
        first = row(feed, R.id.dynamic_recycler_view, 0);
        assertEquals((top.getLikeCount() + 1) + "赞", text(first, R.id.tv_vote_num));
        assertTrue(first.findViewById(R.id.lv_praise).isSelected());
        MomentsEntity[] cached = new MomentsEntity[1];
        // The local cache is queried by the moment id; its answer comes through a subscription, so
        // it is stored in an array and read after settling.
        DBDynamicManger.getInstance().getDbDynamic().asynQueryByIdDynamicDatas(top.getMomentsId()).subscribe(m -> cached[0] = m);
        ServerRunner.settle(500);
        assertTrue(cached[0].isLiked());
    }

    @Test
    public void aCommentWrittenOnAPostIsListedAndCounted() throws Exception {
        View feed = openTab("13927000004", R.id.bottom_activity, DynamicFragment.class);
        MomentsEntity top = newestMoment();
        row(feed, R.id.dynamic_recycler_view, 0).findViewById(R.id.rl_enter_comment).performClick();
        Intent open = Shadows.shadowOf((Activity) feed.getContext()).getNextStartedActivity();
        assertEquals(DynamicCommentActivity.class.getName(), open.getComponent().getClassName());
        Activity comments = Robolectric.buildActivity(DynamicCommentActivity.class, open).setup().get();
        ServerRunner.settle(1000);
        ((EditText) comments.findViewById(R.id.et_input_message)).setText("说得好 27-4");
        comments.findViewById(R.id.tv_send_message).performClick();
        ServerRunner.settle(1000);
        // An emptied input is the screen's sign that the comment was sent.
        assertEquals("", ((EditText) comments.findViewById(R.id.et_input_message)).getText().toString());
        MomentsEntity after = newestMoment();
        // The server must count one more comment and list this one first among the moment's
        // comments.
        assertEquals(top.getCommentsCount() + 1, after.getCommentsCount());
        assertEquals("说得好 27-4", after.getComments().get(0).getContent());
    }

    @Test
    public void tappingACommentRepliesToItsWriterAndItsHeadOpensHisPage() throws Exception {
        LivePushTest.signIn("13927000008");
        // His id is read now, because openTab below signs in another phone and the stored user
        // info then belongs to that user.
        String writer = UserPreferences.getUserInfo().getId();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());
        params.put("momentsId", newestMoment().getMomentsId());
        params.put("content", "顶 27-8");
        ApiClient.reqDynamicReplyComment(Appli.getContext(), params, NetConfig.Dynamic.URL_PUBLISH_COMMENT).subscribe(e -> { }, t -> { });
        ServerRunner.settle(1000);
        View feed = openTab("13927000007", R.id.bottom_activity, DynamicFragment.class);
        row(feed, R.id.dynamic_recycler_view, 0).findViewById(R.id.rl_enter_comment).performClick();
        Activity comments = Robolectric.buildActivity(DynamicCommentActivity.class, Shadows.shadowOf((Activity) feed.getContext()).getNextStartedActivity()).setup().get();
        ServerRunner.settle(1000);
        // The comment screen's list is found through the window's decor view; the child at index 1
        // is taken as the comment just written.
        View comment = row(comments.getWindow().getDecorView(), R.id.recyclerView, 1);
        ((SwipeLayout) comment).getSurfaceView().performClick();
        assertEquals("回复用户" + writer, ((EditText) comments.findViewById(R.id.et_input_message)).getHint().toString());
        comment.findViewById(R.id.ll_click_head).performClick();
        Intent page = Shadows.shadowOf(comments).getNextStartedActivity();
        assertEquals(UserMainPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(writer, page.getStringExtra("userId"));
    }

    @Test
    public void aCommentOnMyPostShowsInMyNotificationsAndItsDetails() throws Exception {
        View feed = openTab("13927000005", R.id.bottom_activity, DynamicFragment.class);
        publish(feed, "等评论 27-5");
        String momentsId = newestMoment().getMomentsId();
        // another user comments on it
        LivePushTest.signIn("13927000006");
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());
        params.put("momentsId", momentsId);
        params.put("content", "路过 27-6");
        ApiClient.reqDynamicReplyComment(Appli.getContext(), params, NetConfig.Dynamic.URL_PUBLISH_COMMENT).subscribe(e -> { }, t -> { });
        ServerRunner.settle(1000);

        // Opening the tab again signs the first phone back in and sets up a second main page,
        // which SHOWN also records.
        View mine = openTab("13927000005", R.id.bottom_activity, DynamicFragment.class);
        TextView notify = (TextView) mine.findViewById(R.id.tv_msg_notify_num);
        assertEquals("1条新消息", notify.getText().toString());
        notify.performClick();
        Intent open = Shadows.shadowOf((Activity) mine.getContext()).getNextStartedActivity();
        assertEquals(DynamicMsgActivity.class.getName(), open.getComponent().getClassName());
        Activity messages = Robolectric.buildActivity(DynamicMsgActivity.class, open).setup().get();
        ServerRunner.settle(1000);
        // The first row of the message list is expected to be the other user's comment; its root
        // view opens the post's details with the momentsId extra.
        View message = row(messages.getWindow().getDecorView(), R.id.recyclerView, 0);
        message.findViewById(R.id.rl_root_view).performClick();
        Intent details = Shadows.shadowOf(messages).getNextStartedActivity();
        assertEquals(momentsId, details.getStringExtra("momentsId"));
        Activity detail = Robolectric.buildActivity(DynamicMsgDetailsActivity.class, details).setup().get();
        ServerRunner.settle(1000);
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_comment_num)).getText().toString());
    }

    /** Signs in with the phone and posts texts as that user, the last one newest. */
    private static void post(String phone, String... texts) throws Exception {
        LivePushTest.signIn(phone);
        // Each text is placed between quotes inside a JSON object as it is, so the texts used here
        // hold no quote or backslash; addr is a fixed value.
        for (String text : texts)
            Person.api("/m/addMoments", "token", UserPreferences.getToken(), "content", "{\"text\":\"" + text + "\"}", "addr", "上海");
    }

    @Test
    public void aDeletedPostLeavesEachRowBelowOpeningItsOwnPost() throws Exception {
        post("13927000009", "删前 1", "删前 2", "删前 3");
        View feed = openTab("13927000009", R.id.bottom_activity, DynamicFragment.class);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.dynamic_recycler_view);
        // With no item animator the removal shows up in the next layout, so row positions read
        // afterwards are those after the deletion.
        list.setItemAnimator(null);
        String third = ((DynamicAdapter) list.getAdapter()).getItem(2).getMomentsId();
        row(feed, R.id.dynamic_recycler_view, 0).findViewById(R.id.lv_more_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        ServerRunner.settle(1000);
        // After the delete, the item once at position 2 sits at position 1: with A, B, C shown,
        // deleting A leaves B, C, and row 1 is C. Its comment entry must open C's own id and not
        // the id its old position held.
        row(feed, R.id.dynamic_recycler_view, 1).findViewById(R.id.rl_enter_comment).performClick();
        assertEquals(third, Shadows.shadowOf((Activity) feed.getContext()).getNextStartedActivity().getStringExtra("momentsId"));
    }

    @Test
    public void twoOfMyCommentsDeletedOneAfterTheOtherLeaveTheOneBetween() throws Exception {
        post("13927000010", "评论删除");
        View feed = openTab("13927000010", R.id.bottom_activity, DynamicFragment.class);
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());
        params.put("momentsId", newestMoment().getMomentsId());
        // The same params map is reused and only content changes; each comment gets half a second
        // to land before the next is sent.
        for (String content : new String[]{"一", "二", "三"}) {
            params.put("content", content);
            ApiClient.reqDynamicReplyComment(Appli.getContext(), params, NetConfig.Dynamic.URL_PUBLISH_COMMENT).subscribe(e -> { }, t -> { });
            ServerRunner.settle(500);
        }
        row(feed, R.id.dynamic_recycler_view, 0).findViewById(R.id.rl_enter_comment).performClick();
        Activity comments = Robolectric.buildActivity(DynamicCommentActivity.class, Shadows.shadowOf((Activity) feed.getContext()).getNextStartedActivity()).setup().get();
        ServerRunner.settle(1000);
        View page = comments.getWindow().getDecorView();
        ((RecyclerView) page.findViewById(R.id.recyclerView)).setItemAnimator(null);
        String between = text(row(page, R.id.recyclerView, 2), R.id.tv_comment_text);
        // Deleting row 1 moves the others up, so index 2 in the next layout is the comment once at
        // index 3; no settle happens between the two taps.
        row(page, R.id.recyclerView, 1).findViewById(R.id.btn_del_or_report).performClick();
        row(page, R.id.recyclerView, 2).findViewById(R.id.btn_del_or_report).performClick();
        ServerRunner.settle(1000);
        // Three comments less two deleted leave one, so a count of 2 also takes in the item at
        // index 0.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(between, text(row(page, R.id.recyclerView, 1), R.id.tv_comment_text));
    }
}
