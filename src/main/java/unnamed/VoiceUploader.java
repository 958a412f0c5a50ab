/*
 * Queues outgoing voice messages in a shared static list and uploads their files on a background
 * thread. sendVoiceMessage copies a chat message into a MessageVoiceBean, shows the message
 * through ChatManager's adapter, then enqueues the bean. enqueueVoice starts a worker thread when
 * idle is true, and the worker drains pendingVoices through uploadPendingVoices, which hands each
 * bean to uploadVoiceFile. A successful upload sends a custom message with the returned url, and a
 * failed one marks the matching chat message FAILED.
 */
package unnamed;

import android.app.Activity;

import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomVoiceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoiceUploader {
    /**
     * Static, so it is shared by every instance. Beans are added by enqueueVoice and removed by
     * uploadPendingVoices.
     */
    public static List<MessageVoiceBean> pendingVoices = new ArrayList<>();
    public String logTag = VoiceUploader.class.getSimpleName();
    public static int VOICE_MESSAGE_TYPE = 5678;
    public static int CUSTOM_MESSAGE_TYPE = 120001;
    /**
     * startUploadThread only starts a thread while this is true. uploadPendingVoices sets it to
     * false, and its return value sets it back to true.
     */
    public boolean idle = true;

    public static VoiceUploader instance;

    public static VoiceUploader getInstance(){
        if (instance == null){
            instance = new VoiceUploader();
        }
        return instance;
    }

    /**
     * The timestamp is in whole seconds, for example 12,345 ms becomes 12. The message is stored
     * before it is enqueued so that markMessageFailed can find it in the adapter by msg id.
     */
    public void sendVoiceMessage(ChatMessage2 chatMessage2, Activity activity, final ChatAdapter<ChatMessage2> adapter){
        MessageVoiceBean messageVoiceBean = new MessageVoiceBean();
        messageVoiceBean.setDuration(chatMessage2.getDuration());
        messageVoiceBean.setFilePath(chatMessage2.getFilePath());
        messageVoiceBean.setTarget_id(chatMessage2.getTargetId());
        messageVoiceBean.setMsg_id(chatMessage2.getMsgId());
        messageVoiceBean.setMsg_rand(chatMessage2.getMsgRand());
        messageVoiceBean.setMsg_sel(chatMessage2.getMsgSel());
        messageVoiceBean.setTimestamp(System.currentTimeMillis()/1000);

        storeMessage(chatMessage2);
        enqueueVoice(messageVoiceBean);
    }

    public void storeMessage(ChatMessage2 message) {
        // With no adapter, the message is neither shown nor status-checked.
        if(ChatManager.getInstance().adapter != null){
            if (message.getMessageStatus() == 3 && message != null){
                ChatRecordHelper.queryStatus(message);
            }
            ChatManager.getInstance().adapter.addMessageToEnd(message);
        }
    }

    /**
     * Looks for the first adapter message with the same msg id, switches it to VOICE_MESSAGE_TYPE
     * with FAILED status, and stops. If the adapter or its list is null, or no id matches, nothing
     * changes.
     */
    public void markMessageFailed(MessageVoiceBean messageVoiceBean) {
        if (ChatManager.getInstance().adapter != null){
            List<ChatMessage2> chatMessage2List = ChatManager.getInstance().adapter.getMessages();
            if(chatMessage2List == null){
                return;
            }
            for (ChatMessage2 message: chatMessage2List){
                if (message.getMsgId().equals(messageVoiceBean.getMsg_id())){
                    message.setMessageType(VOICE_MESSAGE_TYPE);
                    message.setSendStatus(MessageSendStatus.FAILED);
                    ChatManager.getInstance().adapter.updateVoiceMessage(message,messageVoiceBean);
                    return;
                }
            }
        }
    }

    private void sendCustomMessage(UploadResult3 resBean,MessageVoiceBean messageVoiceBean){
        CustomMessage customMessage = null;
        // A null upload result still sends a message, using an empty url.
        if (resBean != null){
            customMessage = new CustomMessage(new CustomVoiceInfo(resBean.url,messageVoiceBean.getDuration()
                    ,messageVoiceBean.getFilePath(),messageVoiceBean.getTarget_id()));
        }else {
            customMessage = new CustomMessage(new CustomVoiceInfo("",messageVoiceBean.getDuration(),
                    messageVoiceBean.getFilePath(),messageVoiceBean.getTarget_id()));
        }
        ChatManager.getInstance().sendVoiceMessage(customMessage, messageVoiceBean);
    }

    private void uploadVoiceFile(final MessageVoiceBean messageVoiceBean) {
        // The sender is told about the bean before the upload starts. On failure it is called
        // again with empty data.
        VoiceMessageSender.getInstance().sendVoiceMessage(messageVoiceBean);
        FileUploadRequest fileUploadRequest = new FileUploadRequest();
        String type ="voice";
        fileUploadRequest.uploadVoiceMessage(type, new File(messageVoiceBean.getFilePath()),"N",messageVoiceBean,new UploadCallback2<UploadResult3>(){
            @Override
            public void onSuccess(UploadResult3 upLoadBean, MessageVoiceBean messageVoiceBean) {
                sendCustomMessage(upLoadBean,messageVoiceBean);
                Logger.logDebugWithTag(logTag, "onSuccess----uploadVoiceFile----UpLoadBean=" + upLoadBean.url + "----messageVoiceBean=" + messageVoiceBean.getMsg_id());
                LogUtils.logDebug(logTag, "onSuccess---uploadVoiceFile----UpLoadBean=" + upLoadBean.url + "----messageVoiceBean=" + messageVoiceBean.getMsg_id());
            }

            @Override
            public void onFail(int statusCode, String message, MessageVoiceBean messageVoiceBean) {
                markMessageFailed(messageVoiceBean);
                VoiceMessageSender.getInstance().sendVoiceMessageWithData(messageVoiceBean, "");
                Logger.logDebugWithTag(logTag, "onFail---uploadVoiceFile----error=" + statusCode + "----message=" + message + "----messageVoiceBean=" + messageVoiceBean.getMsg_id());
                LogUtils.logDebug(logTag, "onFail---uploadVoiceFile----error=" + statusCode + "----message=" + message + "----messageVoiceBean=" + messageVoiceBean.getMsg_id());
            }

        });

    }

    public synchronized boolean uploadPendingVoices() {
        try {
            // Each bean is removed after uploadVoiceFile returns, even if it threw, so it is not
            // tried again. The method always returns true.
            idle = false;

            Iterator<MessageVoiceBean> voiceIterator = pendingVoices.iterator();
            while (voiceIterator.hasNext()) {
                try {
                    MessageVoiceBean messageVoiceBean = voiceIterator.next();
                    uploadVoiceFile(messageVoiceBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                voiceIterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // Waits until the file length stops growing between two checks.
    public static boolean waitUntilFileStable(File file) throws Exception{
        // A null file gives false at once, without waiting.
        if (file == null){
            Logger.logDebugWithTag("MiChatActivity", "file文件为空");
            return false;
        }
        // Example: sizes 100 then 100 pass the first check as 100 - 0 = 100, so the method sleeps.
        // The second check gives 0, so it returns true after about one second. A file that is
        // still empty returns after the first 500 ms.
        long oldFileSize = 0, newFileSize;
        Thread.sleep(500);
        while (true) {
            newFileSize = file.length();
            if (newFileSize - oldFileSize <= 0) {
                return true;
            }
            Thread.sleep(500);
            oldFileSize = newFileSize;
        }
    }

    /**
     * The thread keeps calling uploadPendingVoices while the list is not empty, so beans added
     * during one pass are handled in the next pass.
     */
    public synchronized void startUploadThread() {
        if (idle) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (pendingVoices.size() > 0) {
                        try {
                            idle = uploadPendingVoices();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Uses the same lock as startUploadThread and uploadPendingVoices, so adding a bean waits for
     * a running pass to finish.
     */
    public synchronized void enqueueVoice(MessageVoiceBean messageVoiceBean) {
        pendingVoices.add(messageVoiceBean);
        startUploadThread();
    }
}
