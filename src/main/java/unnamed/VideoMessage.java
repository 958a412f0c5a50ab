package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.utils.FileUtil;
import com.mm.zhiya.R;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSnapshot;
import com.tencent.TIMVideo;
import com.tencent.TIMVideoElem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoMessage extends ChatMessage {
    public final static String LOG_TAG = "VideoMessage";

    public VideoMessage(TIMMessage message){
        this.message = message;
    }

    public VideoMessage(String videoUuid){
        message = new TIMMessage();
        TIMVideoElem videoElem = new TIMVideoElem();
        videoElem.setVideoPath(FileUtil.getFilePath(videoUuid));
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(FileUtil.getFilePath(videoUuid),
                MediaStore.Images.Thumbnails.MINI_KIND);
        TIMSnapshot snapshot = new TIMSnapshot();
        snapshot.setType("PNG");
        if (bitmap != null) {
            videoElem.setSnapshotPath(FileUtil.saveBitmap(bitmap, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())));
            snapshot.setHeight(bitmap.getHeight());
            snapshot.setWidth(bitmap.getWidth());
        }

        TIMVideo video = new TIMVideo();
        video.setType("MP4");
        video.setDuaration(AudioPlayer4.getInstance().getDuration(FileUtil.getFilePath(videoUuid)));

        videoElem.setSnapshot(snapshot);
        videoElem.setVideo(video);
        message.addElement(videoElem);
    }

    @Override
    public String getSummary() {
        TIMVideoElem video = (TIMVideoElem)message.getElement(0);
        return video.getSnapshotPath();
    }

    @Override
    public String getPreview() {
        TIMVideoElem video = (TIMVideoElem)message.getElement(0);
        return video.getSnapshotPath();
    }

    @Override
    public String getContentType() {
         return MiChatApplication.getInstance().getString(R.string.summary_video);
    }

    public VideoMessage(String videoPath,String coverPath,long duration) {
        message = new TIMMessage();
        TIMVideoElem videoElem = new TIMVideoElem();
        videoElem.setVideoPath(videoPath);
        videoElem.setSnapshotPath(coverPath);
        TIMSnapshot snapshot = new TIMSnapshot();
        int coverW=0, coverH=0;

        File file = new File(coverPath);
        if (file.exists()){
            //获取封面图片的宽高
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(coverPath, options);
            coverH = options.outHeight;
            coverW = options.outWidth;
        }
        snapshot.setType("PNG");
        snapshot.setHeight(coverH);
        snapshot.setWidth(coverW);

        TIMVideo video = new TIMVideo();
        video.setType("MP4");
        video.setDuaration(duration);

        videoElem.setSnapshot(snapshot);
        videoElem.setVideo(video);
        message.addElement(videoElem);
    }

    @Override
    public long getDefaultDuration(){
        TIMVideo video = ((TIMVideoElem)message.getElement(0)).getVideoInfo();
        if (video != null){
            return video.getDuaration();
        }
        return super.getDefaultDuration();
    }

    public void bindView(ChatVideoViewHolder holderimage, Context context) {
        holderimage.coverView.setOnClickListener(null);
        holderimage.coverView.setTag(this);
        final TIMVideoElem  elem = (TIMVideoElem)message.getElement(0);
        switch (getStatus()){
            case Sending:
                Bitmap bitmap = BitmapFactory.decodeFile(elem.getSnapshotPath(), new BitmapFactory.Options());
                holderimage.coverView.setImageBitmap(bitmap);
                holderimage.coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openVideoPlayer(elem.getVideoPath(), context);
                    }
                });
                break;
            case SendSucc:
                if (FileUtil.isFileExists(elem.getSnapshotPath())){
                    bitmap = BitmapFactory.decodeFile(elem.getSnapshotPath(), new BitmapFactory.Options());
                    holderimage.coverView.setImageBitmap(bitmap);
                    holderimage.coverView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openVideoPlayer(elem.getVideoPath(), context);
                        }
                    });
                    break;
                }
                final TIMSnapshot snapshotInfo = elem.getSnapshotInfo();
                if (FileUtil.isDownloaded(snapshotInfo.getUuid())){
                    bitmap = BitmapFactory.decodeFile(FileUtil.getFilePath(snapshotInfo.getUuid()), new BitmapFactory.Options());
                    holderimage.coverView.setImageBitmap(bitmap);
                }else {
                    snapshotInfo.getImage(FileUtil.getFilePath(snapshotInfo.getUuid()), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(LOG_TAG, "get snapshot failed. code: " + i + " errmsg: " + s);
                        }

                        @Override
                        public void onSuccess() {
                            if (holderimage.coverView.getTag() != VideoMessage.this) {
                                return;
                            }
                            Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getFilePath(snapshotInfo.getUuid()), new BitmapFactory.Options());
                            holderimage.coverView.setImageBitmap(bitmap);
                        }
                    });
                }
                final TIMVideo videoInfo = elem.getVideoInfo();
                final String videoUuid = videoInfo.getUuid();
                if (FileUtil.isDownloaded(videoUuid)){
                    holderimage.coverView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openVideoPlayer(FileUtil.getFilePath(videoUuid), context);
                        }
                    });
                }else {
                    elem.getVideoInfo().getVideo(FileUtil.getFilePath(videoUuid), new VideoDownloadCallback(this, holderimage, videoUuid, context));
                }
                break;
        }
    }

    @Override
    public void bindView(ChatAdapter2.ViewHolder viewHolder, Context context){
        clearContentView(viewHolder);
        final TIMVideoElem  elem = (TIMVideoElem)message.getElement(0);
        switch (message.status()){
            case Sending:
                Bitmap bitmap = BitmapFactory.decodeFile(elem.getSnapshotPath(), new BitmapFactory.Options());
                addSnapshotView(viewHolder, bitmap);
                break;
            case SendSucc:
                final TIMSnapshot snapshotInfo = elem.getSnapshotInfo();
                if (FileUtil.isDownloaded(snapshotInfo.getUuid())){
                    bitmap = BitmapFactory.decodeFile(FileUtil.getFilePath(snapshotInfo.getUuid()), new BitmapFactory.Options());
                    addSnapshotView(viewHolder, bitmap);
                }else {
                    snapshotInfo.getImage(FileUtil.getFilePath(snapshotInfo.getUuid()), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(LOG_TAG, "get snapshot failed. code: " + i + " errmsg: " + s);
                        }

                        @Override
                        public void onSuccess() {
                            Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getFilePath(snapshotInfo.getUuid()), new BitmapFactory.Options());
                            addSnapshotView(viewHolder, bitmap);
                        }
                    });
                }
                final TIMVideo videoInfo = elem.getVideoInfo();
                final String videoUuid = videoInfo.getUuid();
                if (FileUtil.isDownloaded(videoUuid)){
                    setVideoClickListener(viewHolder, videoUuid, context);
                }else {
                    elem.getVideoInfo().getVideo(FileUtil.getFilePath(videoUuid), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(LOG_TAG, "get video failed. code: " + i + " errmsg: " + s);
                        }

                        @Override
                        public void onSuccess() {
                            setVideoClickListener(viewHolder, videoUuid, context);
                        }
                    });
                }
                break;
        }
        updateSendStatus(viewHolder);
    }

    private void addSnapshotView(ChatAdapter2.ViewHolder viewHolder, Bitmap bitmap){
        if (bitmap == null){
            return;
        }
        ImageView imageView = new ImageView(MiChatApplication.getInstance());
        imageView.setImageBitmap(bitmap);
        buildContentView(viewHolder).addView(imageView);
    }

    void openVideoPlayer(String videoUuid, Context context){
        if (context == null){
            return;
        }
        Navigator.playVideo(context, videoUuid, "");
    }

    private void setVideoClickListener(ChatAdapter2.ViewHolder viewHolder, final String videoUuid, final Context context){
        buildContentView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideoPlayer(FileUtil.getFilePath(videoUuid), context);
            }
        });
    }

    @Override
    public void release() {

    }
}
