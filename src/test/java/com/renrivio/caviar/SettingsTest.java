/*
 * Runs the settings screen and the pages it opens against the test server, checking cache size,
 * the update dialog, logout, push-alert switches, the blacklist and the feedback, about and
 * contract pages. settings signs in and builds MySettingActivity. open clicks an item, pops the
 * intent that click started from the activity's shadow and follows it. row lays out a RecyclerView
 * so its children exist. Each test signs in its own seeded user and settles after each server
 * action before asserting.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.renrivio.caviar.model.entity.person.PushEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.view.activity.WelcomeActivity;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.view.activity.person.MySettingActivity;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.view.activity.person.setting.AppAboutActivity;
import com.renrivio.caviar.view.activity.person.setting.PushAlertActivity;
import com.renrivio.caviar.view.activity.person.setting.UserAdviceActivity;
import com.renrivio.caviar.view.activity.person.setting.UserContractActivity;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseAdapter;
import com.renrivio.caviar.widget.dialog.DialogAppUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings. */
@RunWith(ServerRunner.class)
public class SettingsTest {

    private static MySettingActivity settings(String phone) {
        ServerRunner.signIn(phone);
        return Robolectric.buildActivity(MySettingActivity.class).setup().get();
    }

    /** Taps a settings item and starts the screen it opens, as Android would. */
    private static Activity open(Activity from, int item) throws Exception {
        // getNextStartedActivity pops the intent, so two open calls on one screen follow two
        // different starts, as the feedback and about checks do.
        from.findViewById(item).performClick();
        return ServerRunner.follow(Shadows.shadowOf(from).getNextStartedActivity(), 1500);
    }

    /**
     * measure(0, 0) gives UNSPECIFIED specs and layout gives 480 by 1600 pixels. index counts
     * laid-out children, so only rows that fit that height can be returned; a larger index gives
     * null.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(index);
    }

    @Test
    public void clearingTheCacheEmptiesItAndCheckingForUpdatesOffersTheServersVersion() throws Exception {
        // 4096 bytes go into the cache directory before the screen is built, so the size it first
        // shows cannot be 0B.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        MySettingActivity settings = settings("13800000002");
        View cache = settings.findViewById(R.id.item_view_clearcache);
        assertFalse("0B".equals(((TextView) cache.findViewById(R.id.tv_item_right_number)).getText().toString()));
        cache.performClick();
        ServerRunner.settle(1500);
        // The click must both delete the file and redraw the size label as 0B.
        assertFalse(junk.exists());
        assertEquals("0B", ((TextView) cache.findViewById(R.id.tv_item_right_number)).getText().toString());
        LiveRoomMoreTest.Phone.http("/admin/publishVersion", "interVersion", "114");   // an operator publishes a newer build
        settings.findViewById(R.id.item_view_user_update).performClick();
        ServerRunner.settle(1500);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof DialogAppUpdate && update.isShowing());
    }

    @Test
    public void loggingOutClearsTheTokenEndsItOnTheServerAndShowsLogin() throws Exception {
        MySettingActivity settings = settings("13800000002");
        // The token is kept before logout so it can be put back below.
        String token = UserPreferences.getToken();
        settings.findViewById(R.id.rl_login_out).performClick();
        ServerRunner.settle(1500);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserPreferences.isTokenEmpty());
        UserPreferences.putToken(token);       // the old token is no longer good on the server
        UserPreferences.addVersionCode();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).setAction(Intent.ACTION_MAIN);
        // With a non-empty but ended token, the splash must still land on login, which shows the
        // logout took effect on the server.
        assertEquals(LoginActivity.class, ServerRunner.follow(launch, 3000).getClass());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pushAlertsAreSwitchedPerAnchorAndGloballyOnTheServer() throws Exception {
        PushAlertActivity push = (PushAlertActivity) open(settings("13800000003"), R.id.item_view_pushalert);
        RecyclerView list = (RecyclerView) push.findViewById(R.id.rv_push_list);
        assertEquals(2, list.getAdapter().getItemCount());  // the switch header and 10001, whom 10003 follows
        // Item 0, the global switch, starts on.
        assertTrue(((BaseAdapter<PushEntity.Push>) list.getAdapter()).getItem(0).isPush());
        // The anchor row is switched before the global switch, and both changes are settled before
        // a new screen reads the server's state.
        row(list, 1).findViewById(R.id.iv_push_switch).performClick();
        row(list, 0).findViewById(R.id.iv_switch_view).performClick();
        ServerRunner.settle(1000);
        push = Robolectric.buildActivity(PushAlertActivity.class).setup().get();   // as the server has it now
        ServerRunner.settle(1500);
        list = (RecyclerView) push.findViewById(R.id.rv_push_list);
        // The reloaded list drops to one row after both switches changed.
        assertEquals(1, list.getAdapter().getItemCount());
        // isPush is read right after the click, with no settle, so it reflects the adapter item's
        // state, not a server reply.
        row(list, 0).findViewById(R.id.iv_switch_view).performClick();
        assertFalse(((BaseAdapter<PushEntity.Push>) list.getAdapter()).getItem(0).isPush());
        // row(list, 1) needs a second laid-out child, so the header click is expected to bring the
        // anchor row back. No assertion follows; these clicks only send changes to the server.
        row(list, 1).findViewById(R.id.iv_push_switch).performClick();
        ServerRunner.settle(1000);
    }

    @Test
    public void aBlockedUserIsListedAndCanBeReleased() throws Exception {
        ServerRunner.follow(ServerRunner.signIn("13800000002"), 2000);   // the main page signs in to the IM
        Activity page = Robolectric.buildActivity(UserMainPageActivity.class,
                new Intent().putExtra("userId", "10003")).setup().get();
        ServerRunner.settle(1000);
        page.findViewById(R.id.basic_info_right).performClick();
        // The latest dialog is the one basic_info_right opened, and its blacklist button blocks
        // user 10003.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_black).performClick();
        ServerRunner.settle(500);
        Activity black = open(Robolectric.buildActivity(MySettingActivity.class).setup().get(), R.id.item_view_blacklist);
        RecyclerView list = (RecyclerView) black.findViewById(R.id.black_list);
        // The row is taken before settle and read after it, so the nickname check sees any text
        // bound later onto that same view.
        View row = row(list, list.getAdapter().getItemCount() - 1);
        ServerRunner.settle(1000);
        assertEquals("大熊", ((TextView) row.findViewById(R.id.tv_person_nickname)).getText().toString());
        row.findViewById(R.id.tv_person_release).performClick();
        ServerRunner.settle(500);
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        // The release is also checked in the IM client's blacklist, besides the toast.
        assertFalse(EMClient.getInstance().contactManager().getBlackListUsernames().contains("10003"));
    }

    @Test
    public void feedbackAboutAndTheContractOpenFromSettings() throws Exception {
        MySettingActivity settings = settings("13800000002");
        Activity advice = open(settings, R.id.item_view_user_advice);
        assertEquals(UserAdviceActivity.class, advice.getClass());
        assertEquals("意见反馈", ((TextView) advice.findViewById(R.id.title_middle_textview)).getText().toString());
        Activity about = open(settings, R.id.item_view_appabout);
        assertEquals(AppAboutActivity.class, about.getClass());
        // The version text only has to start with V, so the check holds for any build number.
        assertTrue(((TextView) about.findViewById(R.id.tv_app_version_name)).getText().toString().startsWith("V"));
        // open works from any activity; here it reads the next intent started by the about page.
        Activity contract = open(about, R.id.tv_open_contract);
        assertEquals(UserContractActivity.class, contract.getClass());
        assertEquals("http://www.app-host.example/app/about.html",
                Shadows.shadowOf((android.webkit.WebView) contract.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
