/*
 * Collects unrelated app helpers behind one lazily created shared instance, plus a few static
 * utilities. The largest part is an in-app update dialog. A tap downloads the package on a worker
 * thread, a main-looper Handler turns progress and outcome messages into view changes, and the
 * finished file is then handed to the system installer. The dialog views, the downloading flag and
 * the downloaded file live in fields of the shared instance, so reopening the dialog picks up an
 * ongoing or finished download. Live-room labels are kept in app preferences as '|'-delimited
 * records whose field order the save and load methods must share, and the remaining methods route
 * menu taps and style or animate views.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ObjectAnimator;
import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.ui.activity.BlinddateLiveVideoActivity;
import com.mm.michat.home.ui.activity.BlinddateShortVideoActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.zhiya.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instance fields carry the update-dialog state; that state is shared between dialog openings and
 * the download thread only when every caller uses the object returned by getInstance().
 */
public class AnchorTypeHelper {

    /**
     * A true result from showLoginHint ends the method before any request is made.
     */
    public void showRandSendUser(final Context context) {
        if (AppUtil.showLoginHint(context, "")){
            return;
        }

        FollowApi followApi = new FollowApi();
        // Asks updateRandSendCount for a count of 1. Success hands the returned bean to
        // Navigator2.showRandSendUsers with the "send_count" tag, and failure is split by error
        // code below.
        followApi.updateRandSendCount(1, new HttpCallback2<RandSendUserBean>() {

            @Override
            public void onSuccess(RandSendUserBean response) {
                Navigator2.showRandSendUsers(context, response, "send_count");
            }

            @Override
            public void onFail(int errorCode, String errMag) {
                // Error code 103 is the only case that leads to the VIP dialog; every other
                // failure shows the message text from the callback as it is.
                if (errorCode == 103) {
                    showVipDialog(context);
                } else {
                    ToastUtils2.sendPlainMessage(errMag);
                }

            }
        });
    }

    /**
     * Shows a VipDialog with the say-hello VIP image. The listener dismisses the dialog on either
     * button and, only for the positive one, also opens the VIP page. Any exception while building
     * or showing it is printed and otherwise ignored, so callers get no signal when the dialog
     * does not appear.
     */
    public void showVipDialog(final Context context) {
        try {
            VipDialog vipDialog = new VipDialog(context, R.style.CustomDialog, R.drawable.say_hello_vip, new VipDialog.VipDialogListener() {
                @Override
                public void onResult(Dialog dialog, boolean positive) {
                    if (positive) {
                        dialog.dismiss();
                        Navigator.openVip(context);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            vipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Volatile so that a thread seeing a non-null value in the unlocked first check of
     * getInstance() also sees a fully constructed object.
     */
    public static volatile AnchorTypeHelper instance = null; //Double Check

    /**
     * Double-checked locking: the outer null test avoids taking the class lock once the instance
     * exists. The inner test stops two threads that both passed the outer test from creating two
     * instances.
     */
    public static AnchorTypeHelper getInstance() {
        if (instance == null) {
            synchronized (AnchorTypeHelper.class) {
                if (instance == null) {
                    instance = new AnchorTypeHelper();
                }
            }
        }
        return instance;
    }


    /**
     * True from the moment a download thread starts until downloadHandler receives message 1
     * (done) or 2 (failed). showUpdateDialog reads it to show the progress bar instead of the
     * button.
     */
    public boolean downloading = false;

    /**
     * These view fields point at the most recently inflated update dialog. showUpdateDialog
     * reassigns them and downloadHandler writes to them, so progress always lands on the latest
     * dialog's views.
     */
    public RoundButton rb_up;
    /**
     * The downloaded or already present package file. It is set by the download thread or by the
     * size check in showUpdateDialog, and installApk is called with it.
     */
    public File apkFile;
    public FrameLayout fl_updata_pb;
    public ProgressBar pb_updata;
    public TextView tv_updata_loading;

    /**
     * Builds the dialog from dialog_force_updata, wires the update and close actions, then
     * restores the button state from the shared fields. A download tap goes through these steps in
     * order: permission check, download-manager check, worker-thread download with progress
     * messages to downloadHandler, then installation.
     */
    public void showUpdateDialog(final Upgrade upgrade, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_force_updata, null);
        TextView tv_upgradetitle = (TextView) view.findViewById(R.id.tv_upgradetitle);
        TextView tv_upmessage = (TextView) view.findViewById(R.id.tv_upmessage);
        ImageView tv_updata_close = (ImageView) view.findViewById(R.id.tv_updata_close);
        fl_updata_pb = (FrameLayout) view.findViewById(R.id.fl_updata_pb);
        rb_up = (RoundButton) view.findViewById(R.id.rb_up);
        pb_updata = (ProgressBar) view.findViewById(R.id.pb_updata);
        tv_updata_loading = (TextView) view.findViewById(R.id.tv_updata_loading);

        // An empty title or message leaves the layout's own text in place.
        if (!StringUtils2.isEmpty(upgrade.title)) {
            tv_upgradetitle.setText(upgrade.title);
        }
        if (!StringUtils2.isEmpty(upgrade.message)) {
            tv_upmessage.setText(upgrade.message);
        }
        // Only forces equal to "1" hides the close icon; any other or empty value keeps it.
        // Because the dialog is not cancelable, the close icon is the only dismiss action this
        // method wires up.
        if (!StringUtils2.isEmpty(upgrade.forces) && upgrade.forces.equals("1")) {
            //强制更新（不可取消）
            tv_updata_close.setVisibility(View.GONE);
        } else {
            tv_updata_close.setVisibility(View.VISIBLE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);//创建对话框
        builder.setView(view);
        builder.setCancelable(false);//用户点击BACK键的时候不会取消对话框
        final AlertDialog dialog = builder.create();

        // Clears the window's default background so only the inflated layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // The attributes are changed after show() and pushed back with setAttributes below, so the
        // size and dim apply to the visible window.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        double rate = 0.75; //设置dialog宽度占屏幕的比例
        // Width is 75% of the screen width, truncated to an int: on a 1080 px wide display the
        // dialog is 810 px wide. Height follows the content.
        layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * rate);
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = 0.6f;//对话框背景的灰暗度

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        // The button's label decides the action: "立即更新" starts a download and "点击安装" installs the
        // stored file. The handler and the restore code switch modes by changing that text.
        rb_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rb_up.getText().toString().equals("立即更新")) {

                    // 处理文件写权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From Android 6.0 storage write access is a runtime permission. Without
                        // it, access is requested with REQUEST_CODE_STORAGE and the tap ends
                        // there, so the user has to tap again to start the download.
                        int checkPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {//权限
                            List<String> permissions = new ArrayList<String>();
                            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            activity.requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_STORAGE);
                            return;
                        }
                    }
                    // When the system download provider is disabled, the user is sent to its
                    // settings page instead and no download starts.
                    if (!isDownloadManagerEnabled(activity)) {
                        openDownloadSettings(activity);
                    } else {
                        // Progress values are whole percents, so the bar maximum is 100.
                        pb_updata.setMax(100);
                        rb_up.setVisibility(View.GONE);
                        fl_updata_pb.setVisibility(View.VISIBLE);
                        downloading = true;
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // The file is always saved under the name "base", which is the
                                    // same path the restore check below looks at.
                                    apkFile = downloadApk(upgrade.url, "base");
                                    // After the file is complete the thread waits half a second
                                    // and posts message 1, so the main thread swaps the progress
                                    // bar for the install button. The thread then starts
                                    // installation itself.
                                    sleep(500);
                                    downloadHandler.sendEmptyMessage(1);
                                    installApk(apkFile, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // An exception from the download posts message 2, which brings
                                    // the button back so the download can be retried.
                                    downloadHandler.sendEmptyMessage(2);
                                }
                            }
                        }.start();
                    }
                } else if (rb_up.getText().toString().equals("点击安装")) {
                    // Installs from the stored file without downloading again.
                    installApk(apkFile, activity);
                }
            }
        });

        tv_updata_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Restores state when the dialog is opened again. An active download shows the progress
        // bar, and a known file shows the install label. Otherwise a file left from an earlier run
        // is reused when its size matches.
        if (downloading) {
            rb_up.setVisibility(View.GONE);
            fl_updata_pb.setVisibility(View.VISIBLE);
        } else if (apkFile != null) {
            rb_up.setText("点击安装");
            rb_up.setVisibility(View.VISIBLE);
            fl_updata_pb.setVisibility(View.GONE);
        } else if (!StringUtils2.isEmpty(upgrade.filesize)) {
            // The same path that downloadApk writes for version "base".
            String filepath = Environment
                    .getExternalStorageDirectory()
                    + "/VersionChecker/" + "base"
                    + ".apk";
            File file = new File(filepath);
            if (FileUtil.isFileExists(file)) {
                // filesize must be a decimal byte count. A 1048576-byte file with filesize
                // "1048576" is treated as complete and reused; any other length keeps the update
                // button.
                if (file.length() == Long.parseLong(upgrade.filesize)) {
                    rb_up.setText("点击安装");
                    rb_up.setVisibility(View.VISIBLE);
                    fl_updata_pb.setVisibility(View.GONE);
                    apkFile = file;
                }
            }
        }
    }

    //返回的安装包
    private File downloadApk(final String path, String version) throws Exception {
        // Downloads the URL into <external storage>/VersionChecker/<version>.apk, overwriting any
        // earlier file, and posts a what=0 progress message after each buffer write. It throws
        // when external storage is not mounted, so the caller's catch reports the failure through
        // message 2.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new IOException("未发现有SD卡");
        }
        URL url = new URL(path);
        //打开连接
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Five-second connect timeout; no read timeout is set.
        conn.setConnectTimeout(5 * 1000);
        //获得输入流
        InputStream inputStream = conn.getInputStream();
        //获得输出流

        String filepath = Environment
                .getExternalStorageDirectory()
                + "/VersionChecker/" + version
                + ".apk";
        File file = new File(filepath);
        // Creates the VersionChecker folder and any missing parents before the output stream is
        // opened.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream outputStream = new FileOutputStream(file);
        BufferedInputStream inputStream_buff = new BufferedInputStream(inputStream);
        byte[] buffer = new byte[1024];
        int len = 0;
        long total = 0;
        // Reads up to 1024 bytes at a time until end of stream. Each chunk is written and counted
        // before the percent is computed.
        while ((len = inputStream_buff.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
            total += len;
            // The running byte total is multiplied by 100 in long arithmetic, then divided by the
            // reported content length: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
            int pro = (int) (total * 100 / conn.getContentLength());
            Message message = downloadHandler.obtainMessage();
            message.arg1 = pro;
            message.what = 0;
            downloadHandler.sendMessage(message);
        }
        //关闭输出流
        outputStream.close();
        inputStream_buff.close();
        inputStream.close();
        return file;
    }

    /**
     * Bound to the main looper so that messages sent from the download thread update views on the
     * UI thread. what 0 carries a percent in arg1, 1 means the download finished and 2 means it
     * failed; other values are ignored.
     */
    public Handler downloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //msg.arg1是从子线程传过来的pro值
                    pb_updata.setProgress(msg.arg1);
                    tv_updata_loading.setText("正在下载" + msg.arg1 + "%");
                    break;
                case 1:
                    // Clearing downloading lets a reopened dialog show the install button through
                    // the apkFile branch, since apkFile was assigned before this message was sent.
                    downloading = false;
                    rb_up.setText("点击安装");
                    fl_updata_pb.setVisibility(View.GONE);
                    rb_up.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //下载失败，可重新点击更新
                    downloading = false;
                    // Only visibility changes here; the button keeps its previous text.
                    fl_updata_pb.setVisibility(View.GONE);
                    rb_up.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    //安装包
    private void installApk(File file, Activity activity) {
        // Opens the system installer only when the file is non-empty, exists, is a regular file
        // and its archive names this app's package; otherwise it returns without any action. Any
        // exception, including no activity to handle the intent, is logged and swallowed.
        Log.e("TAG", "install() 安装");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
                if (!isOwnPackageArchive(file, activity)) {
                    Logger.logError("install() package mismatch");
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(activity, "com.mm.zhiya.provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    // FLAG_ACTIVITY_NEW_TASK is only added on this pre-7.0 path.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse("file://" + file.getPath()), "application/vnd.android.package-archive");
                }
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    // 安装包须为本应用的包，签名由系统在更新时校验
    private boolean isOwnPackageArchive(File file, Activity activity) {
        // Parses the archive without flags. A file that cannot be parsed gives null and counts as
        // foreign, as does any package name other than this app's.
        PackageInfo archiveInfo = activity.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        return archiveInfo != null && activity.getPackageName().equals(archiveInfo.packageName);
    }

    // 打开下载管理器的应用详情设置页
    private void openDownloadSettings(Activity activity) {
        // Opens the application details screen of the system download provider. startActivity runs
        // only when some activity can handle the intent, so devices without that screen get
        // neither a crash nor any feedback.
        String DOWNLOAD_MANAGER_PACKAGE_NAME = "com.android.providers.downloads";
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE_NAME));
        if (canResolveIntent(intent, activity)) {
            activity.startActivity(intent);
        }
    }

    private boolean canResolveIntent(Intent intent, Activity activity) {
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category, as
        // startActivity needs. An empty list means the intent would not launch.
        List<ResolveInfo> resolveInfo = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }

    // 判断下载管理器是否可用
    private boolean isDownloadManagerEnabled(Activity act) {
        // Any of the three disabled states counts as unavailable, while the default and explicitly
        // enabled states count as available. An unknown package makes getApplicationEnabledSetting
        // throw, which is caught and also reported as unavailable.
        try {
            String DOWNLOAD_MANAGER_PACKAGE_NAME = "com.android.providers.downloads";
            int state = act.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE_NAME);
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 标签配置信息 存本地
     */
    public void saveLabel(LiveLabelBean.DataBean dataBean) {
        // Stores a label as a separator-terminated record placed at the front of the existing
        // string, so the list reads newest first. Type "1" goes to the image list as image|type,
        // and every other type goes to the text list as text|color|image|type. For example, saving
        // image a.png of type 1 over an empty list stores "a.png|1" followed by the separator. A
        // null bean is ignored. Values containing '|' or the separator would shift fields when the
        // loaders split them.
        if (dataBean != null) {
            //图片标签
            if (dataBean.getType().equals("1")) {
                StringBuilder stringBuilder = new StringBuilder();
                String imgLabels = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault(AppPreferences.liveImgLabel, "");
                if (StringUtils2.isEmpty(imgLabels)) {
                    stringBuilder.append(dataBean.getImage());
                    stringBuilder.append("|");
                    stringBuilder.append(dataBean.getType());
                    stringBuilder.append("\u314f");
                } else {
                    // With a non-empty list, a stored record with the same image is cut out by
                    // matching its full text, so saving an image again moves it to the front
                    // instead of adding a second copy.
                    List<LiveLabelBean.DataBean> databeans = AnchorTypeHelper.getInstance().loadImageLabels();
                    String remainingLabels = imgLabels;
                    //遍历 已保存的所有直播配置标签 去除想要保存的重复的
                    for (int i = 0; i < databeans.size(); i++) {
                        if (databeans.get(i).getImage().equals(dataBean.getImage())) {
                            remainingLabels = imgLabels.replace(databeans.get(i).getImage() + "|" + databeans.get(i).getType() + "\u314f", "");
                        }
                    }
                    stringBuilder.append(dataBean.getImage());
                    stringBuilder.append("|");
                    stringBuilder.append(dataBean.getType());
                    stringBuilder.append("\u314f");
                    stringBuilder.append(remainingLabels);
                }
                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.liveImgLabel, stringBuilder.toString());
            } else {//文字标签
                StringBuilder stringBuilder = new StringBuilder();
                String textLabels = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault(AppPreferences.liveTextLabel, "");

                if (StringUtils2.isEmpty(textLabels)) {
                    stringBuilder.append(dataBean.getText());
                    stringBuilder.append("|");
                    stringBuilder.append(dataBean.getColor());
                    stringBuilder.append("|");
                    stringBuilder.append(dataBean.getImage());
                    stringBuilder.append("|");
                    stringBuilder.append(dataBean.getType());
                    stringBuilder.append("\u314f");
                } else {
                    // Text records are also matched by image, not by text. The removal string is
                    // rebuilt from all four loaded fields, so it only matches when those fields
                    // round-trip exactly.
                    List<LiveLabelBean.DataBean> databeans = AnchorTypeHelper.getInstance().loadTextLabels();
                    String remainingLabels = textLabels;
                    //遍历 已保存的所有直播配置标签 去除想要保存的重复的
                    for (int i = 0; i < databeans.size(); i++) {
                        if (databeans.get(i).getImage().equals(dataBean.getImage())) {
                            remainingLabels = textLabels.replace(databeans.get(i).getText() + "|" + databeans.get(i).getColor() + "|" + databeans.get(i).getImage() + "|" + databeans.get(i).getType() + "\u314f", "");
                        }
                    }
                    stringBuilder.append(dataBean.getText());
                    stringBuilder.append("|");
                    stringBuilder.append(dataBean.getColor());
                    stringBuilder.append("|");
                    stringBuilder.append(dataBean.getImage());
                    stringBuilder.append("|");
                    stringBuilder.append(dataBean.getType());
                    stringBuilder.append("\u314f");
                    stringBuilder.append(remainingLabels);
                }
                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.liveTextLabel, stringBuilder.toString());
            }
        }
    }


    /**
     * 保存上一次使用的标签
     */
    public void saveLastLabel(LiveLabelBean.DataBean dataBean) {
        // Keeps one last-used label as a single seven-field '|' string: text, color, image, type,
        // width ratio, height ratio and isShow. Image labels have no text or color, so the "||"
        // prefix leaves those two fields empty. For example, image a.png, type 1, ratios 0.5 and
        // 0.25 and isShow "1" become "||a.png|1|0.5|0.25|1", which loadLastLabel splits back into
        // seven parts.
        if (dataBean != null) {
            //图片标签
            if (dataBean.getType().equals("1")) {
                String image = dataBean.getImage();
                String type = dataBean.getType();
                float widthRatio = dataBean.getWidthRatio();
                float heightRatio = dataBean.getHeightRatio();
                String isShow = dataBean.getIsShow();
                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.liveLastLabel, "||" + image + "|" + type + "|" + widthRatio + "|" + heightRatio + "|" + isShow);
            } else {//文字标签
                String text = dataBean.getText();
                String color = dataBean.getColor();
                String image = dataBean.getImage();
                String type = dataBean.getType();
                float widthRatio = dataBean.getWidthRatio();
                float heightRatio = dataBean.getHeightRatio();
                String isShow = dataBean.getIsShow();
                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.liveLastLabel, text + "|" + color + "|" + image + "|" + type + "|" + widthRatio + "|" + heightRatio + "|" + isShow);
            }
        }
    }


    /**
     * 读文字标签配置信息 取本地
     */
    public List<LiveLabelBean.DataBean> loadTextLabels() {
        // Splits the text list on the separator and each record on '|'. Records with exactly four
        // fields fill text, color, image and type in save order. A record with any other field
        // count still adds a bean with its fields unset. An empty preference gives an empty list
        // and an exception gives the beans built so far; the result is never null.
        List<LiveLabelBean.DataBean> databeans = new ArrayList<>();
        try {
            String textLabels = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault(AppPreferences.liveTextLabel, "");
            if (!StringUtils2.isEmpty(textLabels)) {
                String[] beans = textLabels.split("[\u314f]");
                if (beans.length > 0) {
                    for (int i = 0; i < beans.length; i++) {
                        LiveLabelBean.DataBean dataBean = new LiveLabelBean.DataBean();
                        String[] strings = beans[i].split("[|]");
                        if (strings.length == 4) {
                            dataBean.setText(strings[0]);
                            dataBean.setColor(strings[1]);
                            dataBean.setImage(strings[2]);
                            dataBean.setType(strings[3]);
                        }
                        databeans.add(dataBean);
                    }
                }
            }
        } catch (Exception e) {

        }

        return databeans;
    }


    /**
     * 读图片标签配置信息 取本地
     */
    public List<LiveLabelBean.DataBean> loadImageLabels() {
        // Same parsing as loadTextLabels for the image list, where a record needs exactly two
        // fields: image, then type.
        List<LiveLabelBean.DataBean> databeans = new ArrayList<>();
        try {
            String imgLabels = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault(AppPreferences.liveImgLabel, "");
            if (!StringUtils2.isEmpty(imgLabels)) {
                String[] beans = imgLabels.split("[\u314f]");
                if (beans.length > 0) {
                    for (int i = 0; i < beans.length; i++) {
                        LiveLabelBean.DataBean dataBean = new LiveLabelBean.DataBean();
                        String[] strings = beans[i].split("[|]");
                        if (strings.length == 2) {
                            dataBean.setImage(strings[0]);
                            dataBean.setType(strings[1]);
                        }
                        databeans.add(dataBean);
                    }
                }
            }
        } catch (Exception e) {

        }

        return databeans;
    }

    /**
     * 读取上一次使用的标签
     */
    public LiveLabelBean.DataBean loadLastLabel() {
        // Returns null when nothing is stored or when parsing throws, for example when a ratio
        // field is not a float. A stored string with other than seven fields returns an empty
        // bean. split keeps leading empty fields, which is what lets the "||" image form count as
        // seven.
        try {
            String lastLabels = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault(AppPreferences.liveLastLabel, "");
            if (!StringUtils2.isEmpty(lastLabels)) {
                LiveLabelBean.DataBean dataBean = new LiveLabelBean.DataBean();
                String[] strings = lastLabels.split("[|]");
                if (strings.length == 7) {
                    dataBean.setText(strings[0]);
                    dataBean.setColor(strings[1]);
                    dataBean.setImage(strings[2]);
                    dataBean.setType(strings[3]);
                    dataBean.setWidthRatio(Float.parseFloat(strings[4]));
                    dataBean.setHeightRatio(Float.parseFloat(strings[5]));
                    dataBean.setIsShow(strings[6]);
                }
                return dataBean;
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Passed to requestPermissions so that the activity's permission result can be told apart from
     * other requests.
     */
    public static final int REQUEST_CODE_STORAGE = 10086;

    /**
     * Calls controlBanner(true) on a banner only when the app is in the foreground and the
     * banner's window is visible; in every other case it calls controlBanner(false). A null or
     * empty list does nothing.
     */
    public static void controlBanners(ArrayList<NewAdLayout> banners, boolean isAppForeground) {
        if (banners != null && banners.size() > 0) {
            for (int index = 0; index < banners.size(); index++) {
                if (isAppForeground) {
                    // 判断activity在状态
                    if (banners.get(index).getWindowVisibility() == View.VISIBLE) {
                        //条件满足--可见 重新调用 轮播
                        banners.get(index).controlBanner(true);
                    } else {
                        //停止轮播
                        banners.get(index).controlBanner(false);
                    }
                } else {
                    //停止轮播
                    banners.get(index).controlBanner(false);
                }
            }
        }
    }


    /**
     * 首页我的菜单  跳转
     */
    public void handleMenuClick(SysParamBean.MenuBean.SecondMenu itemMenu, Context context) {

        // Dispatches a home menu entry on its key. Keys without a branch fall through to
        // DeepLinkHandler with temp as the URL, and do nothing when temp is empty.
        if (itemMenu.key.equals("sayhi")) {
            showRandSendUser(context);
        } else if (itemMenu.key.equals("secretary")) {
            //小助手回复聊天会话
            Navigator.openSecretary(context);
        } else if (itemMenu.key.equals("check_bill")) {
            //财务账单记录
            String temp = itemMenu.temp;
            // check_bill and my_task both open temp by its scheme type. check_bill passes an empty
            // avatar and content, while my_task passes right_name and right_url in those
            // positions.
            String title = itemMenu.title;
            String avatar_url = "";
            String secretary_content = "";
            int scheme_type = SchemeUtils.schemeType(temp);
            Navigator.openByScheme(context, scheme_type, temp, title, avatar_url, secretary_content);
        } else if (itemMenu.key.equals("videochat")) {
            //视频聊天
            context.startActivity(new Intent(context, BlinddateLiveVideoActivity.class));
        } else if (itemMenu.key.equals("shortvideo")) {
            //小视频
            context.startActivity(new Intent(context, BlinddateShortVideoActivity.class));
        } else if (itemMenu.key.equals("my_task")) {
            //我的任务
            //我的任务会话列表
            String temp = itemMenu.temp;
            String title = itemMenu.title;
            String avatar_url = itemMenu.right_name;
            String secretary_content = itemMenu.right_url;
            int scheme_type = SchemeUtils.schemeType(temp);
            Navigator.openByScheme(context, scheme_type, temp, title, avatar_url, secretary_content);
        } else if (itemMenu.key.equals("simulation")) {
            //邀请拍摄
            if (MiChatApplication.currentCallType != 0) {
                // A non-zero currentCallType means a voice or video call is in progress. The toast
                // and early return keep SimulationLauncher from starting while the camera is in
                // use.
                ToastUtils2.sendPlainMessage("视频或者语音通话中，请在通话结束后开启邀请视频功能");
                Logger.logDebug("语音 或者 视频通话中  不能抢摄像头  直接返initDefaultLayer回  ");
                return;
            }

            // modeFlag blocks the start the same way while video-chat waiting is on.
            if (LiveConstants.modeFlag) {
                ToastUtils2.sendPlainMessage("视频聊坐等中，请先结束视频聊坐等后开启邀请视频功能");
                Logger.logDebug("视频聊坐等中");
                return;
            }
            SimulationLauncher.start(context);
        } else if (itemMenu.key.equals("swait")) {
            //视频等待
            context.startActivity(new Intent(context, BlinddateLiveVideoActivity.class));
        } else {
            if (!StringUtils2.isEmpty(itemMenu.temp)) {
                //其他的
                DeepLinkHandler.handleUrl(itemMenu.temp, context);
            }
        }
    }

    public static SysParamBean loadSysParam() {
        // Reads cached system parameters from the SYS_PARAM cache first and falls back to the
        // MY_PARAM cache only when the first is empty; both use the SYS_PARAM_URL key. With
        // neither present, a new default SysParamBean is returned.
        SysParamBean sysParamData = new SysParamBean();
        String stringWithDefault = new AppPreferences(Constants.SYS_PARAM_CACHE_KEY).getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, "");
        if (!StringUtils2.isEmpty(stringWithDefault)) {
            sysParamData = SysParamBean.paseSysPamData(stringWithDefault);
        } else {
            stringWithDefault = new AppPreferences(Constants.MY_PARAM_CACHE_KEY).getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, "");
            if (!StringUtils2.isEmpty(stringWithDefault)) {
                sysParamData = SysParamBean.paseSysPamData(stringWithDefault);
            }
        }
        return sysParamData;
    }


    /**
     * 网络下载
     */
    public static byte[] downloadBytes(String url) throws IOException {
        // Blocks until the whole GET response body is read into memory, then returns it as a byte
        // array. A 4-second connect timeout applies, no read timeout is set, and connection or
        // read errors propagate as IOException. On Android it must not be called from the main
        // thread.
        URL downloadUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(4000);
        InputStream in = connection.getInputStream();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[2048];
        int len = 0;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        in.close();

        return out.toByteArray();
    }


    public static void saveImageToGallery(Context context, byte[] data, String filename) {
        // Decodes the bytes, writes them as a JPEG at quality 80 into the camera folder, registers
        // the path in MediaStore and broadcasts a media scan. The toast reports success only from
        // compress's result, and a write IOException returns early with no toast.
        boolean result = false;
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        File appDir;
        // Devices whose fingerprint, display string or manufacturer match this name get a folder
        // at the storage root instead of DCIM/Camera.
        if (Build.FINGERPRINT.contains("vivo") || Pattern.compile("vivo", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find()
                || Build.MANUFACTURER.contains("vivo") || Build.MANUFACTURER.contains("Vivo")
                ) {
            //vivo 兼容相册的 问题。
            appDir = new File(Environment.getExternalStoragePublicDirectory(""), "相机" + File.separator);
        } else {
            appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator + "Camera" + File.separator);
        }
        if (!appDir.exists()) {
            // mkdir creates only the last level of the path.
            appDir.mkdir();
        }
        File file = new File(appDir, filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // compress's return value decides which toast is shown at the end.
            result = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            ContentValues values = new ContentValues();
            // The row points MediaStore at the absolute file path, and the scan broadcast carries
            // the URI of the inserted row.
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result) {
            ToastUtils2.sendPlainMessage("图片保存成功");
        } else {
            ToastUtils2.sendPlainMessage("图片保存失败");
        }
    }


    /**
     * 去除字符串中所有字符 只保留数字
     */
    public String digitsOnly(String str) {
        // Deletes every character that is not 0–9, so "a1b-2 c3" becomes "123". A null input
        // throws inside the matcher; the exception is caught and the result is the empty string.
        String replaceAllDigits = "";
        try {
            Pattern p = Pattern.compile("[^0-9]");
            Matcher matcher = p.matcher(str);
            replaceAllDigits = matcher.replaceAll("").trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return replaceAllDigits;
    }


    public void finishLiveIfNeeded(Context context) {
        // Posts a finish_live LiveRoomEvent on the default EventBus only when context is a
        // ZegoLiveActivity; a null or any other context does nothing.
        if (context != null) {
            if (context instanceof ZegoLiveActivity) {
                EventBus.getDefault()
                        .post(new LiveRoomEvent("finish_live")); //关播监听 Zego直播
            } else {
                return;
            }
        }
    }

    /**
     * 设置性别标识到昵称或者年龄的前面
     *
     * @param isHide  是否有轮播标签 有则右侧也加padding
     */
    public void setGenderIcon(Context context, RoundButton member, String sex, String isHide) {
        // A sex of "1" picks the male icon, and every other value picks the female one. A null sex
        // throws, which is caught and leaves the view untouched. The icon goes in the left
        // compound-drawable slot, and setBounds is needed first because setCompoundDrawables draws
        // with the drawable's existing bounds. Padding is in pixels: always 5 on the left, plus 5
        // on the right unless isHide is empty or "0".
        try {
            Drawable rightDrawable = null;
            if (sex.equals("1")) {
                rightDrawable = context.getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                rightDrawable = context.getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            if (StringUtils2.isEmpty(isHide) || isHide.equals("0")) {//无轮播标签时
                member.setPadding(5, 0, 0, 0);
            } else {//有轮播标签时
                member.setPadding(5, 0, 5, 0);
            }
            member.setCompoundDrawables(rightDrawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置自定义字体
     */
    public void applyCustomFont(Context con, TextView... views) {
        // Loads the typeface from the assets font file once per call and applies it to each view.
        // If the asset cannot be loaded, the exception is printed and no view changes.
        try {
            Typeface typeface = Typeface.createFromAsset(con.getAssets(), "DINPro-Regular.otf");
            for (int i = 0; i < views.length; i++) {
                views[i].setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkNotificationPolicy(Context context) {
        // Returns true below Android 7.0 and when notification policy (Do Not Disturb) access is
        // already granted. Otherwise it opens the policy access settings screen, ignoring any
        // failure to launch it, and returns false, so the caller has to check again after the user
        // returns.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            return true;
        }
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // 设置页无法打开时忽略
            }
            return false;
        } else {
            return true;
        }
    }


    /**
     * 0普通：灰色  没有
     * <p>
     * 1正常：绿色  有
     * <p>
     * 2月老 ：有 少  ！稻草主播
     * <p>
     * 3正常月老:有    多
     */
    public void applyRoleStyle(String roleType, boolean isFemale, LinearLayout isAnchorType, TextView anchorType, LinearLayout mPhoneRoleLayout, TextView mPhoneRole) {
        // roleType is read as a decimal number. 0 hides both badges, 1 shows only the anchor badge
        // tinted green, 2 shows only the matchmaker badge, and 3 shows both. For 2 and 3, isFemale
        // picks the matchmaker badge's text and background. An empty roleType hides both badges,
        // and numbers outside 0–3 leave the views as they were.
        if (StringUtils2.isEmpty(roleType)) {
            isAnchorType.setVisibility(View.GONE);
            mPhoneRoleLayout.setVisibility(View.GONE);

        } else {
            switch (Integer.valueOf(roleType)) {
                case 0:
                    isAnchorType.setVisibility(View.GONE);
                    mPhoneRoleLayout.setVisibility(View.GONE);
                    
                    // mutate() gives this view its own drawable state, so changing the color does
                    // not recolor other views that share the same background resource.
                    GradientDrawable myGrad = (GradientDrawable) isAnchorType.getBackground().mutate();
                    myGrad.setColor(Color.parseColor("#E6E6E6"));
                    isAnchorType.setBackgroundDrawable(myGrad);


                    isAnchorType.setBackgroundResource(R.drawable.bg_acenter_normal);
                    mPhoneRoleLayout.setBackgroundResource(R.drawable.bg_acenter_normal);
                    break;
                case 1://  主播
                    isAnchorType.setVisibility(View.VISIBLE);
                    mPhoneRoleLayout.setVisibility(View.GONE);
                    mPhoneRoleLayout.setBackgroundResource(R.drawable.bg_acenter_normal);
                    anchorType.setText("主播");

                    GradientDrawable myGrad1 = (GradientDrawable) isAnchorType.getBackground().mutate();
                    myGrad1.setColor(Color.parseColor("#4DF76A"));
                    isAnchorType.setBackgroundDrawable(myGrad1);

                    break;
                case 2:
                    isAnchorType.setVisibility(View.GONE);
                    mPhoneRoleLayout.setVisibility(View.VISIBLE);
                    if (isFemale) {
                        mPhoneRole.setText("红娘");
                        mPhoneRoleLayout.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker);
                    } else {
                        mPhoneRole.setText("月老");
                        mPhoneRoleLayout.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker2);
                    }

                    break;
                case 3:
                    isAnchorType.setVisibility(View.VISIBLE);
                    mPhoneRoleLayout.setVisibility(View.VISIBLE);

                    if (isFemale) {
                        mPhoneRole.setText("红娘");
                        mPhoneRoleLayout.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker);
                    } else {
                        mPhoneRole.setText("月老");
                        mPhoneRoleLayout.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker2);
                    }
                    anchorType.setText("主播");

                    GradientDrawable myGrad2 = (GradientDrawable) isAnchorType.getBackground().mutate();
                    myGrad2.setColor(Color.parseColor("#4DF76A"));
                    isAnchorType.setBackgroundDrawable(myGrad2);

                    break;
            }
        }

    }


    /**
     * @param anim  动画View
     * @param time  时长
     * @param start 起始角度
     * @param end   结束角度
     * @param x     旋转圆心点 x坐标
     * @param y     旋转圆心点 y坐标
     *              开启View 动画
     */
    public void startRotation(View anim, long time, float start, float end, float x, float y) {
        // x and y are fractions of the view's own size, so 0.5 and 0.5 rotate around its center.
        // An infinite REVERSE repeat swings the view back and forth at constant speed: start -15,
        // end 15 and time 500 rock it between those angles every 500 ms. A null view is skipped.
        if (anim != null) {
            Animation rotateAnimation;
            try {
                rotateAnimation = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, y);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(time);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setRepeatMode(Animation.REVERSE);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                anim.startAnimation(rotateAnimation);
            } catch (Exception e) {
                Logger.logError("未读轮播动画异常,error :" + e.getMessage());
            }
        }
    }


    //获取性别头像
    public int getDefaultAvatarRes(String sex) {
        // Only "2" maps to the woman default avatar; null, empty and every other value map to the
        // man avatar.
        if (!StringUtils2.isEmpty(sex) && sex.equals("2")) {
            return R.drawable.shanlian_default_woman;
        } else {
            return R.drawable.shanlian_default_man;
        }
    }

    /**
     * Makes the view jump once: moves it from fromY to toY (translation, px) and scales it from
     * fromScale to toScale, then back, each way taking duration ms.
     */
    public void startJumpAnimation(View view, long duration, float fromY, float toY, float fromScale, float toScale) {
        // A repeat count of 1 in REVERSE mode plays the forward pass and then the same pass
        // backwards, so one jump takes 2 × duration. For example, fromY 0, toY -20 and duration
        // 300 lift the view 20 px in 300 ms and bring it back in another 300 ms.
        if (view == null) {
            return;
        }
        ObjectAnimator jump = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", fromY, toY),
                PropertyValuesHolder.ofFloat("scaleX", fromScale, toScale),
                PropertyValuesHolder.ofFloat("scaleY", fromScale, toScale));
        jump.setDuration(duration);
        jump.setRepeatCount(1);
        jump.setRepeatMode(ValueAnimator.REVERSE);
        jump.start();
    }
}
