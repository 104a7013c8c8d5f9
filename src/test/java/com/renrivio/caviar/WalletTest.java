/*
 * Checks the wallet pages against seeded server data: the diamond page's products and balance,
 * collecting income, exchanging roe, the cash-out button and the record screens. wallet signs in,
 * builds MyWalletActivity, settles and returns the controller so a test can drive the lifecycle.
 * page finds a fragment's view by type, confirm presses the latest dialog's right button and
 * settles, and text reads a TextView by id.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrivio.caviar.view.activity.person.MyWalletActivity;
import com.renrivio.caviar.view.activity.person.wallet.DrawRecordActivity;
import com.renrivio.caviar.view.activity.person.wallet.IncomeRecordActivity;
import com.renrivio.caviar.view.activity.person.wallet.MyRoeExchangeActivity;
import com.renrivio.caviar.view.fragment.person.PersonalDiamondFragment;
import com.renrivio.caviar.view.fragment.person.PersonalRoeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet; 10001 is the seeded anchor with roe, an unclaimed reward and a past cash-out. */
@RunWith(ServerRunner.class)
public class WalletTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view of the first fragment of the given type, and fails the test with
     * AssertionError when none is attached.
     */
    private static View page(FragmentActivity wallet, Class<? extends Fragment> type) {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Returns the controller rather than the activity so a test can pause and resume it.
     */
    private static ActivityController<MyWalletActivity> wallet(String phone) {
        ServerRunner.signIn(phone);
        ActivityController<MyWalletActivity> c = Robolectric.buildActivity(MyWalletActivity.class).setup();
        ServerRunner.settle(1500);
        return c;
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_dialog_right).performClick();
        ServerRunner.settle(1500);
    }

    @Test
    public void walletShowsBalanceAndProductsAndAnUnpaidWeChatPurchaseAddsNoCoins() {
        ActivityController<MyWalletActivity> c = wallet("13800000003");
        View diamond = page(c.get(), PersonalDiamondFragment.class), first = diamond.findViewById(R.id.money_item_first);
        assertEquals("60", text(first, R.id.tv_left_number));
        assertEquals("￥6", text(first, R.id.tv_input_number));
        String balance = text(diamond.findViewById(R.id.top_view), R.id.tv_left_number);
        // The balance must be digits only, so it can be compared as text after the resume.
        assertTrue(balance.matches("\\d+"));
        assertEquals(View.VISIBLE, diamond.findViewById(R.id.rl_banner).getVisibility());
        first.findViewById(R.id.tv_input_number).performClick();
        ServerRunner.settle(1500);
        // WeChat is not installed under Robolectric, so the purchase stops at this toast and no
        // payment is made.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming stands for coming back to the wallet; the balance read again after
        // settle must be unchanged.
        c.pause().resume();
        ServerRunner.settle(1500);
        assertEquals(balance, text(diamond.findViewById(R.id.top_view), R.id.tv_left_number));
    }

    @Test
    public void collectingTheIncomeMovesItIntoTheBalance() {
        View top = page(wallet("13800000001").get(), PersonalDiamondFragment.class).findViewById(R.id.top_view);
        int coin = Integer.parseInt(text(top, R.id.tv_left_number)), income = Integer.parseInt(text(top, R.id.tv_right_number));
        assertTrue(income > 0);
        top.findViewById(R.id.tv_right_alert).performClick();
        confirm();
        // Collecting adds the whole income to the coins: with 100 coins and 30 income, the top
        // shows 130 and 0.
        assertEquals(String.valueOf(coin + income), text(top, R.id.tv_left_number));
        assertEquals("0", text(top, R.id.tv_right_number));
    }

    @Test
    public void exchangingRoeBuysCoinsAtTheFirstTier() {
        ServerRunner.signIn("13800000001");
        Activity exchange = Robolectric.buildActivity(MyRoeExchangeActivity.class).setup().get();
        ServerRunner.settle(1500);
        View top = exchange.findViewById(R.id.top_view), first = exchange.findViewById(R.id.money_item_first);
        int coin = Integer.parseInt(text(top, R.id.tv_left_number)), yuzi = Integer.parseInt(text(top, R.id.tv_right_number));
        assertEquals("10", text(first, R.id.tv_left_number));
        first.findViewById(R.id.tv_input_number).performClick();
        confirm();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The first tier gives 10 coins for 100 roe: with 200 coins and 1000 roe, the top shows
        // 210 and 900.
        assertEquals(String.valueOf(coin + 10), text(top, R.id.tv_left_number));
        assertEquals(String.valueOf(yuzi - 100), text(top, R.id.tv_right_number));
    }

    @Test
    public void cashOutIsOfferedOnlyWhenTheServerAllowsIt() {
        View roe = page(wallet("13800000003").get(), PersonalRoeFragment.class);
        assertEquals(View.GONE, roe.findViewById(R.id.tv_draw_money).getVisibility());
        // Signing in as the second user replaces the first before a new wallet is built, so the
        // two views come from two users in one test.
        roe = page(wallet("13800000001").get(), PersonalRoeFragment.class);
        assertEquals(View.VISIBLE, roe.findViewById(R.id.tv_draw_money).getVisibility());
    }

    @Test
    public void theWalletMenuOpensTheIncomeAndCashOutRecords() throws Exception {
        MyWalletActivity wallet = wallet("13800000001").get();
        wallet.findViewById(R.id.rl_click_right).performClick();
        // The menu dialog from rl_click_right leads to the income records; it is opened again
        // below for the cash-out records.
        ShadowDialog.getLatestDialog().findViewById(R.id.details_relationship).performClick();
        Intent next = Shadows.shadowOf(wallet).getNextStartedActivity();
        assertEquals(IncomeRecordActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView list = (RecyclerView) ServerRunner.follow(next, 1500).findViewById(R.id.rv_income_record);
        assertTrue(list.getAdapter().getItemCount() > 0);
        wallet.findViewById(R.id.rl_click_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.details_withdraw).performClick();
        next = Shadows.shadowOf(wallet).getNextStartedActivity();
        assertEquals(DrawRecordActivity.class.getName(), next.getComponent().getClassName());
        Activity draw = ServerRunner.follow(next, 1500);
        list = (RecyclerView) draw.findViewById(R.id.rv_draw_record);
        // Children exist only after layout; the last laid-out row is expected to hold the seeded
        // past cash-out of 50.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("¥ 50.00元", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_record_money));
    }
}
