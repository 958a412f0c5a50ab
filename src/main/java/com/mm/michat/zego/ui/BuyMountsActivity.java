/*
 * Shows a mount shop for one product and lets the user choose another user to receive the
 * purchase. initView reads the product id and tab key from the intent and, when
 * MiChatApplication.defaultZeroE is "0", sets up a single price list. initData calls loadMounts,
 * which fetches the shop entity and then does one of two things: it fills that list, or, when
 * defaultZeroE is "1", it builds a tab bar over MountsFragment pages. Tapping check runs
 * requestUserInfo, which looks up the typed id and stores the result in targetUserId. Tapping a
 * list item's buy button opens PayMountsDialog with the chosen price, productId and targetUserId
 * as they are at that moment.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.zego.dialog.PayMountsDialog;
import com.mm.michat.zego.fragment.MountsFragment;
import com.mm.michat.zego.model.MountShopEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AppConstants;
import unnamed.BaseAdapter2;
import unnamed.FragmentTabAdapter;
import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.LiveRoomUtil;
import unnamed.MountsAdapter;
import unnamed.OnTabSelectListener;
import unnamed.SimpleTabEntity;
import unnamed.StatusBarHelper;
import unnamed.StringUtils2;
import unnamed.TabEntity2;
import unnamed.ToastUtils2;
import unnamed.UserApi;

/**
 * Description:购买座驾页面
 */
public class BuyMountsActivity extends MichatBaseActivity{
    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_id)
    public TextView tv_id;
    @BindView(R.id.rb_check)
    public RoundButton rb_check;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;
    @BindView(R.id.iv_mount)
    public ImageView iv_mount;

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.et_user_id)
    public EditText et_user_id;
    @BindView(R.id.ll_user_info)
    public LinearLayout ll_user_info;
    @BindView(R.id.ll_money)
    public LinearLayout ll_money;
    @BindView(R.id.ll_money_jifen)
    public LinearLayout ll_money_jifen;



    public boolean pendingFlag=false;
    public MountsAdapter mountsAdapter;
    /**
     * Backing list shared with mountsAdapter; loadMounts clears and refills it in place, and the
     * buy click reads from it by adapter position.
     */
    public List<MountShopEntity.ProductsBean.PricesBean> prices=new ArrayList<>();
    /**
     * Sent to getMountShop and passed on to the fragments and the pay dialog; reading the
     * "productid" extra replaces the empty default, with null if the extra is absent.
     */
    public String productId="";
    /**
     * Empty until requestUserInfo succeeds; the rb_sure click hides the user card but leaves this
     * value as it was, so the dialog still gets the last looked-up id.
     */
    public String targetUserId="";
    /**
     * Only the value "jifen" changes which tab setupTabs opens on.
     */
    public String selectedTabKey="";

    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    /**
     * fragments and tabEntities are filled in the same order, so index i of one matches index i of
     * the other and the pager and tab bar stay in step.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public ArrayList<SimpleTabEntity> tabEntities = new ArrayList<>();
    @BindView(R.id.viewPager)
    public ViewPager viewPager;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_buy_mounts;
    }

    @Override
    public void initView() {
        AccountManager.getInstance().recordPage(AppConstants.mountKey);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("购买座驾", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);


        if(getIntent()!=null){
            Intent intent = getIntent();
            productId=intent.getStringExtra("productid");
            selectedTabKey=intent.getStringExtra("key");
        }


        et_user_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s!=null){
                    String inputId=s.toString();
                    // Casts the button background to GradientDrawable and recolours it in place,
                    // so rb_check's background must be a shape drawable or this throws.
                    GradientDrawable bg =(GradientDrawable) rb_check.getBackground();
                    // Any non-empty text gives the accent fill with white text; clearing the field
                    // goes back to grey fill and grey text.
                    if(!TextUtils.isEmpty(inputId)){
                        bg.setColor(Color.parseColor("#FB4803"));
                        rb_check.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        bg.setColor(Color.parseColor("#CCCCCC"));
                        rb_check.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }
        });

        // In list mode the recycler and adapter are created here; in tab mode they are never set
        // up.
        if(MiChatApplication.defaultZeroE.equals("0")){
            setupRecycler();
        }
    }

    private void setupRecycler() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        mountsAdapter = new MountsAdapter(R.layout.item_buy_mounts,prices);
        // The empty view's icon is hidden and only its text is shown, used when the first product
        // has no prices.
        View emptyView = recycler_view.getEmptyView();
        ((ImageView)emptyView.findViewById(R.id.iv_empty)).setVisibility(View.GONE);
        ((TextView)emptyView.findViewById(R.id.tv_empty)).setText("暂无数据");
        recycler_view.setAdapter(mountsAdapter);
        mountsAdapter.setOnItemChildClickListener(new BaseAdapter2.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter2 ib, View view, int position) {
                int viewId = view.getId();
                // Only the buy button child is handled; other child clicks in the row are ignored.
                if(viewId==R.id.rb_buy){
                    MountShopEntity.ProductsBean.PricesBean price = prices.get(position);
                    PayMountsDialog payMountsDialog = new PayMountsDialog();
                    Bundle bundle =new Bundle();
                    // The chosen price goes in as a Parcelable under "data", beside the product id
                    // and the current recipient id.
                    bundle.putParcelable("data",price);
                    bundle.putString("productid",productId);
                    bundle.putString("another_id",targetUserId);
                    payMountsDialog.setArguments(bundle);
                    payMountsDialog.show(getSupportFragmentManager(),"buy_mount");
                }
            }
        });

    }



    @OnClick({R.id.rb_check, R.id.rb_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_check:
                // The lookup runs only when the id field has text; otherwise a toast asks for an
                // ID.
                if (!TextUtils.isEmpty(et_user_id.getText().toString())) {
                    requestUserInfo();
                } else
                    ToastUtils2.showShortToast("请输入ID号");
                break;
            case R.id.rb_sure:
               // Returns to entry mode by hiding the user card and showing the input and check
               // button again; the typed id stays in the field.
               ll_user_info.setVisibility(View.GONE);
               et_user_id.setVisibility(View.VISIBLE);
               rb_check.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarMode(this, true);
    }

    @Override
    public void initData() {
        loadMounts();
    }

    public void loadMounts() {
        // Progress shows until the request returns; both onSuccess and onFail switch back to the
        // recycler, so the spinner always ends.
        recycler_view.showProgress();
        LiveApi.getInstance().getMountShop(productId,new HttpCallback2<MountShopEntity>() {
            @Override
            public void onSuccess(MountShopEntity entity) {
                // Switched back before the null check so that a null entity does not leave the
                // progress view showing.
                recycler_view.showRecycler();
                if(entity==null)
                    return;
                if("0".equals(entity.getErrno())){
                    try {
                        // Only the first product is used; an empty products list throws here and
                        // is caught below, leaving the page without prices.
                        MountShopEntity.ProductsBean productsBean = entity.getProducts().get(0);
                        LiveRoomUtil.loadImage(productsBean.getUrl(),iv_mount, false);
                        // Tab mode needs no adapter; the list branch relies on mountsAdapter
                        // having been created by setupRecycler.
                        if(MiChatApplication.defaultZeroE.equals("1")){
                            setupTabs(entity);
                            ll_money_jifen.setVisibility(View.VISIBLE);
                        }else {
                            List<MountShopEntity.ProductsBean.PricesBean> goodsList = productsBean.getPrices();
                            // A null or empty price list shows the empty view and leaves the old
                            // contents of prices unchanged.
                            if(goodsList!=null&&goodsList.size()!=0){
                                prices.clear();
                                prices.addAll(goodsList);
                                mountsAdapter.notifyDataSetChanged();
                            }
                            else
                                recycler_view.showEmpty();
                            ll_money.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                // A failed request only stops the progress view; no message is shown.
                recycler_view.showRecycler();
            }
        });

    }

    /**
     * Titles with an empty key are skipped, and a fragment and a tab are added together for each
     * remaining title. MountsFragment gets type 1 for the "jifen" key and 0 for any other key.
     * checkIndex keeps the page position of the last "jifen" key, or 0 if there is none.
     */
    private void setupTabs(MountShopEntity entity) {

        int checkIndex=0;
        // For titles [a, "", jifen], the empty key is skipped, so jifen becomes page 1 instead of
        // 2 and checkIndex is 1.
        if (entity.getData().getTitle().size() > 0) {
            for (int i = 0; i < entity.getData().getTitle().size(); i++) {
                if(!StringUtils2.isEmpty((CharSequence) entity.getData().getTitle().get(i).getKey())){
                    if("jifen".equals(entity.getData().getTitle().get(i).getKey())){
                        checkIndex=fragments.size();
                        fragments.add(MountsFragment.newInstance(1,productId,entity));
                    }else {
                        fragments.add(MountsFragment.newInstance(0,productId,entity));
                    }
                    //添加标签项
                    tabEntities.add(new SimpleTabEntity(entity.getData().getTitle().get(i).getName(), 0, 0));

                }
            }



        }



        // The tab bar and pager are wired only when at least one title had a key.
        if(tabEntities.size()>0&&fragments.size()>0){

            commonTabLayout.setTabData(tabEntities);
            // Tab taps move the pager here and page swipes move the tab at onPageSelected below,
            // keeping both in sync in either direction.
            commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabReselect(int position) {
                    System.out.println("---onTabReselect---position="+position);
                }

                @Override
                public void onTabSelect(int position) {
                    System.out.println("---onTabSelect---position="+position);
                    viewPager.setCurrentItem(position, true);
                }
            });




            FragmentTabAdapter frgTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(frgTabAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    commonTabLayout.setCurrentTab(i);

                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });


            //默认选中高亮
            if(!StringUtils2.isEmpty((CharSequence) selectedTabKey)){
                // A "jifen" key opens the page recorded in checkIndex; any other key, or none,
                // opens page 0.
                if("jifen".equals(selectedTabKey)){
                    viewPager.setCurrentItem(checkIndex);
                }else {
                    viewPager.setCurrentItem(0);
                }
            }else {
                viewPager.setCurrentItem(0);
            }



        }

    }




    @Override
    public void onPause() {
        super.onPause();

        // Pairs with onPageStart in onResume so the analytics page time covers only the span when
        // the screen is in the foreground.
        MobclickAgent.onPageEnd(BuyMountsActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(BuyMountsActivity.class.getSimpleName());

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the recordPage call made in initView.
        AccountManager.getInstance().release();
    }

    private void requestUserInfo() {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        // The text in the id field is sent as usernum, and each header flag is set to "Y".
        param.usernum=et_user_id.getText().toString();
        param.getgiftheader="Y";
        param.gethonorheader = "Y";
        param.getphotoheader="Y";
        param.gettrendheader="Y";
        param.getevalheader="Y";
        new UserApi().getOtherUserInfo(param, AccountManager.getInstance().getUserToken(),new HttpCallback2<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam param) {
                // The returned userid becomes the recipient for later buy clicks.
                targetUserId=param.userid;
                LiveRoomUtil.loadAvatarImage(param.smallheadpho,cir_head);
                // Falls back to the user number when the nickname is empty.
                tv_name.setText(!TextUtils.isEmpty(param.nickname)?param.nickname:param.usernum);
                tv_id.setText(param.usernum);
                // Swaps entry mode for the user card; rb_sure reverses this.
                ll_user_info.setVisibility(View.VISIBLE);
                et_user_id.setVisibility(View.GONE);
                rb_check.setVisibility(View.GONE);

            }

            @Override
            public void onFail(int errorCode, String resultStr) {
                // Code -1 gets a network-failure toast; other codes show the server's message.
                if(errorCode==-1){
                    ToastUtils2.showShortToast("网络请求失败，请检查网络");
                }else {
                    ToastUtils2.showShortToast(resultStr);
                }

            }
        });

    }




    @Override
    public void initTopTitleBar() {

    }


}
