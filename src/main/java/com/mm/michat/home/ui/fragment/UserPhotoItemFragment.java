/*
 * Shows a user's photos in a three-column grid and opens a photo browser on tap. initView reads
 * the "USERID" argument, builds the adapter, then calls initData. initData requests the photo list
 * and, on success, stores it in photos and adds it to the adapter. Each row's click passes that
 * same photos list and the row position to the browser, so the list and the adapter must stay in
 * the same order.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Navigator;
import unnamed.UserApi;

public class UserPhotoItemFragment extends MichatBaseFragment {
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    public BaseRecyclerAdapter<PhotoModel> photoAdapter;

    public UserApi httpRequest = new UserApi();

    public String userId;

    /**
     * Replaced by the server list on success; the photo browser receives this list, so tap
     * positions index into it.
     */
    public List<PhotoModel> photos = new ArrayList<>();

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_userphotoitem;
    }

    @Override
    public void initData() {
        // A failure is ignored and the grid stays empty. On success rows are added without
        // clearing, so each call adds the list again.
        httpRequest.getPhotoListByUserId(userId, new HttpCallback2<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> data) {
                if (data != null){
                    photos = data;
                    photoAdapter.addAll(photos);
                }
            }

            @Override
            public void onFail(int status, String msg) {

            }
        });
    }

    @Override
    public void initView() {
        userId = getArguments().getString("USERID");
        // Three columns; the decoration is given the same column count, a spacing of 10 and the
        // edge flag true.
        easyrectclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        easyrectclerview.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));


        photoAdapter = new BaseRecyclerAdapter<PhotoModel>(getContext()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherPhotoViewHolder(parent);
            }
        };

        easyrectclerview.setAdapter(photoAdapter);

        // Runs last so photoAdapter exists before the success callback adds to it.
        initData();
    }


    public static UserPhotoItemFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("USERID", userId);
        UserPhotoItemFragment fragment = new UserPhotoItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public class OtherPhotoViewHolder extends BaseViewHolder2<PhotoModel> {
        @BindView(R.id.iv_photo)
        public ImageView ivPhoto;

        public OtherPhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otherphoto);
            ivPhoto = (ImageView) findView(R.id.iv_photo);
        }

        @Override
        public void bind(final PhotoModel data) {
            super.bind(data);
            // Unlike the info fragment's rows, photos here may use Glide's memory cache as well as
            // the disk cache.
            Glide.with(getContext())
                    .load(data.converurl)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .placeholder(R.color.background_gray2)
                    .into(ivPhoto);

            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPosition() is this row's adapter position, used as the start index into
                    // photos.
                    Navigator.openPhotoBrowser(OtherPhotoViewHolder.this.getContext(), userId, photos, getPosition(), false);
                }
            });
        }
    }
}
