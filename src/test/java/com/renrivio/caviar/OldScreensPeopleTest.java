/*
 * Drives the older people, wallet, settings and message screens under Robolectric against the
 * server that ServerRunner runs. Each test signs a user in through LivePushTest.signIn or
 * ServerRunner.signIn, opens a screen with OldScreensTest.start, taps its views and lets
 * ServerRunner.settle pass. It then checks view texts, the latest toast, or the intent the screen
 * started next. The signed-in user lives in UserPreferences and shared preferences. Server-side
 * changes such as follows, profile edits and exchanges are confirmed by starting the screen again
 * and reading what it loads fresh.
 */
package com.renrivio.caviar;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.renrivio.caviar.activity.AttentionAndFansActivity;
import com.renrivio.caviar.activity.BindNumberActivity;
import com.renrivio.caviar.activity.CardForHostActivity;
import com.renrivio.caviar.activity.CardForSimpleActivity;
import com.renrivio.caviar.activity.ContributionRankingActivity;
import com.renrivio.caviar.activity.EditInfoActivity;
import com.renrivio.caviar.activity.MyBallActivity;
import com.renrivio.caviar.activity.MylevelActivity;
import com.renrivio.caviar.activity.PersonInfoActivity;
import com.renrivio.caviar.activity.SearchActivity;
import com.renrivio.caviar.activity.SettingActivity;
import com.renrivio.caviar.activity.UserInfoCardActivity;
import com.renrivio.caviar.activity.UserRulesActivity;
import com.renrivio.caviar.activity.message.ServerMessageActivity;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.fragment.rightfragment.user.AttentionListFragment;
import com.renrivio.caviar.fragment.rightfragment.user.FansListFragment;
import com.renrivio.caviar.fragment.rightfragment.money.DrawRecordActivity;
import com.renrivio.caviar.fragment.rightfragment.money.ExchangeActivity;
import com.renrivio.caviar.fragment.rightfragment.money.MoneyInfoActivity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.view.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.renrivio.caviar.OldScreensTest.follow;
import static com.renrivio.caviar.OldScreensTest.fragment;
import static com.renrivio.caviar.OldScreensTest.next;
import static com.renrivio.caviar.OldScreensTest.row;
import static com.renrivio.caviar.OldScreensTest.rows;
import static com.renrivio.caviar.OldScreensTest.start;
import static com.renrivio.caviar.OldScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older version's people, wallet, settings and message screens. */
@RunWith(ServerRunner.class)
public class OldScreensPeopleTest {

    /**
     * Builds an explicit intent for the given activity against the Robolectric application, so
     * extras can be chained on before OldScreensTest.start launches it.
     */
    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Searches a user by name on the old search screen and opens his profile from the first result. */
    static Intent searchAndOpen(String name) {
        // The search screen is started with no intent; typing the name and tapping the user-search
        // view sends the query, and the pause lets the result rows arrive.
        SearchActivity search = start(SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText(name);
        search.findViewById(R.id.tv_search_user).performClick();
        ServerRunner.settle(1000);
        ListView list = (ListView) search.findViewById(R.id.lv_search_list);
        // Requires exactly one hit: rows joins each row's nickname followed by ';', so a single
        // match on the searched name gives, for example, "阿珂;".
        assertEquals(name + ";", rows(list, R.id.tv_nikename));
        // Tapping the first row's info arrow starts the profile screen; only the intent is
        // recorded under Robolectric, not a running activity.
        row(list, 0).findViewById(R.id.iv_to_info).performClick();
        ServerRunner.settle(1000);
        // Hands back that started intent, so callers can either inspect its extras or launch it
        // themselves with start.
        return next(search);
    }

    /**
     * The card screen reads "toUserId" as a String extra, so the id is converted here;
     * CardForSimpleActivity below takes an int "toId" instead.
     */
    static UserInfoCardActivity card(int userId) {
        return start(UserInfoCardActivity.class, intent(UserInfoCardActivity.class).putExtra("toUserId", String.valueOf(userId)));
    }

    /**
     * Following from the card is confirmed twice: by the success toast, and by a freshly started
     * card for the same user whose button now reads 已关注 from the server.
     */
    @Test
    public void aUserCardShowsTheUserAndFollowsHim() {
        LivePushTest.signIn("13961000008");
        UserInfoCardActivity a = card(10002);
        assertEquals("阿珂", text(a, R.id.tv_user_name));
        assertEquals("每晚八点见", text(a, R.id.tv_user_sign));
        assertEquals("关注", text(a, R.id.tv_follow_user));
        a.findViewById(R.id.tv_follow_user).performClick();
        ServerRunner.settle(1000);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", text(card(10002), R.id.tv_follow_user));
    }

    /**
     * Tapping follow on a row of the card's fan list must not change the card's own button for
     * user 10001; that button is tapped afterwards and a new card must report the card's user as
     * followed.
     */
    @Test
    public void aFollowFromTheCardsFanListLeavesTheCardsOwnFollowButtonToTheCardsUser() {
        LivePushTest.signIn("13961000208");
        UserInfoCardActivity a = card(10001);
        a.findViewById(R.id.tv_fans_counts).performClick();
        View fan = DynamicTest.row(a.getWindow().getDecorView(), R.id.rv_fans_list, 0);
        fan.findViewById(R.id.iv_icon_isfollowed).performClick();
        ServerRunner.settle(1000);
        a.findViewById(R.id.tv_follow_user).performClick();
        ServerRunner.settle(1000);
        assertEquals("已关注", text(card(10001), R.id.tv_follow_user));
    }

    /**
     * A contains check is used rather than equality, because other tests in this class follow user
     * 10001 and can add names to that fan list.
     */
    @Test
    public void aSimpleCardListsTheUsersFans() {
        LivePushTest.signIn("13961000209");
        CardForSimpleActivity a = start(CardForSimpleActivity.class, intent(CardForSimpleActivity.class).putExtra("toId", 10001));
        a.findViewById(R.id.tv_fans_counts).performClick();
        String fans = rows((RecyclerView) a.findViewById(R.id.rv_fans_list), R.id.tv_nikename);
        assertTrue(fans, fans.contains("大熊;") && fans.contains("老王;"));
    }

    /**
     * User 10003 is followed first, so in user 10001's fan list that user's row shows the unfollow
     * icon while the other checked fan shows the follow icon.
     */
    @Test
    public void aHostCardListsTheHostsFans() throws Exception {
        LivePushTest.signIn("13961000108");
        follow(10003);
        CardForHostActivity a = start(CardForHostActivity.class, intent(CardForHostActivity.class).putExtra("toUserId", "10001"));
        a.findViewById(R.id.tv_fans_counts).performClick();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_fans_list);
        String fans = rows(list, R.id.tv_nikename);
        assertTrue(fans, fans.contains("大熊;") && fans.contains("老王;"));
        // each fan's icon tells whether I follow him: 大熊 yes (a tap unfollows), 老王 no (a tap follows)
        for (String name : new String[]{"大熊", "老王"}) {
            // The position in the joined name string equals the adapter position only while every
            // row has a name view, because rows skips rows without one.
            int i = java.util.Arrays.asList(fans.split(";")).indexOf(name);
            // A fresh holder is created and bound at that position, so the icon can be read
            // without laying out the RecyclerView.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            ImageView icon = (ImageView) row.itemView.findViewById(R.id.iv_icon_isfollowed);
            // Uses the fan's name as the assertion message, expects R.drawable.delete for the
            // followed fan and R.drawable.add otherwise, and compares against the resource id the
            // icon's drawable was created from.
            assertEquals(name, name.equals("大熊") ? R.drawable.delete : R.drawable.add, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void searchFindsAUserByNameAndOpensHisProfile() {
        LivePushTest.signIn("13961000021");
        Intent profile = searchAndOpen("阿珂");
        // The profile intent carries the user id as a String extra and the whole PeopleDetails as
        // a Serializable extra, which the next test launches directly.
        assertEquals(PersonInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10002", profile.getStringExtra("userId"));
        assertEquals("每晚八点见", ((PeopleDetails) profile.getSerializableExtra("person")).getSign());
    }

    @Test
    public void aProfileShowsThePersonHisTopGiverAndFollowsHim() {
        LivePushTest.signIn("13961000016");
        PersonInfoActivity a = start(PersonInfoActivity.class, searchAndOpen("小鱼儿"));
        assertEquals("小鱼儿", text(a, R.id.tv_user_name));
        assertEquals("ID:10001", text(a, R.id.tv_user_Id));
        assertEquals("关注", text(a, R.id.tv_foucs_state));
        a.findViewById(R.id.tv_foucs_state).performClick();
        ServerRunner.settle(1000);
        // A second search and a fresh profile prove the follow was stored on the server, not only
        // flipped on the open screen.
        assertEquals("已关注", text(start(PersonInfoActivity.class, searchAndOpen("小鱼儿")), R.id.tv_foucs_state));
    }

    /**
     * Opens user 10001's fans, then a fan's profile, and checks that the fan's follow list
     * includes 10001 and user 10002.
     */
    @Test
    public void aFanTappedOnAProfileOpensTheFansProfileWithHisFollows() {
        LivePushTest.signIn("13961000116");
        PersonInfoActivity a = start(PersonInfoActivity.class, searchAndOpen("小鱼儿"));
        a.findViewById(R.id.rl_my_fans).performClick();
        ServerRunner.settle(1000);
        // The fans tab is a FansListFragment added to the profile's support fragment manager; its
        // RecyclerView is looked up inside the fragment's own view.
        RecyclerView fans = (RecyclerView) fragment(a.getSupportFragmentManager(), FansListFragment.class).getView().findViewById(R.id.recycleView_loading);
        int wang = java.util.Arrays.asList(rows(fans, R.id.tv_nikename).split(";")).indexOf("老王");
        RecyclerView.ViewHolder row = fans.getAdapter().createViewHolder(fans, fans.getAdapter().getItemViewType(wang));
        fans.getAdapter().bindViewHolder(row, wang);
        // Clicking the bound row's item view starts the fan's profile; next(a) picks up that
        // intent, and it is then launched.
        row.itemView.performClick();
        ServerRunner.settle(1000);
        PersonInfoActivity his = start(PersonInfoActivity.class, next(a));
        his.findViewById(R.id.rl_my_focus).performClick();
        ServerRunner.settle(1000);
        RecyclerView follows = (RecyclerView) fragment(his.getSupportFragmentManager(), AttentionListFragment.class).getView().findViewById(R.id.recycleView_loading);
        String names = rows(follows, R.id.tv_nikename);
        assertTrue(names, names.contains("小鱼儿;") && names.contains("阿珂;"));
    }

    /**
     * Twenty new users are created and followed; the follow list is then scrolled to its end and
     * must hold exactly twenty names, none of them repeated by a second load.
     */
    @Test
    public void aFollowListOfTwentyScrolledToItsEndListsEachOnce() throws Exception {
        LivePushTest.signIn("13961000208");
        String me = UserPreferences.getUserInfo().getId();
        for (int i = 10; i < 30; i++) {
            // i runs from 10 to 29, so the suffix always has two digits: i = 10 gives
            // "13962000210" and i = 29 gives "13962000229".
            String phone = "139620002" + i;
            LiveRoomMoreTest.Phone.http("/sms/sendSmsCode", "mobile", phone);
            // Each phone gets an SMS code through the server, logs in with it, and the userId in
            // the login reply's "msg" object is followed by the signed-in user.
            follow(LiveRoomMoreTest.Phone.http("/u/user/login", "phone", phone, "code", ServerRunner.smsCode(phone)).getAsJsonObject("msg").get("userId").getAsInt());
        }
        // The fragment is hosted in a bare FragmentActivity; commitNow attaches it synchronously,
        // so its view exists before the pause that lets the first page load.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AttentionListFragment.newInstance(me)).commitNow();
        ServerRunner.settle(1000);
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recycleView_loading);
        // Gives the RecyclerView an exact 1080 by 800 size and a layout, which it needs before
        // scrollBy can move it and load rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        // Scrolls far past any content height to reach the end of the list, and then pauses for
        // whatever loads there.
        list.scrollBy(0, 100000);
        ServerRunner.settle(1000);
        // split(";") on "a;b;" yields two elements, so the count equals the number of non-empty
        // names.
        assertEquals(20, rows(list, R.id.tv_nikename).split(";").length);
    }

    @Test
    public void myFollowsListAndUnfollow() throws Exception {
        LivePushTest.signIn("13961000017");
        follow(10002);
        // With these personType and queryType extras the screen titles itself 我的关注 and lists the
        // signed-in user's follows; the same intent is reused below for a fresh read.
        Intent mine = intent(AttentionAndFansActivity.class).putExtra("personType", 0).putExtra("queryType", 1);
        AttentionAndFansActivity a = start(AttentionAndFansActivity.class, mine);
        assertEquals("我的关注", text(a, R.id.title_tv));
        ListView list = (ListView) a.findViewById(R.id.lv_people);
        assertEquals("阿珂;", rows(list, R.id.tv_nikename));
        assertEquals("已关注", text(row(list, 0), R.id.tv_icon_isfollowed));
        // Tapping the row's follow-state label unfollows user 10002; the toast confirms it, and a
        // restarted screen lists no names at all, so rows returns "".
        row(list, 0).findViewById(R.id.tv_icon_isfollowed).performClick();
        ServerRunner.settle(1000);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", rows((ListView) start(AttentionAndFansActivity.class, mine).findViewById(R.id.lv_people), R.id.tv_nikename));
    }

    @Test
    public void contributionRankingListsTheGiversOfAHost() {
        LivePushTest.signIn("13961000019");
        ContributionRankingActivity a = start(ContributionRankingActivity.class, intent(ContributionRankingActivity.class).putExtra("userId", "10001"));
        ListView list = (ListView) a.findViewById(R.id.lv_user_list);
        // The tested rows string doubles as the failure message; the total label must parse as an
        // integer of at least one.
        assertTrue(rows(list, R.id.tv_user_name), rows(list, R.id.tv_user_name).contains("老王;"));
        assertTrue(Integer.parseInt(text(a, R.id.tv_total)) >= 1);
        // Tapping the first giver's touch area starts a profile screen, checked only by the class
        // name of the intent.
        row(list, 0).findViewById(R.id.iv_click_touch).performClick();
        ServerRunner.settle(1000);
        assertEquals(PersonInfoActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void editingTheProfileSavesItOnTheServer() {
        LivePushTest.signIn("13961000020");
        EditInfoActivity a = start(EditInfoActivity.class);
        ((EditText) a.findViewById(R.id.et_user_name)).setText("旧版改名");
        ((EditText) a.findViewById(R.id.et_user_sign)).setText("旧版签名");
        // Leaving with unsaved edits opens a popup window; its confirm view saves the name and
        // sign, and the screen finishes once the server replies.
        a.findViewById(R.id.back_img).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_save_confirm).performClick();
        ServerRunner.settle(1000);
        assertTrue(a.isFinishing());
        // The signed-in user's own card is loaded from the server to confirm that both new values
        // were stored.
        UserInfoCardActivity me = card(Integer.parseInt(UserPreferences.getUserInfo().getId()));
        assertEquals("旧版改名", text(me, R.id.tv_user_name));
        assertEquals("旧版签名", text(me, R.id.tv_user_sign));
    }

    @Test
    public void logoutClearsTheSignInAndOpensTheLogin() {
        // Logging out starts the login screen and empties the stored token; no pause is taken, so
        // both effects are checked right after the click.
        ServerRunner.signIn("13800000002");
        SettingActivity a = start(SettingActivity.class);
        a.findViewById(R.id.ll_user_exit).performClick();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(UserPreferences.isTokenEmpty());
    }

    @Test
    public void earningsShowTheRoeAndTheMoneyItIsWorth() {
        ServerRunner.signIn("13800000001");
        MoneyInfoActivity a = start(MoneyInfoActivity.class);
        int roe = Integer.parseInt(text(a, R.id.tv_my_piao));
        assertTrue(roe > 0);
        // The money label is the roe count divided by ten with integer division: 195 roe shows
        // "19".
        assertEquals(String.valueOf(roe / 10), text(a, R.id.tv_draw_money));
        // The exchange view starts MyBallActivity, checked only through the next started intent.
        a.findViewById(R.id.tv_exchange).performClick();
        assertEquals(MyBallActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void buyingCoinsShowsTheBalanceFirstRechargeAndNeedsWeChat() {
        LivePushTest.signIn("13961000027");
        ExchangeActivity a = start(ExchangeActivity.class);
        // A fresh user has a zero coin balance and sees the first-recharge label; tapping first
        // recharge only produces the toast asking for the payment client to be installed.
        assertEquals("0", text(a, R.id.tv_balls_number));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_first_recharge).getVisibility());
        a.findViewById(R.id.rl_do_first).performClick();
        assertEquals("请您先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userRulesShowTheRulesPage() {
        // No user is signed in here; the test reads the last URL loaded into the rules WebView
        // through its Robolectric shadow.
        UserRulesActivity a = start(UserRulesActivity.class);
        assertEquals("http://rules.example/app/rules.html",
                Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.user_rules_webview)).getLastLoadedUrl());
    }

    @Test
    public void myLevelShowsTheExperienceToTheNextLevel() {
        LivePushTest.signIn("13960000001");
        MylevelActivity a = start(MylevelActivity.class);
        // For this new user the screen shows level 1, zero experience, and 100 in the other score
        // label.
        assertEquals("1", text(a, R.id.tv_my_level_number));
        assertEquals("0", text(a, R.id.tv_true_score_number));
        assertEquals("100", text(a, R.id.tv_false_score_number));
    }

    @Test
    public void drawRecordsListTheSignedInUsersCashOuts() {
        ServerRunner.signIn("13800000001");
        DrawRecordActivity a = start(DrawRecordActivity.class);
        // Only requires that one cash-out row for the signed-in user shows the amount ￥50.
        assertTrue(rows((RecyclerView) a.findViewById(R.id.recycleView), R.id.tv_money_num).contains("￥50"));
    }

    @Test
    public void systemMessagesTellWhoFollowedTheUser() {
        ServerRunner.signIn("13800000001");
        ServerMessageActivity a = start(ServerMessageActivity.class);
        String rows = rows((RecyclerView) a.findViewById(R.id.rv_search_list), R.id.tv_new_user);
        assertTrue(rows, rows.contains("大熊;") && rows.contains("老王;"));
        // startsWith checks only the first row's content text, which must be the followed-you
        // line.
        assertTrue(rows((RecyclerView) a.findViewById(R.id.rv_search_list), R.id.tv_new_content).startsWith("关注了你;"));
    }

    @Test
    public void anchorVerifiesHisPhoneBySms() {
        LivePushTest.signIn("13960000002");
        // The phone number is entered, a code is requested, and the pause lets the server issue
        // it.
        BindNumberActivity a = start(BindNumberActivity.class);
        ((EditText) a.findViewById(R.id.et_phone_number)).setText("13960000102");
        a.findViewById(R.id.btn_get_code).performClick();
        ServerRunner.settle(1000);
        ((EditText) a.findViewById(R.id.et_phone_code)).setText("000000".equals(ServerRunner.smsCode("13960000102")) ? "111111" : "000000");
        a.findViewById(R.id.btn_commit).performClick();
        ServerRunner.settle(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_phone_code)).setText(ServerRunner.smsCode("13960000102"));
        a.findViewById(R.id.btn_commit).performClick();
        ServerRunner.settle(1000);
        assertTrue(a.isFinishing());
    }

    @Test
    public void exchangingRoeForDiamondsMovesBothBalances() {
        ServerRunner.signIn("13800000001");
        MyBallActivity a = start(MyBallActivity.class);
        // Both balances are read before the exchange; the first exchange option opens a
        // SweetAlertDialog whose confirm button sends the request.
        int coin = Integer.parseInt(text(a, R.id.tv_diamond_number)), roe = Integer.parseInt(text(a, R.id.tv_piao_number));
        a.findViewById(R.id.tv_icon_reflect_1).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm_button).performClick();
        ServerRunner.settle(1500);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // For that option the test expects 80 more diamonds and 188 fewer roe on the same screen,
        // for example 20 diamonds and 500 roe becoming 100 and 312.
        assertEquals(String.valueOf(coin + 80), text(a, R.id.tv_diamond_number));
        assertEquals(String.valueOf(roe - 188), text(a, R.id.tv_piao_number));
    }
}
