/*
 * Shows a centred dialog that lists the senders of one gift, ranked in the order they arrive in
 * the fragment arguments. onCreateView sizes the window, binds the views and calls initView.
 * initView reads the user id, gift name and sender list from the arguments, then setupRecycler
 * wraps the list in an adapter whose rows are GiftWallRankListAdapter holders. Rows open the
 * sender's profile only when the wall belongs to the signed-in user. The close icon dismisses the
 * dialog, and onDestroyView releases the view bindings.
 */
package com.mm.michat.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ScreenUtil;
import unnamed.Navigator2;
import unnamed.UserSession;

public class FragmentforUserGiftWallSmallHead extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_title_close)
    public ImageView iv_title_close;
    @BindView(R.id.recycler_list)
    public EasyRecyclerView recycler_list;
    public Unbinder unbinder;
    public BaseRecyclerAdapter adapter;
    /**
     * Sender list taken from the arguments; the adapter shows it and the click listener reads it
     * by row position, so both must see the same order.
     */
    public ArrayList<OtherUserInfoGifts.GiftSendBean> giftSendList;
    /**
     * Owner of the gift wall; it is compared with the session user id to decide whether rows are
     * clickable.
     */
    public String userId = "";
    public String giftName = "";

    public FragmentforUserGiftWallSmallHead() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_usergiftwall_list;
    }

    /**
     * Makes the dialog a fixed 296 x 290 dp box in the centre of the screen. Decor padding is
     * zeroed so the layout fills that box, and the transparent background leaves only the layout's
     * own drawing visible. It needs getDialog() to be non-null, so it runs from onCreateView.
     */
    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtil.dpToPx(getContext(), 296);
            layoutParams.height = ScreenUtil.dpToPx(getContext(), 290);
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the content view; this is the view that gets bound and returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupWindow();

        // A tap outside the box closes the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        // Binding has to happen before initView, because initView writes to tv_title and
        // recycler_list.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Expects arguments under the keys "userid", "giftname" and "honorslist"; the caller has
        // to put them under exactly these keys.
        userId = getArguments().getString("userid");
        giftName = getArguments().getString("giftname");
        giftSendList = getArguments().getParcelableArrayList("honorslist");
        // With an empty or missing gift name, the title keeps the text from the layout.
        if (!TextUtils.isEmpty(giftName)) {
            tv_title.setText("“" + giftName + "”贡献榜");
        }
        setupRecycler();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Rebuilds the list the same way initView does, replacing the adapter with a new one over the
     * current giftSendList.
     */
    public void initData() {
        setupRecycler();
    }

    /**
     * Each call creates a fresh vertical layout manager and adapter and attaches them, so any
     * earlier adapter and its click listener are dropped.
     */
    public void setupRecycler() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_list.setLayoutManager(layoutManager);

        adapter = new BaseRecyclerAdapter<OtherUserInfoGifts.GiftSendBean>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftWallRankListAdapter(parent);
            }
        };

        // A null list leaves the adapter empty rather than failing.
        if (giftSendList != null) {
            adapter.setData(giftSendList);
        }

        //当是自己的礼物墙，点击头像进语个人界面
        if (TextUtils.equals(UserSession.getUserid(), userId)) {
            // On another user's wall no listener is set, so tapping a row does nothing.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (giftSendList != null) {
                        // Any failure in the position lookup or the navigation is printed instead
                        // of closing the dialog.
                        try {
                            OtherUserInfoGifts.GiftSendBean giftSendBean = giftSendList.get(position);
                            if (giftSendBean != null) {
                                Navigator2.openUserProfile(getContext(), giftSendBean.userid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        recycler_list.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateView never got as far as binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.iv_title_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_close:
                dismiss();
                break;
        }
    }

}
