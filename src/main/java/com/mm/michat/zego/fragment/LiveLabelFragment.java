/*
 * Shows a streamer's live labels in two horizontal lists, one for image labels and one for text
 * labels. newInstance packs a type and a LiveLabelBean into the arguments, and initView reads them
 * back and attaches one LabelAdapter to each list. lazyLoad then fills the adapters in one of two
 * ways: with every label in the bean ("all"), or with the labels stored through AnchorTypeHelper
 * whose image still matches one in the bean ("recent"). Tapping a row posts a "show_live_label"
 * LiveRoomEvent unless the hosting ZegoLiveActivity reports isPking. From onCreate to onDestroy
 * the fragment is registered on the default EventBus, so an ImageDownloadedEvent can put its
 * bitmap into the ImageView it carries.
 */
package com.mm.michat.zego.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.StringUtils2;
import unnamed.ImageDownloadedEvent;
import unnamed.ToastUtils2;
import unnamed.BaseListAdapter;
import unnamed.AnchorTypeHelper;
import unnamed.LiveRoomUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveRoomEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * 开播标签
 */

public class LiveLabelFragment extends MichatBaseFragment {

    @BindView(R.id.hlv_label_img)
    public HorizontialListView hlv_label_img;
    @BindView(R.id.hlv_label_text)
    public HorizontialListView hlv_label_text;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * Only "recent" and "all" lead to any loading; any other value leaves both lists unfilled.
     */
    public String type;//all,recent
    /**
     * Read back from the "label" argument. In "recent" mode it also works as the filter that
     * decides which stored labels are still offered.
     */
    public LiveLabelBean label;
    public LabelAdapter imgAdapter;
    public LabelAdapter textAdapter;

    @Override
    public void lazyLoad() {

        // "Recent" keeps a stored label only if its image string equals the image of some entry in
        // the bean. For example, stored text labels with images [A, B] against bean img_text
        // images [B, C] give textUseful [B]. Unlike the "all" branch, this path does not
        // null-check label or its lists.
        if(type.equals("recent")){
            List<LiveLabelBean.DataBean> textLabelBeans = AnchorTypeHelper.getInstance().loadTextLabels();
            List<LiveLabelBean.DataBean> imgLabelBeans = AnchorTypeHelper.getInstance().loadImageLabels();

            List<LiveLabelBean.DataBean> textUseful = new ArrayList<>();
            List<LiveLabelBean.DataBean> imgUseful = new ArrayList<>();

            for(int i = 0 ; i < textLabelBeans.size(); i++){
                LiveLabelBean.DataBean temp = textLabelBeans.get(i);

                for(int j = 0; j < label.getData().getImg_text().size(); j++){
                    if(temp.getImage().equals(label.getData().getImg_text().get(j).getImage())){
                        textUseful.add(temp);
                        // Each match is passed back to saveLabel. A stored label whose image
                        // appears twice in the bean is added, and saved, twice.
                        AnchorTypeHelper.getInstance().saveLabel(temp);
                    }
                }
            }

            // When nothing matches, the adapter and list are left as they were, keeping whatever
            // visibility the layout gives them.
            if(textUseful.size() > 0 ){
                textAdapter.clear();
                textAdapter.addAll(textUseful);
                hlv_label_text.setVisibility(View.VISIBLE);
                textAdapter.notifyDataSetChanged();
            }


            for(int i = 0 ; i < imgLabelBeans.size(); i++){
                LiveLabelBean.DataBean temp = imgLabelBeans.get(i);

                for(int j = 0; j < label.getData().getImg().size(); j++){
                    if(temp.getImage().equals(label.getData().getImg().get(j).getImage())){
                        imgUseful.add(temp);
                        AnchorTypeHelper.getInstance().saveLabel(temp);
                    }
                }
            }

            if(imgUseful.size() > 0 ){
                imgAdapter.clear();
                imgAdapter.addAll(imgUseful);
                hlv_label_img.setVisibility(View.VISIBLE);
                imgAdapter.notifyDataSetChanged();
            }
        }else if(type.equals("all")){
            // "All" shows the bean's own lists directly. Each list is shown only when it is
            // non-null and non-empty.
            if(label != null && label.getData() != null) {
                if(label.getData().getImg_text() != null && label.getData().getImg_text().size() > 0 ){
                    textAdapter.clear();
                    textAdapter.addAll(label.getData().getImg_text());
                    hlv_label_text.setVisibility(View.VISIBLE);
                    textAdapter.notifyDataSetChanged();
                }

                if(label.getData().getImg() != null && label.getData().getImg().size() > 0 ){
                    imgAdapter.clear();
                    imgAdapter.addAll(label.getData().getImg());
                    hlv_label_img.setVisibility(View.VISIBLE);
                    imgAdapter.notifyDataSetChanged();
                }
            }
        }
    }



    /**
     * Both visibility-hint overrides just delegate to the superclass.
     */
    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_live_label;
    }

    @Override
    public void initData() {

    }

    /**
     * Sets type, label and both adapters, and lazyLoad depends on all four.
     */
    @Override
    public void initView() {
        // Any exception here, such as from missing arguments, is only printed, and every field
        // after the failing statement stays unset.
        try {
            type = getArguments().getString("type");
            label = (LiveLabelBean) getArguments().getSerializable("label");

            imgAdapter = new LabelAdapter(getActivity());
            textAdapter = new LabelAdapter(getActivity());

            hlv_label_img.setAdapter(imgAdapter);
            hlv_label_text.setAdapter(textAdapter);


            if(type.equals("recent")){
            }else if(type.equals("all")){
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * The keys "type" and "label" are the ones initView reads back.
     */
    public static LiveLabelFragment newInstance(String type, LiveLabelBean label) {
        Bundle bundle = new Bundle();
        LiveLabelFragment fragment = new LiveLabelFragment();
        bundle.putString("type", type);
        bundle.putSerializable("label", label);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so events arrive for the whole life of the
        // fragment, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ImageDownloadedEvent msg) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            } else if (msg == null) {
                return;
            }
            Activity activity = getActivity();
            if (activity == null) return;

            if (activity.isFinishing()) {
                return;
            }
            if (msg.bitmap != null && msg.view != null) {
                msg.view.setImageBitmap(msg.bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * List adapter over label beans that uses the view-holder pattern. The same class serves both
     * the image list and the text list.
     */
    public class LabelAdapter extends BaseListAdapter<LiveLabelBean.DataBean> {

        public LabelAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LabelHolder holder = null;
            // Inflates a row once and caches its three views in the tag, so recycled rows skip the
            // findViewById calls.
            if (convertView == null) {
                holder = new LabelHolder();
                convertView = inflater.inflate(R.layout.item_live_label, null, false);
                holder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_label);
                holder.layoutItem = (RelativeLayout) convertView.findViewById(R.id.layout_item);
                convertView.setTag(holder);
            } else {
                holder = (LabelHolder) convertView.getTag();
            }

            final LiveLabelBean.DataBean labelBean = dataList.get(position);

            try {
                // Text and colour are set only for type "2"; rows of other types leave tvLabel
                // untouched.
                if (labelBean.getType().equals("2")) {
                    if (!StringUtils2.isEmpty(labelBean.getText())) {
                        holder.tvLabel.setText(labelBean.getText());
                    } else {
                        holder.tvLabel.setText("");
                    }

                    if (!StringUtils2.isEmpty(labelBean.getColor())) {
                        // Color.parseColor accepts forms such as "#RRGGBB" and throws
                        // IllegalArgumentException on anything else. The catch below then skips
                        // this row's image load and click listener.
                        holder.tvLabel.setTextColor(Color.parseColor(labelBean.getColor()));
                    }
                }

                if (!StringUtils2.isEmpty(labelBean.getImage())) {
                    LiveRoomUtil.loadBitmapSource(labelBean.getImage(), holder.icon, 2);
                }

                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter's context must be a ZegoLiveActivity, because it is cast
                        // here on every tap.
                        if(!((ZegoLiveActivity) mContext).isPking){
                            LiveLabelBean.DataBean temp = dataList.get(position);
                            // The bean is changed in place inside dataList, so isShow stays "1"
                            // after the event is posted.
                            temp.setIsShow("1");
                            EventBus.getDefault().post(new LiveRoomEvent("show_live_label", temp));
                        }else{
                            ToastUtils2.showShortToast("请在PK结束后再设置标签");
                        }



                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }


            return convertView;
        }

        /**
         * Caches the row views found on first inflation.
         */
        public class LabelHolder {
            public TextView tvLabel;
            public RelativeLayout layoutItem;
            public ImageView icon;
        }
    }
}
