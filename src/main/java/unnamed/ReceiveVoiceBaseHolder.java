/*
 * Draws a video message row on top of the shared row binding. bind() reads the cover and video
 * addresses from the message's JSON content and loads the cover. It sets the tap and long-press
 * listeners again on each bind, so a reused holder never acts on an earlier message.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mm.zhiya.R;

import org.json.JSONObject;

/**
 * The row of a video sent as a custom message (CustomVideoInfo: video_url, video_conver_url):
 * its cover through the list's image loader; a tap plays the video, a long press opens the menu.
 */
public class ReceiveVoiceBaseHolder<MESSAGE extends ChatMessage2> extends CustomExtBaseHolder<MESSAGE> {
    public ImageView coverView;

    public ReceiveVoiceBaseHolder(View itemView, boolean isOutcoming) {
        super(itemView, isOutcoming);
        coverView = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_cover);
    }

    @Override
    public void bind(final MESSAGE message) {
        bindCommon(message);
        // A layout without the cover view keeps only the common binding.
        if (coverView == null) {
            return;
        }
        String cover = "";
        String video = "";
        // optString gives "" for a missing key, and bad JSON leaves both values "". The cover is
        // then not loaded, and taps do nothing.
        try {
            JSONObject json = new JSONObject(message.content);
            cover = json.optString("video_conver_url");
            video = json.optString("video_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (avatarLoader != null && !TextUtils.isEmpty(cover)) {
            avatarLoader.loadPlaceholderImage(coverView, cover);
        }
        // Final copies, because the anonymous listeners below can only capture final locals.
        final String videoUrl = video;
        final String coverUrl = cover;
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(videoUrl)) {
                    Navigator.playVideo(v.getContext(), videoUrl, coverUrl);
                }
            }
        });
        coverView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (photoClickListener != null) {
                    photoClickListener.onPhotoClick(message);
                }
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
    }
}
