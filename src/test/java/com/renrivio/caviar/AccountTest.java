package com.renrivio.caviar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.view.activity.CropActivity;
import com.renrivio.caviar.view.activity.MainPageActivity;
import com.renrivio.caviar.view.activity.WebViewActivity;
import com.renrivio.caviar.view.activity.WelcomeActivity;
import com.renrivio.caviar.view.activity.login.EditInfoActivity;
import com.renrivio.caviar.view.activity.login.GudieActivity;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.view.activity.login.MobileLoginActivty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Splash, first-run guide, third-party login, phone login, new-user profile step. */
@RunWith(ServerRunner.class)
public class AccountTest {
    @Before
    public void setUp() {
        ServerRunner.grantPermissions();
    }

    private static Intent launcher() {
        return new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static String started(Activity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // The version check passes, the stored launch ad holds the splash for its count-down, then the token check routes
    @Test
    public void theLaunchAdHoldsTheSplashForItsCountDownThenItRoutesToLogin() throws Exception {
        UserPreferences.addVersionCode();
        for (int i = 0; i < 20 && UserPreferences.getLaunchAd().isEmpty(); i++) {
            ServerRunner.settle(250);                   // Appli fetches the launch ad
        }
        assertFalse(UserPreferences.getLaunchAd().isEmpty());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        for (int i = 0; i < 40; i++) {                  // the server answers while the clock stands still
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNull(started(welcome));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(LoginActivity.class.getName(), started(welcome));
    }

    // A first run (no version stored) goes to the guide; its last page records the version and goes on
    @Test
    public void aFirstRunShowsTheGuideWhoseLastPageLeadsToLogin() throws Exception {
        assertTrue(UserPreferences.isVersionChanged());
        Activity guide = ServerRunner.follow(launcher(), 2000);
        assertEquals(GudieActivity.class, guide.getClass());
        ((ViewPager) guide.findViewById(R.id.gudie_view_pager)).setCurrentItem(2);
        ServerRunner.settle(300);
        guide.findViewById(R.id.btn_enter).performClick();
        ServerRunner.settle(500);
        assertFalse(UserPreferences.isVersionChanged());
        assertEquals(LoginActivity.class.getName(), started(guide));
    }

    // No QQ/WeChat/Weibo here: each sign-in reports its failure and the login screen stays; the agreement opens
    @Test
    public void thirdPartySignInFailsOnTheLoginScreenAndTheAgreementOpens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_qq).performClick();
        ServerRunner.settle(300);
        assertEquals(login.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.btn_wechat).performClick();
        ServerRunner.settle(300);
        assertEquals(login.getString(R.string.wx_no_install_error), ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
        assertFalse(login.isFinishing());
        login.findViewById(R.id.tv_user_login_protocol).performClick();
        Intent agreement = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, agreement).setup().get();
        assertEquals(agreement.getStringExtra(WebViewActivity.KEY_URL),
                Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // A phone the server doesn't know, with the code it sent, goes to the profile step
    @Test
    public void aNewPhoneWithItsSmsCodeGoesToTheProfileStep() {
        Intent next = ServerRunner.signIn("13910000001");
        assertEquals(EditInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13910000001", next.getStringExtra(EditInfoActivity.TYPE_PHONE));
        assertTrue(UserPreferences.isTokenEmpty());
    }

    // A wrong code is refused by the server; the app shows why and signs nobody in
    @Test
    public void aWrongSmsCodeIsRefused() {
        MobileLoginActivty login = Robolectric.buildActivity(MobileLoginActivty.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000003");
        login.findViewById(R.id.btn_verify_code).performClick();
        ServerRunner.settle(1000);
        String code = ServerRunner.smsCode("13800000003");
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        ServerRunner.settle(1500);
        assertNull(started(login));
        assertTrue(UserPreferences.isTokenEmpty());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }

    /** The caller asked the crop screen for a gallery picture: the user picks one there, the crop screen answers the caller. */
    static void pickThroughCropScreen(Activity caller) throws Exception {
        Intent crop = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.resolveActivity(caller.getPackageManager()).getClassName());
        CropActivity screen = Robolectric.buildActivity(CropActivity.class, new Intent(crop)).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = Shadows.shadowOf(screen).getNextStartedActivity();   // the user picks the picture there
        Shadows.shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Shadows.shadowOf(caller).receiveResult(crop, Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
    }

    private static EditInfoActivity profileStep(String phone, String nickName) throws Exception {
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, ServerRunner.signIn(phone)).setup().get();
        edit.findViewById(R.id.fresco_select_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_photo).performClick();
        pickThroughCropScreen(edit);
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText(nickName);
        edit.findViewById(R.id.tv_gender).performClick();
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.btn_select_photo).performClick();    // the second choice: girl
        edit.findViewById(R.id.btn_ok).performClick();
        ServerRunner.settle(2500);
        return edit;
    }

    // Photo, nickname and gender are sent with the sign-in; the new user lands on the main page
    @Test
    public void theProfileStepRegistersTheNewUserAndOpensTheMainPage() throws Exception {
        EditInfoActivity edit = profileStep("13910000002", "夜航船");
        assertEquals(MainPageActivity.class.getName(), started(edit));
        assertFalse(UserPreferences.isTokenEmpty());
        assertEquals("夜航船", UserPreferences.getUserInfo().nickName);
        assertEquals("1", UserPreferences.getUserInfo().sex);
        assertTrue(UserPreferences.getUserInfo().photo.startsWith("http"));
    }

    // A nickname the server's filter refuses keeps the user on the profile step
    @Test
    public void aRefusedNicknameKeepsTheUserOnTheProfileStep() throws Exception {
        EditInfoActivity edit = profileStep("13910000003", "官方客服");
        assertNull(started(edit));
        assertTrue(UserPreferences.isTokenEmpty());
        assertEquals("昵称违规，请重新设置。", ShadowToast.getTextOfLatestToast());
    }
}
