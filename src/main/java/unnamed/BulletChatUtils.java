/*
 * Shows queued bullet-chat items one at a time in a container view: each slides in from the right,
 * holds, then slides out to the left. A single instance drives everything through a main-looper
 * Handler. addBullet and init post message 1, which starts showBullet; image loads post 6 until
 * every needed image has reported, and 6 then posts 5 to slideIn. The end of the slide-in posts 3
 * after the hold time to slideOut, and the end of the slide-out drops the queue head and posts 7,
 * which polls again after idleDelay. The boolean flags are the shared state that keeps these steps
 * from overlapping, and destroy resets them.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.widgets.giftAnimal.GiftCountTextView;
import com.mm.zhiya.R;
import java.util.LinkedList;

public class BulletChatUtils {
    public String tag =  BulletChatUtils.class.getSimpleName();
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the constructed
     * object visible to other threads before they can read the reference.
     */
    public static volatile BulletChatUtils instance = null;

    /**
     * The head is the bullet currently being prepared or displayed. It is peeked throughout and
     * removed only when it expires, finishes sliding out, or destroy runs.
     */
    public LinkedList<BullectChatBean.TextBean> bulletQueue;
    public ObjectAnimator animator;

    /**
     * Screen width in pixels, set in slideIn and reused by slideOut, so a slide-out travels the
     * same distance the preceding slide-in did.
     */
    public int slideWidth;

    /**
     * True from showBullet until all images for the head bullet have reported, which keeps message
     * 1 from starting another bullet.
     */
    public boolean bulletShowing = false;
    /**
     * Set while either slide animation runs, not only the slide-out, so messages 1 and 3 both wait
     * for it.
     */
    public boolean slidingOut = false;
    /**
     * True from the end of a slide-in until the slide-out starts; it blocks message 1 while a
     * bullet is parked on screen.
     */
    public boolean inPosition = false;
    public boolean slideCancelled = false;

    /**
     * Hold, slide-in and slide-out durations in milliseconds, converted from the bean's values in
     * seconds. An empty value keeps whatever the previous bullet set, starting from 0.
     */
    public int showTime;
    public int inTime;
    public int outTime;

    public BulletEnterInterpolator enterInterpolator;
    public BulletExitInterpolator exitInterpolator;
    /**
     * Milliseconds that message 7 waits before polling the queue again after a bullet leaves.
     */
    public int idleDelay = 1000;

    /**
     * A load callback sets its flag whether the image arrived or failed. Message 6 checks these
     * flags and clears them before sliding in.
     */
    public boolean backgroundLoaded = false;
    public boolean iconLoaded = false;
    public boolean giftLoaded = false;

    public ImageView backgroundImage;
    public ImageView leftIcon;
    public TextView bulletText;
    public ImageView giftImage;
    public GiftCountTextView giftCountText;

    //弹幕放置容器
    public RelativeLayout container;

    //是否悬停
    public boolean suspended = false;

    public BulletChatUtils() {
        enterInterpolator = new BulletEnterInterpolator();
        exitInterpolator = new BulletExitInterpolator();
        bulletQueue = new LinkedList<>();
    }

    public static BulletChatUtils getInstance() {
        if (instance == null) {
            synchronized (BulletChatUtils.class) {
                if(instance == null){
                    instance = new BulletChatUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main Looper, so every message below runs on the UI thread, where the views and
     * animators are touched.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://判断弹幕入目
                    // A bullet starts only when nothing is animating, being prepared, or parked on
                    // screen. Otherwise the message is dropped, because the next slide-out posts 7
                    // to poll again.
                    if (!slidingOut && bulletQueue.size() > 0 && container != null && !inPosition && !bulletShowing) {

                        //判断下弹幕是否超过5分钟，超过就不播了
                      long itemTime= Long.parseLong(String.valueOf(bulletQueue.peek().getMsg_time())) ;
                      // msg_time is in seconds: it is scaled to milliseconds, subtracted from now,
                      // and divided back, giving the age in whole seconds. A bullet stamped 120 s
                      // ago gives 120 and is shown; one 301 s old is dropped.
                      long  end = (long) Math.ceil((System.currentTimeMillis() - itemTime*1000)/1000);
                      if (end < 5*60){
                          showBullet(bulletQueue.peek());
                      }else {
                          // An expired head is discarded and message 1 is posted again at once, so
                          // a run of stale bullets is skipped without waiting for idleDelay.
                          bulletQueue.removeFirst();
                          handler.sendEmptyMessage(1);
                      }

                    }
                    break;
                case 2://初始化，2秒后开启弹幕轮询
                    // Gives the screen two seconds after init before the first poll.
                    handler.sendEmptyMessageDelayed(1, 2000);
                    break;
                case 3://滑动结束后启动出目
                    // slideCancelled stops a cancelled slide-in from sliding out later.
                    if (!slidingOut && bulletQueue.size() > 0 && container != null && !slideCancelled) {
                        slideOut();
                    }
                    break;
                case 4://弹幕点击事件
                    // While suspended, taps on the bullet do nothing.
                    if (suspended) {
                        return;
                    }
                    if (bulletQueue.size() > 0) {
                        // A live-room host jumps to the sender whenever the bullet carries a
                        // non-empty user id.
                        if (container.getContext() instanceof BaseLiveActivity) {
                            BaseLiveActivity livePresenterInjector = (BaseLiveActivity) container.getContext();
                            if (!"".equals(bulletQueue.peek().getUserid())){
                                livePresenterInjector.jumpToAnchor(bulletQueue.peek().getUserid());
                            }else {
                                Log.e(tag," liveListInfo.anchor   null " );
                            }
                        }
                        // For a gift-capable host, a room is entered only if room id, user id,
                        // avatar, sex and nickname are all non-empty. The first empty one breaks
                        // out without launching.
                        if (container.getContext() instanceof GiftBaseActivity) {
                            LiveListInfo liveListInfo = new LiveListInfo();
                            if (!StringUtils2.isEmpty((CharSequence) bulletQueue.peek().getRoom_id())) {
                                liveListInfo.room_id = bulletQueue.peek().getRoom_id();
                            } else {
                                break;
                            }

                            if (!StringUtils2.isEmpty((CharSequence) bulletQueue.peek().getUserid())) {
                                liveListInfo.anchor = bulletQueue.peek().getUserid();
                            } else {
                                break;
                            }

                            if (!StringUtils2.isEmpty((CharSequence) bulletQueue.peek().getHeadpho())) {
                                liveListInfo.header = bulletQueue.peek().getHeadpho();
                            } else {
                                break;
                            }

                            if (!StringUtils2.isEmpty((CharSequence) bulletQueue.peek().getSex())) {
                                liveListInfo.sex = bulletQueue.peek().getSex();
                            } else {
                                break;
                            }

                            if (!StringUtils2.isEmpty((CharSequence) bulletQueue.peek().getNick_name())) {
                                liveListInfo.nick_name = bulletQueue.peek().getNick_name();
                            } else {
                                break;
                            }

                            LiveRoomLauncher.enterLiveRoom(container.getContext(), liveListInfo, false);
                        }
                    }
                    break;
                case 5://滑动loading都加载完成后滑入
                    slideIn();
                    break;
                case 6://按照3个状态加载
                    if (bulletQueue.size() > 0 && container != null && bulletShowing) {
                        // Gift bullets, type 1 or 4, need three images to report; any other type
                        // needs only the background and the icon.
                        if ("1".equals(bulletQueue.peek().getType()) || "4".equals(bulletQueue.peek().getType())) {
                            // The flags are cleared and bulletShowing is dropped before posting 5.
                            // A late duplicate callback for this bullet then fails the
                            // bulletShowing guard and cannot trigger a second slide-in.
                            if (backgroundLoaded && iconLoaded && giftLoaded) {
                                backgroundLoaded = false;
                                iconLoaded = false;
                                giftLoaded = false;
                                bulletShowing = false;

                                handler.sendEmptyMessage(5);
                            }
                        } else {
                            if (backgroundLoaded && iconLoaded) {
                                backgroundLoaded = false;
                                iconLoaded = false;
                                bulletShowing = false;

                                handler.sendEmptyMessage(5);
                            }
                        }
                    }
                    break;
                case 7://延时后轮询
                    handler.sendEmptyMessageDelayed(1, idleDelay);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * 滑出
     */
    private void slideOut() {
         // Moves from the rest position to one screen width to the left, off screen.
         animator = ObjectAnimator.ofFloat(container, "translationX", 0f ,-slideWidth);
        animator.setDuration(outTime);
        animator.setInterpolator(exitInterpolator);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // inPosition is cleared at the start, so message 1 stays blocked by slidingOut
                // until this animation ends.
                slidingOut = true;
                inPosition = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                slidingOut = false;
                if (container != null) {
                    container.setVisibility(View.GONE);
                }

                // Gift views are hidden before the head is removed, because the type is read from
                // the bullet that just left.
                if (bulletQueue.size() > 0) {
                    if ("1".equals(bulletQueue.peek().getType()) || "4".equals(bulletQueue.peek().getType())) {
                        if (container != null && container.getChildCount() > 0) {
                            giftImage.setVisibility(View.GONE);
                            giftCountText.setVisibility(View.GONE);
                        }
                    }
                    // The normal-path removal of a shown bullet; the next bullet becomes the head
                    // that message 1 picks up.
                    bulletQueue.removeFirst();
                }

                //启动下一次弹幕
                handler.sendEmptyMessage(7);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Tapping the container posts 4, which acts on the current queue head.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.sendEmptyMessage(4);
            }
        });
        container.setVisibility(View.VISIBLE);
        animator.start();
    }

    private void showBullet(BullectChatBean.TextBean liveBulletBean) {
        bulletShowing = true;
        container.setVisibility(View.GONE);

        if (!StringUtils2.isEmpty((CharSequence) liveBulletBean.getShow_time())) {
            // Seconds become milliseconds; for example "1.5" gives 1500.
            showTime = (int) (Double.valueOf(liveBulletBean.getShow_time()) * 1000.0);
        }
        if (!StringUtils2.isEmpty((CharSequence) liveBulletBean.getIn_time())) {
            inTime = (int) (Double.valueOf(liveBulletBean.getIn_time()) * 1000.0);
        }
        if (!StringUtils2.isEmpty((CharSequence) liveBulletBean.getOut_time())) {
            outTime = (int) (Double.valueOf(liveBulletBean.getOut_time()) * 1000.0);
        }

        if (!StringUtils2.isEmpty((CharSequence) liveBulletBean.getTitle())) {
            bulletText.setText(Html.fromHtml(liveBulletBean.getTitle()));
        }

        // This is the same bullet that was passed in, because message 1 calls showBullet with
        // peek().
        if ("1".equals(bulletQueue.peek().getType()) || "4".equals(bulletQueue.peek().getType())) {
            giftImage.setVisibility(View.VISIBLE);
            giftCountText.setVisibility(View.VISIBLE);

            if (!StringUtils2.isEmpty((CharSequence) liveBulletBean.getGift_num())) {
                giftCountText.setText("x" + liveBulletBean.getGift_num());
            }

            if (!StringUtils2.isEmpty((CharSequence) liveBulletBean.getGift_img())) {
                loadImage(giftImage, liveBulletBean.getGift_img(), R.drawable.gif_init, 3);
            }

        } else {
            if (giftImage.getVisibility() == View.VISIBLE) {
                giftImage.setVisibility(View.GONE);
            }
            if (giftCountText.getVisibility() == View.VISIBLE) {
                giftCountText.setVisibility(View.GONE);
            }
        }

        // Each image load reports back through message 6, and the slide-in waits for those
        // reports.
        if (!StringUtils2.isEmpty((CharSequence) liveBulletBean.getImg())) {
            loadImage(backgroundImage, liveBulletBean.getImg(), R.drawable.bc_bg,1);
        }
        if (!StringUtils2.isEmpty((CharSequence) liveBulletBean.getIcon_img())) {
            loadImage(leftIcon, liveBulletBean.getIcon_img(), R.drawable.gif_init,2);
        }
    }

    /**
     * type tells which loaded flag to set: 1 background, 2 left icon, 3 gift. A failed load sets
     * the flag too and keeps the error drawable, and no load starts for a context that is not a
     * live Activity.
     */
    private void loadImage(final ImageView imageView, String imgUrl, int drawable, final int type) {
        Context context = imageView.getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        // The memory cache is skipped and the transformed result is cached on disk. Returning
        // false from both callbacks lets Glide still set the image or the error drawable on the
        // view.
        Glide.with(context)
                .load(imgUrl)
                .error(drawable)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (type == 1){
                            backgroundLoaded = true;
                        }else if (type == 2){
                            iconLoaded = true;
                        }else if (type == 3){
                            giftLoaded = true;
                        }
                        // Posting 6 instead of checking the flags here leaves the decision to
                        // message 6 on the handler, where all the needed images are counted
                        // together.
                        handler.sendEmptyMessage(6);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (type == 1){
                            backgroundLoaded = true;
                        }else if (type == 2){
                            iconLoaded = true;
                        }else if (type == 3){
                            giftLoaded = true;
                        }
                        handler.sendEmptyMessage(6);
                        return false;
                    }

                })
                .into(imageView);
    }

    /**
     * 添加弹幕消息
     *
     * @param bulletText
     */
    public void addBullet(BullectChatBean.TextBean bulletText) {
        // Queues the bullet and polls at once. If a bullet is already running, the guards in
        // message 1 ignore the poll and the new bullet waits its turn.
        bulletQueue.add(bulletText);
        handler.sendEmptyMessage(1);
    }

    private void slideIn() {
        if (container == null) return;
        // Measured at each slide-in, so the start offset is one full screen width to the right.
        slideWidth = ScreenUtil.getScreenWidthPx(container.getContext());
        animator = ObjectAnimator.ofFloat(container, "translationX", slideWidth, 0f);
        animator.setDuration(inTime);
        animator.setInterpolator(enterInterpolator);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // slidingOut also marks the slide-in as busy. slideCancelled is reset so this
                // bullet can slide out.
                slidingOut = true;
                slideCancelled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                slidingOut = false;
                // After a hold of showTime milliseconds, message 3 starts the slide-out.
                inPosition = true;
                // 停留时间后启动滑出
                handler.sendEmptyMessageDelayed(3, showTime);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android's cancel also calls onAnimationEnd, which still posts 3; this flag makes
                // message 3 ignore it.
                slideCancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.sendEmptyMessage(4);
            }
        });
        container.setVisibility(View.VISIBLE);
        animator.start();
    }

    public void init(RelativeLayout container) {

        Log.e(tag, " initBulletChatUtils " );

        // A fresh container clears any suspension left from earlier use.
        suspended = false;
        this.container = container;
        // Child views must be rebound for each container, because showBullet writes into them.
        bindViews();
        handler.sendEmptyMessage(2);
    }


    private void bindViews() {
        backgroundImage = (ImageView) container.findViewById(R.id.iv_background);
        leftIcon = (ImageView) container.findViewById(R.id.iv_left);
        bulletText = (TextView) container.findViewById(R.id.tv_bulletchat);
        giftImage = (ImageView) container.findViewById(R.id.iv_gift);
        giftCountText = (GiftCountTextView) container.findViewById(R.id.tv_number);
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void destroy(boolean clearQueue) {

        Logger.logErrorWithTag(tag," destroy initBulletChatUtils " );

        // Pausing and removing the listeners first keeps the end callbacks from posting 3 or 7 or
        // removing a queue entry.
        if (animator != null) {
            animator.pause();
            // Listeners are removed before cancel(), so neither the slide-in nor the slide-out
            // end callback runs here.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        if (container != null) {
            container.clearAnimation();
            container.setVisibility(View.GONE);
        }
        inPosition = false;
        slidingOut = false;
        // Only pending slide-out messages are removed. Messages 1, 5 and 6 check container and do
        // nothing while it is null, until init runs again.
        handler.removeMessages(3);

        backgroundLoaded = false;
        iconLoaded = false;
        giftLoaded = false;
        bulletShowing = false;

        container = null;
        if (bulletQueue != null) {
            // The head is dropped whether or not it was shown; clearQueue also discards everything
            // behind it.
            if (bulletQueue.size() > 0) {
                bulletQueue.removeFirst();
            }
            if (clearQueue) {
                bulletQueue.clear();
            }
        }
    }

    public class BulletEnterInterpolator extends LinearInterpolator {
        public BulletEnterInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            // Five nested square roots give input to the power 1/32, so most of the motion happens
            // early. Input 0.5 gives about 0.979, and input 1 still gives 1.
            return (float) Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(input)))));
        }
    }

    public class BulletExitInterpolator extends LinearInterpolator {
        public BulletExitInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            // The seventh power starts slowly and speeds up at the end: input 0.5 gives 0.0078125,
            // and input 1 gives 1.
            return input * input * input * input * input * input * input;
        }
    }
}
