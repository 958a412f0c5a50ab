/*
 * Chat message that wraps a TIMMessage whose element 0 is a TIMSoundElem. The recording
 * constructors copy the recorded file to a path derived from a new message, delete the source, and
 * then add the sound element followed by a custom element that holds the recognized text as JSON.
 * bindView builds an icon-and-duration row whose order depends on the sender and plays the sound
 * on tap. playVoice fetches the sound into a temp file, hands it to AudioPlayer4 and runs the
 * frame animation until playback completes.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.utils.FileUtil;
import com.mm.zhiya.R;
import com.tencent.TIMCallBack;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表示语音消息体的类型。
 */
public class VoiceMessage extends ChatMessage {

    public static final String TAG = "VoiceMessage";

    public void onAttach(VoiceMessageViewHolder2 holder, Context context) {
    }

    /**
     * The passed message must hold a TIMSoundElem at element 0, because bindView,
     * getDefaultDuration and playVoice cast that element.
     */
    public VoiceMessage(TIMMessage mesasge) {
        this.message = mesasge;
    }

    @Override
    public String getContentType() {
        return MiChatApplication.getInstance().getString(R.string.summary_voice);
    }

    /**
     * 构建一个语音消息
     *
     * @param duration 语音时长
     * @param filePath 语音文件路径
     */
    public VoiceMessage(long duration, String filePath, String voice_recog_text) {
        if (null == filePath) {
            return;
        }
        //1.为底层IMSDK构建一个IM消息实体
        message = new TIMMessage();

        //---------------------------------------------------------------------------------
        //2.构建一个语音消息的Element
        TIMSoundElem elem = new TIMSoundElem();
        {
            // The destination path is derived from the new message, so the TIMMessage has to be
            // created before this call.
            String dstPath = ChatRecordHelper.buildMessagePath(message);
            // Copying and then deleting acts as a move, and the source is kept if the copy fails.
            // The sound element is added before the recognition element so that element 0 is the
            // sound.
            if (FileUtil.copyFile(filePath, dstPath)) {
                //******重要******，删除原来的文件
                FileUtil.deleteFile(filePath);

                //设置录音文件的路径
                elem.setPath(dstPath);
                //设置语音时长
                elem.setDuration(duration);
                //将MsgElement添加到MsgContainer
                message.addElement(elem);
                //将语音识别文本数据添加到Element中
                message.addElement(buildVoiceRecogElem(voice_recog_text));
            } else {
                // On copy failure, both paths are logged and a toast asks the user to record
                // again.
                LogUtils.log(TAG, "原来文件路径：" + filePath + "新文件路径：" + dstPath);
                ToastUtils2.sendPlainMessage("录音异常，请重新录制");
                return;
            }
        }
        //---------------------------------------------------------------------------------
    }

    /**
     * 构建一个语音消息
     *
     * @param duration 语音时长
     * @param filePath 语音文件路径
     */
    public VoiceMessage(long duration, String filePath, String voice_recog_text, String voiceCacheInSession) {
        if (null == filePath) {
            return;
        }
        //1.为底层IMSDK构建一个IM消息实体
        message = new TIMMessage();

        //---------------------------------------------------------------------------------
        //2.构建一个语音消息的Element
        TIMSoundElem elem = new TIMSoundElem();
        {
            // Same flow as the three-argument constructor, except that voiceCacheInSession is
            // passed to buildMessagePathWithSuffix to build the destination.
            String dstPath = ChatRecordHelper.buildMessagePathWithSuffix(message, voiceCacheInSession);
            if (FileUtil.copyFile(filePath, dstPath)) {
                //******重要******，删除原来的文件。
                FileUtil.deleteFile(filePath);

                //设置录音文件的路径
                elem.setPath(dstPath);
                //设置语音时长
                elem.setDuration(duration);
                //将MsgElement添加到MsgContainer
                message.addElement(elem);
                //将语音识别文本数据添加到Element中
                message.addElement(buildVoiceRecogElem(voice_recog_text));
            } else {
                LogUtils.log(TAG, "原来文件路径：" + filePath + "新文件路径：" + dstPath);
                ToastUtils2.sendPlainMessage("录音异常，请重新录制");
                return;
            }
        }
        //---------------------------------------------------------------------------------
    }

    /**
     * Stores {"Ext":"voice_recog","voice_recog_txt":text} as bytes in the platform default
     * charset, which is UTF-8 on Android. A null text makes JSONObject drop that key, so only Ext
     * remains. If building the JSON fails, data stays the initial string.
     */
    private TIMCustomElem buildVoiceRecogElem(String voice_recog_text) {
        TIMCustomElem elem = new TIMCustomElem();
        String data = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("Ext", "voice_recog");
            obj.put("voice_recog_txt", voice_recog_text);
            data = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        return elem;
    }

    @Override
    public void bindView(ChatAdapter2.ViewHolder viewHolder, Context context) {
        // The whole row is built in code on every bind, using the application context for the
        // views.
        LinearLayout layout = new LinearLayout(MiChatApplication.getInstance());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final ImageView icon = new ImageView(MiChatApplication.getInstance());
        // The sender picks the right or left drawable. That background must be an
        // AnimationDrawable for the cast below to succeed.
        icon.setBackgroundResource(message.isSelf() ? R.drawable.right_voice : R.drawable.left_voice);

        final AnimationDrawable anim = (AnimationDrawable) icon.getBackground();
        TextView duration = new TextView(MiChatApplication.getInstance());
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        duration.setTextColor(MiChatApplication.getInstance().getResources().getColor(isSelf() ? R.color.white : R.color.black));
        // The text is element 0's duration followed by a right single quotation mark, so 5 shows
        // as 5’.
        duration.setText(((TIMSoundElem) message.getElement(0)).getDuration() + "\u2019");

        // The sizes in dp are converted to pixels with the display density and truncated. At
        // density 2.0 the icon is 28 px wide and 36 px tall.
        int iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f,
                context.getResources().getDisplayMetrics());
        int iconwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f,
                context.getResources().getDisplayMetrics());

        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(
                iconwidth,
                iconHeight);
        // Own messages put the duration before the icon and other messages put the icon first.
        // Either way the second child gets a 10 px left margin.
        if (message.isSelf()) {
            layout.addView(duration);
            imgLp.setMargins(10, 0, 0, 0);
            icon.setLayoutParams(imgLp);
            layout.addView(icon);
        } else {
            icon.setLayoutParams(imgLp);
            layout.addView(icon);
            textLp.setMargins(10, 0, 0, 0);
            duration.setLayoutParams(textLp);
            layout.addView(duration);
        }
        // Old content is cleared before the new row is added. The tap listener is set on the view
        // that buildContentView returns, not on the row itself.
        clearContentView(viewHolder);
        buildContentView(viewHolder).addView(layout);
        buildContentView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice(icon, anim);
            }
        });
        updateSendStatus(viewHolder);
    }

    @Override
    public long getDefaultDuration() {
        // The duration is read from element 0, the TIMSoundElem.
        return ((TIMSoundElem) message.getElement(0)).getDuration();
    }

    public void playVoice(final View view, final AnimationDrawable anim) {
        TIMSoundElem soundElem = (TIMSoundElem) message.getElement(0);
        //获取文件的存放路径
        final File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);

        // Playback and the animation start only after getSoundToFile reports success.
        soundElem.getSoundToFile(file.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {
                try {
                    FileInputStream fis = new FileInputStream(file);
                    AudioPlayer4.getInstance().play(fis);
                    // view.post runs anim.start on the UI thread, whatever thread delivers
                    // onSuccess.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            anim.start();
                        }
                    });
                    // On completion the animation stops and frame index 2 is shown.
                    AudioPlayer4.getInstance().setPlayListener(new AudioPlayer4.AudioPlayListener() {
                        @Override
                        public void onComplete() {
                            anim.stop();
                            anim.selectDrawable(2);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.log(TAG, "播放语音异常：" + e);
                }
            }
        });
    }

    @Override
    public void release() {

    }
}
