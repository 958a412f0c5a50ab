package unnamed;

import android.view.View;

import com.mm.michat.utils.FileUtil;

public class OpenVideoClickListener implements View.OnClickListener {
    public final VideoDownloadCallback callback;

    public OpenVideoClickListener(VideoDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.callback.videoMessage.openVideoPlayer(FileUtil.getFilePath(this.callback.videoUuid), this.callback.context);
    }
}
