/*
 * Sends one chat message from a started Android service, picking the kind by the integer type
 * extra on the start intent: text (0), a profile card (1), a gift (2), a gift that may carry a
 * count threshold (3), or one text to a list of users (4). onStartCommand reads the extras, builds
 * a one-to-one conversation for the user id and hands off to a send method. Each send method posts
 * through a conversation's sendMessage, and its success or failure callback ends the service with
 * stopService on the saved start intent. Text first asks ChatManager for payment info, which
 * routes it to a plain send, a pay send or a confirmation dialog. The instance fields hold the
 * state of the latest start command, so each new start overwrites them.
 */
package com.mm.michat.chat.service;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.TIMConversationType;

import java.util.ArrayList;

import unnamed.AppKeyConfig;
import unnamed.ChatManager;
import unnamed.ChatService;
import unnamed.ConfirmDialog;
import unnamed.CryptoUtils;
import unnamed.GiftSendEvent;
import unnamed.HttpCallback2;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.ResultCallback;
import unnamed.TextChatMessage;
import unnamed.ToastUtils2;
import org.greenrobot.eventbus.EventBus;

/**
 * 即时发送（礼物、名片、话术）
 */
public class QuickSendServer extends Service {
    /**
     * The static key names below are the intent extra keys that onStartCommand reads; a caller
     * puts its values under these keys before starting the service.
     */
    public static String userIdExtra = "service_user_id";
    public static String typeExtra = "quick_send_type";
    public static String cardExtra = "quick_send_card";
    public static String contentExtra = "quick_send_content";
    public static String modeExtra = "quick_send_mode";
    public static String jifensExtra = "quick_send_jifens";
    public static String giftUrlExtra = "custom_gift_url";
    public static String giftSvgUrlExtra = "custom_gift_svgurl";
    public static String giftNumExtra = "custom_gift_num";
    public static String giftIdExtra = "custom_gift_id";
    public static String giftNameExtra = "custom_gift_name";
    public static String giftAnimalTypeExtra = "custom_gift_animal_type";
    public static String giftPrivateExtra = "custom_gift_private";
    public static String giftNumNeedExtra = "custom_gift_num_need";
    public static String giftNumMultExtra = "custom_gift_num_mult";
    public static String manyUserListExtra = "quick_many_user_list";
    public static String manyUserTextExtra = "quick_many_user_text";

    public String TAG = "QuickSendServer";
    public String userId = "";
    public int quickSendType = -1;
    public String content = "";
    /**
     * The default "2" is replaced on every text start by the mode extra, which is null when the
     * caller gave none.
     */
    public String sendMode = "2";

    /**
     * Set by initConversation and used by every single-user send method, so those sends rely on a
     * user id extra having been given.
     */
    public ChatService conversation = null;

    /**
     * The intent of the latest start; the send callbacks pass it to stopService so the service
     * ends once a send settles.
     */
    public Intent serviceIntent = null;

    public PersonalInfo personalInfo = null;

    /**
     * Reset to -1 and then moved up once per loop pass in sendToManyUsers, so it holds the index
     * of the last user the loop reached.
     */
    public int sentIndex = -1; // 为多人发送计数用
    /**
     * Starts at -1, so the first failure in sendChatMessageWithRetry raises it to 0, which is
     * below 1 and allows one resend.
     */
    public int retryCount = -1;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only used through start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Saved before the null check so that the asynchronous callbacks can stop the service with
        // this start's intent.
        serviceIntent = intent;

        // The system can hand over a null intent when it restarts a sticky service; in that case
        // nothing is read and nothing is sent.
        if (intent != null) {

            quickSendType = intent.getIntExtra(typeExtra, -1);
            userId = intent.getStringExtra(userIdExtra);
            // The conversation is only rebuilt when a user id is present; the text, card and gift
            // sends below all post through it.
            if (userId != null)
                initConversation(userId);

            // Send Text
            if (quickSendType == 0) {
                content = intent.getStringExtra(contentExtra);
                sendMode = intent.getStringExtra(modeExtra);
                // A missing content extra means no text is sent; the mode goes unchanged to the
                // TextChatMessage.
                if (content != null)
                    sendWithPaymentCheck(content, sendMode);
            }

            // Send Card
            if (quickSendType == 1) {
                personalInfo = intent.getParcelableExtra(cardExtra);
                if (personalInfo != null) {
                    // The price shown on the card depends on sex: "1" uses plutevalue, any other
                    // value uses wc, and a null sex leaves the price empty.
                    String userSex = personalInfo.sex;
                    String userPrice = "";
                    if (userSex != null)
                        userPrice = userSex.equals("1") ? personalInfo.plutevalue : personalInfo.wc;
                    // The card's city slot is filled with memoText, and the recipient id goes in
                    // as the last argument.
                    sendCustomMessage(personalInfo.sex,  personalInfo.verify, personalInfo.headpho, personalInfo.nickname, personalInfo.age, userPrice, personalInfo.height, personalInfo.memoText, userId);
                }
            }

            // Send Gift
            if(quickSendType == 2) {
                String url = intent.getStringExtra(giftUrlExtra);
                int num = intent.getIntExtra(giftNumExtra, 0);
                String giftid = intent.getStringExtra(giftIdExtra);
                String giftname = intent.getStringExtra(giftNameExtra);
                String giftAnimalType = intent.getStringExtra(giftAnimalTypeExtra);
                String score = intent.getStringExtra(jifensExtra);
                String isPrivate = intent.getStringExtra(giftPrivateExtra);
                // Only the value "1" later selects the private CustomMessage constructor; a
                // missing flag counts as "0".
                if (isPrivate == null)
                    isPrivate = "0";
                if(url != null && giftid != null && giftname != null) {
                    sendCustomGift(url, userId, num, giftid, giftname, giftAnimalType, quickSendType, isPrivate, score);
                }
            }

            // Send Gift With Num
            if(quickSendType == 3) {
                String gifturl = intent.getStringExtra(giftUrlExtra);
                String svgurl = intent.getStringExtra(giftSvgUrlExtra);
                int num = intent.getIntExtra(giftNumExtra, 0);
                String giftid = intent.getStringExtra(giftIdExtra);
                String giftname = intent.getStringExtra(giftNameExtra);
                String giftAnimalType = intent.getStringExtra(giftAnimalTypeExtra);
                String score = intent.getStringExtra(jifensExtra);
                String isPrivate = intent.getStringExtra(giftPrivateExtra);
                // Unlike the type 2 branch, this check uses isEmpty, so an empty string also falls
                // back to "0".
                if (TextUtils.isEmpty(isPrivate))
                    isPrivate = "0";
                if(gifturl != null && giftid != null && giftname != null) {
                    int needNum = intent.getIntExtra(giftNumNeedExtra, 0);
                    int multNum = intent.getIntExtra(giftNumMultExtra, 0);
                    // The threshold form is chosen only when needNum is positive and either count
                    // reaches it. For example, needNum 10 with num 3 and multNum 10 takes this
                    // path, num 12 with needNum 10 takes it too, and needNum 0 always sends the
                    // plain gift.
                    if (needNum > 0 && (num >= needNum || multNum >= needNum))
                    {
                        String svgUrl=svgurl;
                        // A non-empty svg url that does not start with "http" is decrypted with
                        // CryptoUtils using the application's key and AppKeyConfig.hexDigits; an
                        // empty or http url passes through unchanged.
                        if(!TextUtils.isEmpty(svgurl)&&!svgurl.startsWith("http")){
                            svgUrl= CryptoUtils.decrypt(svgurl, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                        }
                        sendCustomGiftWithNum(gifturl, svgUrl, userId, num, giftid, giftname, giftAnimalType, quickSendType, isPrivate, needNum, multNum, score);
                    }
                    else
                        sendCustomGift(gifturl, userId, num, giftid, giftname, giftAnimalType, quickSendType, isPrivate, score);
                }
            }

            // Send To Many Users
            if (quickSendType == 4) {
                ArrayList<String> users = new ArrayList<>();
                // The list read from the extra replaces the empty list made on the line above.
                users = intent.getStringArrayListExtra(manyUserListExtra);
                String text = intent.getStringExtra(manyUserTextExtra);
                // sendToManyUsers sleeps between users, so it runs on its own thread, not the main one.
                final ArrayList<String> manyUsers = users;
                // Each type 4 start opens a new thread, and the user list and text are captured as
                // they were at that moment.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendToManyUsers(manyUsers, text);
                    }
                }).start();
            }

            Log.d(TAG, "onStartCommand() userId = " + userId);
            Log.d(TAG, "onStartCommand() type = " + quickSendType);
            Log.d(TAG, "onStartCommand() content = " + content);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    // 初始化单聊会话
    public void initConversation(String username) {
        // C2C makes this a one-to-one conversation with the given user id.
        conversation = new ChatService(username, TIMConversationType.C2C);
    }

    // 发送礼物
    public void sendCustomGift(String url, String chatName, int number, String id, String name, String animaltype, int searchType, String isPrivate, String score) {
        CustomGiftInfo messageGiftInfo = new CustomGiftInfo(url, chatName, number, id, name, animaltype,score);
        // The gift fields are passed along beside the message so that the success callback can
        // build a GiftSendEvent from them.
        sendChatMessageWithRetry(isPrivate.equals("1") ? new CustomMessage(messageGiftInfo, "") : new CustomMessage(messageGiftInfo), url, chatName, number, id, name, animaltype, searchType,score);
    }

    // 发送带数量限制的礼物
    public void sendCustomGiftWithNum(String url, String svgurl, String chatName, int number, String id, String name, String animaltype, int searchType, String isPrivate, int needNum, int multNum, String score) {
        CustomGiftInfo messageGiftInfo = new CustomGiftInfo(url, svgurl, chatName, number, id, name, animaltype, score);
        // Both counts are stored on the gift info as decimal strings, so 10 becomes "10".
        messageGiftInfo.neednum = "" + needNum;
        messageGiftInfo.multnum = "" + multNum;
        sendChatMessageWithRetry(isPrivate.equals("1") ? new CustomMessage(messageGiftInfo, "") :  new CustomMessage(messageGiftInfo), url, chatName, number, id, name, animaltype, searchType,score);
    }

    // 发送名片
    public void sendCustomMessage(String sex,String verfiy,String headpho, String nickname, String age,
                                  String wc, String height, String city, String userId) {
        // 首先创建名片消息
        CustomMessage cardMessage = new CustomMessage(sex,verfiy,headpho, nickname, age, wc, height, city, userId);
        sendMessage(cardMessage, new ResultCallback() {

            @Override
            public void onResult(int code, String content) {
                // A failed card send hands its code and description to ChatManager.handleRedirect.
                ChatManager.getInstance().handleRedirect(code, content);
            }
        });
    }

    // 发送单聊消息(带一次自动重发)
    public void sendChatMessageWithRetry(final ChatMessage message, final String giftUrl,
                                         final String userId, final int giftNum, final String giftId,
                                         final String giftName, final String animalType, final int type,final String jifens) {
        conversation.sendMessage(message, new HttpCallback2<ChatMessage>() {

            @Override
            public void onSuccess(ChatMessage sentMessage) {
                // Only type 3 sends post a GiftSendEvent on the default EventBus; a type 2 gift
                // just stops the service.
                if (type == 3)
                    EventBus.getDefault().post(new GiftSendEvent(giftUrl, giftNum, giftId, giftName, userId, animalType,jifens));
                if(serviceIntent != null)
                    stopService(serviceIntent);
            }

            @Override
            public void onFail(int code, String desc) {

                // Trace: with retryCount at -1, the first failure makes it 0 and a resend follows.
                // Once it has reached 1, a failure stops the service and returns without sending
                // again.
                retryCount++;
                if (retryCount >= 1) {
                    if(serviceIntent != null) {
                        stopService(serviceIntent);
                    }

                    return;
                }

                // The same message object is sent once more; whichever way this resend ends, the
                // service is stopped and no further attempt is made.
                conversation.sendMessage(message, new HttpCallback2<ChatMessage>() {
                    @Override
                    public void onSuccess(ChatMessage chatMessage) {
                        LogUtils.log(TAG, "礼物发送失败重新发送");
                        if(serviceIntent != null)
                            stopService(serviceIntent);
                    }

                    @Override
                    public void onFail(int i, String s) {
                        if(serviceIntent != null)
                            stopService(serviceIntent);
                    }
                });
            }
        });
    }

    // 发送单聊消息
    public void sendMessage(ChatMessage message, final ResultCallback callback) {
        //发送消息
        conversation.sendMessage(message, new HttpCallback2<ChatMessage>() {

            @Override
            public void onSuccess(ChatMessage message) {
                // A success shows "已发送" and then stops the service.
                ToastUtils2.sendPlainMessage("已发送");
                if(serviceIntent != null)
                    stopService(serviceIntent);
            }

            @Override
            public void onFail(int code, String desc) {
                // The caller's callback runs before the failure toast and before the service
                // stops.
                callback.onResult(code, desc);
                ToastUtils2.sendPlainMessage("发送失败");
                if(serviceIntent != null)
                    stopService(serviceIntent);
            }
        });
    }

    // 发送文本消息
    public void sendTextMessage(String content, String mode, final ResultCallback callback) {
        // The text goes out with the mode from the intent, so the mode decides which
        // TextChatMessage is built.
        TextChatMessage chatMessage = new TextChatMessage(content, mode);
        conversation.sendMessage(chatMessage, new HttpCallback2<ChatMessage>() {

            @Override
            public void onSuccess(ChatMessage message) {
                ToastUtils2.sendPlainMessage("已发送");
                if(serviceIntent != null)
                    stopService(serviceIntent);
            }

            @Override
            public void onFail(int code, String desc) {
                callback.onResult(code, desc);
                ToastUtils2.sendPlainMessage("发送失败");
                if(serviceIntent != null)
                    stopService(serviceIntent);
            }
        });
    }

    // 发送支付消息
    public void sendPayMessage(String content, MsgPay pay, final ResultCallback callback) {
        // This uses the one-argument TextChatMessage constructor, so the mode from the intent is
        // not passed on.
        TextChatMessage chatMessage = new TextChatMessage(content);
        conversation.sendMessage(chatMessage, new HttpCallback2<ChatMessage>() {

            @Override
            public void onSuccess(ChatMessage message) {
                ToastUtils2.sendPlainMessage("已发送");
                if(serviceIntent != null)
                    stopService(serviceIntent);
            }

            @Override
            public void onFail(int code, String desc) {
                // The failure path works like sendTextMessage: the callback first, then the toast,
                // then stopService.
                callback.onResult(code, desc);
                ToastUtils2.sendPlainMessage("发送失败");
                if(serviceIntent != null)
                    stopService(serviceIntent);
            }
        });
    }

    // 检查是否需要支付
    public void sendWithPaymentCheck(String content, String mode) {
        try {
            // A null result means no payment applies and the text goes out as a plain message.
            MsgPay pay = ChatManager.getInstance().getPayInfo();

            if (pay == null) {
                // 无需支付
                sendTextMessage(content, mode, new ResultCallback() {

                    @Override
                    public void onResult(int code, String content) {
                        ChatManager.getInstance().handleRedirect(code, content);
                    }
                });
            } else {
                // The pay message is sent at once when either the title or the hint is empty; the
                // dialog is shown only when both have text. For example, title "x" with hint ""
                // sends straight away.
                if (pay.title.equals("") || pay.hint.equals("")) {
                    // 直接发送支付请求
                    sendPayMessage(content, pay, new ResultCallback() {

                        @Override
                        public void onResult(int code, String content) {
                            ChatManager.getInstance().handleRedirect(code, content);
                        }
                    });
                } else {
                    // 显示支付提醒
                    showPayDialog(pay.title, pay.hint, content, pay);
                }
            }
        } catch ( Exception e) {
            // Any exception here is printed, nothing is sent, and this method does not stop the
            // service.
            e.printStackTrace();
        }
    }

    // 需要支付时显示弹窗
    public void showPayDialog(String title, String hint, final String content, final MsgPay pay) {
        // The dialog is built with the service as its context and the CustomDialog style, and the
        // hint is its body text; the title is set separately below.
        ConfirmDialog dialog = new ConfirmDialog(QuickSendServer.this, R.style.CustomDialog, hint,
                new ConfirmDialog.OnClickListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Confirming dismisses the dialog and sends the pay message. Cancelling
                        // only dismisses it, so no send callback runs and the service keeps
                        // running.
                        if (confirm) {
                            dialog.dismiss();
                            sendPayMessage(content, pay, new ResultCallback() {

                                @Override
                                public void onResult(int code, String content) {
                                    ChatManager.getInstance().handleRedirect(code, content);
                                }
                            });
                        } else {
                            dialog.dismiss();
                        }
                    }
                });

        dialog.setTitleText(title);

        // Showing the dialog returns at once, and the send only happens later from the click
        // handler.
        dialog.show();
    }

    public void sendToManyUsers(ArrayList<String> users, String content) {
        // Holds one conversation per recipient, filled at the same index as the user in the list.
        ChatService[] conversations = new ChatService[users.size()];
        // The callbacks below compare this shared index with users.size()-1, so a callback stops
        // the service only after the loop has reached the last user. For example, with 3 users a
        // callback that runs once sentIndex is 2 stops it.
        sentIndex = -1;
        for (int i = 0; i < users.size(); i++) {

            sentIndex++;

            try {
                // This sleeps on the thread that onStartCommand started, 100 ms per user. For
                // example, 20 users take about 2 seconds. An interrupt skips the send to that user
                // and the loop goes on.
                Thread.sleep(100);

                // 首先构造单聊会话
                ChatService conversation = new ChatService(users.get(i), TIMConversationType.C2C);
                // Each user gets a new C2C conversation; the conversation field used by the other
                // sends is not touched here.
                conversations[i] = conversation;


                // Every bulk text is built with mode "6", whatever mode the single text path uses.
                TextChatMessage txtMsg = new TextChatMessage(content, "6");
                conversations[i].sendMessage(txtMsg, new HttpCallback2<ChatMessage>() {
                    @Override
                    public void onSuccess(ChatMessage chatMessage) {
                        Logger.logDebug(chatMessage);
                        if(serviceIntent != null && sentIndex == (users.size()-1))
                            stopService(serviceIntent);
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // Each failed recipient shows its own "发送失败" toast.
                        ToastUtils2.sendPlainMessage("发送失败");
                        if(serviceIntent != null && sentIndex == (users.size()-1))
                            stopService(serviceIntent);
                        Logger.logDebug((Object) s);
                    }
                });
            } catch ( Exception e) {
                // An exception for one user is printed and the loop goes on to the next user.
                e.printStackTrace();
            }
        }
    }

}
