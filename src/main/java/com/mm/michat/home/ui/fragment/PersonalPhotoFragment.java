/*
 * Shows one user's uploaded photos in a three-column grid that does not scroll by itself, and
 * opens a photo browser when a photo is tapped. initView reads the user id from the arguments and
 * builds the adapter, the empty view and the error view. lazyLoad and the error view's reload
 * button both call loadPhotos, which requests the list through UserApi and then shows the grid,
 * the empty view or the error view. When a photo is tapped, its view holder reads userId and
 * photoList from the enclosing fragment, so it passes whatever list the last non-empty load
 * stored. View binding lasts from onCreateView to onDestroyView, while the EventBus registration
 * lasts from onCreate to onDestroy.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK1;
import com.mm.michat.personal.model.PhotoModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage3;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserApi;

public class PersonalPhotoFragment extends MichatBaseFragment {

    /**
     * Created in initView and null before it, which is why tryLazyLoad checks it.
     */
    public BaseRecyclerAdapter<PhotoModel> photoAdapter;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    public UserApi photoPresenter = new UserApi();
    /**
     * Replaced by the list from each non-empty successful load; a tap passes this whole list, with
     * the tapped position, to the photo browser.
     */
    public List<PhotoModel> photoList = new ArrayList<>();
    /**
     * Keeps its initial value until initView finds arguments; used both for the request and for
     * the photo browser.
     */
    public String userId = "";

    public static final String titleKey = "title";

    public Unbinder unbinder;

    public static PersonalPhotoFragment newInstance(String uid ) {
        Bundle bundle = new Bundle();
        // Stored under "userid", the key initView reads back, so the two must stay in step.
        bundle.putString("userid",uid);
        PersonalPhotoFragment personalPhotoFragment = new  PersonalPhotoFragment();
        personalPhotoFragment.setArguments(bundle);
        return personalPhotoFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_personal_photo;
    }


    @Override
    public void initData() {


    }

    @Override
    public void initView() {

        // If there are no arguments, userId keeps its initial value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userid");
        }

        // Vertical scrolling is turned off in the layout manager, so the grid itself does not
        // scroll.
        easyrectclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });


        easyrectclerview.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtil.dpToPx(getActivity(), 10), true));
        // viewType is ignored, so every item is shown by an OtherPhotoViewHolder.
        photoAdapter = new BaseRecyclerAdapter<PhotoModel>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherPhotoViewHolder(parent);
            }
        };

        // The empty and error views belong to EasyRecyclerView; the empty view gets this
        // fragment's image and message, and the error view's reload button starts a new load.
        View errorView = easyrectclerview.getErrorView();
        RoundButton rb_reloading = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        View emptyview = easyrectclerview.getEmptyView();
        ImageView iv_empty = (ImageView) emptyview.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.mipmap.rectcleview_homeenpty);
        TextView tv_empty = (TextView) emptyview.findViewById(R.id.tv_empty);
        tv_empty.setText("该用户还未上传照片");
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPhotos();
            }
        });
        easyrectclerview.setAdapter(photoAdapter);

        // The adapter-level error view; both of its callbacks ask the adapter to reload its data.
        photoAdapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onError() {
                photoAdapter.reloadData();
            }

            @Override
            public void onRetry() {
                photoAdapter.reloadData();
            }
        });

        easyrectclerview.setAdapterWithProgress(photoAdapter);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts until onDestroy, so it outlives each view; EventBus refuses to
        // register an object that has no @Subscribe method, and onEventBus is the only such method
        // in this class.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug((Object) ("onCreateView" + PersonalPhotoFragment.class.getName()+ "====" + this.toString()));
        // The cast needs the host to be an OtherUserInfoActivityK1, or it throws
        // ClassCastException; the root view is then registered with the host's pager at position
        // 1.
        OtherUserInfoActivityK1 activity = (OtherUserInfoActivityK1) getActivity();
        if (activity != null && activity.getViewPager() != null) {
            activity.getViewPager().setObjectForPosition(view, 1);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the fragment itself stays registered on
        // EventBus until onDestroy.
        unbinder.unbind();
        Logger.logDebug((Object) ("onDestroyView" + PersonalPhotoFragment.class.getName()+ "====" + this.toString()));
    }


    @Override
    public void lazyLoad() {
        loadPhotos();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(EventMessage3 event) {

    }

    /**
     * Shows progress, then shows the empty view for a null or empty list, inserts the photos into
     * the adapter for a non-empty one, or shows the error view on failure. Example: a three-item
     * response makes that list photoList and inserts three items.
     */
    private void loadPhotos() {
        easyrectclerview.showProgress();
        photoPresenter.getPhotoListByUserId(userId, new HttpCallback2<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> models) {
                // Any exception thrown while updating the views is caught and ignored, which
                // leaves the current state on screen.
                try {

                    if (models == null || models.size() == 0) {
                        easyrectclerview.showEmpty();
                    } else {
                        photoList = models;
                        photoAdapter.notifyInserted(photoList);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                try {
                    easyrectclerview.showError();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same simple class name, so the analytics
        // measure the time this page spends resumed.
        MobclickAgent.onPageStart(PersonalPhotoFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PersonalPhotoFragment.class.getSimpleName());
    }

    /**
     * Despite its name it fetches nothing; it only re-notifies an existing adapter so that it
     * redraws its current items.
     */
    public void tryLazyLoad() {
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An inner, non-static class, so each holder can read its fragment's userId and photoList at
     * the moment of a tap.
     */
    public class OtherPhotoViewHolder extends BaseViewHolder2<PhotoModel> {

        @BindView(R.id.iv_photo)
        public ImageView ivPhoto;

        public OtherPhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otherphoto);

            // Also looks up the ImageView directly, so ivPhoto is set even without a separate
            // binding pass.
            ivPhoto = findView(R.id.iv_photo);
        }

        @Override
        public void bind(final PhotoModel model) {
            super.bind(model);

            // Loads the cover URL at high priority with the memory cache enabled and every variant
            // cached on disk, and shows a gray placeholder until the image arrives.
            Glide.with(getContext())
                    .load(model.converurl)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .placeholder(R.color.background_gray2)
                    .into(ivPhoto);

            // A new listener is set on every bind, replacing the one left by the item this
            // recycled holder showed before.
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getLayoutPosition is read at click time, so the index is the item's current
                    // place in the grid and is used as an index into photoList as it stands at
                    // that moment.
                    Navigator.openPhotoBrowser(PersonalPhotoFragment.this.getActivity(), userId, photoList, OtherPhotoViewHolder.this.getLayoutPosition(), false);
                }
            });
        }
    }
}
