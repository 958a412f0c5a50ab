/*
 * Plays gift animations one at a time from a queue of SvgBean entries, whose head, index 0, stays
 * queued while it plays. initView must run first, because until the queue exists every add returns
 * at once. playNext picks a loader from the head's URL: an SVGA file from the local cache or the
 * network, a bitmap through Glide into ChatGiftAnimation, or an SVGA asset. The end of an SVGA run
 * or the bitmap's event 1 removes the head and calls playNext again, while load failures skip the
 * head; lastKey is shared between these paths and the add methods.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.bean.SvgBean;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class SvgaGiftPlayer {
    public Context context;
    public SVGAImageView svgaView;
    /**
     * Set only by the three-argument constructor; used by the bitmap branch of playNext and by
     * stopAnimation.
     */
    public ChatGiftAnimation giftAnimation;
    public SVGAParser svgaParser;
    /**
     * Entries in arrival order; the head is removed only when it finishes or fails. Null before
     * initView and after release.
     */
    public ArrayList<SvgBean> queue;

    public interface GiftListener {
        void onGiftStart(SvgBean bean);
        void onGiftEnd(SvgBean bean);
    }

    /**
     * Notified only for entries of type "1": onGiftEnd once an SVGA drawable starts, onGiftStart
     * when a cached or URL SVGA load fails.
     */
    public GiftListener listener;

    public void setListener(GiftListener listener) {
        this.listener = listener;
    }

    public SvgaGiftPlayer(Context context, SVGAImageView svgaView) {
        this.context = context;
        this.svgaView = svgaView;
    }

    public SvgaGiftPlayer(Context context, SVGAImageView svgaView, ChatGiftAnimation giftAnimation) {
        this.context = context;
        this.svgaView = svgaView;
        this.giftAnimation = giftAnimation;
    }

    /*初始化*/
    public void initView() {
        svgaParser = new SVGAParser(context);
        queue = new ArrayList<>();
        if (svgaView != null) {
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                    Log.e("setCallback", "onPause");
                }

                @Override
                public void onFinished() {
                    /*播放完成*/
                    lastKey = "";
                    // Clears lastKey so the same user and URL can be queued again, then drops the
                    // finished head and plays the next entry or stops; the null checks cover a
                    // released queue.
                    if (queue != null && queue.size() > 0) {
                        queue.remove(0);
                        if (queue != null && queue.size() > 0) {
                            playNext();
                        } else {
                            stopAnimation();
                        }
                    } else {
                        stopAnimation();
                    }

                }

                // An external stop runs stopAnimation but leaves the head in the queue.
                @Override
                public void onStop() {
                    /*播放停止*/
                    stopAnimation();
                }

                @Override
                public void onStep(int i, double v) {
                }
            });
        }
    }

    /**
     * Skips the lastKey check and, unlike the other adds, calls playNext even when an entry
     * already sits at the head, which starts that head's load again.
     */
    public void addGift(String userId, String svgaUrl) {
        if (queue == null) return;
        queue.add(queue.size(), new SvgBean(userId, svgaUrl, "2"));
        playNext();
    }

    /**
     * Holds userId + svgaUrl of the last accepted gift. An add with the same pair is dropped until
     * onFinished or a bitmap gift's end event resets it to "".
     */
    public String lastKey;

    /**
     * Drops the call when userId + svgaUrl equals lastKey, e.g. lastKey "7a.svga" with ("7",
     * "a.svga"). Playback starts only when the new entry is alone in the queue; otherwise the
     * onFinished chain reaches it. lastKey changes even for waiting entries, so it tracks the
     * latest accepted gift, not the playing one.
     */
    public void addGiftOnce(String userId, String svgaUrl) {
        if (queue == null) return;
        if (!TextUtils.isEmpty(lastKey) && lastKey.equals(userId + svgaUrl)) {
            return;
        }
        queue.add(queue.size(), new SvgBean(userId, svgaUrl, "2"));
        if (queue.size() == 1) {
            playNext();
        }
        lastKey = userId + svgaUrl;
    }

    /**
     * Same steps as addGiftOnce.
     */
    public void addGiftIfNew(String userId, String svgaUrl) {
        if (queue == null) return;
        if (!TextUtils.isEmpty(lastKey) && lastKey.equals(userId + svgaUrl)) {
            return;
        }
        queue.add(queue.size(), new SvgBean(userId, svgaUrl, "2"));
        if (queue.size() == 1) {
            playNext();
        }
        lastKey = userId + svgaUrl;
    }

    /**
     * The duplicate key is built from the userId and svgaUrl arguments, not from svgBean, which is
     * queued as given.
     */
    public void addGiftBean(String userId, String svgaUrl, SvgBean svgBean) {
        if (queue == null) return;
        if (!TextUtils.isEmpty(lastKey) && lastKey.equals(userId + svgaUrl)) {
            return;
        }
        queue.add(queue.size(), svgBean);
        // A size of 1 means nothing was playing, so this entry starts now.
        if (queue.size() == 1) {
            playNext();
        }
        lastKey = userId + svgaUrl;
    }

    /**
     * Starts loading the head without removing it; results arrive through the loaders' callbacks,
     * which remove the head and recurse on failure or completion.
     */
    private void playNext() {
        if (queue != null && queue.size() > 0) {
            try {
                final SvgBean svgBean = queue.get(0);
                String url = svgBean.getSvga_url();
                // A URL whose extension FileUtil.getExtension reports as "svga" is looked up in
                // the local cache directory first.
                if ("svga".equals(FileUtil.getExtension(url))) {
                    String filePath;
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        filePath = FileUtil.svgaDir + url + ".svga";
                    } else {
                        String fileName = url.substring(url.lastIndexOf("/") + 1);
                        filePath = FileUtil.svgaDir + fileName;
                    }

                    if (FileUtil.fileExists(filePath)) {
                        // The file name, e.g. "rose.svga", is passed to the parser as the cache
                        // key for this decode.
                        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                        FileInputStream inputStream = new FileInputStream(filePath);
                        /*解析成功直接播放*/
                        svgaParser.decodeFromInputStream(inputStream, fileName, new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                svgaView.setImageDrawable(drawable);
                                svgaView.startAnimation();

                                if (listener != null) {
                                    if (!StringUtils2.isEmpty((CharSequence) svgBean.getType()) && svgBean.getType().equals("1")) {
                                        listener.onGiftEnd(svgBean);
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                                /*加载失败*/
                                if (listener != null) {
                                    if (!StringUtils2.isEmpty((CharSequence) svgBean.getType()) && svgBean.getType().equals("1")) {
                                        listener.onGiftStart(svgBean);
                                    }
                                }
                                // The cached file failed to parse, so it is deleted; a later gift
                                // with the same URL then misses the cache and goes through
                                // decodeFromUrl.
                                FileUtil.deleteFile(new File(filePath));
                                queue.remove(0);
                                playNext();
                            }
                        }, true);
                    } else {
                        // No cached copy, so the parser downloads and decodes the URL; nothing
                        // here writes the file into svgaDir.
                        svgaParser.decodeFromUrl(new URL(url), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                svgaView.setImageDrawable(drawable);
                                svgaView.startAnimation();

                                if (listener != null) {
                                    if (!StringUtils2.isEmpty((CharSequence) svgBean.getType()) && svgBean.getType().equals("1")) {
                                        listener.onGiftEnd(svgBean);
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                                /*加载失败*/
                                if (listener != null) {
                                    if (!StringUtils2.isEmpty((CharSequence) svgBean.getType()) && svgBean.getType().equals("1")) {
                                        listener.onGiftStart(svgBean);
                                    }
                                }
                                removeCurrentAndPlay();
                            }
                        });
                    }
                } else {
                    // Non-SVGA http URLs are treated as images: Glide loads a Bitmap and
                    // ChatGiftAnimation plays it.
                    if (url.startsWith("http")) {
                        Glide.with(context).load(url).asBitmap().listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                // A failed image skips the head; returning false lets Glide go on
                                // with its default failure handling.
                                removeCurrentAndPlay();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        }).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                giftAnimation.setGiftResource(resource);
                                // Event 1 ends the bitmap gift and resets lastKey as onFinished
                                // does. The listener is cleared before playNext, so the
                                // stopAnimation reached on an empty queue does not stop this
                                // animation again.
                                giftAnimation.animationListener = new EventCallback() {
                                    @Override
                                    public void onEvent(int event, Object info) {
                                        if (event == 1) {
                                            giftAnimation.stopAnimation();
                                            giftAnimation.animationListener = null;

                                            lastKey = "";
                                            if (queue != null && queue.size() > 0) {
                                                queue.remove(0);
                                                playNext();
                                            }
                                        }
                                    }
                                };
                                giftAnimation.start(true);
                            }
                        });
                    } else {
                        // Any other string names an asset: "rose" is decoded from assets as
                        // "rose.svga".
                        String filePath = url + ".svga";
                        svgaParser.decodeFromAssets(filePath, new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                svgaView.setImageDrawable(drawable);
                                svgaView.startAnimation();

                                if (listener != null) {
                                    if (!StringUtils2.isEmpty((CharSequence) svgBean.getType()) && svgBean.getType().equals("1")) {
                                        listener.onGiftEnd(svgBean);
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                                /*加载失败*/
                                if (queue.size() > 0) {
                                    queue.remove(0);
                                    playNext();
                                } else {
                                    stopAnimation();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                removeCurrentAndPlay();
            }
        } else {
            stopAnimation();
        }
    }

    /**
     * Drops the head and moves on; on a null or empty queue it does nothing, not even
     * stopAnimation.
     */
    private void removeCurrentAndPlay() {
        if (queue != null && queue.size() > 0) {
            queue.remove(0);
            playNext();
        }
    }

    /*停止播放礼物*/
    private void stopAnimation() {
        // The SVGA view is stopped only once the queue is empty or released, so a following entry
        // can replace the drawable without a stop in between. svgaView is dereferenced here
        // without a null check.
        if (svgaView.isAnimating()) {
            if (queue == null || queue.size() == 0) {
                svgaView.stopAnimation();
            }
        }

        // The bitmap animation counts as running while animationListener is set; it is set when
        // the bitmap arrives and cleared by event 1 or here.
        if (giftAnimation != null && giftAnimation.animationListener != null) {
            giftAnimation.stopAnimation();
            giftAnimation.animationListener = null;
        }

    }

    /*释放资源*/
    public void release() {
        // The queue is nulled before stopAnimation, so that call stops the SVGA view; afterwards
        // adds return at once until initView runs again.
        if (queue != null) {
            queue.clear();
            queue = null;
        }
        stopAnimation();
        svgaParser = null;
    }

    /**
     * Keeps the emptied queue, so adds still work afterwards, and the empty queue lets
     * stopAnimation stop the SVGA view. lastKey is not reset, so the last accepted gift is still
     * refused as a duplicate.
     */
    public void clear() {
        if (queue != null) {
            queue.clear();
        }
        stopAnimation();
    }
}
