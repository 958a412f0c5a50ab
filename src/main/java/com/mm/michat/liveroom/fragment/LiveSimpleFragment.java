/*
 * Overlay fragment that shows a live id taken from EventMessage2 events and posts an EventMessage2
 * when its exit image is tapped. initView registers it with the default EventBus and onDestroy
 * unregisters it, and onCreateView binds the views through ButterKnife so that onEventBus and the
 * click handler can reach txtLiveId and imgLiveExit. lazyLoad and initData do nothing.
 */
package com.mm.michat.liveroom.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage2;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;

public class LiveSimpleFragment extends MichatBaseFragment {
    @BindView(R.id.txt_live_id)
    public TextView    txtLiveId;
    @BindView(R.id.img_live_exit)
    public ImageView   imgLiveExit;

    public Unbinder unbinder;

    @Override
    public int getContentView() {
        return R.layout.fragment_live_simple;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // A failed registration, such as a second register of the same object if initView runs
        // again, is printed instead of thrown.
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(EventMessage2 msg) {
        // A null event is ignored.
        if (msg == null) {
            return;
        }
        try{
            // A non-empty liveId is shown; an empty one hides the text view, so the label only
            // appears while an id is known.
            if (!StringUtils2.isEmpty((CharSequence) msg.liveId)) {
                txtLiveId.setText(msg.liveId);
                txtLiveId.setVisibility(View.VISIBLE);
            } else {
                txtLiveId.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @OnClick({R.id.img_live_exit})
    public void onViewClicked() {

        // Posts on the default bus, which also delivers to this fragment's own onEventBus while it
        // is registered.
        EventBus.getDefault().post(new EventMessage2(null, true));

    }
}
