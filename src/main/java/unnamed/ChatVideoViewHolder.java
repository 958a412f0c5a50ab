/*
 * Binds a video chat message to one list row: the date header, sender avatar, charge amount, read
 * marker, duration, resend button and a cover image whose click opens a player. bind fills the
 * simple views first and then picks a cover source. When the message carries both a local and a
 * remote path, loadVideoCover uses them directly. Otherwise the matching TIMMessage is looked up,
 * and loadVideoSnapshot reads its first element, downloading the snapshot and the video by uuid
 * when they are not cached. The message is stored as the cover's tag so late download callbacks
 * can tell whether the row still shows it, and every playback click goes through startVideoPlayer
 * to playVideo, which needs an Activity context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.utils.FileUtil;
import com.mm.zhiya.R;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSnapshot;
import com.tencent.TIMVideoElem;

import java.util.List;

/**
 * Row holder for video messages; every view reference is looked up once in the constructor and
 * reused on each bind.
 */
public class ChatVideoViewHolder<Message extends ChatMessage2> extends BaseViewHolder4<Message> implements ChatAdapter.HolderInitializer {

    /**
     * Shows the video cover; its tag holds the bound message, and its click listener is cleared
     * and rebuilt on every cover load.
     */
    public final ImageView coverView;

    public final CircleImageView avatarView;

    public final ImageView playIcon;

    public final TextView dateText;
    public final TextView durationText;

    /**
     * Shown for own messages with status 3, or with status 1 while TimeFormatter still allows a
     * resend; a click hands the message to itemClickListener.
     */
    public ImageButton resendButton;

    public TextView chargeText;

    /**
     * Visible only for own messages with send status 2 and a read count above zero.
     */
    public TextView readStatusText;

    /**
     * Both flags are recomputed at the start of each bind; isSelf starts from the constructor
     * argument, so applyStyle sees that value until the first bind.
     */
    public boolean hasReadReceipt = false;
    public boolean isSelf;

    /**
     * Fills the row in a fixed order inside one try block, so an exception stops the remaining
     * steps and is only printed, leaving later views as an earlier bind set them.
     */
    @Override
    public void bind(Message message) {
        try {
            // A direction above zero marks the message as the user's own; this overrides the value
            // passed to the constructor.
            isSelf = message.direction > 0;
            hasReadReceipt = message.getReadCount() > 0;

            // The date view is the only one checked for null here, so a layout without it still
            // binds.
            if (this.dateText != null) {
                this.dateText.setVisibility(message.isDateVisible() ? View.VISIBLE : View.GONE);
                this.dateText.setText(TimeFormatter.getFriendlyDate(message.getTime()));
                CenteredLayoutHelper.getInstance().applyCenteredLayout(dateText, message);
            }

            if (isSelf) {
                // Own messages take the avatar from UserSession rather than from the message.
                ImageLoader2.loadSelfHead(UserSession.getHeadpho(), avatarView);
                if (hasReadReceipt && message.getSendStatus() == 2) {
                    readStatusText.setVisibility(View.VISIBLE);
                } else {
                    readStatusText.setVisibility(View.GONE);
                }
            } else {
                ImageLoader2.loadHead(message.getAvatarUrl(), avatarView);
                readStatusText.setVisibility(View.GONE);
            }

            // Zero hides the charge. Above 0.0001 the amount gets a plus sign, so 5 shows with a
            // leading "+"; any other nonzero value, including a negative one or a positive one up
            // to 0.0001, is printed as is, keeping its own minus sign when negative.
            if (message.getChargeAmount() == 0) {
                chargeText.setVisibility(View.GONE);
            } else {
                if (message.getChargeAmount() > 0.0001) {
                    chargeText.setText("+" + message.getChargeAmount());
                } else {
                    chargeText.setText("" + message.getChargeAmount());
                }
                chargeText.setVisibility(View.VISIBLE);
            }

            // The tag is set before any lookup starts, so the snapshot download callback can
            // compare it with the message it was started for and skip a row that has since been
            // rebound.
            coverView.setTag(message);
            // Either path being null or empty sends the row through the stored TIMMessage lookup;
            // only when both are present is the cover built from the message's own paths.
            if (TextUtils.isEmpty(message.getLocalPath()) || TextUtils.isEmpty(message.getRemotePath())) {
                ChatRecordHelper.findMessagesWithCallback(message, isSelf, new MessageCallback2() {
                    @Override
                    public void onSuccess(List<TIMMessage> timMessages) {
                        // A null or empty result, like an error, changes nothing on the cover;
                        // only the first returned message is used.
                        if (timMessages == null) return;
                        if (timMessages.size() == 0) return;
                        loadVideoSnapshot(timMessages.get(0), message, context);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            } else {
                loadVideoCover(message, context);
            }

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageClickListener != null) {
                        messageClickListener.onVoiceClick(message);
                    }
                }
            });

            // Returning true consumes the long press, so it does not also fire as a click on the
            // cover.
            coverView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (photoClickListener != null) {
                        photoClickListener.onPhotoClick(message);
                    }
                    return true;
                }
            });

            durationText.setText(TimeFormatter.formatDuration(message.getDuration()));

            // Only own messages touch the resend button; for other messages, and for statuses
            // outside 1 to 3, it keeps whatever visibility it had.
            if (isSelf) {
                switch (message.getSendStatus()) {
                    case 1:
                        // Status 1 offers a resend only while TimeFormatter.isResendAllowed
                        // accepts the message time; status 3 offers it unconditionally.
                        if (TimeFormatter.isResendAllowed(message.getTime())) {
                            resendButton.setVisibility(View.VISIBLE);
                            resendButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (itemClickListener != null)
                                        itemClickListener.onItemClick(message);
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
                                if (itemClickListener != null)
                                    itemClickListener.onItemClick(message);
                            }
                        });
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the cover from the first element of a stored TIMMessage, which must be a video
     * element, or the cast throws and the exception is only printed. The listener is cleared first
     * so a recycled row never plays the previous message's video; statuses other than 1 and 2 stop
     * there and leave the image untouched.
     */
    public void loadVideoSnapshot(TIMMessage timMessage, Message message, Context context) {
        try {
            coverView.setOnClickListener(null);
            final TIMVideoElem videoElem = (TIMVideoElem) timMessage.getElement(0);  //获取第一个
            switch (message.getSendStatus()) {
                case 1:
                    // Status 1 decodes the element's snapshot path directly and installs no click
                    // listener; BitmapFactory returns null for an unreadable file, which clears
                    // the image.
                    coverView.setImageBitmap(BitmapFactory.decodeFile(videoElem.getSnapshotPath(), new BitmapFactory.Options()));
                    break;
                case 2:
                    videoElem.getSnapshotPath();

                    // A snapshot already on disk is enough: it is shown, a click plays the
                    // element's video path, and the break skips the uuid download steps below.
                    if (FileUtil.fileExists(videoElem.getSnapshotPath())) {
                        Bitmap bitmap = BitmapFactory.decodeFile(videoElem.getSnapshotPath(), new BitmapFactory.Options());
                        coverView.setImageBitmap(bitmap);
                        coverView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startVideoPlayer(ChatVideoViewHolder.this, videoElem.getVideoPath(), context);
                            }
                        });
                        break;
                    }

                    final TIMSnapshot snapshotInfo = videoElem.getSnapshotInfo();
                    //先看uuid是否被缓存，若被缓存，直接用缓存
                    String uuid = snapshotInfo.getUuid();
                    if (FileUtil.isUuidCached(uuid)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getLocalPath(uuid), new BitmapFactory.Options());
                        coverView.setImageBitmap(bitmap);
                    } else {
                        // The download reports through the callback: on success the file at the
                        // uuid path is decoded, and the uuid is recorded on the TIMMessage through
                        // saveTimMessageFieldA even if the row was rebound meanwhile; errors are
                        // ignored and leave the cover as it was.
                        snapshotInfo.getImage(FileUtil.getLocalPath(snapshotInfo.getUuid()), new TIMCallBack() {
                            @Override
                            public void onSuccess() {// 下载成功
                                Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getLocalPath(snapshotInfo.getUuid()), new BitmapFactory.Options());
                                // Reference comparison; the row may have been rebound to another
                                // message while the download ran.
                                if (coverView.getTag() == message) coverView.setImageBitmap(bitmap);

                                ChatRecordHelper.saveTimMessageFieldA(timMessage, snapshotInfo.getUuid());
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
                    }

                    // The video is handled separately from the snapshot: a cached uuid makes the
                    // cover play the local copy at once, otherwise the video is downloaded to its
                    // uuid path and the cover has no click listener until VideoSnapshotCallback
                    // succeeds.
                    final String uuidVideo =videoElem.getVideoInfo().getUuid();
                    if (FileUtil.isUuidCached(uuidVideo)) {
                        coverView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startVideoPlayer(ChatVideoViewHolder.this, FileUtil.getLocalPath(uuidVideo), context);
                            }
                        });
                    } else {
                        videoElem.getVideoInfo().getVideo(FileUtil.getLocalPath(uuidVideo), new VideoSnapshotCallback(timMessage, uuidVideo, context));
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion handler for the video download; it keeps the message, uuid and context so the
     * click listener it installs can find the downloaded file. On error nothing happens and the
     * cover stays without a click listener.
     */
    private class VideoSnapshotCallback implements TIMCallBack {
        private final TIMMessage timMessage;
        private final String uuidVideo;
        private final Context context;

        VideoSnapshotCallback(TIMMessage timMessage, String uuidVideo, Context context) {
            this.timMessage = timMessage;
            this.uuidVideo = uuidVideo;
            this.context = context;
        }

        @Override
        public void onSuccess() {// 下载成功
            // Records the video uuid on the TIMMessage, then points the cover's click at the local
            // copy.
            ChatRecordHelper.saveTimMessageFieldB(timMessage, uuidVideo);
            coverView.setOnClickListener(new VideoClickListener(this));
        }

        @Override
        public void onError(int code, String desc) {
        }

        /**
         * Plays the file at FileUtil.getLocalPath for the callback's uuid, using the context
         * captured when the download began.
         */
        private class VideoClickListener implements View.OnClickListener {

            private final VideoSnapshotCallback callback;

            VideoClickListener(VideoSnapshotCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                startVideoPlayer(ChatVideoViewHolder.this, FileUtil.getLocalPath(callback.uuidVideo), callback.context);
            }

        }

    }

    /**
     * Builds the cover from the message's own paths; bind calls it only when both the local and
     * remote path are non-empty. The click listener is cleared first; status 1 just shows the
     * local file, and statuses outside 1 to 3 leave the image unchanged.
     */
    public void loadVideoCover(Message message, Context context) {
        try {
            coverView.setOnClickListener(null);

            switch (message.getSendStatus()) {
                case 1:// sending
                    Bitmap bitmap = BitmapFactory.decodeFile(message.getLocalPath(), new BitmapFactory.Options());
                    coverView.setImageBitmap(bitmap);
                    break;
                case 2: // success
                    // When the local path names an existing file, it is shown and a click plays
                    // the remote path unchanged; the return ends the method at once.
                    if (FileUtil.fileExists(message.getLocalPath())) {
                        Bitmap tmpBitmap = BitmapFactory.decodeFile(message.getLocalPath(), new BitmapFactory.Options());
                        coverView.setImageBitmap(tmpBitmap);
                        coverView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startVideoPlayer(ChatVideoViewHolder.this, message.getRemotePath(), context);
                            }
                        });
                        return;
                    }

                    // Otherwise both paths are passed through FileUtil.getLocalPath, one result
                    // decoded for the cover and the other used for playback; a file that cannot be
                    // decoded yields a null bitmap, which clears the image.
                    Bitmap cachedBitmap = BitmapFactory.decodeFile(FileUtil.getLocalPath(message.getLocalPath()), new BitmapFactory.Options());
                    coverView.setImageBitmap(cachedBitmap);
                    coverView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startVideoPlayer(ChatVideoViewHolder.this, FileUtil.getLocalPath(message.getRemotePath()), context);
                        }
                    });
                    break;
                case 3: // failure
                    // Status 3 takes the same two branches as status 2.
                    if (FileUtil.fileExists(message.getLocalPath())) {
                        Bitmap tmpBitmap = BitmapFactory.decodeFile(message.getLocalPath(), new BitmapFactory.Options());
                        coverView.setImageBitmap(tmpBitmap);
                        coverView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startVideoPlayer(ChatVideoViewHolder.this, message.getRemotePath(), context);
                            }
                        });
                        return;
                    }

                    Bitmap failedBitmap = BitmapFactory.decodeFile(FileUtil.getLocalPath(message.getLocalPath()), new BitmapFactory.Options());
                    coverView.setImageBitmap(failedBitmap);
                    coverView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startVideoPlayer(ChatVideoViewHolder.this, FileUtil.getLocalPath(message.getRemotePath()), context);
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point used by the click listeners; it forwards to the holder's playVideo, so
     * viewHolder must not be null.
     */
    public static void startVideoPlayer(ChatVideoViewHolder viewHolder, String path, Context context) {
        viewHolder.playVideo(path, context);
    }

    /**
     * A null context does nothing; any other context must be an Activity, since the cast throws
     * otherwise and no caller here catches it.
     */
    private void playVideo(String path, Context context) {
        if (context == null) return;

        Activity host = (Activity) context;
        Navigator.openPlayVideo(host, path);
    }

    /**
     * isSelf seeds the flag that applyStyle reads before the first bind. An id missing from the
     * layout leaves its field null, which bind tolerates only for the date text.
     */
    public ChatVideoViewHolder(View itemView, boolean isSelf) {
        super(itemView);

        this.isSelf = isSelf;

        dateText = itemView.findViewById(R.id.michat_tv_msgitem_date);
        avatarView = itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        coverView = itemView.findViewById(R.id.michat_iv_msgitem_cover);
        playIcon = itemView.findViewById(R.id.michat_iv_msgitem_play);
        durationText = itemView.findViewById(R.id.michat_tv_duration);

        resendButton = itemView.findViewById(R.id.michat_ib_msgitem_resend);

        readStatusText = itemView.findViewById(R.id.txt_isread);

        chargeText = itemView.findViewById(R.id.txt_charge);
    }

    /**
     * Sets the date text size and color and resizes the avatar by rewriting its existing layout
     * params, so the avatar must already have layout params.
     */
    @Override
    public void applyStyle(MessageListStyle style) {
        dateText.setTextSize(style.getDateTextSize());
        dateText.setTextColor(style.getDateTextColor());

        if (isSelf) {
            style.getSecondaryDrawable();
            style.getExtraDrawable();
        }

        ViewGroup.LayoutParams lp = avatarView.getLayoutParams();
        lp.width = style.getAvatarWidth();
        lp.height = style.getAvatarHeight();
        avatarView.setLayoutParams(lp);
    }

}
