/*
 * Tests the personal-area screens: contribution ranking, my replays, my posts, privileges, a
 * user's life tab and the life editor. Each test signs in through Person.user, and the last
 * sign-in becomes the session the app reads. Other users' data is set up through Person.api or
 * Person.gift. The activity is then built with Person.start, and the test checks the texts that
 * Person.shown or Person.text read from its views. Every click that sends a request is followed by
 * ServerRunner.settle, so that the main looper delivers the answer before the assertions run.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrivio.caviar.view.activity.person.DevoteRankingActivity;
import com.renrivio.caviar.view.activity.person.LiveReplayActivity;
import com.renrivio.caviar.view.activity.person.MyDynamicActivity;
import com.renrivio.caviar.view.activity.person.MyLibertyActivity;
import com.renrivio.caviar.view.activity.person.MyLifeActivity;
import com.renrivio.caviar.view.activity.person.MyReplayActivity;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.widget.person.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(ServerRunner.class)
public class PersonMoreTest {
    @Test
    public void contributionRankingListsWhoSentGiftsThisWeekAndInTotal() throws Exception {
        String giver = Person.user("13800000004")[1];
        // The host signs in last, so the ranking screen below runs in the host's session; only the
        // giver's token is kept, for the gift.
        String[] host = Person.user("13940000051");
        Person.gift(giver, Person.startLive(host[1], "ranking"), 3);
        DevoteRankingActivity ranking = Person.start(DevoteRankingActivity.class, new Intent().putExtra("userId", host[0]));
        View week = ((RecyclerView) ranking.findViewById(R.id.recyclerview_devote_week)).getChildAt(0);
        // Person.shown ends each text with '|', and "\\|+" allows one or more bars before the
        // count. For example, "name||10|…" still matches when an empty text view sits between the
        // name and the count.
        assertTrue(Person.shown(week), Person.shown(week).matches("老王\\|+10\\|.*"));
        // The second tab moves the pager to page 1, which holds the all-time list.
        ranking.findViewById(R.id.id_tab_friend_ll).performClick();
        ServerRunner.settle(1000);
        assertEquals(1, ((ViewPager) ranking.findViewById(R.id.id_page_vp)).getCurrentItem());
        View total = ((RecyclerView) ranking.findViewById(R.id.recyclerview_devote_total)).getChildAt(0);
        assertTrue(Person.shown(total), Person.shown(total).matches("老王\\|+10\\|.*"));
        // Following the giver from the total list sends the request as the signed-in host, so the
        // host's follows list is read to confirm it.
        total.findViewById(R.id.iv_ranking_focus).performClick();
        ServerRunner.settle(1000);
        assertTrue(Person.api("/u/relation/follows", "token", host[1]).contains("\"userId\":\"10004\""));
    }

    @Test
    public void myReplaysPlayAndDelete() throws Exception {
        String[] me = Person.user("13940000061");
        Person.startLive(me[1], "第一次直播");
        Person.startLive(me[1], "第二次直播");
        MyReplayActivity replays = Person.start(MyReplayActivity.class, new Intent());
        // Row 0 is expected to be the first live started, so this list shows the oldest replay
        // first.
        View row = ((RecyclerView) replays.findViewById(R.id.rv_replay_list)).getChildAt(0);
        assertEquals("第一次直播", Person.text(row, R.id.tv_replay_title));
        row.performClick();
        // The row click only records the started intent; the player is built from it here.
        LiveReplayActivity player = Person.start(LiveReplayActivity.class, Shadows.shadowOf(replays).getNextStartedActivity());
        assertEquals("第一次直播", Person.text(player, R.id.tv_replay_title));
        // A long press opens a confirm dialog, and its right button deletes the replay on the
        // server.
        row.performLongClick();
        Person.dialog().findViewById(R.id.btn_simple_dialog_right).performClick();
        ServerRunner.settle(1000);
        assertEquals("删除视频成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Person.api("/main/live/getReplayList", "token", me[1]).contains("第一次直播"));
    }

    @Test
    public void myDynamicPostsAreListed() throws Exception {
        String[] me = Person.user("13940000071");
        Person.api("/m/addMoments", "token", me[1], "content", "{\"text\":\"我的第一条动态\",\"img\":[]}", "addr", "杭州");
        MyDynamicActivity dynamic = Person.start(MyDynamicActivity.class, new Intent());
        assertTrue(Person.shown(dynamic.findViewById(R.id.dynamic_recycler_view)).contains("我的第一条动态"));
    }

    @Test
    public void myPrivilegesShowTheLevelFromSpending() throws Exception {
        // A fresh user has spent nothing, so the page should show a total of 0 and the level names
        // around it.
        Person.user("13940000081");
        Activity main = Person.personalTab();
        main.findViewById(R.id.item_view_liberty).performClick();
        MyLibertyActivity liberty = Person.start(MyLibertyActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        String shown = Person.shown(liberty.findViewById(R.id.libert_view));
        assertTrue(shown, shown.contains("您总计已消费0钻石") && shown.contains("平民") && shown.contains("骑士"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")     // a phone tall enough to show the tab under the page's header
    public void aUserPageWhoseOwnerSavedHisLifeShowsItInTheLifeTab() throws Exception {
        String[] owner = Person.user("13940000101");
        Person.api("/u/user/resume/save", "token", owner[1], "film", "大话西游", "profile", "演员");
        // A second user signs in after the owner saves, so the owner's page is viewed as someone
        // else's.
        Person.user("13940000102");
        UserMainPageActivity page = Person.start(UserMainPageActivity.class, new Intent().putExtra("userId", owner[0]));
        page.findViewById(R.id.rl_life).performClick();
        ServerRunner.settle(1000);
        String shown = Person.shown(page.findViewById(R.id.rv_life));
        // The joined texts put the film and the profile in adjacent text views.
        assertTrue(shown, shown.contains("大话西游|演员|"));
    }

    @Test
    public void myLifeIsSavedAndReadBack() throws Exception {
        Person.user("13940000091");
        // The controller is kept so that the activity can be paused and resumed around the picker
        // results.
        ActivityController<MyLifeActivity> c = Robolectric.buildActivity(MyLifeActivity.class).setup();
        MyLifeActivity life = c.get();
        ServerRunner.settle(1000);
        // The activity is paused as it would be while the pickers are in front, and the results
        // are delivered while it is paused.
        c.pause();
        life.findViewById(R.id.item_view_movie).performClick();
        Intent movie = Shadows.shadowOf(life).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(life).receiveResult(movie, Activity.RESULT_OK, new Intent().putExtra("movie", "大话西游"));
        life.findViewById(R.id.item_view_details).performClick();
        Intent details = Shadows.shadowOf(life).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(life).receiveResult(details, Activity.RESULT_OK, new Intent().putExtra("details", "演员"));
        c.resume();
        // The right button of the latest dialog confirms the save, and after the server answers
        // the activity finishes.
        Person.dialog().findViewById(R.id.btn_simple_dialog_right).performClick();
        ServerRunner.settle(1000);
        assertTrue(life.isFinishing());
        // A new instance loads the values from the server, which proves they were saved rather
        // than kept in memory.
        MyLifeActivity again = Person.start(MyLifeActivity.class, new Intent());
        assertEquals("大话西游", ((SettingItemView) again.findViewById(R.id.item_view_movie)).getRightNumber());
        assertEquals("演员", ((SettingItemView) again.findViewById(R.id.item_view_details)).getRightNumber());
    }

    @Test
    public void aHeightConfirmedWithoutScrollingIsTheOneThePickerShows() {
        Person.user("13940000092");
        MyLifeActivity life = Robolectric.buildActivity(MyLifeActivity.class).setup().get();
        ServerRunner.settle(1000);
        life.findViewById(R.id.item_view_height).performClick();
        // Confirming at once, without scrolling, must keep the value the picker showed first.
        Person.dialog().findViewById(R.id.iv_right_click).performClick();
        assertEquals("111厘米", ((SettingItemView) life.findViewById(R.id.item_view_height)).getRightNumber());
    }
}
