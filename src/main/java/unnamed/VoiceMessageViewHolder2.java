/*
 * Binds one voice message row in a chat list and plays its audio on demand. bind fills the row
 * from a message: date, avatar, read and charge markers, a bubble width derived from the duration,
 * the resend button and click listeners, using animation resources that applyStyle stored.
 * playVoiceMessage plays the local file if it exists. Otherwise findAndPlayVoice looks the message
 * up through ChatRecordHelper, and downloadAndPlayVoice writes its sound to a file before
 * playLocalVoice plays it. mp3 files go through AudioPlayer6 and animate via
 * VoiceAnimationCallback and animHandler; other files stream through AudioPlayer4 with its own
 * completion listener.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.utils.FileUtil;
import com.mm.zhiya.R;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.List;

public class VoiceMessageViewHolder2<MESSAGE extends ChatMessage2> extends BaseViewHolder4<MESSAGE>  implements ChatAdapter.HolderInitializer {

    public static String TAG = "VoiceMessageViewHolder2";
    public AlxUrlTextView messageText;
    public TextView dateText;
    public CircleImageView avatarImage;
    public AudioPlayer4 voiceManager;
    public ImageView voiceAnimView;
    public TextView voiceLengthText;
    public TextView readStatusText;

    public TextView chargeText;

    public ImageView readStatusImage;
    public ImageButton resendButton;
    public boolean fromSelf;
    /**
     * Durations above this many seconds get the bubble width of exactly this duration; see the
     * width calculation in bind.
     */
    public int maxDurationSeconds = 120;

    /**
     * These four resource ids stay 0 until applyStyle sets them; bind uses the two animation ids
     * whenever a message is flagged as playing.
     */
    public int rightVoiceIconRes;
    public int leftVoiceIconRes;
    public int leftVoiceAnimRes;
    public int rightVoiceAnimRes;
    public boolean voicePlaying = false;

    public int bindCount = 0;
    public AnimationDrawable voiceAnimation;

    public boolean playing;
    public FileInputStream voiceInputStream;
    public FileDescriptor voiceFileDescriptor;
    /**
     * fa decides which status control is looked up. A received row (false) gets readStatusImage
     * and a sent row (true) gets resendButton, while the other stays null, so bind's direction
     * branches expect a holder built for the matching side.
     */
    public VoiceMessageViewHolder2(View itemView, boolean fa) {
        super(itemView);
        fromSelf = fa;
        messageText = (AlxUrlTextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        dateText = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        avatarImage = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        voiceAnimView = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_voice_anim);
        voiceLengthText = (TextView) itemView.findViewById(R.id.michat_tv_voice_length);
        readStatusText = (TextView) itemView.findViewById(R.id.txt_isread);
        chargeText = (TextView)itemView.findViewById(R.id.txt_charge);

        if (!fa) {
            readStatusImage = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_read_status);
        } else {
            resendButton = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        }

        // AudioPlayer4 is used through getInstance; playLocalVoice fetches that instance directly
        // rather than through this field.
        voiceManager = AudioPlayer4.getInstance();
    }


    /**
     * Prefers the stored local path. An empty path and a file that no longer exists both fall back
     * to looking the message up and downloading it.
     */
    public void playVoiceMessage(final MESSAGE msg, final View view, final AnimationDrawable anim) {
        if (!StringUtils2.isEmpty(msg.getLocalPath())) {
            File file = new File(msg.getLocalPath());
            if (file.exists()) {
                playLocalVoice(view, anim, file);
            } else {
                findAndPlayVoice(msg, view, anim);
            }
        } else {
            findAndPlayVoice(msg, view, anim);
        }
    }

    /**
     * Direction and read state are worked out again from the message on every bind, and fromSelf
     * becomes true for a positive direction. Any exception is caught at the end and printed,
     * leaving the row bound only as far as it got.
     */
    @Override
    public void bind(final MESSAGE message) {
        try {
            bindCount++;
            fromSelf = message.direction > 0;
            // readFlag is used only to show the read label on sent messages whose send status is
            // 2.
            readFlag = message.getReadCount() > 0;
            if (dateText != null) {
                dateText.setVisibility(message.isDateVisible() ? View.VISIBLE : View.GONE);
                dateText.setText(TimeFormatter.formatDate(message.getTimestamp()));
                CenteredLayoutHelper.getInstance().applyCenteredLayout(dateText, message);
            }

            if (fromSelf) {
                voiceAnimView.setBackgroundDrawable(MiChatApplication.getInstance().getResources().getDrawable(R.drawable.chat_right_voice_icon3));
                ImageLoader2.loadSelfAvatar(UserSession.getHeadpho(), avatarImage);

                if (readFlag && message.getSendStatus() == 2) {
                    readStatusText.setVisibility(View.VISIBLE);
                } else {
                    readStatusText.setVisibility(View.GONE);
                }
            } else {
                voiceAnimView.setBackgroundDrawable(MiChatApplication.getInstance().getResources().getDrawable(R.drawable.chat_left_voice_icon3));
                ImageLoader2.loadAvatar(message.getSenderAvatar(), avatarImage);
                readStatusText.setVisibility(View.GONE);

                // This visibility is set again further down from the same status. Status 0 shows
                // the marker and 1 hides it; any other value ends up shown, because the later
                // check hides it only on 1.
                if (message.getReadStatus() == 0) {
                    readStatusImage.setVisibility(View.VISIBLE);
                } else {
                    readStatusImage.setVisibility(View.GONE);
                }
            }
            // A nonzero charge is shown. Above 0.0001 it gets a plus sign; a negative charge
            // prints with its own minus sign, and a positive one at or below 0.0001 prints with no
            // sign.
            if (message.getCharge() !=  0) {
                if (message.getCharge() > 0.0001) {
                    chargeText.setText("+"+message.getCharge());
                } else {
                    chargeText.setText(""+message.getCharge());
                }

                chargeText.setVisibility(View.VISIBLE);
            } else {
                chargeText.setVisibility(View.GONE);
            }

            long duration = message.getDuration();

            //根据语音时长设置语音条的长度
            double widthRate = -0.04 * duration * duration + 4.526 * duration + 75.214;
            // Worked values of the curve after truncation: 0 s gives 75, 10 s gives 116, the peak
            // is near 57 s at about 203, and 120 s gives 42. The cap below also gives 42 to any
            // duration over 120.
            int vWidth = (int) widthRate;
            if (duration > maxDurationSeconds) {
                vWidth = (int) (-0.04 * maxDurationSeconds * maxDurationSeconds + 4.526 * maxDurationSeconds + 75.214);
            }
            // The truncated curve value is multiplied by the inherited scaleFactor and truncated
            // again before it becomes the bubble width.
            messageText.setWidth((int) (vWidth * scaleFactor));
            String lengthStr = duration + MiChatApplication.getInstance().getApplicationContext().getString(R.string.michat_symbol_second);
            voiceLengthText.setText(lengthStr);



            if (fromSelf) {
                int sendStatus = message.getSendStatus();
                // Only statuses 1, 2 and 3 touch resendButton; any other value leaves whatever
                // visibility and listener an earlier bound message left on it. Status 1 shows the
                // button only once TimeFormatter.isExpired reports the timestamp as expired.
                switch (sendStatus) {
                    case 1:
                        if (TimeFormatter.isExpired(message.getTimestamp())) {
                            resendButton.setVisibility(View.VISIBLE);
                            resendButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener field is read into a local once, so the null
                                    // check and the call see the same object. A click hands the
                                    // whole message to the item click listener.
                                    ChatAdapter.ItemClickListener listener = itemClickListener;
                                    if (listener != null) {
                                        listener.onItemClick(message);
                                    }
                                }
                            });
                        } else {
                            resendButton.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        resendButton.setVisibility(View.GONE);
                        break;
                    case 3:
                        resendButton.setVisibility(View.VISIBLE);
                        resendButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChatAdapter.ItemClickListener listener = itemClickListener;
                                if (listener != null) {
                                    listener.onItemClick(message);
                                }
                            }
                        });
                        break;
                }
            } else {
                if (message.getReadStatus() == 1) {
                    readStatusImage.setVisibility(View.GONE);
                } else {
                    readStatusImage.setVisibility(View.VISIBLE);
                }
            }

            // A message still flagged as playing gets a running animation each time it is bound,
            // built from the style's animation resource for its side.
            if (message.playing) {
                if (fromSelf) {
                    voiceAnimView.setBackgroundResource(rightVoiceAnimRes);
                } else {
                    voiceAnimView.setBackgroundResource(leftVoiceAnimRes);
                }


                // If applyStyle never ran, the resource id is 0: setBackgroundResource(0) clears
                // the background and getBackground returns null, which the check below allows for.
                // A background that is not an AnimationDrawable fails the cast and ends in the
                // outer catch.
                AnimationDrawable ad = (AnimationDrawable) voiceAnimView.getBackground();
                if (ad != null) {
                    ad.start();
                }

            } else {
                if (fromSelf) {
                    voiceAnimView.setBackgroundResource(R.drawable.chat_right_voice_icon3);
                } else {
                    voiceAnimView.setBackgroundResource(R.drawable.chat_left_voice_icon3);
                }

            }

            // ClickFilter drops a repeated click on the same view id that falls within the 500
            // window it is given.
            messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageSelectListener != null && !ClickFilter.isDuplicateClick(v.getId(), 500)) {
                        messageSelectListener.onMessageSelect(message);
                    }
                }
            });

            // The long press always returns true and so is consumed, even when no
            // photoClickListener is set.
            messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatAdapter.PhotoClickListener comListener = photoClickListener;
                    if (comListener != null) {
                        comListener.onPhotoClick(message);
                    }
                    return true;
                }
            });


            // A tap on the avatar is reported through messageClickListener's onVoiceClick.
            avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatAdapter.VoiceClickListener voiceListener = messageClickListener;
                    if (voiceListener != null) {
                        voiceListener.onVoiceClick(message);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean readFlag = false;

    /**
     * Asks ChatRecordHelper for the stored message that matches msg and plays the first result. A
     * null or empty result ends the attempt silently, and an error is only reported to analytics
     * and logged, with no playback.
     */
    public void findAndPlayVoice(final MESSAGE msg, final View view, final AnimationDrawable anim) {

        ChatRecordHelper.findMessagesWithCallback(msg, fromSelf, new MessageCallback2() {
            @Override
            public void onSuccess(List<TIMMessage> data) {
                if (data == null) {
                    return;
                }

                if (data.size() == 0) {
                    return;
                }

                LogUtils.logDebug("VoiceViewHoder--查找语音消息", "findMessageEx Success messages" + data.size());

                TIMMessage timMessage = data.get(0);

                //下载声音文件
                downloadAndPlayVoice(timMessage, view, anim);

            }

            @Override
            public void onError(int errorcode, String errorMsg) {
                MobclickAgent.reportError(context, "findMessageEx语音查找失败: 错误码:" + errorcode + "---错误提示" + errorMsg);
                LogUtils.logDebug("VoiceViewHoder--查找语音消息", "findMessageEx onError" + errorMsg + "errorcode" + errorcode);


            }
        });

    }

    /**
     * Assumes element 0 is a sound element; a message whose first element is anything else throws
     * ClassCastException and ends in the catch below. The target file path comes from the sound's
     * uuid.
     */
    public void downloadAndPlayVoice(final TIMMessage message, final View view, final AnimationDrawable anim) {
        try {
            TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
            final String path = ChatRecordHelper.getVoicePath(elem.getUuid());
            //获取语音
            elem.getSoundToFile(path, new TIMCallBack() {
                @Override
                public void onError(int errorcode, String errorMsg) {
                    MobclickAgent.reportError(context, "playVoice语音下载失败: 错误码:" + errorcode + "---错误提示" + errorMsg);
                    LogUtils.logDebug("VoiceViewHoder--下载语音", "playVoice onError" + errorMsg + "errorcode" + errorcode);
                }

                @Override
                public void onSuccess() {
                    try {
                        // On success the path goes to saveExtra first and playback starts; then a
                        // VoiceDownloadEvent with the peer, message id, sequence and path is
                        // posted to EventBus. An exception in any step is reported and skips the
                        // steps after it.
                        ChatRecordHelper.saveExtra(message, path);
                        playLocalVoice(view, anim, new File(path));
                        //发送语音下载事件
                        EventBus.getDefault().post(new VoiceDownloadEvent(message.getConversation().getPeer(), message.getMsgId(), message.getSeq(), path));
                    } catch (Exception e) {
                        MobclickAgent.reportError(context, "playVoice下载成功语音播放异常 " + e.getMessage());
                        LogUtils.logDebug("VoiceViewHoder--下载语音", "playVoice onSuccess" + e.getMessage());
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            MobclickAgent.reportError(context, "playVoice语音播放异常 " + e.getMessage());
            LogUtils.logDebug("VoiceViewHoder", "playVoice Exception" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Plays only while the top activity's class name equals the chat activity's, so a download
     * that finishes after the user has left that screen stays silent. Any exception is reported to
     * analytics and printed.
     */
    public void playLocalVoice(View view, final AnimationDrawable anim, File file) {
        try {
            String currentActivity = AppNameProvider.getTopActivityClassName(MiChatApplication.getInstance());
            if (!currentActivity.equals("com.mm.michat.chat.ui.activity.MiChatActivity")) {
                return;
            }
            // A missing file is reported to the user in a toast instead of being played.
            if (!file.exists()) {
                ToastUtils2.sendPlainMessage("语音文件不存在");
                return;
            }

            String path = file.getPath();
            String extension = FileUtil.getFileExtension(path);
            // equals is case-sensitive, so only an extension returned exactly as mp3 takes the
            // AudioPlayer6 path; every other extension is streamed through AudioPlayer4.
            if (extension.equals("mp3")) {
                // VoiceAnimationCallback routes the start and stop of anim through animHandler
                // instead of touching the drawable here.
                AudioPlayer6.getInstance().play(file.getPath(), new VoiceAnimationCallback(this, view, anim));
            } else {
                FileInputStream stream = new FileInputStream(file);
                AudioPlayer4.getInstance().playStream(stream);
                // Starting the animation is posted to the view so that it runs on the view's
                // thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        anim.start();
                    }
                });

                // The completion listener is set on the AudioPlayer4 instance after playback has
                // begun. When it fires it stops anim and selects frame index 2, the same end state
                // as animHandler's code 1.
                AudioPlayer4.getInstance().setPlayListener(new AudioPlayer4.AudioPlayListener() {
                    @Override
                    public void onComplete() {
                        anim.stop();
                        anim.selectDrawable(2);
                    }
                });
            }


        } catch (Exception e) {
            MobclickAgent.reportError(context, "play语音播放失败:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Built with Handler's no-argument constructor, so it belongs to the Looper of the thread that
     * creates the holder. Code 0 starts the drawable in obj, and code 1 stops it and selects frame
     * index 2, the third frame; other codes are ignored.
     */
    public Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    AnimationDrawable anim = (AnimationDrawable) msg.obj;
                    anim.start();

                    break;
                case 1:
                    AnimationDrawable anim1 = (AnimationDrawable) msg.obj;
                    anim1.stop();
                    anim1.selectDrawable(2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Downloads a message's sound without playing it and needs no row. The success path matches
     * downloadAndPlayVoice's except that nothing plays, and a failed download is only logged.
     */
    public static void downloadVoiceMessage(final TIMMessage message) {
        try {
            TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
            final String path = ChatRecordHelper.getVoicePath(elem.getUuid());
            //获取语音
            elem.getSoundToFile(path, new TIMCallBack() {
                @Override
                public void onError(int errorcode, String errorMsg) {
                    LogUtils.logDebug("VoiceViewHoder--downloadVoiceMessage", "downloadVoiceMessage onError" + errorMsg + "errorcode" + errorcode);

                }

                @Override
                public void onSuccess() {
                    try {
                        ChatRecordHelper.saveExtra(message, path);
                        EventBus.getDefault().post(new VoiceDownloadEvent(message.getConversation().getPeer(), message.getMsgId(), message.getSeq(), path));
                    } catch (Exception e) {
                        MobclickAgent.reportError(MiChatApplication.getInstance(), "playVoice下载成功语音播放异常 " + e.getMessage());
                        LogUtils.logDebug("VoiceViewHoder--下载语音", "playVoice onSuccess" + e.getMessage());
                        e.printStackTrace();
                    }

                    LogUtils.logDebug("VoiceViewHoder--downloadVoiceMessage", "downloadVoiceMessage onSuccess");
                }
            });
        } catch (Exception e) {
            Logger.logErrorWithTag(TAG, e.getMessage());
        }

    }

    /**
     * Uses fromSelf as it stands at call time, set by the constructor or by the last bind. The
     * resource ids stored here feed later binds of playing messages.
     */
    @Override
    public void applyStyle(MessageListStyle messageListStyle) {
        dateText.setTextSize(messageListStyle.getDateTextSize());
        dateText.setTextColor(messageListStyle.getDateTextColor());

        rightVoiceIconRes = messageListStyle.getRightVoiceIcon();
        leftVoiceIconRes = messageListStyle.getLeftVoiceIcon();

        rightVoiceAnimRes = messageListStyle.getRightVoiceAnim();
        leftVoiceAnimRes = messageListStyle.getLeftVoiceAnim();


        if (fromSelf) {
            voiceAnimView.setBackgroundResource(rightVoiceIconRes);
            messageText.setBackgroundDrawable(messageListStyle.getSendBubbleBackground());
            messageListStyle.getSecondaryDrawable();
            messageListStyle.getExtraDrawable();
        } else {
            voiceAnimView.setBackgroundResource(leftVoiceIconRes);
            messageText.setBackgroundDrawable(messageListStyle.getReceiveBubbleBackground());
        }
        // The avatar's existing layout params are resized in place and then set back, so the view
        // picks up the style's width and height.
        ViewGroup.LayoutParams params = avatarImage.getLayoutParams();
        params.width = messageListStyle.getAvatarWidth();
        params.height = messageListStyle.getAvatarHeight();
        avatarImage.setLayoutParams(params);
    }
}
