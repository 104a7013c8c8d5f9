/*
 * Drives the app's messaging, share-callback, push and gift paths under ServerRunner, and checks
 * what reaches the user: list rows, toasts, started activities and services, and stored
 * preferences. Most tests sign in, trigger one action through a screen, receiver or service, and
 * call ServerRunner.settle before reading results. Started intents and toasts come from
 * application-wide shadow queues, and each getNextStartedActivity call consumes one intent. The
 * gift-package test needs its calls in order: the GiftManager singleton must exist and settle
 * before checkGiftUpdateStatus queues the downloads.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.message.GTTransmitMessage;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.util.GeTuiIntentService;
import com.renrivio.caviar.util.PushReceiver;
import com.renrivio.caviar.util.File.ZipDownloadService;
import com.renrivio.caviar.util.cache.BitmapAnimateUtils;
import com.renrivio.caviar.util.cache.GiftManager;
import com.renrivio.caviar.util.cache.UtilPreferences;
import com.renrivio.caviar.view.activity.SinaRspActivity;
import com.renrivio.caviar.view.activity.WelcomeActivity;
import com.renrivio.caviar.view.activity.imchat.ChatActivity;
import com.renrivio.caviar.view.activity.imchat.ConversatinListActivity;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Services: IM, share callbacks, push, gift catalogue, location report. */
@RunWith(ServerRunner.class)
public class ServicesTest {

    /**
     * Searches the view tree depth-first for a ListView row whose R.id.message text contains text.
     * It returns that row's R.id.name text, or null when no row matches. Each row comes from
     * adapter.getView with a null convertView, so it is inflated fresh and the search works
     * without the list being laid out. Every row is expected to carry both ids.
     */
    private static String lastListed(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            // A ListView is a ViewGroup too, but this branch comes first, so a list's own child
            // views are never descended into; only its adapter rows are read.
            if (v instanceof ListView) {
                ListView list = (ListView) v;
                for (int j = 0; j < list.getAdapter().getCount(); j++) {
                    View row = list.getAdapter().getView(j, null, list);
                    if (((TextView) row.findViewById(R.id.message)).getText().toString().contains(text))
                        return ((TextView) row.findViewById(R.id.name)).getText().toString();
                }
            } else if (v instanceof ViewGroup) {
                String found = lastListed((ViewGroup) v, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aSentPrivateMessageShowsInTheChatAndTheConversationList() throws Exception {
        ServerRunner.follow(ServerRunner.signIn("13800000003"), 2000);   // the main page signs in to the IM
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", "10001").putExtra("userNickName", "小鱼儿");
        Activity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        // The nanoTime suffix makes this message differ from any sent before, so the checks below
        // can only match this send.
        String text = "晚上好 " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.et_input_message)).setText(text);
        screen.findViewById(R.id.tv_send_message).performClick();
        ServerRunner.settle(1000);
        RecyclerView messages = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // RecyclerView creates row views only in layout. measure(0, 0) passes UNSPECIFIED specs
        // and layout gives the list 480 by 1600 pixels. After that, the last child is the last
        // laid-out row, which is taken to be the message just sent.
        messages.measure(0, 0);
        messages.layout(0, 0, 480, 1600);
        View last = messages.getChildAt(messages.getChildCount() - 1);
        assertEquals(text, ((TextView) last.findViewById(R.id.tv_chatcontent)).getText().toString());
        // A new conversation list is built after the send and searched for the same text; the name
        // on the matching row must be the nickname the chat was opened with.
        Activity list = Robolectric.buildActivity(ConversatinListActivity.class).setup().get();
        ServerRunner.settle(1500);
        assertEquals("小鱼儿", lastListed((ViewGroup) list.getWindow().getDecorView(), text));
    }

    @Test
    public void cancelledSharesAreToldAndCloseTheCallbackScreens() {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // getType reports a send-message command, the type a share's response carries.
        BaseResp cancelled = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
            }
        };
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        wx.onResp(cancelled);
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        SinaRspActivity sina = Robolectric.buildActivity(SinaRspActivity.class).setup().get();
        BaseResponse failed = new BaseResponse() {
        };
        // This error code is expected to end in the failure toast and a finishing activity.
        failed.errCode = 2;
        sina.onResponse(failed);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(sina.isFinishing());
    }

    @Test
    public void aPushWithALiveOpensThatRoom() {
        ServerRunner.signIn("13800000004");
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        extras.putByteArray("payload", "{\"liveId\":\"5001\",\"anchorId\":\"10001\"}".getBytes());
        new PushReceiver().onReceive(app, new Intent().putExtras(extras));
        ServerRunner.settle(1500);
        Intent room = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // The payload holds only ids, so the nickname on the item comes from outside the payload,
        // looked up by anchorId; this is why the test settles before reading the started intent.
        MainLiveDataEntity.LiveItem item = (MainLiveDataEntity.LiveItem) room.getSerializableExtra("liveItem");
        assertEquals(5001, item.getLiveId());
        assertEquals("小鱼儿", item.getNickName());
    }

    // A push of a live while the app is in the background starts the app once, and its room when the app is in front
    @Test
    public void aPushInTheBackgroundOpensItsRoomOnceTheAppIsInFront() throws Exception {
        ServerRunner.signIn("13800000004");
        Application app = RuntimeEnvironment.getApplication();
        GeTuiIntentService service = Robolectric.setupService(GeTuiIntentService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        Shadows.shadowOf(am).setProcesses(Collections.emptyList());      // the app is in the background
        service.onReceiveMessageData(app, new GTTransmitMessage() {
            @Override
            public byte[] getPayload() {
                return "{\"type\":\"3\",\"liveId\":\"5001\",\"anchorId\":\"10001\"}".getBytes();
            }
        });
        Intent splash = null;
        for (int i = 0; i < 50 && splash == null; i++) {   // the server's answer, with the clock standing still
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            splash = Shadows.shadowOf(app).getNextStartedActivity();
        }
        // If no activity starts within 50 rounds of 100 ms of real sleep, about five seconds,
        // splash stays null and this line fails the test.
        assertEquals(WelcomeActivity.class.getName(), splash.getComponent().getClassName());
        // idleFor moves the paused clock two seconds and runs every task due in that span, so any
        // task that would start the splash again gets its chance before the check below.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());           // no new splash on each turn of the looper
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo();
        front.processName = app.getPackageName();
        Shadows.shadowOf(am).setProcesses(Collections.singletonList(front));   // and comes to the front
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent room = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(5001, ((MainLiveDataEntity.LiveItem) room.getSerializableExtra("liveItem")).getLiveId());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theGiftCatalogueComesFromTheServer() {
        GiftManager gifts = new GiftManager();
        ServerRunner.settle(1500);
        // The keys 4 and 9 are looked up in what the server returned during settle; the expected
        // name and coin price are the server's seeded values.
        assertNotNull(gifts.getGiftList());
        assertEquals("钻戒", gifts.getGiftName(4));
        assertEquals(500, gifts.getGiftCoin(9));
    }

    // Once the catalogue is in, each gift's package is downloaded and unpacked where the gift animations read frames
    @Test
    public void theGiftPackagesAreDownloadedAndUnpackedForTheAnimations() {
        // getInstance is called first so the singleton exists and its catalogue can arrive during
        // the settle, before checkGiftUpdateStatus runs.
        GiftManager.getInstance();
        ServerRunner.settle(1500);
        GiftManager.getInstance().checkGiftUpdateStatus();      // as the main page does when the catalogue comes in
        ServerRunner.settle(500);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records startService calls without running them. The loop therefore drains
        // every queued service intent and runs each ZipDownloadService job by hand with flags 0
        // and start id 1; it skips other services.
        for (Intent job; (job = Shadows.shadowOf(app).getNextStartedService()) != null; )
            if (ZipDownloadService.class.getName().equals(job.getComponent().getClassName()))
                Robolectric.buildService(ZipDownloadService.class, job).create().startCommand(0, 1);
        ServerRunner.settle(2000);
        // Gift 9 must now be listed among the local gifts, and gift 1's frames must load for the
        // animation on a fresh ImageView.
        assertTrue(UtilPreferences.getLocalGiftIds().contains("9"));
        assertTrue(BitmapAnimateUtils.giftImgAniamte(new ImageView(app), "1", 0));
    }
}
