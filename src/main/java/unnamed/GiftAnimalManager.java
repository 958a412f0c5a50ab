/*
 * Queues incoming gift messages and plays them one at a time as full-screen overlay animations on
 * the current activity. addGiftData loads each gift image with Glide, wraps it in a GiftAnimalBean
 * whose type comes from the message's animType, and appends it to the shared static queue. The
 * first gift into an empty queue starts a repeating Timer. Each tick posts a message to a
 * main-thread Handler, which either plays the queue head through showGift and one of the show
 * methods, or cancels the timer and stops every tracked animation view once the queue is empty or
 * the app has left the foreground. Nothing is queued while the top activity is ZegoLiveActivity.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.michat.animal.giftanimal.CarGiftAnimal;
import com.mm.michat.animal.giftanimal.ClotersGiftAnimal;
import com.mm.michat.animal.giftanimal.FlowerGiftAnimal;
import com.mm.michat.animal.giftanimal.GiftInfoSubAnimal;
import com.mm.michat.animal.giftanimal.HourseGiftAnimal;
import com.mm.michat.animal.giftanimal.JewelryGiftAnimal;
import com.mm.michat.animal.giftanimal.TIMGiftType;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 礼物动画管理
 */
public class GiftAnimalManager {
    public static String TAG = "GiftAnimalManager";
    /**
     * Created lazily by getInstance. The constructor is public, so other instances may exist, but
     * giftQueue and timer are static and shared by all of them.
     */
    public static GiftAnimalManager instance;
    public ClotersGiftAnimal clothersAnimal = null;
    public GiftInfoSubAnimal giftInfoAnimal = null;
    public HourseGiftAnimal horseAnimal = null;
    public CarGiftAnimal carAnimal = null;
    public FlowerGiftAnimal flowerAnimal = null;
    public JewelryGiftAnimal jewelryAnimal = null;
    /**
     * Pending gifts in arrival order: appended in the Glide callback, read for its size on the
     * timer thread, and drained from the head by playNextGift.
     */
    public static List<GiftAnimalBean> giftQueue = new ArrayList<GiftAnimalBean>();
    /**
     * Refreshed from the application on every showGift, so each gift is drawn on whatever activity
     * is current when it plays, not when it arrived.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Timer period: one queued gift is started per tick. Example: three gifts queued together
     * start at about 0.1 s, 10.1 s and 20.1 s, and the tick at 30.1 s finds the queue empty and
     * stops the timer.
     */
    public static final int INTERVAL_MS = 10000;

    /**
     * Static, so a second startTimer call from any instance sees the running timer and returns.
     * cancelTimer resets it to null so a later start can create a new one.
     */
    public static Timer timer;
    /**
     * Every overlay added since the last stopAnimals, kept so they can all be released or reset
     * together. Playing a gift does not clear it, so during a run of gifts it grows by one view
     * per tick.
     */
    public List<FrameLayout> animalViews = new ArrayList<FrameLayout>();

    /**
     * Runs on the main thread so views can be added. 0 plays the queue head; 1 (queue empty, unless
     * a gift arrived since) and 2 (app in background) cancel the timer and stop the current animations.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    playNextGift();
                    break;
                case 1:
                    if (giftQueue.isEmpty()) {
                        cancelTimer();
                        stopAnimals();
                    }
                    break;
                case 2:
                    cancelTimer();
                    stopAnimals();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static GiftAnimalManager getInstance() {
        if (instance == null) {
            instance = new GiftAnimalManager();
        }
        return instance;
    }

    public GiftAnimalManager() {

    }

    /**
     * @param giftAnimalBean 礼物bean
     */
    public void showGift(GiftAnimalBean giftAnimalBean) {
        // The bean's type picks the overlay. A type other than the five handled ones falls to
        // showGiftInfo, which receives the whole bean rather than only its bitmap. With no current
        // activity or a null bean nothing is shown, and when called from playNextGift the bean has
        // already left the queue, so it is dropped. Any exception is printed and swallowed.
        try {
            activityRef = MiChatApplication.getInstance().getCurrentActivity();
            if (activityRef != null && activityRef.get() != null) {
                if (giftAnimalBean != null) {
                    if (giftAnimalBean.getType().equals(TIMGiftType.clothers)) {
                        showClothersGift(activityRef.get(), giftAnimalBean.getBitmap());
                    } else if (giftAnimalBean.getType().equals(TIMGiftType.hourse)) {
                        showHorseGift(activityRef.get(), giftAnimalBean.getBitmap());
                    } else if (giftAnimalBean.getType().equals(TIMGiftType.car)) {
                        showCarGift(activityRef.get(), giftAnimalBean.getBitmap());
                    } else if (giftAnimalBean.getType().equals(TIMGiftType.flower)) {

                        showFlowerGift(activityRef.get(), giftAnimalBean.getBitmap());
                    } else if (giftAnimalBean.getType().equals(TIMGiftType.jewelry)) {
                        showJewelryGift(activityRef.get(), giftAnimalBean.getBitmap());
                    } else {
                        showGiftInfo(activityRef.get(), giftAnimalBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 搭载礼物队列并计时播放
     */
    public void addGiftData(GiftMessageInfo giftMessageInfo, final boolean flag) {
        try {
            String className = ZegoLiveActivity.class.getName();
            Log.i(TAG, "className = " + className);
            Log.i(TAG, "getTopActivity = " + AppNameProvider.getTopActivityClassName(MiChatApplication.getInstance()));
            // Gifts that arrive while ZegoLiveActivity is the top activity are dropped, not
            // queued; the check compares class names.
            if (AppNameProvider.getTopActivityClassName(MiChatApplication.getInstance()).equals(ZegoLiveActivity.class.getName())) {
                Log.i(TAG, "addGiftData return");
                return;
            }
            if (giftMessageInfo != null) {
                final GiftMessageInfo finalgiftMessageInfo = giftMessageInfo;
                // The image loads asynchronously. The bean is built and queued only once the
                // bitmap is ready, so gifts enter the queue in the order their images finish
                // loading.
                Glide.with(MiChatApplication.getInstance())
                        .load(giftMessageInfo.getGifturl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                Log.i(TAG, "addGiftData bitmap.isrelcy()  =" + bitmap.isRecycled());
                                if (null == giftQueue) {
                                    giftQueue = new ArrayList<GiftAnimalBean>();
                                }
                                GiftAnimalBean giftAnimalBean = new GiftAnimalBean();

                                giftAnimalBean.setBitmap(ImageUtils.cropBitmap(bitmap, false));

                                // animType "1" maps to car, "2" to jewelry, "3" to flower, "4" to
                                // horse and "5" to clothes. Any other value falls back to flower,
                                // so beans queued here never reach showGiftInfo.
                                if (finalgiftMessageInfo.animType.equals("1")) {
                                    giftAnimalBean.setType(TIMGiftType.car);
                                } else if (finalgiftMessageInfo.animType.equals("2")) {
                                    giftAnimalBean.setType(TIMGiftType.jewelry);
                                } else if (finalgiftMessageInfo.animType.equals("3")) {
                                    giftAnimalBean.setType(TIMGiftType.flower);
                                } else if (finalgiftMessageInfo.animType.equals("4")) {
                                    giftAnimalBean.setType(TIMGiftType.hourse);
                                } else if (finalgiftMessageInfo.animType.equals("5")) {
                                    giftAnimalBean.setType(TIMGiftType.clothers);
                                } else {
                                    giftAnimalBean.setType(TIMGiftType.flower);
                                }

                                giftAnimalBean.setUserId(finalgiftMessageInfo.getUserid());//送礼ID
                                giftAnimalBean.setName(finalgiftMessageInfo.getName());
                                giftAnimalBean.setCount(finalgiftMessageInfo.getCount());
                                giftAnimalBean.setFlag(flag);
                                giftQueue.add(giftAnimalBean);

                                // Only the step from empty to one gift starts the timer, and only
                                // in the foreground. Later gifts are picked up by the running
                                // timer's ticks, since kickTimer returns early while a timer
                                // exists. A gift queued in the background waits for resumeTimer.
                                if (giftQueue.size() == 1 && ForegroundTracker.getInstance().isInForeground()) {
                                    kickTimer(GiftAnimalManager.this);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that runs the private startTimer on the given instance.
     */
    public static void kickTimer(GiftAnimalManager _this) {
        _this.startTimer();
    }

    /**
     * 一旦礼物队列有数据，就会启动timer
     */
    private void startTimer() {
        // A running timer already polls the queue, so no second repeating task is added.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        // The first tick comes after 100 ms, then one every INTERVAL_MS. The task runs on the
        // Timer's own thread, so it only chooses a message and posts it; all view work happens on
        // the main thread through handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, "giftAnimalBeanArrayList size = " + giftQueue.size());
                if (ForegroundTracker.getInstance().isInForeground()) {
                    if (giftQueue.size() > 0) {
                        //播放一个礼物
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }, 100L, INTERVAL_MS);
    }

    /**
     * stop all gift animal immediately
     */
    public void stopAnimals() {
        try {
            if (animalViews != null) {
                // Each view is released or reset according to its concrete type inside its own
                // try, so one failing view does not keep the rest from being handled. The list is
                // cleared afterwards even if some calls failed.
                for (int i = 0; i < animalViews.size(); i++) {
                    FrameLayout view = animalViews.get(i);
                    if (view != null) {
                        try {
                            if (view instanceof ClotersGiftAnimal) {
                                ((ClotersGiftAnimal) view).release();
                            } else if (view instanceof GiftInfoSubAnimal) {
                                ((GiftInfoSubAnimal) view).reset();
                            } else if (view instanceof HourseGiftAnimal) {
                                ((HourseGiftAnimal) view).reset();
                            } else if (view instanceof CarGiftAnimal) {
                                ((CarGiftAnimal) view).release();
                            } else if (view instanceof FlowerGiftAnimal) {
                                ((FlowerGiftAnimal) view).release();
                            } else if (view instanceof JewelryGiftAnimal) {
                                ((JewelryGiftAnimal) view).reset();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                animalViews.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * play gift animal
     */
    public void playNextGift() {
        // In the background nothing is removed, so the gift stays queued for a later tick.
        if (!ForegroundTracker.getInstance().isInForeground()) return;
        Iterator<GiftAnimalBean> itr = giftQueue.iterator();
        GiftAnimalBean giftMessageInfo;
        // Removes and shows only the head; the break ends the loop after one gift, and an empty
        // queue does nothing.
        while (itr.hasNext()) {
            giftMessageInfo = itr.next();
            itr.remove();
            showGift(giftMessageInfo);
            break;
        }
    }

    /**
     * 展示衣服动画
     *
     * @param activity
     * @param bitmap
     */
    public void showClothersGift(final Activity activity, Bitmap bitmap) {
        // Each show method follows the same steps: build a new view, give it the bitmap, start its
        // animation with 3000L, record it in animalViews for stopAnimals, and lay it over the
        // whole content area. The field holds only the latest view of its kind.
        clothersAnimal = new ClotersGiftAnimal(activity);
        clothersAnimal.setGiftBitmap(bitmap);
        clothersAnimal.showAnimated(3000L);
        if (null != animalViews) {
            animalViews.add(clothersAnimal);
        }
        activity.addContentView(clothersAnimal, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showHorseGift(final Activity activity, Bitmap bitmap) {
        horseAnimal = new HourseGiftAnimal(activity);
        horseAnimal.setupView(bitmap);
        horseAnimal.show(3000L);
        if (null != animalViews) {
            animalViews.add(horseAnimal);
        }
        activity.addContentView(horseAnimal, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showCarGift(final Activity activity, Bitmap bitmap) {
        carAnimal = new CarGiftAnimal(activity);
        carAnimal.setGiftBitmap(bitmap);
        carAnimal.animateIn(3000L);
        if (null != animalViews) {
            animalViews.add(carAnimal);
        }
        activity.addContentView(carAnimal, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    public void showFlowerGift(final Activity activity, Bitmap bitmap) {

        flowerAnimal = new FlowerGiftAnimal(activity);
        flowerAnimal.setGiftBitmap(bitmap);
        flowerAnimal.show(3000L);

        if (null != animalViews) {
            animalViews.add(flowerAnimal);
        }
        activity.addContentView(flowerAnimal, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showJewelryGift(final Activity activity, Bitmap bitmap) {

        jewelryAnimal = new JewelryGiftAnimal(activity);
        jewelryAnimal.setupView(bitmap,50,60);//动态更改珠宝的位置与大小
        jewelryAnimal.show(3000L);

        if (null != animalViews) {
            animalViews.add(jewelryAnimal);
        }
        activity.addContentView(jewelryAnimal, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showGiftInfo(final Activity activity, GiftAnimalBean giftAnimalBean) {
        giftInfoAnimal = new GiftInfoSubAnimal(activity);
        giftInfoAnimal.bind(giftAnimalBean, 60, 60, -1);
        giftInfoAnimal.show(3000L);
        if (null != animalViews) {
            animalViews.add(giftInfoAnimal);
        }
        activity.addContentView(giftInfoAnimal, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void cancelTimer() {
        // The field is nulled after cancel so the next startTimer creates a fresh Timer, because a
        // cancelled java.util.Timer cannot schedule new tasks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Does nothing when the queue is empty or the app is in the background; if the timer is still
     * running, it is left as it is.
     */
    public void resumeTimer() {
        if (giftQueue.size() > 0 && ForegroundTracker.getInstance().isInForeground()) {
            startTimer();
        }
    }

}
