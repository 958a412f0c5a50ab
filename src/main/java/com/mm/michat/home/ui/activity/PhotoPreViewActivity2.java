/*
 * Shows a list of photos from the intent as a full-screen swipeable pager, opened at a given
 * index, with a page counter and like/dislike counts. The owner gets a menu to toggle the profile
 * cover or delete the photo, and other viewers get a report button instead. Whenever the pager
 * scrolls, adjustPreviewPosition measures the visible image and stores translateX/translateY.
 * runExitAnimation later uses them to shrink the root view toward the thumbnail the preview was
 * opened from. Server calls share one UserApi. On success they update photoList and currentPhoto
 * and post EventBus events. initView relies on the fields getIntentData fills.
 */
package com.mm.michat.home.ui.activity;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.personal.model.PhotoModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;
import unnamed.PhotoPreviewAdapter;
import unnamed.ProfileEvents;
import unnamed.ItemClickListener;
import unnamed.CacheUtils;
import unnamed.UserApi;
import unnamed.ToastUtils2;
import unnamed.HttpCallback2;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import android.support.v4.content.ContextCompat;
import unnamed.AlertDialogBuilder2;

/**
 * Handles the back, report, like, dislike and more buttons through its own onClick.
 */
public class PhotoPreViewActivity2 extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.rootView)
    public RelativeLayout rootView;
    /**
     * Intent extra keys for the serializable photo list, the starting index and the owner flag
     * that callers must use.
     */
    public static final String photoInfoExtra = "PHOTO_INFO";
    public static final String currentItemExtra = "CURRENT_ITEM";
    public static final String isSelfExtra = "IS_SELF";
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.viewPager)
    public HackyViewPager viewPager;
    @BindView(R.id.iv_topaccusationuser)
    public ImageView ivTopaccusationuser;
    @BindView(R.id.iv_topmore)
    public ImageView ivTopmore;
    @BindView(R.id.tv_pager)
    public RoundButton tvPager;
    @BindView(R.id.layout_other)
    public RelativeLayout layout_other;
    @BindView(R.id.sb_evaluationno)
    public ShineButton sbEvaluationno;
    @BindView(R.id.layout_evaluationno)
    public RelativeLayout layoutEvaluationno;
    @BindView(R.id.tv_evaluationno)
    public TextView tvEvaluationno;
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;
    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok;
    @BindView(R.id.tv_evaluationok)
    public TextView tvEvaluationok;


    /**
     * Photo the counters and actions apply to. initView either replaces it from photoList or
     * closes the screen, so this empty default is not what gets shown.
     */
    public PhotoModel currentPhoto = new PhotoModel();
    /**
     * Shared with photoAdapter; deletePhotos removes entries from it and updateCover rewrites
     * their iscover.
     */
    public List<PhotoModel> photoList;
    public int currentIndex = 0;
    public PhotoPreviewAdapter photoAdapter;
    public String userId;
    public boolean isSelf = false;//当前显示的是否是自己的
    public boolean isCoverPhoto = false;// 是否封面照片
    /**
     * One request object is used for the delete, cover and evaluation calls.
     */
    public UserApi photoRequest = new UserApi();
    /**
     * Image view of the page last reported by onPageScrolled; adjustPreviewPosition measures it.
     */
    public ImageView transitionView;
    /**
     * Thumbnail bounds passed by the opener under LEFT/TOP/WIDTH/HEIGHT; each is 0 when its extra
     * is absent.
     */
    public int thumbLeft;
    public int thumbTop;
    public int thumbWidth;
    public int thumbHeight;

    public float scaleValue;
    public float alphaValue;
    /**
     * Offset that moves rootView during the exit animation; it stays 0 until adjustPreviewPosition
     * runs, and then the animation only shrinks in place.
     */
    public int translateX;
    public int translateY;
    /**
     * Keeps 0 when the FROM extra is missing; the value 1 picks the branch in
     * adjustPreviewPosition that corrects only the vertical offset.
     */
    public int fromSource = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_photopreview;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Null when the extra is missing, and initView then closes the screen without animation.
        photoList = (List<PhotoModel>) getIntent().getSerializableExtra(photoInfoExtra);
        // Defaults to 0; initView clamps negative values.
        currentIndex = getIntent().getIntExtra(currentItemExtra, 0);
        isSelf = getIntent().getBooleanExtra(isSelfExtra, false);
        userId = getIntent().getStringExtra("userid");

        thumbLeft = getIntent().getIntExtra("LEFT", 0);
        thumbTop = getIntent().getIntExtra("TOP", 0);
        thumbWidth = getIntent().getIntExtra("WIDTH", 0);
        thumbHeight = getIntent().getIntExtra("HEIGHT", 0);
        thumbHeight = getIntent().getIntExtra("HEIGHT", 0);
        fromSource = getIntent().getIntExtra("FROM", fromSource);
    }

    @Override
    public void initView() {
        // Hides the base class title bar so the photo fills the screen.
        titleBar.setVisibility(View.GONE);
        ivTopback.setOnClickListener(this);
        ivTopaccusationuser.setOnClickListener(this);
        layoutEvaluationno.setOnClickListener(this);
        layoutEvaluationok.setOnClickListener(this);
        ivTopmore.setOnClickListener(this);
        // Kept hidden until updateEvaluationViews decides which controls this viewer sees.
        ivTopaccusationuser.setVisibility(View.GONE);
        layoutEvaluationno.setVisibility(View.GONE);
        layoutEvaluationok.setVisibility(View.GONE);
        // The ShineButtons ignore taps so the click reaches their parent layouts; they are only
        // checked from code after a successful evaluation.
        sbEvaluationok.setClickable(false);
        sbEvaluationno.setClickable(false);


        if (currentIndex < 0) {
            currentIndex = 0;
        }

        // Example: with 3 photos and index 3 the check fails, so the screen closes and returns
        // before any adapter or listener is set.
        if (photoList != null && photoList.size() > 0 && currentIndex <= photoList.size() - 1)
            currentPhoto = photoList.get(currentIndex);
        else {
            finishWithoutAnimation();
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Fills the counters and buttons for the starting photo before the pager is built.
        updateEvaluationViews();

        photoAdapter = new PhotoPreviewAdapter(photoList, this, userId);
        photoAdapter.setOnItemClickListener(adapterClickListener);
        viewPager.setAdapter(photoAdapter);
        viewPager.setCurrentItem(currentIndex);
        // The counter format gets a 1-based position and the total, so index 0 of 5 photos passes
        // 1 and 5.
        tvPager.setText(String.format(getString(R.string.select),
                currentIndex + 1, photoList.size()));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg) {

                // Clears both check marks when a new page settles, because a check only records an
                // evaluation made on the photo then shown.
                currentIndex = arg;
                tvPager.setText(String.format(
                        getString(R.string.select),
                        currentIndex + 1, photoList.size()));

                currentPhoto = photoList.get(arg);

                updateEvaluationViews();
                sbEvaluationno.setChecked(false);
                sbEvaluationok.setChecked(false);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Runs repeatedly during a drag, with arg0 as the leftmost visible page, so the
                // counter, currentPhoto and the exit target follow the drag.
                currentIndex = arg0;
                tvPager.setText(String.format(
                        getString(R.string.select),
                        currentIndex + 1, photoList.size()));
                currentPhoto = photoList.get(arg0);
                updateEvaluationViews();

                // When the adapter returns no view for the page, translateX/translateY keep their
                // previous values.
                if (photoAdapter != null) {
                    transitionView = photoAdapter.getImageView(
                            arg0);
                    if (transitionView != null) {
                        adjustPreviewPosition(arg0);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Switches the controls between the owner's view and a visitor's view of currentPhoto. It also
     * refreshes both counters from that photo.
     */
    public void updateEvaluationViews() {
        if (isSelf) {
            // On their own photos the owner sees the counts but cannot press like or dislike, and
            // gets the more menu instead of the report button.
            layoutEvaluationno.setEnabled(false);
            layoutEvaluationok.setEnabled(false);
            ivTopaccusationuser.setVisibility(View.GONE);
            ivTopmore.setVisibility(View.VISIBLE);
            layoutEvaluationok.setVisibility(View.VISIBLE);
            layoutEvaluationno.setVisibility(View.VISIBLE);
            sbEvaluationno.setChecked(false);
            sbEvaluationok.setChecked(false);
            tvEvaluationno.setText(currentPhoto.evaluationno);
            tvEvaluationok.setText(currentPhoto.evaluationok);

            // Only iscover equal to "1" marks the photo as cover; empty or other values clear the
            // flag. The flag picks the action sheet label and the value updateCover sends.
            if (!StringUtils2.isEmpty((CharSequence) currentPhoto.iscover)) {
                if ("1".equals(currentPhoto.iscover)) {
                    isCoverPhoto = true;
                } else {
                    isCoverPhoto = false;
                }
            } else {
                isCoverPhoto = false;
            }
        } else {//非自己
            // Visitors lose the more menu and get the report button, with both evaluation layouts
            // shown.
            ivTopmore.setVisibility(View.GONE);
            ivTopaccusationuser.setVisibility(View.VISIBLE);
            ivTopaccusationuser.setVisibility(View.VISIBLE);
            layoutEvaluationok.setVisibility(View.VISIBLE);
            layoutEvaluationno.setVisibility(View.VISIBLE);
            tvEvaluationno.setText(currentPhoto.evaluationno);
            tvEvaluationok.setText(currentPhoto.evaluationok);
        }

    }

    //计算缩小退出动画的目标位移
    private void adjustPreviewPosition(final int index) {
        try {
            // Waits for the next pre-draw so the view has its size and screen position. The
            // listener removes itself on the first call, so each registration measures once.
            transitionView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (transitionView != null) {
                                if (transitionView.getViewTreeObserver() != null) {
                                    transitionView.getViewTreeObserver()
                                            .removeOnPreDrawListener(this);
                                }
                                final int width = transitionView.getWidth();
                                final int height = transitionView.getHeight();

                                final int[] location = new int[2];
                                transitionView.getLocationOnScreen(location);
                                final int left = location[0];
                                final int top = location[1];

                                // Uses the photo's recorded picPosition; a zero coordinate is
                                // replaced by the thumbnail's, and this writes into the model's
                                // own array.
                                PhotoModel photoModel = photoList.get(index);
                                if (null != photoModel) {
                                    int[] position = photoModel.picPosition;
                                    if (0 == position[0]) {
                                        position[0] = thumbLeft;
                                    }
                                    if (0 == position[1]) {
                                        position[1] = thumbTop;
                                    }
                                    // With fromSource 1 only the vertical position is corrected,
                                    // so the horizontal target comes straight from picPosition.
                                    if (1 == fromSource) {
                                        int deltaViewHeight = 0;
                                        // Example: thumbTop 300 and position[1] 500 give a delta
                                        // of 200, so the target top becomes 500 - 200 = 300, the
                                        // opening thumbnail's top. When thumbTop is 0, position[1]
                                        // is used unchanged.
                                        if (thumbTop > 0 && position[1] != thumbTop) {
                                            deltaViewHeight = position[1] - thumbTop;
                                        }


                                        // Moves the view's center onto the thumbnail's center.
                                        // With position[0] 100 and picWidth 200 the target x is
                                        // 200; with left 0 and width 1080 the view center is 540,
                                        // giving translateX -340.
                                        translateX = position[0] + photoModel.picWidth / 2
                                                - left - width / 2;
                                        translateY = position[1] + photoModel.picWidth / 2 - deltaViewHeight
                                                - top - height / 2;
                                    } else {

                                        int deltaViewWidth = 0;
                                        int deltaViewHeight = 0;
                                        if (thumbLeft > 0 && position[0] != thumbLeft) {
                                            deltaViewWidth = position[0] - thumbLeft;
                                        }
                                        if (thumbTop > 0 && position[1] != thumbTop) {
                                            deltaViewHeight = position[1] - thumbTop;
                                        }

                                        // Both deltas apply here, so when thumbLeft and thumbTop
                                        // are positive the target lands on the thumbnail the
                                        // preview was opened from.
                                        translateX = position[0] + photoModel.picWidth / 2 - deltaViewWidth
                                                - left - width / 2;
                                        translateY = position[1] + photoModel.picWidth / 2 - deltaViewHeight
                                                - top - height / 2;
                                    }
                                } else {
                                    // Without a model, the thumbnail's left and top edges serve as
                                    // the target point.
                                    translateX = thumbLeft
                                            - left - width / 2;
                                    translateY = thumbTop - top - height / 2;
                                }//end if(null!=photoModel)
                            }
                            // Returning true lets the current frame draw.
                            return true;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("缩小动画初始化报错，e:" + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the @BindView fields to the inflated layout.
        ButterKnife.bind(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CacheUtils.release(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    private void exitWithAnimation() {
        // Finishes only after the shrink ends, and passes 0, 0 so no window transition plays on
        // top of it.
        runExitAnimation(new Runnable() {
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    private void runExitAnimation(final Runnable endAction) {
        try {
            //背景更换为透明
            ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.transparent0));
            rootView.setBackground(colorDrawable);
            layout_other.setVisibility(View.GONE);

            AccelerateInterpolator interpolator = new AccelerateInterpolator();
            // Over 400 ms the root view scales to 10% and moves by the stored offset;
            // ViewPropertyAnimator starts by itself and runs endAction when it ends.
            rootView.animate().setDuration(400)
                    .scaleX(0.1f).scaleY(0.1f)
                    .translationX(translateX)
                    .translationY(translateY)
                    .setInterpolator(interpolator).withEndAction(endAction);

            // Fades the drawable's alpha to 0 over the same 400 ms.
            ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0);
            bgAnim.setDuration(400);
            bgAnim.start();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("缩小动画报错，e:" + e.getMessage());
            // If the animation cannot be set up, the screen still closes.
            finishWithoutAnimation();
        }
    }

    /**
     * Used when there is nothing to show or the exit animation fails; plays the zoom_exit resource
     * instead of the shrink.
     */
    private void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topback:
                exitWithAnimation();
                break;
            case R.id.layout_evaluationno:
                // The displayed count is parsed so success can show it plus one; it must be
                // numeric text, or Integer.valueOf throws before any request is sent.
                evaluatePhoto(currentPhoto.id, "N", Integer.valueOf(currentPhoto.evaluationno));
                break;
            case R.id.layout_evaluationok:
                evaluatePhoto(currentPhoto.id, "Y", Integer.valueOf(currentPhoto.evaluationok));
                break;
            case R.id.iv_topaccusationuser:
                // Opens the report dialog for userId and the current photo's id.
                AccusationDialog acuDialog = new AccusationDialog(userId, "1", currentPhoto.id);
                acuDialog.show(getSupportFragmentManager());
                break;
            case R.id.iv_topmore:
                // One listener serves both sheet items; the switch treats 1 as the cover item and
                // 2 as the delete item, which matches the order they are added below.
                ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        switch (which) {
                            case 1:
                                // Toggles the cover: it sends "0" when the photo is already the
                                // cover and "1" otherwise.
                                if (isCoverPhoto) {
                                    updateCover(currentPhoto.id, "0");
                                } else {
                                    updateCover(currentPhoto.id, "1");
                                }
                                break;
                            case 2:
                                AlertDialogBuilder2 builder = new AlertDialogBuilder2(PhotoPreViewActivity2.this).init();
                                builder.setMessage("确认删除该照片？");
                                builder.setPositiveButton("删除",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Wraps the single id because deletePhotos takes a
                                                // list.
                                                List<String> photoIdList = new ArrayList<String>();
                                                photoIdList.add(currentPhoto.id);
                                                deletePhotos(photoIdList);
                                            }
                                        });
                                builder.setNegativeButton("取消",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                builder.show();
                                break;
                            default:
                                break;
                        }
                    }
                };

                // The label follows isCoverPhoto. Back does not dismiss the sheet, but a touch
                // outside does.
                new ActionSheetDialog(PhotoPreViewActivity2.this).buildDialog().setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(isCoverPhoto ? "取消个人资料封面图" : "设为个人资料封面图",
                                ActionSheetDialog.SheetItemColor.Blue,
                                listener)
                        .addSheetItem("删除该照片",
                                ActionSheetDialog.SheetItemColor.Blue,
                                listener)
                        .show();
                break;
        }
    }

    /**
     * Sends the delete request and, on success, removes the photos from photoList, rebuilds the
     * pager and keeps the page index valid. It then posts the deleted ids for other screens.
     */
    public void deletePhotos(final List<String> photoIdList) {
        photoRequest.deletePhotos(photoIdList, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String msg) {
                showShortToast(msg);
                // The items are removed by id, so a swipe before the response arrives does not
                // change which photo goes. currentIndex shifts down when an earlier item is removed.
                for (int i = photoList.size() - 1; i >= 0; i--) {
                    if (photoIdList.contains(photoList.get(i).id)) {
                        photoList.remove(i);
                        if (i < currentIndex) {
                            currentIndex--;
                        }
                    }
                }
                // Setting the adapter again makes the pager drop its pages and rebuild them from
                // the shortened list.
                photoAdapter.setData(photoList);
                viewPager.setAdapter(photoAdapter);
                try {
                    if (photoList.size() > 0) {
                        // Example: deleting C from [A,B,C] at index 2 leaves two photos, so the
                        // index drops to 1.
                        if (currentIndex > photoList.size() - 1) {
                            currentIndex = photoList.size() - 1;
                        }
                        currentPhoto = photoList.get(currentIndex);
                        tvPager.setText(String.format(
                                getString(R.string.select),
                                currentIndex + 1, photoList.size()));
                        viewPager.setCurrentItem(currentIndex);
                    } else {
                        // Once the last photo is gone there is nothing to show, so the screen
                        // exits.
                        exitWithAnimation();
                    }
                } catch (Exception e) {
                    // Errors while refreshing the pager go to analytics instead of crashing; the
                    // event below is still posted.
                    MobclickAgent.reportError(PhotoPreViewActivity2.this, "deleteMyPhoto:错误码:" + e.getMessage());
                }

                EventBus.getDefault().post(new ProfileEvents.ProfileRefreshEvent(photoIdList));
            }

            @Override
            public void onFail(int error, String msg) {
                ToastUtils2.sendPlainMessage(msg);
            }

        });
    }

    /*
     * 设置封面与取消设置封面接口
     */
    public void updateCover(final String mediaId, final String cover) {

        // Sends the cover change and, on success, updates isCoverPhoto, currentPhoto and the list,
        // then posts a CoverChangedEvent so profile screens can update.
        photoRequest.setPhotoCover(mediaId, cover, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String msg) {
                if (cover.equals("0")) {
                    isCoverPhoto = false;
                    currentPhoto.iscover = "0";
                    // Keeps every list entry with that id in step, because updateEvaluationViews
                    // reads iscover from the list entry after paging.
                    for (int i = 0; i < photoList.size(); i++) {
                        if (photoList.get(i).id.equals(mediaId)) {
                            photoList.get(i).iscover = "0";
                        }
                    }
                } else if (cover.equals("1")) {
                    isCoverPhoto = true;
                    currentPhoto.iscover = "1";
                    for (int i = 0; i < photoList.size(); i++) {
                        if (photoList.get(i).id.equals(mediaId)) {
                            photoList.get(i).iscover = "1";
                        }
                    }
                }
                showShortToast(msg);
                //更新封面
                EventBus.getDefault().post(new ProfileEvents.CoverChangedEvent(mediaId, cover));
            }

            @Override
            public void onFail(int error, String msg) {
                ToastUtils2.sendPlainMessage(msg);
            }

        });
    }

    /**
     * The count is the value shown before the request, so success displays count + 1; for example
     * 7 becomes 8. "Y" updates the like counter and any other value updates the dislike counter.
     */
    public void evaluatePhoto(String mediaId, final String likewhat, final int count) {
        photoRequest.updatePhotoCmd(mediaId, likewhat, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String msg) {
                int nplNum = count + 1;
                if (likewhat.equals("Y")) {
                    ToastUtils2.sendPlainMessage("点赞成功~");
                    currentPhoto.evaluationok = String.valueOf(nplNum);
                    sbEvaluationok.setChecked(true, true);
                    tvEvaluationok.setText(String.valueOf(nplNum));
                } else {
                    ToastUtils2.sendPlainMessage("已踩~");
                    currentPhoto.evaluationno = String.valueOf(nplNum);
                    sbEvaluationno.setChecked(true, true);
                    tvEvaluationno.setText(String.valueOf(nplNum));
                }
            }

            @Override
            public void onFail(int error, String msg) {
                ToastUtils2.sendPlainMessage(msg);
            }

        });
    }

    //---------------关于图片点击事件监听器
    public ItemClickListener adapterClickListener = new ItemClickListener() {
        @Override
        public void onclick(int position, Object item) {
            exitWithAnimation();
        }
    };

}
