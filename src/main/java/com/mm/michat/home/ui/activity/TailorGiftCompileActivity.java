/*
 * Runs the screen for editing a tailored gift's name, price and picture and for submitting it.
 * getIntentData fills the fields from the launching Intent, and initView then sets up the name
 * filter and builds the price options before drawing the picture, price and name. Picture choices
 * go out through an action sheet and come back in onActivityResult, which rewrites pictureSource,
 * giftMode and giftUrl and redraws. Submitting calls GiftApi.submitGift, then posts a
 * GiftRefreshEvent and closes on success. The static price lists are shared by every instance, and
 * loadGiftPrices filters them by the current giftPrice, so that price must be set before it runs.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.CallIntentFactory;
import unnamed.ActivityPicker;
import unnamed.ClickFilter;
import unnamed.Constants;
import unnamed.GiftApi;
import unnamed.GiftRefreshEvent;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.KeyboardUtils;
import unnamed.PictureResultParser;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import org.greenrobot.eventbus.EventBus;

public class TailorGiftCompileActivity extends MichatBaseActivity{


    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.iv_giftpic)
    public ImageView ivGiftpic;
    @BindView(R.id.addgiftpic)
    public ImageView addgiftpic;
    @BindView(R.id.et_giftname)
    public EditText etGiftname;
    @BindView(R.id.iv_cleangiftname)
    public ImageView ivCleangiftname;
    @BindView(R.id.ll_giftbackgroud)
    public LinearLayout llGiftbackgroud;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.tv_giftprice)
    public TextView tvGiftprice;
    @BindView(R.id.ll_giftprice)
    public LinearLayout llGiftprice;


    public LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();

    // REQUEST_CODE_PICTURE: picture uploaded by the user, REQUEST_CODE_SYSTEM_GIFT: picture
    // chosen from existing gifts
    public int pictureSource;


    /**
     * Defaults to -1 when the Intent has no "giftId" extra, and is passed unchanged to submitGift.
     */
    public int giftId;
    public String giftName;
    /**
     * Zero means no price; loadGiftPrices uses this value as a lower bound and then overwrites it
     * with the first option that is kept.
     */
    public int giftPrice;
    /**
     * Set only by loadGiftPicture's upload branch and cleared when a system gift is picked; when
     * it is non-null, submit sends this file.
     */
    public File customPicFile;
    /**
     * Becomes "system" or "custom" after a picture pick; otherwise it is the Intent's "giftmode"
     * extra.
     */
    public String giftMode;
    /**
     * A local file path for uploaded pictures, or the image address of a chosen system gift.
     */
    public String giftUrl;

    /**
     * Parallel lists in which label i describes price i. Being static, they are shared across
     * instances and rebuilt by each loadGiftPrices call.
     */
    public static List<Integer> giftPrices = new ArrayList<>();
    public static List<String> giftPriceLabels = new ArrayList<>();
    public GiftApi presenter = new GiftApi();


    @Override
    public boolean hasTitleBar() {
        return false;
    }


    /**
     * A null or empty name clears the field; otherwise the cursor is placed after the text.
     */
    private void showGiftName() {
        if (!StringUtils2.isEmpty(giftName)) {
            etGiftname.setText(giftName);
            etGiftname.setSelection(etGiftname.getText().length());
        } else {
            etGiftname.setText("");
        }
    }

    // Limits the gift name to 12 bytes in GB18030 encoding
    public InputFilter nameLengthFilter = new InputFilter() {
        // Rejects the whole insertion when the GB18030 byte count of the current text plus the new
        // text exceeds 12, so 12 ASCII letters fit, or 6 characters that take two bytes each. Any
        // span being replaced is left out of the current text's count.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Example: if dest holds 10 bytes and nothing is replaced, a two-byte character
                // makes 12 and is accepted, while any further character pushes the total over 12
                // and is rejected.
                int destLen = dest.toString().getBytes("GB18030").length
                        - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sourceLen = source.toString().getBytes("GB18030").length;
                if (destLen + sourceLen > 12) {
                    return "";
                }

                // An empty source over a non-empty range is a deletion. Returning empty text
                // removes the whole range.
                if (source.length() < 1 && dend - dstart >= 1) {
                    return "";
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                // Falls through to the return below, so an encoding failure rejects the insertion.
                e.printStackTrace();
            }
            return "";
        }
    };

    private void initNameInput() {
        // Replaces any filters the layout set. Because TextView applies filters in setText, a
        // preset name longer than 12 bytes is blanked by showGiftName.
        etGiftname.setFilters(new InputFilter[]{nameLengthFilter});
        etGiftname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while there is text, and each edit resets the colour
                // to black.
                if (TextUtils.isEmpty(etGiftname.getText())) {
                    ivCleangiftname.setVisibility(View.GONE);
                } else {
                    ivCleangiftname.setVisibility(View.VISIBLE);
                }
                etGiftname.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Picks the image source from pictureSource: a local file for uploads, a URL for system gifts,
     * otherwise the empty-gift placeholder. The memory cache is skipped on every load.
     */
    private void loadGiftPicture() {
        if(pictureSource==PersonalTailorGiftActivity.REQUEST_CODE_PICTURE){
            customPicFile = FileUtil.getFile(giftUrl);
            Glide.with(this).load(customPicFile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.mipmap.recycleview_giftsenpty).into(ivGiftpic);
        }else if(pictureSource==PersonalTailorGiftActivity.REQUEST_CODE_SYSTEM_GIFT){
            Glide.with(this).load(giftUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.mipmap.recycleview_giftsenpty).into(ivGiftpic);
        }else{
            Glide.with(this).load(R.mipmap.recycleview_giftsenpty).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(ivGiftpic);
        }
    }


    private void showGiftPrice() {
        // A zero price leaves the label untouched.
        if (giftPrice != 0) {
            tvGiftprice.setText(giftPrice + "");
        }
    }

    /**
     * Reads a JSON object from the "giftprice" preference whose keys are prices and whose values
     * are labels, and keeps only keys at or above giftPrice. Example: giftPrice 20 with keys 10,
     * 30 and 50 gives prices [30, 50] and sets giftPrice to 30; the order follows JSONObject key
     * iteration. If no key qualifies, the lists stay empty and giftPrice is unchanged.
     */
    public void loadGiftPrices() {
        String giftPriceJson = new AppPreferences(Constants.preferencesName).getString("giftprice");

        if (!StringUtils2.isEmpty(giftPriceJson)) {

            giftPrices.clear();
            giftPriceLabels.clear();

            try {
                JSONObject optData = new JSONObject(giftPriceJson);
                Iterator iterator = optData.keys();
                // Holds the kept keys so the labels are looked up in the same order as the prices,
                // keeping the two lists parallel.
                ArrayList<String> giftPriceSort = new ArrayList<>();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (Integer.valueOf(key) >= giftPrice) {
                        giftPriceSort.add(key);
                        giftPrices.add(Integer.valueOf(key));
                    }
                }
                for (int i = 0; i < giftPriceSort.size(); i++) {
                    String values = optData.optString(giftPriceSort.get(i));
                    giftPriceLabels.add(values);
                }

                if (giftPrices.size() != 0) {
                    giftPrice = giftPrices.get(0);
                }
            } catch (Exception e) {
                // A non-numeric key or bad JSON lands here. The partly filled lists are cleared
                // and rebuilt from the constants with no lower-bound filter.
                e.printStackTrace();
                giftPrices.clear();
                giftPriceLabels.clear();
                for (int i = 0; i < Constants.giftPriceValues.length; i++) {
                    giftPrices.add(i, Integer.valueOf(Constants.giftPriceValues[i]));
                    giftPriceLabels.add(Constants.giftPriceLabelsDefault[i]);
                }

                if (giftPrices.size() != 0) {
                    giftPrice = giftPrices.get(0);
                }

            }
        } else {

            // With no stored JSON, the constant defaults are used, again without filtering by
            // giftPrice.
            giftPrices.clear();
            giftPriceLabels.clear();
            for (int i = 0; i < Constants.giftPriceValues.length; i++) {
                giftPrices.add(i, Integer.valueOf(Constants.giftPriceValues[i]));
                giftPriceLabels.add(Constants.giftPriceLabelsDefault[i]);
            }
            if (giftPrices.size() != 0) {
                giftPrice = giftPrices.get(0);
            }
        }
    }


    @OnClick({R.id.iv_topback, R.id.tv_right, R.id.addgiftpic, R.id.iv_cleangiftname, R.id.tv_giftprice, R.id.ll_giftprice, R.id.ll_giftbackgroud})
    public void onViewClicked(View view) {
        // Repeated taps on the same view id are dropped before any action runs.
        if (ClickFilter.isDuplicateClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.iv_cleangiftname:
                etGiftname.setText("");
                break;
            case R.id.tv_right:
                // The name is trimmed, so a name of only spaces counts as empty and blocks
                // submission.
                giftName = etGiftname.getText().toString().trim();
                if (StringUtils2.isEmpty(giftName)) {
                    ToastUtils2.sendPlainMessage("请输入礼物名称");
                    break;
                }

                // Both branches send identical callbacks; they differ only in whether the uploaded
                // file is attached.
                if (customPicFile != null) {
                    presenter.submitGift(giftMode, giftName, giftPrice, giftId, customPicFile, new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // On success, a GiftRefreshEvent is handed to EventBus.getDefault().post before the
                            // screen closes. On failure the screen stays open with the server
                            // message.
                            EventBus.getDefault().post(new GiftRefreshEvent());
                            ToastUtils2.sendPlainMessage(result);
                            finish();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ToastUtils2.sendPlainMessage(msg);
                        }
                    });

                } else {
                    presenter.submitGift(giftMode, giftName, giftPrice, giftId, null, new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String result) {
                            EventBus.getDefault().post(new GiftRefreshEvent());
                            ToastUtils2.sendPlainMessage(result);
                            finish();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ToastUtils2.sendPlainMessage(msg);
                        }
                    });
                }


                break;
            case R.id.addgiftpic:

                ActionSheetDialog.OnSheetItemClickListener sheetItemListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // Case 1 opens the picture selector and case 2 opens
                        // ChooseGiftPicActivity; both results return to onActivityResult keyed by
                        // their request codes.
                        switch (which) {
                            case 1:
                            ActivityPicker.openPictureSelector(TailorGiftCompileActivity.this, PersonalTailorGiftActivity.REQUEST_CODE_PICTURE);
                            break;
                            case 2:
                                Intent giftintent = new Intent(TailorGiftCompileActivity.this, ChooseGiftPicActivity.class);
                                startActivityForResult(giftintent, PersonalTailorGiftActivity.REQUEST_CODE_SYSTEM_GIFT);
                                break;
                        }
                    }
                };

                new ActionSheetDialog(this).buildDialog().setCancelable(false).setCanceledOnTouchOutside(true).
                        addSheetItem("自己上传礼物图片", ActionSheetDialog.SheetItemColor.Blue, sheetItemListener).
                        addSheetItem("使用现有礼物图片", ActionSheetDialog.SheetItemColor.Blue, sheetItemListener).show();

                break;
            case R.id.tv_giftprice:
            case R.id.ll_giftprice:
                // With no price options, an empty toast is shown and no picker opens.
                if (giftPriceLabels.size() == 0) {
                    ToastUtils2.sendPlainMessage("");
                    return;
                }
                CallIntentFactory picker = (CallIntentFactory) AppConstants.styleWheelView(new CallIntentFactory(this, giftPriceLabels));
                picker.setCancelable(true);
                // The wheel always starts at the first option, whatever price is currently shown.
                picker.setSelectedIndex(0);
                picker.setOnItemSelectedListener(new CallIntentFactory.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, String item) {
                        // The position indexes both parallel lists, so the label list and the
                        // price list must stay the same length.
                        tvGiftprice.setText(String.valueOf(giftPrices.get(position))+"");
                        giftPrice = giftPrices.get(position);
                    }
                });
                picker.show();

                break;
            case R.id.ll_giftbackgroud:
                KeyboardUtils.hideSoftKeyboard(this);
                break;
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_tailorgiftcompile;
    }

    @Override
    public void getIntentData() {
        // Missing extras give pictureSource 0, which selects the placeholder image, price 0, which
        // means no lower bound, and giftId -1.
        pictureSource = getIntent().getIntExtra("tailorGift", 0);
        giftPrice = getIntent().getIntExtra("giftPrice", 0);
        giftId = getIntent().getIntExtra("giftId", -1);
        giftName = getIntent().getStringExtra("giftName");
        giftUrl = getIntent().getStringExtra("giftUrl");
        giftMode=getIntent().getStringExtra("giftmode");
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        initNameInput();
        loadGiftPrices();
        loadGiftPicture();
        showGiftPrice();
        showGiftName();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves every field as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PersonalTailorGiftActivity.REQUEST_CODE_SYSTEM_GIFT:
                giftName = data.getStringExtra("giftBeanName");
                // The price only ever rises. Example: giftPrice 10 and a chosen gift priced 30
                // make giftPrice 30, then the options are rebuilt to keys of at least 30 and
                // giftPrice becomes the first of them.
                int giftprice = Integer.valueOf(data.getStringExtra("giftBeanPrice"));
                if (giftprice > giftPrice) {
                    giftPrice = giftprice;
                    loadGiftPrices();
                }
                giftUrl = data.getStringExtra("giftBeanUrl");
                giftMode = "system";
                pictureSource = PersonalTailorGiftActivity.REQUEST_CODE_SYSTEM_GIFT;
                // Clearing the file makes the next submit send no file, matching system mode.
                customPicFile = null;

                loadGiftPicture();
                showGiftPrice();
                showGiftName();
                break;

            case PersonalTailorGiftActivity.REQUEST_CODE_PICTURE:
                pictureSource = PersonalTailorGiftActivity.REQUEST_CODE_PICTURE;
                giftMode="custom";
                List<LocalMedia> localMedia = PictureResultParser.parseResult(data);
                // Prefers the compressed path over the cut path. With an empty result giftUrl
                // keeps its old value, and loadGiftPicture still rebuilds customPicFile from it.
                // The name and price are not touched here.
                if(localMedia.size()!=0) {
                    if (localMedia.get(0).isCompressed()) {
                        giftUrl = localMedia.get(0).getCompressPath();
                    } else {
                        giftUrl = localMedia.get(0).getCutPath();
                    }
                }
                loadGiftPicture();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
