/*
 * Queues recorded video messages, uploads each file on a background thread, then sends a chat
 * message built from the returned URLs. sendVideo copies a chat message into a MessageVideoBean,
 * removes its row and enqueues the bean; enqueue adds to the static pendingVideos list and starts
 * a thread only while idle is true. That thread drains the list through uploadPending, which
 * starts one asynchronous upload per bean; the upload callback then either sends the message or
 * updates the row and marks the failure.
 */
package unnamed;

import android.app.Activity;

import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomVideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoSendManager {
    public String tag = VideoSendManager.class.getSimpleName();

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static VideoSendManager getInstance() {
        if (instance == null) {
            instance = new VideoSendManager();
        }
        return instance;
    }

    public static VideoSendManager instance;

    /**
     * Stamped on a chat message in updateMessageState.
     */
    public static int REQUEST_CODE = 5678;

    public static int VIDEO_MSG_TYPE = 120002;

    /**
     * Does nothing when no chat adapter is registered; for a message with status 3,
     * ChatRecordHelper.queryStatus runs before the row is removed.
     */
    public void removeMessage(ChatMessage2 chatMessage2) {
        if (ChatManager.getInstance().adapter != null) {
            if (chatMessage2.getMessageStatus()==3) {
                if (chatMessage2 != null) {
                    ChatRecordHelper.queryStatus(chatMessage2);
                }
            }
            ChatManager.getInstance().adapter.removeMessage(chatMessage2);
        }
    }

    public void sendVideo(ChatMessage2 chatMessage2,Activity activity,ChatAdapter<ChatMessage2> adapter) {
        MessageVideoBean msgBean = new MessageVideoBean();
        msgBean.setDuration(chatMessage2.getDuration());
        msgBean.setVideofilePath(chatMessage2.getVideoFilePath());
        msgBean.setConverfilePath(chatMessage2.getConverFilePath());
        msgBean.setTarget_id(chatMessage2.getTargetId());
        msgBean.setMsg_id(chatMessage2.getMsgId());
        msgBean.setMsg_rand(chatMessage2.getMsgRand());
        msgBean.setMsg_sel(chatMessage2.getMsgSel());
        // Timestamp is in whole seconds, e.g. 12345 ms becomes 12.
        msgBean.setTimestamp(System.currentTimeMillis() / 1000);

        removeMessage(chatMessage2);

        enqueue(msgBean);
    }


    //待上传的文件列表,等待服务忙碌结束后再上传视频
    public static List<MessageVideoBean> pendingVideos = new ArrayList<MessageVideoBean>();

    //标记上传服务是否空闲
    public boolean idle = true;

    public static void onUploaded(VideoSendManager manager, UploadResult3 uploadResult, MessageVideoBean msgBean) {
        manager.sendCustomMessage(uploadResult, msgBean);
    }

    private void uploadVideo(final MessageVideoBean msgBean) {
        // The bean is marked uploading before the request starts; the callbacks work on the bean
        // handed to them, which shadows this parameter.
        MessageManager.getInstance().markUploading(msgBean);
        FileUploadRequest request = new FileUploadRequest();
        request.uploadVideoMessage("video", new File(msgBean.getVideofilePath()), "N", msgBean, new UploadCallback3<UploadResult3>() {

            @Override
            public void onSuccess(UploadResult3 uploadResult, MessageVideoBean msgBean) {
                onUploaded(VideoSendManager.this, uploadResult, msgBean);
            }

            @Override
            public void onFail(int errcode, String errmsg, MessageVideoBean msgBean) {
                // On failure the matching chat row is updated first, then the bean is marked
                // failed.
                updateMessageState(msgBean);
                MessageManager.getInstance().markUploadFailed(msgBean);
            }
        });
    }

    /**
     * Finds the first row whose message id equals the bean's, so every listed message needs a
     * non-null id; that row gets REQUEST_CODE and SUCCESS status and is redrawn from the bean.
     */
    public void updateMessageState(MessageVideoBean msgBean) {
        if (ChatManager.getInstance().adapter != null) {
            List<ChatMessage2> msgList = ChatManager.getInstance().adapter.getMessages();
            if (msgList != null) {
                for (ChatMessage2 chatMessage : msgList) {
                    if (chatMessage.getMsgId().equals(msgBean.getMsg_id())) {
                        chatMessage.setRequestCode(REQUEST_CODE);
                        chatMessage.setSendStatus(MessageSendStatus.SUCCESS);
                        ChatManager.getInstance().adapter.updateVideoMessage(chatMessage, msgBean);
                        break;
                    }
                }
            }
        }
    }

    private void sendCustomMessage(UploadResult3 uploadResult, MessageVideoBean msgBean) {
        //上传之后,用服务器返回的url发送视频消息
        if (uploadResult != null) {
            CustomMessage message = new CustomMessage(
                    new CustomVideoInfo(uploadResult.videoUrl, uploadResult.coverUrl, msgBean.getDuration(),
                            msgBean.getVideofilePath(),msgBean.getConverfilePath(),msgBean.getTarget_id()));
            ChatManager.getInstance().sendVideoMessage(message, msgBean);
        } else {
            // A null upload result still sends the message, with empty URL strings but the local
            // video and cover paths.
            CustomMessage message = new CustomMessage(
                    new CustomVideoInfo("", "", msgBean.getDuration(),
                            msgBean.getVideofilePath(),msgBean.getConverfilePath(),msgBean.getTarget_id()));
            ChatManager.getInstance().sendVideoMessage(message, msgBean);
        }
    }

    /**
     * Runs under the instance lock and clears idle while draining. Each bean is removed after its
     * upload is started, even if uploadVideo threw, so a failed start is not retried; the method
     * always returns true, which the thread stores back into idle.
     */
    public synchronized boolean uploadPending()  {
        try {
            //显式标记服务忙
            idle = false;
            //遍历待上传文件列表
            Iterator<MessageVideoBean> it = pendingVideos.iterator();
            while (it.hasNext()) {
                try {
                    //上传每一个文件
                    uploadVideo(it.next());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //上传开始后，移除当前的文件
                it.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public synchronized void startUploadThread() {
        // A new thread starts only when idle; it loops while pendingVideos is non-empty, so beans
        // added during a pass are picked up by the next one.
        if (idle) {
            //服务空闲则启动上传线程
            Thread uploadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (pendingVideos.size() > 0) {
                        try {
                            //实际的上传任务
                            VideoSendManager.this.idle = VideoSendManager.this.uploadPending();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            uploadThread.start();
        }
    }

    public void enqueue(MessageVideoBean msgBean) {
        //加入待上传列表
        synchronized (this) {
            pendingVideos.add(msgBean);
        }
        //启动上传线程
        startUploadThread();
    }


    /**
     * 等待文件录制完成(文件长度不再增长)
     */
    public static boolean waitUntilFileStable(File videofile) throws Exception {
        if (videofile == null) return false;
        // Polls the length every 500 ms until it stops growing; because the first read is compared
        // with 0, an empty or missing file returns at once. Reads of 100, 250, 250 sleep twice and
        // return true; only a null file returns false.
        long oldLen = 0;
        while (true) {
            long newLen = videofile.length();
            if ((newLen - oldLen) <= 0) {
                break;
            }
            Logger.logDebugWithTag("SendMessageVideoUtils", new Object[]{"newLen - oldLen) > 0---newLen=" + newLen + "---oldLen=" + oldLen});
            System.out.println(videofile.length());
            Thread.sleep(500);
            oldLen = newLen;
        }
        Logger.logDebugWithTag("SendMessageVideoUtils", new Object[]{"done"});
        System.out.println("done");
        return true;
    }
}
