/*
 * Shows one page of the lucky-wheel turntable: the page index and wheel entity come from the
 * fragment arguments, and tryLazyLoad turns the entity's gift list into a configured WheelSurfView
 * with one slice per gift. tryLazyLoad does nothing until both the ButterKnife-bound wheel view
 * and the entity read in initView are set. Spins are started through rotateTo or startRotation,
 * which both map a prize position to a slice index. The wheel reports back through an
 * AnimatorCallback, which forwards code 100 or 101 with the stored rotate callback to the
 * turntable listener. A single static rotating flag is shared by every page instance.
 */
package com.mm.michat.liveroom.turntable;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.entity.luckwheel.LuckWheelPageWheelEntity;
import com.mm.michat.common.widget.luckwheel.WheelSurfView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimatorCallback;
import unnamed.ItemClickListener;
import unnamed.Logger;
import unnamed.LotteryResult;
import unnamed.ScreenUtil;

/**
 * DESC： com.mm.michat.liveroom.turntable.FragmentforTurntablePage
 */
public class FragmentforTurntablePage extends MichatBaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView; tryLazyLoad, resetWheel and rotateTo check it for
     * null before use.
     */
    @BindView(R.id.wheelSurfView)
    public WheelSurfView wheelSurfView;
    public Unbinder unbinder;
    /**
     * Read from the "index" argument, passed to the wheel as its type, and the value 2 selects the
     * super background instead of the normal one.
     */
    public int pageIndex;
    public LuckWheelPageWheelEntity wheelEntity;
    /**
     * Zero until tryLazyLoad runs; the position-to-index mapping in rotateTo and startRotation
     * depends on it.
     */
    public int giftCount;
    public ItemClickListener turntableListener;
    public LotteryResult.RotateCallback rotateCallback;
    /**
     * Static, so every page instance reads and writes the same flag; volatile makes writes from
     * one thread visible to others.
     */
    public static volatile boolean rotating = false;

    @Override
    public void lazyLoad() {
        tryLazyLoad();
    }

    public boolean isRotating() {
        return rotating;
    }

    public void setRotating(boolean rotating) {
        this.rotating = rotating;
    }


    /**
     * Builds the wheel from the entity only once both the view and the entity exist, so it can be
     * called again safely after either becomes available.
     */
    public void tryLazyLoad() {
        if (wheelSurfView != null && wheelEntity != null) {
            Integer[] colors = new Integer[3];
            colors[0] = Color.parseColor("#7abeee");
            colors[1] = Color.parseColor("#c06cf9");
            colors[2] = Color.parseColor("#fc90e3");
            List<String> imgUrls = new ArrayList<>();
            List<String> names = new ArrayList<>();
            giftCount = wheelEntity.getGift().size();

            // An empty gift list hides the wheel and returns before any config or rotate listener
            // is set.
            if (giftCount == 0) {
                Logger.logError("下发的礼物的个数为空");
                wheelSurfView.setVisibility(View.GONE);
                return;
            }

            for (int i = 0; i < giftCount; i++) {
                imgUrls.add(wheelEntity.getGift().get(i).getImg());
                // A count of exactly "1" shows the name alone; any other count is appended, so a
                // gift named Rose with num "5" becomes "Rose *5".
                if (TextUtils.equals("1",wheelEntity.getGift().get(i).getNum())) {
                    names.add(wheelEntity.getGift().get(i).getName());
                }else {
                    names.add(wheelEntity.getGift().get(i).getName()+" *"+wheelEntity.getGift().get(i).getNum());
                }
            }
            // Text size is 20 when the reported screen width is below 1080, otherwise 30.
            int dpi = ScreenUtil.getScreenWidth() < 1080 ? 20 : 30;
            wheelSurfView.initPointer(getActivity(), R.drawable.iv_luckwheel_point);
            WheelSurfView.Builder config = new WheelSurfView.Builder()
                    .setColors(colors)
                    .setTexts(names)
                    .setIcons(imgUrls).setTextSize(dpi)
                    .setTextColor(getActivity().getResources().getColor(R.color.white))
                    .setSpeed(10)
                    .setType(pageIndex)
                    .setBackgroundRes(pageIndex == 2 ? R.drawable.bg_turntable_super : R.drawable.bg_turntable_normal)
                    .setItemCount(giftCount)
                    .build();
            wheelSurfView.setConfig(config);

            wheelSurfView.setRotateListener(new AnimatorCallback() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                }

                // The view reads and writes the shared static rotating flag through isRotating and
                // setRotating.
                @Override
                public boolean isRotating() {
                    return rotating;
                }

                @Override
                public void setRotating(boolean isRotating) {
                    rotating = isRotating;
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // The shared flag is cleared before the listener hears code 101, so a new spin
                    // can be started from that callback.
                    setRotating(false);
                    if (turntableListener != null) {
                        turntableListener.onclick(101, rotateCallback);
                    }
                }

                @Override
                public void applyImage(ImageView imageView) {
                    // Forwards code 100 with whatever rotateCallback was last stored; that is null
                    // if neither setRotateCallback nor startRotation has run.
                    if (turntableListener != null) {
                        turntableListener.onclick(100, rotateCallback);
                    }
                }

            });

        }
    }

    /**
     * Clears the shared flag even when the view is not bound, then resets the wheel and asks for a
     * redraw on the next animation frame.
     */
    public void resetWheel() {
        this.rotating = false;
        if (wheelSurfView != null) {
            wheelSurfView.reset();
            wheelSurfView.postInvalidateOnAnimation();
        }
    }

    @Override
    public void initView() {
        // The arguments exist when the fragment was made by newInstance, which sets both keys.
        pageIndex = getArguments().getInt("index", 0);
        wheelEntity = getArguments().getParcelable("entity");
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_turntable_page;
    }

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null)
            unbinder.unbind();
        // Clearing the static flag when the view goes away keeps a spin marked as running from
        // carrying over to another page.
        rotating = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Positions 1 and 9 map to slices 1 and 2; any other position maps to giftCount - position +
     * 2, so with 8 gifts position 3 becomes slice 7. A turnTimes of 0 or less leaves the view's
     * current turn count unchanged.
     */
    public void rotateTo(int turnTimes, int position, boolean scrollY) {
        if (wheelSurfView != null) {
            int index;
            if (position == 1) {
                index = 1;
            } else if (position == 9) {
                index = 2;
            } else {
                index = giftCount - position + 2;
            }

            if (turnTimes > 0) {
                wheelSurfView.setTurnTimes(turnTimes);
            }
            wheelSurfView.startRotate(index, scrollY);

        }
    }

    /**
     * Stores the index and entity in the argument bundle that initView reads back.
     */
    public static FragmentforTurntablePage newInstance(int index,LuckWheelPageWheelEntity entity) {
        Bundle args = new Bundle();
        args.putInt("index",index);
        args.putParcelable("entity",entity);
        FragmentforTurntablePage fragment = new FragmentforTurntablePage();
        fragment.setArguments(args);
        return fragment;
    }

    public void setTurntableListener(ItemClickListener turntableListener) {
        this.turntableListener = turntableListener;
    }

    public void setRotateCallback(LotteryResult.RotateCallback rotateCallback) {
        this.rotateCallback = rotateCallback;
    }

    /**
     * Uses the same position mapping as rotateTo, stores the callback for the rotate listener, and
     * hands the loop count and slice index to setFloatValues instead of calling startRotate.
     */
    public void startRotation(LotteryResult.RotateCallback rotateCallback, int loops, int position) {

        int index;
        if (position == 1) {
            index = 1;
        } else if (position == 9) {
            index = 2;
        } else {
            index = giftCount - position + 2;
        }
        setRotateCallback(rotateCallback);
        wheelSurfView.setFloatValues(loops, index);
    }
}
