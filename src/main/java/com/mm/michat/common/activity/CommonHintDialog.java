/*
 * Shows a full-screen activity whose content comes from a CommonHintBean parcel: a web page, a
 * tappable image, or a title-and-text message, plus optional positive and negative buttons that
 * may pass a link to DeepLinkHandler before closing. getIntentData reads the bean and initView
 * picks the mode, and onNewIntent repeats both on a reused instance. In web mode,
 * WebViewClientImpl catches every navigation and either reloads it with per-host headers from
 * headersFor or hands it to an external intent or DeepLinkHandler. FileChooserChromeClient answers
 * upload requests from the page with an image chooser that also offers camera capture. The result
 * comes back through onActivityResult, or first through onPermissionsGranted or
 * onPermissionsDenied after a camera prompt, using the callbacks, cameraImageUri and chooserIntent
 * kept in fields.
 */
package com.mm.michat.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtil;
import unnamed.DeepLinkHandler;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.UserSession;
import unnamed.ApiHelper;
import unnamed.ApiHosts;

public class CommonHintDialog extends MichatBaseActivity implements View.OnClickListener {
    //多个文件上传
    public ValueCallback<Uri[]> filePathCallback;
    //单个文件上传
    public ValueCallback<Uri> uploadMessage;
    /**
     * Request code for the array-callback path; onActivityResult sends this code to
     * handleFileResult, and onPermissionsGranted reuses it after permission code 1000.
     */
    public final static int REQUEST_MULTI_FILE = 5;
    /**
     * Request code for the single-URI path answered through uploadMessage; permission code 1001
     * leads back to it.
     */
    public final static int REQUEST_SINGLE_FILE = 2;
    /**
     * File URI the camera intents are told to write to; handleFileResult and the single-file
     * branch fall back to it when the result has no data, so it is set before any chooser starts
     * and replaced by each new launch.
     */
    public Uri cameraImageUri;
    public String TAG = CommonHintDialog.class.getSimpleName();
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_hinttitle)
    public TextView tvHinttitle;
    @BindView(R.id.iv_titleimg)
    public ImageView ivTitleimg;
    @BindView(R.id.tv_hintcontent)
    public AlxUrlTextView tvHintcontent;
    @BindView(R.id.ll_hinttext)
    public LinearLayout llHinttext;
    @BindView(R.id.devide)
    public View devide;
    @BindView(R.id.tv_negative)
    public TextView tvNegative;
    @BindView(R.id.tv_positive)
    public TextView tvPositive;
    @BindView(R.id.ll_button)
    public LinearLayout llButton;
    @BindView(R.id.devide02)
    public View devide02;
    @BindView(R.id.iv_hintimg)
    public ImageView ivHintimg;
    @BindView(R.id.ll_allcontent)
    public LinearLayout llAllcontent;
    @BindView(R.id.wb_content)
    public WebView wbContent;
    @BindView(R.id.cv_content)
    public CardView cvContent;
    /**
     * Replaced in getIntentData, which leaves it null when the extra is missing; initView then
     * finishes the activity.
     */
    public CommonHintBean hintBean = new CommonHintBean();
    public Map<String, String> headers;
    public Map<String, String> extraHeaders;
    //从相机获取资源
    public Intent chooserIntent;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * requestWindowFeature only works before content is added to the window, so this step has to
     * stay ahead of layout inflation.
     */
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //去除页面主题色彩，解决状态栏变为白色问题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_commonhint;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler from the inflated layout; those view
        // fields stay null until this returns.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Yields null when the extra is absent, which initView takes as the cue to close.
        hintBean = getIntent().getParcelableExtra("commonHintBean");
    }

    /**
     * Picks one of three layouts in priority order: a non-empty webUrl wins, else a non-empty
     * hintUrl shows an image, else the text layout; button and close-icon visibility are then set
     * the same way for all three.
     */
    @Override
    public void initView() {
        if (hintBean != null) {
            if (!StringUtils2.isEmpty((CharSequence) hintBean.webUrl)) {//显示网页
                llHinttext.setVisibility(View.GONE);
                devide02.setVisibility(View.GONE);
                ivHintimg.setVisibility(View.GONE);
                // In web mode the card and its container wrap their content, so the dialog's size
                // follows the WebView size chosen below instead of the screen width.
                RelativeLayout.LayoutParams cardlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cvContent.setLayoutParams(cardlayoutParams);

                FrameLayout.LayoutParams layoutParamsAll = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llAllcontent.setLayoutParams(layoutParamsAll);

                // Default web height is 80% of the screen width scaled by 4/3, with integer
                // division at each step: for a 1080 px screen, 1080/100=10, ×80=800, /3=266,
                // ×4=1064 px.
                int webHeight = ScreenUtil.getScreenWidthPx(CommonHintDialog.this) / 100 * 80 / 3 * 4;

                // The explicit size is used only when both values are positive; they are treated
                // as dp and converted to px by ScreenUtil, otherwise the WebView fills the width
                // at the default height.
                if (hintBean.webwidth > 0 && hintBean.webheight > 0) {
                    int widthpx = ScreenUtil.dpToPx(CommonHintDialog.this, hintBean.webwidth);
                    int heightpx = ScreenUtil.dpToPx(CommonHintDialog.this, hintBean.webheight);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthpx, heightpx);
                    wbContent.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webHeight);
                    wbContent.setLayoutParams(layoutParams);
                }
                wbContent.setVisibility(View.VISIBLE);

                headers = new HashMap<>();
                extraHeaders = new HashMap<>();
                if (ApiHosts.isApiHost(hintBean.webUrl.replace("web://", ""))) {//用户凭证只发给应用自己的接口域名
                    headers.put("X-API-PASSWORD", UserSession.getPassword());
                    headers.put("X-API-USERID", UserSession.getUserid());
                }

                // Settings and both clients are installed before loadUrl, so the first load and
                // its redirects already pass through WebViewClientImpl and
                // FileChooserChromeClient.
                setupWebView(wbContent);
                wbContent.setWebViewClient(new WebViewClientImpl());
                wbContent.setWebChromeClient(new FileChooserChromeClient());

                String url = "";
                if (!StringUtils2.isEmpty((CharSequence) hintBean.webUrl)) {
                    url = hintBean.webUrl;
                    if (url.contains("web://")) {
                        url = url.replace("web://", "");
                    }
                    wbContent.loadUrl(url, headers);
                }

            } else if (!StringUtils2.isEmpty((CharSequence) hintBean.hintUrl)) { //显示图片
                llHinttext.setVisibility(View.GONE);
                devide02.setVisibility(View.GONE);
                wbContent.setVisibility(View.GONE);
                // Image mode: the card spans the full width and the picture keeps its own height
                // through WRAP_CONTENT.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cvContent.setLayoutParams(layoutParams);

                FrameLayout.LayoutParams layoutParamsAll = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llAllcontent.setLayoutParams(layoutParamsAll);

                int imgheight = ScreenUtil.getScreenWidthPx(CommonHintDialog.this) / 100 * 80 / 3;

                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ivHintimg.setLayoutParams(layoutParams1);
                ivHintimg.setVisibility(View.VISIBLE);
                Glide.with(CommonHintDialog.this).load(hintBean.hintUrl).dontAnimate().into(ivHintimg);
                // The image takes taps only when imgJumpUrl is non-empty.
                if (!StringUtils2.isEmpty((CharSequence) hintBean.imgJumpUrl)) {
                    ivHintimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击进入
                                DeepLinkHandler.handleUrl(hintBean.imgJumpUrl, CommonHintDialog.this);
                        }
                    });
                }
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cvContent.setLayoutParams(layoutParams);

                FrameLayout.LayoutParams layoutParamsAll = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llAllcontent.setLayoutParams(layoutParamsAll);

                llHinttext.setVisibility(View.VISIBLE);
                devide02.setVisibility(View.VISIBLE);
                ivHintimg.setVisibility(View.GONE);
                // A title image replaces the text title; with neither a title image nor a title,
                // the fixed default title text is shown.
                if (!StringUtils2.isEmpty((CharSequence) hintBean.hintTitleImg)) {//显示图
                    tvHinttitle.setVisibility(View.GONE);
                    ivTitleimg.setVisibility(View.VISIBLE);
                    Glide.with(CommonHintDialog.this).load(hintBean.hintTitleImg).centerCrop().dontAnimate().into(ivTitleimg);
                } else {
                    tvHinttitle.setVisibility(View.VISIBLE);
                    ivTitleimg.setVisibility(View.GONE);
                    if (!StringUtils2.isEmpty((CharSequence) hintBean.hintTitle)) {
                        tvHinttitle.setText(hintBean.hintTitle);
                    } else {
                        tvHinttitle.setText("提示");
                    }
                }

                //设置内容
                if (!StringUtils2.isEmpty((CharSequence) hintBean.hintContent)) {
                    tvHintcontent.setText(hintBean.hintContent);
                } else {
                    tvHintcontent.setText("内容");
                }
            }


            // The positive button appears only with a non-empty name; the default label set in the
            // else branch stays hidden.
            if (!StringUtils2.isEmpty((CharSequence) hintBean.positiveName)) {
                tvPositive.setText(hintBean.positiveName);
                tvPositive.setVisibility(View.VISIBLE);
            } else {
                tvPositive.setText("确认");
                //默认隐藏
                tvPositive.setVisibility(View.GONE);
            }

            // The divider's visibility follows the negative button, not the positive one.
            if (!StringUtils2.isEmpty((CharSequence) hintBean.negativeName)) {
                tvNegative.setText(hintBean.negativeName);
                tvNegative.setVisibility(View.VISIBLE);
                devide.setVisibility(View.VISIBLE);
            } else {
                tvNegative.setVisibility(View.GONE);
                devide.setVisibility(View.GONE);
            }
            //按钮都不显示,右上角关闭出现
            if (StringUtils2.isEmpty((CharSequence) hintBean.positiveName)
                    && StringUtils2.isEmpty((CharSequence) hintBean.negativeName)) {
                llButton.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
            } else {
                llButton.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.GONE);
            }

        } else {
            // With no bean there is nothing to show, so the activity closes without touching any
            // view.
            finish();
        }
    }

    /**
     * Both buttons run their optional link through DeepLinkHandler while this activity is still
     * alive, then finish; the close icon only finishes.
     */
    @OnClick({R.id.iv_close, R.id.tv_negative, R.id.tv_positive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_negative:
                if (!StringUtils2.isEmpty((CharSequence) hintBean.negativeShortLink)) {
                    DeepLinkHandler.handleUrl(hintBean.negativeShortLink, CommonHintDialog.this);
                }
                //关闭
                finish();
                break;
            case R.id.tv_positive:
                if (!StringUtils2.isEmpty((CharSequence) hintBean.positiveShortLink)) {
                    DeepLinkHandler.handleUrl(hintBean.positiveShortLink, CommonHintDialog.this);
                }
                //关闭
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * setIntent has to come first because getIntentData reads getIntent(), which would otherwise
     * still return the first intent; initView then rebuilds this same instance for the new bean.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent");
        // 传递intent
        setIntent(intent);
        getIntentData();
        initView();
    }

    /**
     * A touch-down outside the decor view is consumed by returning true before the base handler
     * sees it; every other event goes to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOutsideTouch(CommonHintDialog.this, event);
        if (event.getAction() == MotionEvent.ACTION_DOWN &&
                isOutsideTouch(CommonHintDialog.this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Event coordinates are relative to the window, so negative values or values past the decor
     * view's size mean outside; the scaled window slop widens the border, e.g. with a slop of 16 a
     * touch at x = -10 still counts as inside.
     */
    private boolean isOutsideTouch(Activity activity, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        View decorView = activity.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (slop + decorView.getWidth())) || (y > (slop + decorView.getHeight()));
    }

    /**
     * Builds a new map on each call. Every stored header is copied only when the target host
     * equals the host of the stripped webUrl, ignoring case, and the target is https or both are
     * http; any other target, or an empty base or url, gets only the Referer if one is stored.
     * Example: base over http on host H and target over https on H gets all headers, while the
     * same target on another host gets only Referer. Expects headers already created by initView's
     * web branch, since putAll with a null map throws.
     */
    private Map<String, String> headersFor(String url) {
        Map<String, String> result = new HashMap<>();
        String base = hintBean != null ? hintBean.webUrl : null;
        if (!StringUtils2.isEmpty((CharSequence) base) && !StringUtils2.isEmpty((CharSequence) url)) {
            Uri baseUri = Uri.parse(base.replace("web://", ""));
            Uri target = Uri.parse(url);
            String baseHost = baseUri.getHost();
            boolean sameHost = baseHost != null && baseHost.equalsIgnoreCase(target.getHost());
            boolean schemeOk = "https".equalsIgnoreCase(target.getScheme())
                    || ("http".equalsIgnoreCase(target.getScheme()) && "http".equalsIgnoreCase(baseUri.getScheme()));
            if (sameHost && schemeOk) {
                result.putAll(headers);
                return result;
            }
        }
        if (headers != null && headers.containsKey("Referer")) {
            result.put("Referer", headers.get("Referer"));
        }
        return result;
    }

    /**
     * Turns on JavaScript, DOM storage and file access for the page and sends ApiHelper's user
     * agent; mixed-content mode exists only from Lollipop, hence the version check.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(ApiHelper.buildUserAgent());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // The try means a failure in these two settings is only logged and the settings above stay
        // applied.
        try {
            wbContent.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wbContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class WebViewClientImpl extends WebViewClient {

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logDebug((Object) ("onPageFinished--------------" + url));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.logDebug((Object) ("onPageStarted--------------" + url));
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * cancel() stops the request, so a page with any certificate error does not load.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * Returning true tells the WebView not to load the URL itself, and every path ends in
         * true, so each navigation is either reissued through view.loadUrl with headersFor headers
         * or sent elsewhere. Branches are tested in order, so a URL holding one of the first two
         * host strings is handled there even when it also starts with http.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebug((Object) ("shouldOverrideUrlLoading:---------" + url));
            if (!StringUtils2.isEmpty((CharSequence) url)) {
                // Reloaded inside the WebView with headersFor, without updating the stored
                // Referer.
                if (url.contains("wx.tenpay.com")) {
                    view.loadUrl(url, headersFor(url));
                } else if (url.contains("mclient.alipay.com")) {
                    Intent tntent = new Intent();
                    tntent.setAction(Intent.ACTION_VIEW);
                    if (!StringUtils2.isEmpty((CharSequence) "")) {
                        tntent.setData(Uri.parse(""));
                    } else {
                        tntent.setData(Uri.parse(url));
                    }
                    try {
                        startActivity(tntent);
                    }catch (Exception e) {
                        DeepLinkHandler.handleUrl(url, CommonHintDialog.this);
                    }
                    return  true;
                } else if (url.startsWith("weixin://wap/pay?")) {//微信直接支付
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    }catch (Exception e) {
                        DeepLinkHandler.handleUrl(url, CommonHintDialog.this);
                    }
                    return true;
                } else if (url.startsWith("alipays://platformapi")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    }catch (Exception e) {
                        DeepLinkHandler.handleUrl(url, CommonHintDialog.this);
                    }
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    headers.put("Referer", url);
                    view.loadUrl(url, headersFor(url));
                } else if (url.startsWith("goto://")) {//系统跳转
                    DeepLinkHandler.handleUrl(url, CommonHintDialog.this);
                    return true;
                } else if (url.startsWith("in://")) {
                    DeepLinkHandler.handleUrl(url, CommonHintDialog.this);
                    return true;
                } else if (url.startsWith("web://")) {//跳到新的网页中
                    headers.put("Referer", url);
                    String mUrl = url.replace("web://", "");
                    wbContent.loadUrl(mUrl, headersFor(mUrl));
                    return true;
                } else if (url.startsWith("mqqwpa://")) {//打开qq
                    if (AppUtil.hasLaunchIntent(CommonHintDialog.this, "com.tencent.mobileqq")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        showShortToast("本机未安装QQ应用");
                    }
                } else {
                    // Every other scheme goes to DeepLinkHandler.
                    DeepLinkHandler.handleUrl(url, CommonHintDialog.this);
                }
            }
            // Reached by the http(s), first-host reload, external-app and fallback branches, and
            // by an empty URL, which is thus dropped without loading.
            return true;
        }

    }


    /**
     * 1.单个文件，5.0以下
     * 2.多个文件：5.0以上
     */
    public class FileChooserChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        // For Android 5.0
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the callback will be answered later;
            // launchFileChooser stores it, and onActivityResult or handleFileResult calls it and
            // clears it.
            launchFileChooser(filePathCallback, fileChooserParams.getAcceptTypes());
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            launchSingleChooser(filePathCallback, "");
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            launchSingleChooser(filePathCallback, acceptType);
        }

        /**
         * Builds one camera intent per activity that answers ACTION_IMAGE_CAPTURE, all aimed at
         * the same new timestamped file in a Pictures subfolder, and offers them as extra entries
         * beside an image picker. The chooser is stored in chooserIntent before any launch so the
         * permission callbacks can start it later. With no camera activity the chooser starts at
         * once with no permission check; otherwise a missing camera permission is requested with
         * code 1001.
         */
        public void launchSingleChooser(ValueCallback<Uri> filePathCallback, String acceptType) {

            File imageFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
            if (!imageFolder.exists())
                imageFolder.mkdirs();
            // The millisecond timestamp gives each launch its own file name, and cameraImageUri is
            // reset to it.
            File imageFile = new File(imageFolder + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            cameraImageUri = Uri.fromFile(imageFile);
            List<Intent> cameraIntents = new ArrayList<Intent>();
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            PackageManager packageManager = getPackageManager();
            List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

            for (ResolveInfo res : listCam) {
                String packageName = res.activityInfo.packageName;
                Intent cameraIntent = new Intent(captureIntent);
                cameraIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                cameraIntent.setPackage(packageName);
                // EXTRA_OUTPUT makes the camera save the photo at cameraImageUri, so the returned
                // intent may carry no data and the result falls back to that URI.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                cameraIntents.add(cameraIntent);
            }

            uploadMessage = filePathCallback;
            Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
            chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
            chooserIntent.setType("image/*");
            Intent i = Intent.createChooser(chooserIntent, "选择图片");
            CommonHintDialog.this.chooserIntent = i;
            i.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
            if (captureIntent.resolveActivity(getPackageManager()) != null) {
                if (PermissionUtil.hasPermissions(CommonHintDialog.this, new String[]{Manifest.permission.CAMERA})) {//如果已经有这个相机权限就开启拍照
                    startActivityForResult(i, REQUEST_SINGLE_FILE);
                } else {
                    switch (Build.VERSION.SDK_INT) {
                        default:
                            PermissionUtil.requestPermissions(
                                    CommonHintDialog.this,
                                    "此功能需要访问您的相机设备",
                                    1001,
                                    new String[]{Manifest.permission.CAMERA});
                            break;
                    }
                }
            } else {
                startActivityForResult(i, REQUEST_SINGLE_FILE);
            }
        }

        /**
         * Same flow as launchSingleChooser but for the array callback: it stores filePathCallback,
         * uses REQUEST_MULTI_FILE and asks for permission with code 1000.
         */
        public void launchFileChooser(ValueCallback<Uri[]> filePathCallback, String[] acceptTypes) {
            //使用拍照
            // Create the File where the photo should go
            File imageFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
            if (!imageFolder.exists())
                imageFolder.mkdirs();
            File imageFile = new File(imageFolder + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            cameraImageUri = Uri.fromFile(imageFile);
            List<Intent> cameraIntents = new ArrayList<Intent>();
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            PackageManager packageManager = getPackageManager();
            List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

            for (ResolveInfo res : listCam) {
                String packageName = res.activityInfo.packageName;
                Intent cameraIntent = new Intent(captureIntent);
                cameraIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                cameraIntent.setPackage(packageName);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                cameraIntents.add(cameraIntent);
            }

            CommonHintDialog.this.filePathCallback = filePathCallback;
            Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
            fileIntent.setType("image/*");
            Intent i = Intent.createChooser(fileIntent, "选择图片");
            i.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
            CommonHintDialog.this.chooserIntent = i;
            if (captureIntent.resolveActivity(getPackageManager()) != null) {
                if (PermissionUtil.hasPermissions(CommonHintDialog.this, new String[]{Manifest.permission.CAMERA})) {//如果已经有这个相机权限就开启拍照
                    startActivityForResult(i, REQUEST_MULTI_FILE);
                } else {
                    switch (Build.VERSION.SDK_INT) {
                        default:
                            PermissionUtil.requestPermissions(
                                    CommonHintDialog.this,
                                    "此功能需要访问您的相机设备",
                                    1000,
                                    new String[]{Manifest.permission.CAMERA});
                            break;
                    }
                }
            } else {
                startActivityForResult(i, REQUEST_MULTI_FILE);
            }
        }
    }


    /**
     * Picks URIs with later sources replacing earlier ones: ClipData items first, then the data
     * string, then getData(), so a result with both ClipData and data ends up with the single data
     * URI. If none is found, the camera file URI is used, as after a capture written through
     * EXTRA_OUTPUT. The callback is then answered and cleared, so filePathCallback must be set
     * when this runs.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResult(Intent result) {
        Uri[] uris = null;
        if (result != null) {
            String dataString = result.getDataString();
            ClipData clipData = result.getClipData();
            if (clipData != null) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris[i] = clipData.getItemAt(i).getUri();
                }
            }

            if (dataString != null) {
                uris = new Uri[]{Uri.parse(dataString)};
            }
        }
        if (result != null) {
            if (result.getData() != null) {
                uris = new Uri[]{result.getData()};
            }
        }

        if (uris == null && cameraImageUri != null)
            uris = new Uri[]{cameraImageUri};
        filePathCallback.onReceiveValue(uris);
        filePathCallback = null;

    }

    /**
     * Any result other than RESULT_OK, cancel included, answers each pending callback with null
     * and clears it, so the page's pending request is closed out before returning.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK != resultCode) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            return;
        }

        // On success the request code picks the callback: the array path goes through
        // handleFileResult, and the single path answers uploadMessage with getData() or, when the
        // intent is null, the camera file URI.
        switch (requestCode) {
            case REQUEST_MULTI_FILE:
                handleFileResult(data);
                break;
            case REQUEST_SINGLE_FILE:
                // Returns quietly when no single-URI request is pending.
                if (uploadMessage == null) return;
                Uri result = resultCode != RESULT_OK ? null : data == null ? cameraImageUri : data.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
                break;
        }
    }

    /**
     * Starts the chooser that the asking launch method stored; code 1000 came from
     * launchFileChooser and 1001 from launchSingleChooser, so each goes back to its matching
     * request code.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1000) {
            startActivityForResult(chooserIntent, REQUEST_MULTI_FILE);
        } else if (requestCode == 1001) {
            startActivityForResult(chooserIntent, REQUEST_SINGLE_FILE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 没有相机权限时只从相册选择
        if (requestCode == 1000 || requestCode == 1001) {
            chooserIntent.removeExtra(Intent.EXTRA_INITIAL_INTENTS);
            onPermissionsGranted(requestCode, perms);
        }
    }
}
