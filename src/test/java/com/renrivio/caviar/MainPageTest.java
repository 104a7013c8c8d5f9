/*
 * Tests the main page under Robolectric against ServerRunner's server. Each test signs in a new
 * user through newUserOnMainPage, which commits the profile step, builds MainPageActivity, waits
 * for the update offer and dismisses it. The tests compare the home tab's lists with data fetched
 * by the app's own ApiClient. They follow clicks by reading started intents: nextStarted skips
 * those without a component, and drainStarted empties stale ones before a click. HomeTabManager is
 * process-wide, so freshStart destroys it before every test, and homePage finds the list fragments
 * through it.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.manager.HomeTabManager;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.view.activity.BannerActivity;
import com.renrivio.caviar.view.activity.MainPageActivity;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.view.activity.live.LiveSearchActivity;
import com.renrivio.caviar.view.activity.login.EditInfoActivity;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.view.fragment.DynamicFragment;
import com.renrivio.caviar.view.fragment.MainAttentionLiveFragment;
import com.renrivio.caviar.view.fragment.MainFragment;
import com.renrivio.caviar.view.fragment.MainLiveFragment;
import com.renrivio.caviar.view.fragment.PersonalFragment;
import com.renrivio.caviar.view.fragment.SceneFragment;
import com.renrivio.caviar.widget.dialog.DialogAppUpdate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main page shell, the home tab's hot and followed lists, user search, the banner page. */
@RunWith(ServerRunner.class)
public class MainPageTest {

    @Before
    public void freshStart() {
        ServerRunner.grantPermissions();
        HomeTabManager.getInstance().destory();     // the tab cache lives as long as the process; each test starts one
    }

    /** A new user signs in, skips the profile step and lands on the main page. */
    private static MainPageActivity newUserOnMainPage(String phone) throws Exception {
        LiveRoomMoreTest.Phone.http("/admin/publishVersion", "interVersion", "114");   // an operator publishes a newer build
        // For a new number the sign-in intent is expected to target the profile screen. Committing
        // it unchanged yields the main page intent.
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, ServerRunner.signIn(phone)).setup().get();
        edit.findViewById(R.id.btn_commit).performClick();
        ServerRunner.settle(1500);
        Intent main = Shadows.shadowOf(edit).getNextStartedActivity();
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class, main).setup().get();
        // Polls up to 40 times at 25 ms, about a second, for the update dialog. Idling the main
        // looper runs posted callbacks, and the sleep gives the server real time to answer. If the
        // dialog never appears, the loop just ends.
        for (int i = 0; i < 40 && !(ShadowDialog.getLatestDialog() instanceof DialogAppUpdate); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();      // the clock stands still while the server answers
            Thread.sleep(25);
        }
        Dialog update = ShadowDialog.getLatestDialog();         // the server offers a newer build: "later"
        // Only a DialogAppUpdate is dismissed, via its left button, so any other latest dialog is
        // left alone.
        if (update instanceof DialogAppUpdate) update.findViewById(R.id.btn_simeple_dialog_left).performClick();
        ServerRunner.settle(1500);
        return page;
    }

    private static <T extends Fragment> T homePage(Class<T> type) {
        // Searches the child fragments of the home tab's live fragment, which hosts the hot and
        // followed lists. Fails the test instead of returning null when no fragment matches.
        for (Fragment f : HomeTabManager.getInstance().getLiveFragment().getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment page) {
        // Both list fragments use the same srv_list id, so the fragment passed in decides which
        // list is read.
        return (RecyclerView) page.getView().findViewById(R.id.srv_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(Activity activity) {
        // Skips started intents with no component, so the first explicit target is returned, or
        // null if none remains.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = Shadows.shadowOf(activity).getNextStartedActivity();
        return intent;
    }

    /**
     * Empties the started-activity queue so a later nextStarted sees only what the next click
     * starts.
     */
    private static void drainStarted(Activity activity) {
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) ;
    }

    /** The lives the server lists as hot now, read with the app's own client. */
    private static List<MainLiveDataEntity.LiveItem> hotLives() {
        // Asks for the first 20 lives from offset 0 with the user's token. The result is empty if
        // the call fails.
        Map<String, String> params = new HashMap<>();
        params.put("start", "0");
        params.put("count", "20");
        params.put("token", UserPreferences.getToken());
        List<MainLiveDataEntity.LiveItem> lives = new ArrayList<>();
        ApiClient.getLiveDatas(Appli.getContext(), params, NetConfig.VideoLive.URL_GET_LIVE_LIST)
                .subscribe(e -> lives.addAll(e.getMsg().getLives()), Throwable::printStackTrace);
        ServerRunner.settle(800);
        return lives;
    }

    /** The tab fragment shown in the home container (added and not hidden). */
    private static Class<?> shownTab(MainPageActivity main) {
        // At most one tab may be visible in the container: a second visible fragment fails the
        // assertion that shown is still null. Returns null if none is shown.
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f != null && f.getId() == R.id.home_container && f.isAdded() && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f.getClass();
            }
        return shown;
    }

    // The four bottom tabs switch their fragments in the home container
    @Test
    public void theBottomTabsSwitchTheHomeContainer() throws Exception {
        MainPageActivity main = newUserOnMainPage("13920000001");
        assertEquals(MainFragment.class, shownTab(main));
        // tabs and pages are parallel arrays, so clicking tabs[i] must show pages[i]. Home is
        // clicked last, so the loop also checks returning to MainFragment after leaving it.
        int[] tabs = {R.id.bottom_scene, R.id.bottom_activity, R.id.bottom_personal, R.id.bottom_home};
        Class<?>[] pages = {SceneFragment.class, DynamicFragment.class, PersonalFragment.class, MainFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            ServerRunner.settle(800);
            assertEquals(pages[i], shownTab(main));
        }
    }

    // The hot list shows the server's lives after the search row and the banner; a live opens its room
    @Test
    public void theHotListShowsTheServersLivesAndBannersAndOpensARoom() throws Exception {
        MainPageActivity main = newUserOnMainPage("13920000002");
        List<MainLiveDataEntity.LiveItem> lives = hotLives();
        RecyclerView list = list(homePage(MainLiveFragment.class));
        // The adapter puts the search row at position 0 and the banner at 1 before the lives, so
        // 20 lives give 22 items and the first live sits at position 2.
        assertEquals(lives.size() + 2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(lives.get(0).getLiveTitle(), text(first, R.id.tv_live_title));
        assertEquals(lives.get(0).getNickName(), text(first, R.id.live_nick_name));
        ViewPager banners = (ViewPager) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lb_viewPager);
        // The server is expected to serve exactly two banners.
        assertEquals(2, banners.getAdapter().getCount());
        // Drains earlier starts so the click's intent is the next one read.
        drainStarted(main);
        first.performClick();
        Intent room = nextStarted(main);
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room must receive the same live, compared by id, as its serializable liveItem extra.
        assertEquals(lives.get(0).getLiveId(), ((MainLiveDataEntity.LiveItem) room.getSerializableExtra("liveItem")).getLiveId());
    }

    // The followed tab lists only the lives of anchors the user follows
    @Test
    public void theFollowedTabListsTheLiveOfAFollowedAnchor() throws Exception {
        MainPageActivity main = newUserOnMainPage("13920000003");
        MainLiveDataEntity.LiveItem live = hotLives().get(0);
        // Follows the first hot live's anchor through the API directly, with type 1, so only the
        // followed tab's UI is under test.
        Map<String, String> follow = new HashMap<>();
        follow.put("token", UserPreferences.getToken());
        follow.put("anchorId", String.valueOf(live.getUserId()));
        follow.put("type", "1");
        ApiClient.addUserFocus(main, follow, NetConfig.ADD_USER_FOCUS).subscribe(b -> { }, Throwable::printStackTrace);
        ServerRunner.settle(500);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(0).select();
        ServerRunner.settle(1500);
        RecyclerView list = list(homePage(MainAttentionLiveFragment.class));
        // Exactly one row is expected, since this new user follows only this anchor.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(live.getNickName(), text(row, R.id.live_nick_name));
        assertEquals(live.getLiveTitle(), text(row, R.id.tv_live_title));
    }

    // The search row opens the search; a found user is followed, which the next search shows; a row opens his page
    @Test
    public void searchFindsAUserWhoIsThenFollowed() throws Exception {
        MainPageActivity main = newUserOnMainPage("13920000004");
        drainStarted(main);
        // The search row is the hot list's position 0.
        list(homePage(MainLiveFragment.class)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ll_live_search).performClick();
        Intent intent = nextStarted(main);
        assertEquals(LiveSearchActivity.class.getName(), intent.getComponent().getClassName());
        LiveSearchActivity search = Robolectric.buildActivity(LiveSearchActivity.class, intent).setup().get();
        EditText input = (EditText) search.findViewById(R.id.et_search_input_content);
        input.setText("阿珂");
        // The search runs on the keyboard's search action, not a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRunner.settle(1000);
        RecyclerView users = (RecyclerView) search.findViewById(R.id.rv_user_list);
        View row = users.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("阿珂", text(row, R.id.tv_person_nickname));
        // The focus icon's selected state marks a followed user. It is unselected before the tap
        // and selected after the repeated search reloads the row.
        assertFalse(row.findViewById(R.id.iv_person_focus).isSelected());
        row.findViewById(R.id.iv_person_focus).performClick();
        ServerRunner.settle(800);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRunner.settle(1000);
        // The row is read again because the new search rebinds the list.
        row = users.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.findViewById(R.id.iv_person_focus).isSelected());
        row.performClick();
        Intent page = nextStarted(search);
        assertEquals(UserMainPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10002", page.getStringExtra("userId"));
    }

    // A banner opens its H5 page signed with the user's id and token; the page's bridge opens a user's page
    @Test
    public void aBannerOpensItsPageWhoseBridgeOpensAUser() throws Exception {
        MainPageActivity main = newUserOnMainPage("13920000005");
        ViewPager banners = (ViewPager) list(homePage(MainLiveFragment.class)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.lb_viewPager);
        View first = banners.getChildAt(0);                 // the first banner's page is the leftmost one
        // ViewPager child order need not match page order, so the child with the smallest left
        // edge is taken as the first banner.
        for (int i = 1; i < banners.getChildCount(); i++)
            if (banners.getChildAt(i).getLeft() < first.getLeft()) first = banners.getChildAt(i);
        drainStarted(main);
        ((ViewGroup) first).getChildAt(0).performClick();
        Intent intent = nextStarted(main);
        assertEquals(BannerActivity.class.getName(), intent.getComponent().getClassName());
        // The expected address appends uid, token and banner id 1 to the banner path: user 7 with
        // token t gives .../banner/1.html?uid=7&token=t&id=1. The same string must reach both the
        // intent extra and the WebView.
        String url = NetConfig.SERVER_URL_BASE + "/banner/1.html?uid=" + UserPreferences.getUserInfo().getId()
                + "&token=" + UserPreferences.getToken() + "&id=1";
        assertEquals(url, intent.getStringExtra("url"));
        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class, intent).setup().get();
        assertEquals("新人主播招募", text(banner.findViewById(R.id.title_bar_view), R.id.title_middle_textview));
        assertEquals(url, Shadows.shadowOf((WebView) banner.findViewById(R.id.banner_web_view)).getLastLoadedUrl());
        // Calling lookUser directly does what the page's script call would. It must start the user
        // page with the id as a String extra.
        banner.lookUser("10001");
        Intent user = nextStarted(banner);
        assertEquals(UserMainPageActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("10001", user.getStringExtra("userId"));
    }
}
