package unnamed;

import android.content.Context;
import android.util.Log;

import com.tencent.TIMCallBack;

public class VideoDownloadCallback implements TIMCallBack {
    public final VideoMessage videoMessage;
    public final ChatVideoViewHolder holder;
    public final String videoUuid;
    public final Context context;

    public VideoDownloadCallback(VideoMessage videoMessage, ChatVideoViewHolder holder, String videoUuid, Context context){
        this.videoMessage = videoMessage;
        this.holder = holder;
        this.videoUuid = videoUuid;
        this.context = context;
    }

    @Override
    public void onError(int i, String s) {
        Log.e("VideoMessage", "get video failed. code: " + i + " errmsg: " + s);
    }

    @Override
    public void onSuccess() {
        if (holder.coverView.getTag() != videoMessage) {
            return;
        }
        holder.coverView.setOnClickListener(new OpenVideoClickListener(this));
    }
}
