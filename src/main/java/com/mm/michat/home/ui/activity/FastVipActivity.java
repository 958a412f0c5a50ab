/*
 * Shows a full-screen offer of three VIP products taken from the launching intent, and reports the
 * chosen product and payment channel as short toasts. initData splits the "content" extra into
 * key/value pairs, parses the "data" value as a JSON array of PayItemInfo with Gson, and fills the
 * three name/price/description rows through showProducts. The products list filled in initData is
 * shared with the click handlers. When the commit button is tapped, they read the checked buttons
 * of the product group and the payment group. Views are bound by ButterKnife in onCreate, and page
 * start and end are reported to the analytics agent in onResume and onPause.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.widget.MyRadioGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PayItemInfo;
import unnamed.StringUtils2;
import unnamed.Navigator;
import unnamed.ToastUtils2;

public class FastVipActivity extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.ib_close)
    public ImageButton ibClose;
    @BindView(R.id.tv_title)
    public TextView    tvTitle;
    @BindView(R.id.more)
    public RoundButton more;

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.rb_vip1)
    public RadioButton rbVip1;
    @BindView(R.id.layout_vip1)
    public RelativeLayout layoutVip1;
    @BindView(R.id.tv_name2)
    public TextView tvName2;
    @BindView(R.id.tv_price2)
    public TextView tvPrice2;
    @BindView(R.id.rb_vip2)
    public RadioButton rbVip2;
    @BindView(R.id.layout_vip2)
    public RelativeLayout layoutVip2;
    @BindView(R.id.tv_name3)
    public TextView tvName3;
    @BindView(R.id.tv_price3)
    public TextView tvPrice3;
    @BindView(R.id.rb_vip3)
    public RadioButton rbVip3;
    @BindView(R.id.layout_vip3)
    public RelativeLayout layoutVip3;
    @BindView(R.id.rg_chanpin)
    public MyRadioGroup rgChanpin;
    @BindView(R.id.rb_wxpay)
    public RadioButton rbWxpay;
    @BindView(R.id.rb_alipay)
    public RadioButton rbAlipay;
    @BindView(R.id.rg_zhifufangshi)
    public RadioGroup rgZhifufangshi;
    @BindView(R.id.rb_commitpay)
    public RoundButton rbCommitpay;

    /**
     * Starts as an empty list in initData and is replaced by the Gson result only when conversion
     * succeeds, so the pay handlers see an empty list when "data" is missing or malformed.
     */
    public List<PayItemInfo> products;
    public String productJson;
    public String pageTitle;

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect if it is called before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fastvip;
    }

    public String content;

    /**
     * Fills the three fixed rows by position: element 0 goes to the first row, 1 to the second and
     * 2 to the third. A null list leaves the layout's own texts in place.
     */
    private void showProducts(List<PayItemInfo> products) {
        if (products != null) {
            tvName.setText(products.get(0).name);
            tvPrice.setText(products.get(0).price);
            tvDesc.setText(products.get(0).desc);

            tvName2.setText(products.get(1).name);
            tvPrice2.setText(products.get(1).price);
            tvDesc2.setText(products.get(1).desc);

            tvName3.setText(products.get(2).name);
            tvPrice3.setText(products.get(2).price);
            tvDesc3.setText(products.get(2).desc);
        }
    }

    @Override
    public void initData() {
        // For example, "title=Vip&data=[...]" yields pageTitle "Vip" and productJson "[...]".
        content = getIntent().getStringExtra("content");
        products = new ArrayList<>();
        if (content != null) {
            // content is a query-like string: key1=value1&key2=value2
            String[] arr = content.split("&");
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < arr.length; i++) {
                // The key is the text before the first '=' and the value is everything after it,
                // so "data=a=b" maps "data" to "a=b". A later duplicate key overwrites an earlier
                // one.
                map.put(arr[i].substring(0, arr[i].indexOf("=")), arr[i].substring(arr[i].indexOf("=") + 1, arr[i].length()));
            }
            productJson = map.get("data");
            pageTitle = map.get("title");
        } else {
            // With no content extra, productJson stays null, so the parsing block below is skipped
            // as well.
            finish();
        }

        if (!StringUtils2.isEmpty(productJson)) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonElement element = null;
            // A parse error is swallowed, leaving element null and products as the empty list.
            try {
                element = parser.parse(productJson);
            } catch (Exception e) {
            }
            if (element != null) {
                try {
                    // getAsJsonArray throws when the top-level JSON is not an array. That error,
                    // like any conversion error, lands in the empty catch and leaves products
                    // unchanged.
                    products = gson.fromJson(element.getAsJsonArray(), new TypeToken<List<PayItemInfo>>() {
                    }.getType());

                    showProducts(products);

                } catch (Exception e) {
                }

            }
        }
    }

    @Override
    public void initView() {
        // Uses a drawable as the status bar background, because the activity has no title bar.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        ibClose.setOnClickListener(this);
        rbCommitpay.setOnClickListener(this);
        more.setOnClickListener(this);
        rbAlipay.setOnCheckedChangeListener(this);
        rbWxpay.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_wxpay:

                break;
            case R.id.rb_alipay:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.rb_commitpay:
                // Both handlers run in this order: first a toast with the selected product's name,
                // then one with the selected payment mode's name.
                payForSelectedVip();
                payWithSelectedChannel();
                break;
            case R.id.more:
                // Finishing after opening the next screen means Back from there does not return
                // here.
                Navigator.openMore(this);
                finish();
                break;
        }
    }

    public void payWithSelectedChannel() {
        // rb_wxpay shows payModes index 1 and rb_alipay shows index 0. Both always read from
        // products.get(0), whichever product row is checked.
        int checkedRadioButtonId = rgZhifufangshi.getCheckedRadioButtonId();
        if (products.isEmpty()) return;
        switch (checkedRadioButtonId) {
            case R.id.rb_wxpay:
                ToastUtils2.showShortToastCenter(this, products.get(0).payModes.get(1).name);
                break;
            case R.id.rb_alipay:
                ToastUtils2.showShortToastCenter(this, products.get(0).payModes.get(0).name);
                break;
        }
    }

    public void payForSelectedVip() {
        // Each case checks the list size before indexing, so a checked row without a matching
        // product shows nothing. An id that matches no case also shows nothing.
        int checkedRadioButtonId = rgChanpin.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.rb_vip1:
                if (products.size() > 0) ToastUtils2.showShortToastCenter(this, products.get(0).name);
                break;
            case R.id.rb_vip2:
                if (products.size() > 1) ToastUtils2.showShortToastCenter(this, products.get(1).name);
                break;
            case R.id.rb_vip3:
                if (products.size() > 2) ToastUtils2.showShortToastCenter(this, products.get(2).name);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields annotated with @BindView stay null until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, the simple class name, so
        // each visible interval is reported as one page.
        MobclickAgent.onPageEnd(FastVipActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(FastVipActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_desc2)
    public TextView tvDesc2;
    @BindView(R.id.tv_desc3)
    public TextView tvDesc3;
}
