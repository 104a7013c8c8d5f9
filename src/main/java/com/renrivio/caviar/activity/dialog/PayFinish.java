/*
 * Confirms a completed tip and broadcasts it to a chat room. initViews reads the recipient, amount
 * and chat room from the Intent, and the sender's profile from the userInfo preferences. It then
 * opens the conversation using the sender's id as the client. Pressing OK sends a typed text
 * message carrying the tip in its attributes and posts it locally on the EventBus first. The
 * screen then closes without waiting for the send result.
 */
package com.renrivio.caviar.activity.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.event.ImTypeMessageEvent;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.SharedPreferencesUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 打赏完成界面
 */
public class PayFinish extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.donation)
    TextView donation;
    @InjectView(R.id.et_finish)
    TextView etFinish;
    @InjectView(R.id.ok_finish)
    TextView okFinish;
    private String nickName;
    private int bounty;
    private String MyPhoto;
    private String MyUserId;
    private String MynickName;
    private AVIMConversation squareConversation;
    private AVIMClient client;
    private String accessToken;
    private String chatRoomId;

    @Override
    public void setContentView() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); // （Activity要设置成透明，不然底层会显示为黑色）
        setContentView(R.layout.dialog_pay_finish);
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        nickName = intent.getStringExtra("toUser");
        bounty = intent.getIntExtra("bounty", 0);
        chatRoomId = intent.getStringExtra("chatRoomId");
        // bounty is divided by 100 as a float, so an extra of 500 reads ¥5.0 and 1 reads ¥0.01. A
        // missing extra shows ¥0.0.
        etFinish.setText("你已成功向" + nickName + "打赏\u00a5" + bounty / 100f + "。");
        okFinish.setOnClickListener(this);
        MyPhoto = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
        MyUserId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        MynickName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");


        if (client == null) {
            client = AVIMClient.getInstance(MyUserId);
        }
        // The conversation is fetched from the client built with MyUserId. sendMSG relies on
        // squareConversation having been set here.
        squareConversation = client.getConversation(chatRoomId);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_finish:
                // finish runs straight after sendMSG, so the send callback fires after the screen
                // is gone and can only log.
                sendMSG("donation", bounty);
                finish();
                break;
        }

    }

    public void sendMSG(String content, int donation) {
        AVIMTextMessage msg = new AVIMTextMessage();
        Map<String, Object> attributes = new HashMap<String, Object>();
        // Integer.valueOf throws NumberFormatException when the stored userId is not a decimal
        // integer, and this happens before anything is sent.
        attributes.put("userId", Integer.valueOf(MyUserId));
        attributes.put("userNickname", MynickName);
        attributes.put("userPhoto", MyPhoto);
        // Type 3 and the donation amount travel in the attributes. The body text is the content
        // argument, which onClick passes as "donation".
        attributes.put("type", 3);
        attributes.put("donation", donation);
        msg.setAttrs(attributes);

        msg.setText(content);
        // The local event is posted before the network send, so subscribers see the message even
        // if the send later fails.
        sendEvent(msg, squareConversation);

        squareConversation.sendMessage(msg, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e != null) {
                    LogUtils.e("leancloud", "打赏发送失败: " + e.getMessage());
                    return;
                }
                LogUtils.e("leancloud", "打赏发送成功");
            }
        });
    }

    private void sendEvent(AVIMTypedMessage v, AVIMConversation conversation) {
        ImTypeMessageEvent imTypeMessageEvent = new ImTypeMessageEvent();
        imTypeMessageEvent.message = v;
        imTypeMessageEvent.conversation = conversation;
        EventBus.getDefault().post(imTypeMessageEvent);
    }
}
