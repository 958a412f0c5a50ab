/*
 * Hosts a WebView page opened from an intent carrying a URL, a title and an optional right-hand
 * link, and routes every navigation through its own client. Before each load, applyUrlParams
 * rebuilds the shared header map mHashMap, adding account credentials for the app's API hosts and
 * headers decoded from a signed query parameter; each load then passes that map to loadUrl. Custom
 * schemes in links become external intents, clipboard or image-save dialogs, deep links, or
 * closing the page. File inputs open a gallery-plus-camera chooser, with a camera permission step
 * first, and its result goes back to the page through the stored WebView callback. EventBus events
 * drive account binding, reloads and task reporting, and onResume reloads the page on return
 * unless the page opted out or the return came from the chooser.
 */
package com.mm.michat.common.activity;

import android.Manifest;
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
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnchorTypeHelper;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.ClipboardUtil;
import unnamed.CommonEvent;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.LiveRoomUtil;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.ReloadEvent;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.WxApi;
import unnamed.WxApiManager;
import unnamed.WxCodeEvent;

public class WebActivity extends MichatBaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_goback)
    public ImageView ivTitleGoback;
    @BindView(R.id.webview_progress)
    public ProgressBar webviewprogress;
    @BindView(R.id.iv_delete)
    public ImageView iv_delete;
    @BindView(R.id.iv_reload)
    public ImageView ivReload;
    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.iv_title_close)
    public ImageView ivTitleClose;
    @BindView(R.id.rl_webview_title)
    public RelativeLayout rlWebviewTitle;
    @BindView(R.id.tv_reghttitle)
    public TextView tvReghttitle;

    private String url;
    private String title = "";
    /**
     * Address loaded when the right-hand text is tapped; when it is empty, initView hides that
     * text.
     */
    private String rightUrl = "";
    private String rightTitle = "";
    /**
     * Allows the close button to show. A main-frame load error clears it and the next
     * onPageStarted sets it again, so an error page shows reload instead of close.
     */
    private boolean closeVisible = true;
    /**
     * Extra request headers passed with every loadUrl. applyUrlParams clears and refills it for
     * each target URL, so it must run just before the load it serves.
     */
    private Map<String, String> mHashMap;
    /**
     * Page titles keyed by page URL, filled in onReceivedTitle and never cleared.
     */
    private Map<String, String> mTitle;
    /**
     * Value of the URL's isflush query parameter; only "1" lets onResume reload the page when the
     * user comes back.
     */
    private String isFlush = "1";//是否刷新
    public static final int REQUEST_FILE_CODE = 2;//（file域上传的）
    public static final int REQUEST_CAMERA_CODE = 5;//（相机上传的）
    /**
     * Single-Uri callback from the older openFileChooser path; it is answered under
     * REQUEST_FILE_CODE and nulled after use.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;//file域上传的
    /**
     * File Uri that camera apps are told to write to; it becomes the result when the chooser
     * returns no data.
     */
    private Uri imageUri;
    /**
     * Uri-array callback from onShowFileChooser, answered in handleFileResult under
     * REQUEST_CAMERA_CODE.
     */
    private ValueCallback<Uri[]> mUploadCallbackAbove;
    /**
     * Chooser intent kept so the permission callbacks can start it after the camera permission
     * prompt.
     */
    private Intent mIntent;
    /**
     * Tag from the last "add" CommonEvent; a later "success" event with the same value triggers
     * the task submission.
     */
    private String eventTag = "";
    /**
     * True when the next onResume must not reload: the first resume after creation, and any resume
     * that follows the chooser or the permission prompt.
     */
    private boolean firstResume = true;

    @Override
    public void getIntentData() {
        // A missing extra leaves these fields null rather than at the empty defaults above. Later
        // checks use StringUtils2.isEmpty, and updateRightTitle tests rightTitle for null.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("URI");
        rightTitle = getIntent().getStringExtra("righttitle");
        rightUrl = getIntent().getStringExtra("righturl");
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        // This registration pairs with the unregister in onDestroy; between the two, the three
        // @Subscribe handlers receive events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        // Both maps are created before any load, because applyUrlParams and onReceivedTitle write
        // into them.
        mHashMap = new HashMap<>();
        mTitle = new HashMap<>();
        ivTitleGoback.setVisibility(View.VISIBLE);
        // A fresh WebView has no history, so this hides the close button until a second page is
        // reached.
        updateCloseButton(webView.canGoBack());
        // The right text stays visible only when both rightTitle and rightUrl are non-empty; a
        // title with no URL is hidden by the next check.
        if (!StringUtils2.isEmpty(rightTitle)) {
            tvReghttitle.setText(rightTitle);
            updateRightTitle(webView.canGoBack());
        } else {
            tvReghttitle.setVisibility(View.GONE);
        }
        if (StringUtils2.isEmpty(rightUrl)) {
            tvReghttitle.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(title)) {//如果有标题就显示，没有标题就清空
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("");
        }
        // Settings are applied before the clients are set and before the first loadUrl, so the
        // first page already gets the custom user agent, JavaScript and DOM storage.
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(ApiHelper.buildUserAgent());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");
        try {
            webView.getSettings().setDomStorageEnabled(true);
            // Mixed-content mode exists only from Lollipop on; compatibility mode follows the
            // platform's browser-like rules for HTTP content inside HTTPS pages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setWebViewClient(new ViewClient());
        webView.setWebChromeClient(new ChromeClient());
        if (!StringUtils2.isEmpty(url)) {
            if (url.contains("web://")) {
                url = url.replace("web://", "");
            }
            //账单列表页显示删除按钮
            if (url.contains("get_bill_list")) {
                iv_delete.setVisibility(View.VISIBLE);
            }
            //用于是否添加刷新跟isflush参数有关
            if (url.contains("isflush") && url.contains("?")) {
                String query = url.substring(url.indexOf("?") + 1);
                String[] split = query.split("&");
                int splitLen = split.length;
                for (int i = 0; i < splitLen; i++) {
                    String Key = split[i];
                    if (Key.startsWith("isflush")) {
                        isFlush = Key.replace("isflush=", "");
                    }
                }
            }
            // Headers are computed for this exact URL just before the first load.
            applyUrlParams(url);
            webView.loadUrl(url, mHashMap);
        }
    }


    /**
     * 关闭按钮的显示
     */
    public void updateCloseButton(boolean canGoBack) {
        // The button is hidden whenever there is no back history. With history it becomes visible
        // only if closeVisible allows it; otherwise its current visibility is left as it is.
        if (canGoBack) {
            if (closeVisible) {
                ivTitleClose.setVisibility(View.VISIBLE);
            }
        } else {
            ivTitleClose.setVisibility(View.GONE);
        }
    }

    /**
     * 右侧文字按钮的显示
     */
    public void updateRightTitle(boolean canGoBack) {
        // The right text belongs to the entry page. It hides once there is back history and comes
        // back at the root, but only if a right title was passed in.
        if (canGoBack) {
            tvReghttitle.setVisibility(View.GONE);
        } else {
            if (rightTitle != null) {
                tvReghttitle.setVisibility(View.VISIBLE);
            }
        }
    }

   /**
    * Handles file inputs, page titles and load progress for the WebView.
    */
   private class ChromeClient extends WebChromeClient {

        // For Android 5.0
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that filePathCallback will be answered later. The
            // answer comes from handleFileResult, or with null from the cancel branch of
            // onActivityResult.
            openImageChooser(filePathCallback, fileChooserParams.getAcceptTypes());
            return true;
        }

        void openImageChooser(ValueCallback<Uri[]> uploadMsg, String[] acceptTypes) {
            //拍照存储路径
            File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
            if (!dcim.exists()) {
                dcim.mkdirs();
            }
            File file = new File(dcim + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            imageUri = Uri.fromFile(file);

            // One capture intent is made for each installed camera activity, pinned to that
            // component and told to write to imageUri. These become extra entries in the chooser
            // next to the gallery picker.
            final List<Intent> cameraIntents = new ArrayList<>();
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent i = new Intent(captureIntent);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                i.setPackage(packageName);
                i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntents.add(i);
            }

            // The callback is stored before anything starts, so onActivityResult can still answer
            // the page after the permission detour.
            mUploadCallbackAbove = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");


            // The chooser is kept in mIntent so the permission callbacks can launch the same
            // chooser later.
            mIntent = Intent.createChooser(intent, "选择图片");

            mIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

            // With no camera activity, no permission is needed and the chooser opens at once.
            // Otherwise the camera permission is checked first; if it is missing, it is requested
            // with code 1000, and onPermissionsGranted or onPermissionsDenied then launches the
            // chooser.
            if (captureIntent.resolveActivity(getPackageManager()) == null) {
                // This Uri-array path uses REQUEST_CAMERA_CODE as its request code, so its result
                // goes to handleFileResult.
                startActivityForResult(mIntent, REQUEST_CAMERA_CODE);
            } else {
                if (PermissionUtil.hasPermissions(WebActivity.this, new String[]{Manifest.permission.CAMERA})) {
                    startActivityForResult(mIntent, REQUEST_CAMERA_CODE);
                } else {
                    PermissionUtil.requestPermission(WebActivity.this, "此功能需要访问您的相机设备",
                            1000, new String[]{Manifest.permission.CAMERA});
                }
            }
        }

        // For Android >= 4.1
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Both legacy overloads share the single-Uri path; the capture argument is not passed
            // on.
            openFileChooserImpl(valueCallback, acceptType);
        }

        // For Android < 3.0
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openFileChooserImpl(valueCallback, "");
        }

        /**
         * Builds the same chooser as openImageChooser but answers the single-Uri callback: results
         * come back under REQUEST_FILE_CODE and the permission request uses code 1001. Both paths
         * overwrite imageUri and mIntent, so only one chooser can be pending at a time.
         */
        public void openFileChooserImpl(ValueCallback<Uri> uploadMsg, String acceptType) {
            //拍照存储路径
            File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
            if (!dcim.exists()) {
                dcim.mkdirs();
            }
            File file = new File(dcim + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            imageUri = Uri.fromFile(file);

            final List<Intent> cameraIntents = new ArrayList<>();
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent i = new Intent(captureIntent);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                i.setPackage(packageName);
                i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntents.add(i);
            }

            mUploadCallbackBelow = uploadMsg;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            mIntent = Intent.createChooser(i, "选择图片");
            mIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

            if (captureIntent.resolveActivity(getPackageManager()) == null) {
                startActivityForResult(mIntent, REQUEST_FILE_CODE);
            } else {
                if (PermissionUtil.hasPermissions(WebActivity.this, new String[]{Manifest.permission.CAMERA})) {
                    startActivityForResult(mIntent, REQUEST_FILE_CODE);
                } else {
                    PermissionUtil.requestPermission(WebActivity.this, "此功能需要访问您的相机设备",
                            1001, new String[]{Manifest.permission.CAMERA});
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles are recorded only while closeVisible is true, so nothing is recorded while an
            // error page is up.
            if (closeVisible) {
                // The received title is cached under the current URL. In the loop, the current
                // URL's entry is shown unless its text starts with "web", and every other entry
                // sets the received title, so with several cached pages the final text depends on
                // HashMap iteration order.
                mTitle.put(view.getUrl(), title);
                if (mTitle.size() > 0) {
                    Iterator<Map.Entry<String, String>> entries = mTitle.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry<String, String> entry = entries.next();
                        if (view.getUrl().equals(entry.getKey())) {
                            if (!entry.getValue().startsWith("web")) {
                                tvTitle.setText(entry.getValue());
                            }
                        } else {
                            tvTitle.setText(title);
                        }
                    }
                } else {
                    tvTitle.setText(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again if it was hidden and sets its
            // level, so each new load brings the bar back.
            if (newProgress == 100) {
                webviewprogress.setVisibility(View.GONE);
            } else {
                if (webviewprogress.getVisibility() == View.GONE)
                    webviewprogress.setVisibility(View.VISIBLE);
                webviewprogress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Decides where every navigation goes, and updates the title-bar buttons as pages commit,
     * start or fail.
     */
    private class ViewClient extends WebViewClient {

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // Once the page is visible, the back history includes it, so the right text and close
            // button match the new depth. For example, after one link from the entry page
            // canGoBack is true, so the right text hides and close shows.
            updateRightTitle(view.canGoBack());
            updateCloseButton(view.canGoBack());
            webviewprogress.setVisibility(View.GONE);
            Logger.logDebug("onPageCommitVisible");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.logDebugWithTag("webviewtest", "onPageStarted--------------" + url);
            // Each new load clears an earlier error state: close may show again and the reload
            // button hides.
            closeVisible = true;
            ivReload.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logDebug("onPageFinished--------------" + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failures of images, scripts and other subresources are ignored; only a failed main
            // page switches the bar to its error state.
            if (!request.isForMainFrame()) {
                return;
            }
            // Clearing closeVisible stops updateCloseButton and onReceivedTitle from showing close
            // or recording titles until the next onPageStarted.
            closeVisible = false;
            ivTitleClose.setVisibility(View.GONE);
            ivReload.setVisibility(View.VISIBLE);
            // The failure is reported with the URL, the description and the current user id only
            // on Android M and later.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                UmengReporter.getInstance().reportHttpRequestError(request.getUrl().toString(), error.getDescription().toString(),
                        "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                LogUtils.logEvent("WEBACTIVITY访问失败", "错误的userid="+ UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger.logDebug("onReceivedError");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebugWithTag("webviewtest", "shouldOverrideUrlLoading:---------" + url);
            // Headers are rebuilt for the target first, so every loadUrl below sends headers
            // computed for that exact URL.
            applyUrlParams(url);
            // Every branch returns true, including the one for an empty url, so the WebView never
            // follows a link by itself. http(s) pages are loaded again through loadUrl so that
            // mHashMap goes with them.
            if (!StringUtils2.isEmpty(url)) {
                // This check comes before the generic http(s) branch; a matching page also loads
                // in place with the headers.
                if (url.contains("wx.tenpay.com")) {//微信H5支付页面
                    view.loadUrl(url, mHashMap);
                } else if (url.contains("mclient.alipay.com")) {//在H5中唤起支付宝
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    String mAlipayPayUrl = "";
                    if (!StringUtils2.isEmpty(mAlipayPayUrl)) {
                        Uri content_url = Uri.parse(mAlipayPayUrl);
                        intent.setData(content_url);
                    } else {
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                    }
                    // startActivity throws when no app handles the Uri; the catch hands the URL to
                    // DeepLinkHandler instead.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        DeepLinkHandler.handleUrl(url, WebActivity.this);
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        DeepLinkHandler.handleUrl(url, WebActivity.this);
                    }
                    return true;
                } else if (url.startsWith("alipays://platformapi")) {
                    Intent alipayIntent = new Intent();
                    alipayIntent.setAction(Intent.ACTION_VIEW);
                    alipayIntent.setData(Uri.parse(url));
                    try {
                        startActivity(alipayIntent);
                    } catch (Exception e) {
                        DeepLinkHandler.handleUrl(url, WebActivity.this);
                    }
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url, mHashMap);
                } else if (url.startsWith("goto://")) {//自定义协议"goto://"
                    DeepLinkHandler.handleUrl(url, WebActivity.this);
                    return true;
                } else if (url.startsWith("in://")) {//自定义协议"in://"
                    DeepLinkHandler.handleUrl(url, WebActivity.this);
                    return true;
                } else if (url.startsWith("web://")) {//去掉前缀后在当前webview中加载
                    url = url.replace("web://", "");
                    webView.loadUrl(url, mHashMap);
                    return true;
                } else if (url.startsWith("gogo://")) {//去掉前缀后在当前webview中加载
                    url = url.replace("gogo://", "");
                    webView.loadUrl(url, mHashMap);
                    return true;
                } else if (url.startsWith("copy://")) {//复制文本到剪贴板
                    try {
                        String newUrl = url.replace("copy://", "");
                        String parseUrl = URLDecoder.decode(new String(newUrl.getBytes(), "UTF-8"), "utf-8");
                        String[] splits = parseUrl.split("&");
                        String copy_key = "";
                        String copy_desc = "";
                        String submit_str = "";
                        String cancel_str = "";
                        if (splits.length > 0) {
                            copy_key = splits[0];
                            for (int index = 0; index < splits.length; index++) {
                                String key = splits[index];
                                // Parts are matched by substring, and only the text between the
                                // first and second '=' is kept. A part containing content, submit
                                // or cancel with no '=' makes tempArray[1] throw, and the catch
                                // then skips both the copy and the dialog.
                                if (splits[index].contains("content")) {
                                    String[] tempArray = key.split("=");
                                    copy_desc = tempArray[1];
                                } else if (splits[index].contains("submit")) {
                                    String[] tempArray = key.split("=");
                                    submit_str = tempArray[1];
                                } else if (splits[index].contains("cancel")) {
                                    String[] tempArray = key.split("=");
                                    cancel_str = tempArray[1];
                                }
                            }
                            ClipboardUtil.copyText(WebActivity.this, copy_key + "");
                            // Confirming launches the app whose package is named in the code, if
                            // it has a launch intent; cancelling does nothing.
                            LiveRoomUtil.showWarmTip(getSupportFragmentManager(), copy_desc + "", submit_str + "", cancel_str + "", new CenterTipsDialog.OnTipsClickListener() {
                                @Override
                                public void onSure() {
                                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                    if (intent != null) {
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("down://")) {//下载图片到本地
                    try {
                        String newUrl = url.replace("down://", "");
                        String parseUrl = URLDecoder.decode(new String(newUrl.getBytes(), "UTF-8"), "utf-8");
                        String[] splits = parseUrl.split("&");
                        if (splits.length > 0) {
                            String filePath = splits[0];
                            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                            String copy_desc = "";
                            String submit_str = "";
                            String cancel_str = "";
                            for (int index = 0; index < splits.length; index++) {
                                String key = splits[index];
                                if (splits[index].contains("content")) {
                                    String[] tempArray = key.split("=");
                                    copy_desc = tempArray[1];
                                } else if (splits[index].contains("submit")) {
                                    String[] tempArray = key.split("=");
                                    submit_str = tempArray[1];
                                } else if (splits[index].contains("cancel")) {
                                    String[] tempArray = key.split("=");
                                    cancel_str = tempArray[1];
                                }
                            }
                            LiveRoomUtil.showWarmTip(getSupportFragmentManager(), copy_desc + "", submit_str + "", cancel_str + "", new CenterTipsDialog.OnTipsClickListener() {
                                @Override
                                public void onSure() {
                                    // The download and gallery save run on a new thread because
                                    // network access is not allowed on the main thread. An
                                    // IOException is only printed, so the user sees no message
                                    // when the save fails.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                byte[] bitmap = AnchorTypeHelper.downloadBytes(filePath);
                                                AnchorTypeHelper.saveImageToGallery(WebActivity.this, bitmap, fileName);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("finish://")) {//关闭当前页面
                    finish();
                    return true;
                } else if (url.startsWith("mqqwpa://")) {//调用qq聊天
                    // The chat scheme opens only when the package named here has a launch intent;
                    // otherwise a toast says the app is not installed.
                    boolean qqTu = AppUtil.hasLaunchIntent(WebActivity.this, "com.tencent.mobileqq");
                    if (qqTu) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        showShortToast("本机未安装QQ应用");
                    }
                    return true;
                } else {
                    // Any other scheme goes to DeepLinkHandler; the shared return true below keeps
                    // the WebView from trying to load it.
                    DeepLinkHandler.handleUrl(url, WebActivity.this);
                }
            }
            return true;
        }

        /**
         * Cancelling means a page or resource with a certificate error is not loaded, and the user
         * gets no prompt to continue.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时不放行
            handler.cancel();
        }
    }

    /**
     * 微信绑定
     */
    private void bindWxAccount(WxOpenInfo mData) {
        // Second step of the binding chain: fetch the profile using the open id and access token
        // from bindWxCode, then log in through UserApi with the open id, the token and the
        // nickname. Only a successful login reloads the page.
        new WxApi().getUserInfo(mData.openid, mData.accessToken,new HttpCallback2<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo result) {
                new UserApi().loginByOpenAccount(mData.openid, mData.accessToken, result.nickname,new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.reload();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Code -1 is shown as a network-failure message; any other code shows the
                        // server's msg.
                        if(code == -1){
                            ToastUtils2.sendPlainMessage("网络连接失败，请重试");
                        }else{
                            ToastUtils2.sendPlainMessage(msg);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                showShortToast("微信绑定失败");
            }

        });
    }

    private void bindWxCode(String code){
        // First step of the binding chain: exchange the code for open-account info using an app id
        // and secret read from system preferences, with AppKeyConfig values as the defaults. If
        // either is empty, the code is dropped without a message.
        String wxtixianappid = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("wxtixianappid", AppKeyConfig.mapKey);
        String wxtixianappsecret = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("wxtixianappsecret", AppKeyConfig.mapSecret);
        if(!StringUtils2.isEmpty(wxtixianappid) && !StringUtils2.isEmpty(wxtixianappsecret)){
            new WxApi().getOpenInfo(code, wxtixianappid, wxtixianappsecret,new HttpCallback2<WxOpenInfo>() {
                @Override
                public void onSuccess(WxOpenInfo result) {
                    // A null result ends the chain without a message.
                    if(result!=null){
                        bindWxAccount(result);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    showShortToast("微信绑定失败");
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent event) {
        if (event != null) {
            bindWxCode(event.getCode());
        }
    }

    /**
     * 应用重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadEvent(ReloadEvent event) {
        // Reloads for every ReloadEvent posted while this activity is registered, whatever isFlush
        // holds.
        if (event != null) {
            if(webView != null){
                webView.reload();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEven(CommonEvent event) {
        if (event != null) {
            if(event.getType().equals("add")){
                if (!StringUtils2.isEmpty(event.getValue())) {
                    eventTag = event.getValue();
                }
            }else if(event.getType().equals("success")){
                if (!StringUtils2.isEmpty(event.getValue()) && event.getValue().equals(eventTag)) {
                    new UserApi().submitTask(UserSession.getUserid(), "8", "client", new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String result) {
                        }

                        @Override
                        public void onFail(int code, String msg) {
                        }
                    });
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResult(Intent data) {
        Uri[] results = null;
        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        if (data != null && data.getData() != null) {
            results = new Uri[]{data.getData()};
        }
        if (results == null && imageUri != null) {
            results = new Uri[]{imageUri};
        }
        mUploadCallbackAbove.onReceiveValue(results);
        // Clearing the field means the callback is answered only once.
        mUploadCallbackAbove = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent's extras are not read, so a reused instance keeps its current page.
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Set for both chooser codes whatever the result code, so the resume that follows does not
        // reload and wipe the page that is waiting for the file.
        if (requestCode == REQUEST_FILE_CODE || requestCode == REQUEST_CAMERA_CODE) firstResume = true;//从选图返回不刷新，保留所选文件
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FILE_CODE:
                    if (null == mUploadCallbackBelow) return;
                    // 没有返回数据时使用拍照的Uri
                    Uri result = resultCode != Activity.RESULT_OK ? null : intent == null ? imageUri : intent.getData();
                    mUploadCallbackBelow.onReceiveValue(result);
                    mUploadCallbackBelow = null;
                    break;
                case REQUEST_CAMERA_CODE:
                    handleFileResult(intent);
                    break;
            }
        } else {
            // On any cancel or failure, whichever callback is pending gets null, so the page's
            // file input can be used again.
            if (mUploadCallbackAbove != null) {
                mUploadCallbackAbove.onReceiveValue(null);
                mUploadCallbackAbove = null;
            }
            if (mUploadCallbackBelow != null) {
                mUploadCallbackBelow.onReceiveValue(null);
                mUploadCallbackBelow = null;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Codes 1000 and 1001 come from openImageChooser and openFileChooserImpl; each launches
        // the stored mIntent again with the matching request code.
        if (requestCode == 1000 || requestCode == 1001) firstResume = true;//从权限弹窗返回不刷新，选图回调仍属当前页面
        if (requestCode == 1000) {
            startActivityForResult(mIntent, REQUEST_CAMERA_CODE);
        } else if (requestCode == 1001) {
            startActivityForResult(mIntent, REQUEST_FILE_CODE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 没有相机权限时只从相册选择
        if (requestCode == 1000 || requestCode == 1001) {
            // Removing the camera entries leaves a gallery-only chooser, which then starts through
            // the granted path.
            mIntent.removeExtra(Intent.EXTRA_INITIAL_INTENTS);
            onPermissionsGranted(requestCode, perms);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(title);
        MobclickAgent.onResume(this);
        if (webView != null) {
            // Example: with isflush=1, the default, a resume after leaving the page reloads it.
            // With isflush=0, on the first resume, or after a chooser or permission return, it
            // does not. firstResume is reset below so that later resumes can reload.
            if (!firstResume && isFlush.equals("1")) {
                webView.reload();
            }
        }
        firstResume = false;
    }

    /**
     * 根据url中的签名参数设置请求头
     */
    private void applyUrlParams(String url) {
        try {
            // Cleared first so that headers from an earlier URL never carry over; each early
            // return below keeps only what was added up to that point.
            mHashMap.clear();
            // Prefixes are stripped only for the host check. When ApiHosts accepts the address,
            // the credentials go in as the X-API-USERID and X-API-PASSWORD headers.
            if (ApiHosts.isApiHost(url.replace("web://", "").replace("gogo://", ""))) {//用户凭证只发给应用自己的接口域名
                mHashMap.put("X-API-USERID", UserSession.getUserid());
                mHashMap.put("X-API-PASSWORD", UserSession.getPassword());
            }
            String allUrlParam = "";
            String tempSign = "";
            String value = "";
            // Only the text between the first and second '?' is read as the query; the indexOf > 0
            // test also ignores a URL that starts with '?'.
            if (url.indexOf("?") > 0) {
                String[] allparams = url.split("\\?");
                int length = allparams.length;
                if (length > 1) {
                    String newSign = allparams[1];
                    Logger.logDebugWithTag("webviewtest", "query= " + newSign);
                    String[] split = newSign.split("&");
                    int splitLen = split.length;
                    for (int i = 0; i < splitLen; i++) {
                        String Key = split[i];
                        String[] strings = Key.split("=");
                        String paramName = strings[0];
                        Logger.logDebugWithTag("webviewtest", "tempSign= " + paramName);
                        if (StringUtils2.isEmpty(paramName)) continue;
                        // If ShanaiSign appears more than once, the last one with a value wins;
                        // parts with an empty name are skipped.
                        if (paramName.equals("ShanaiSign") && strings.length > 1) {
                            value = strings[1];
                            tempSign = paramName;
                        }
                    }
                    Logger.logDebugWithTag("webviewtest", "signValue= " + value);
                    if (StringUtils2.isEmpty(value) || StringUtils2.isEmpty(tempSign)) return;//为空直接跳过，不修改请求头
                    if (tempSign.equals("ShanaiSign")) {
                        // The sign value is decrypted with the application's key material; an
                        // empty result means no extra headers are added.
                        allUrlParam = CryptoUtils.decrypt(value, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                        if (StringUtils2.isEmpty(allUrlParam)) return;//为空直接跳过，不修改请求头
                        // The decrypted text is read as name=value pairs split on '&', and only
                        // when an '&' appears after its first character, so a single pair such as
                        // "a=1" adds nothing. Example: "a=1&b=&needpwd=1" adds only the header a:
                        // 1, since b has no value and needuserid and needpwd are always skipped.
                        if (allUrlParam.indexOf("&") > 0) {
                            String[] newkeyValue = allUrlParam.split("&");
                            for (String pair : newkeyValue) {
                                String[] keyValue = pair.split("=");
                                String newKey = keyValue[0];
                                String newValue = "";
                                if (keyValue.length > 1) {
                                    newValue = keyValue[1];
                                }
                                if (!StringUtils2.isEmpty(newKey) && newKey.equals("needuserid")) {
                                    continue;
                                } else if (!StringUtils2.isEmpty(newKey) && newKey.equals("needpwd")) {
                                    continue;
                                }
                                if (!StringUtils2.isEmpty(newKey) && !StringUtils2.isEmpty(newValue)) {
                                    mHashMap.put(newKey, newValue);
                                    Logger.logDebugWithTag("webviewtest", "key= " + newKey);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from decryption, is only logged, and the load goes ahead
            // with whatever headers were already put.
            Logger.logErrorWithTag("webviewtest", "error= " + e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and finishes the activity only at the root page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart and onResume calls in onResume, using the same title as the
        // page name.
        MobclickAgent.onPageEnd(title);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregistration pairs with the registration in onCreate. The WebView is destroyed
        // right after, so no later code may use it.
        EventBus.getDefault().unregister(this);
        webView.destroy();
        if(WxApiManager.getApi() != null){
            WxApiManager.detach();
        }
    }

    @OnClick({R.id.iv_title_close, R.id.iv_title_goback, R.id.tv_reghttitle, R.id.iv_reload, R.id.iv_delete})
    public void onViewClicked(View view) {
        // Close always finishes the activity; the back arrow behaves like the hardware back key.
        switch (view.getId()) {
            case R.id.iv_title_close:
                finish();
                break;
            case R.id.iv_title_goback:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_reghttitle:
                if (!StringUtils2.isEmpty(rightUrl)) {
                    // rightUrl is replaced by its unprefixed form and loaded in place with headers
                    // computed for it.
                    rightUrl = rightUrl.replace("web://", "");
                    applyUrlParams(rightUrl);
                    webView.loadUrl(rightUrl, mHashMap);
                }
                break;
            case R.id.iv_delete:
                CenterTipsDialog.OnTipsClickListener listener = new CenterTipsDialog.OnTipsClickListener() {
                    @Override
                    public void onSure() {
                        deleteHistory();
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                // The delete button is shown only when the starting URL contains get_bill_list,
                // and deletion runs only after the user confirms this dialog.
                LiveRoomUtil.showWarmTip(getSupportFragmentManager(), "本操作将删除当前所有的历史账单记录，删除后账单记录将从列表移除并无法找回", "删除", "取消", listener);
                break;
        }
    }

    private void deleteHistory() {
        // On success the page reloads so the list reflects the deletion; a failure shows nothing.
        new UserApi().deleteHistory(new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils2.sendPlainMessage("删除成功");
                if(webView != null){
                    webView.reload();
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
