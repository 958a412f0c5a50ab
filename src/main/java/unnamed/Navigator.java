package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's router. Each method starts the screen its name points to, by class name, with the
 * extras that screen reads; methods that are one route under two names hand to one another.
 * Screens are named, not referenced, so the router compiles before the screens do.
 */
public class Navigator {
    static final String TAG = "Navigator";

    static Intent intent(Context context, String screen) {
        return new Intent().setClassName(context, screen);
    }

    /** A context that is no Activity (the application, a service) starts the screen in a new task. */
    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static void start(Context context, String screen) {
        start(context, intent(context, screen));
    }

    /** The caller's list as is when it is an ArrayList, which the list extras need. */
    @SuppressWarnings("unchecked")
    static <T> ArrayList<T> arrayList(List<T> list) {
        return list == null || list instanceof ArrayList ? (ArrayList<T>) list : new ArrayList<>(list);
    }

    /** Hands an in:// or goto:// link to DeepLinkHandler.handleUrl. */
    static void handleLink(Context context, String url) {
        DeepLinkHandler.handleUrl(url, context);
    }

    static void noScreen(String route) {
        Logger.logWarnWithTag(TAG, route + ": this app has no such screen");
    }

    // Home, login and registration

    /** Home at its first tab; HomeActivity reads no flag, so the callers' flag is not handed on. */
    public static void openMain(Context context, boolean flag) {
        start(context, "com.mm.michat.home.ui.activity.HomeActivity");
    }

    public static void openHome(Context context, boolean flag) {
        openMain(context, flag);
    }

    public static void navigate(Context context, boolean flag) {
        openMain(context, flag);
    }

    public static void navToGuide(Context context, String location) {
        Navigator2.openTab(context, location);
    }

    public static void navToRegister(Context context, String sex, String nickname) {
        start(context, intent(context, "com.mm.michat.login.ui.activity.RegisterUserActivity")
                .putExtra("sex", sex).putExtra("nickname", nickname));
    }

    /** The profile a new woman fills in before home; needReturn closes it without opening home. */
    public static void openProfileSetup(Context context, boolean needReturn) {
        start(context, intent(context, "com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity2")
                .putExtra("needreturn", needReturn));
    }

    public static void openSettingParam(Context context, boolean needReturn) {
        openProfileSetup(context, needReturn);
    }

    // Own profile

    /** Edits the own profile; needReturn closes the editor after saving instead of opening "me". */
    public static void openEditInfo(Context context, boolean needReturn) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.SetUserInfoActivity")
                .putExtra("needreturn", needReturn));
    }

    public static void openEditUserInfo(Context context, boolean needReturn) {
        openEditInfo(context, needReturn);
    }

    public static void openUserInfoEdit(Context context, boolean needReturn) {
        openEditInfo(context, needReturn);
    }

    public static void navToEditHead(Context context, boolean needReturn) {
        openEditInfo(context, needReturn);
    }

    /** The own head photo, tapped on the "me" tab, is changed in the profile editor. */
    public static void openAvatar(Context context) {
        openEditInfo(context, true);
    }

    public static void openSetMyselfLabel(Context context, String labels) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.SetUserLabelActivity")
                .putExtra("labeltext", labels));
    }

    public static void openSetLikeLabel(Context context, String labels) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.SetUserLikeLabelActivity2")
                .putExtra("likelabeltext", labels));
    }

    public static void openSetSelfCoverPhoto(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.SetCoverPhoActivity");
    }

    public static void openSetSelfCoverVideo(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.SetCoverVideoActivity");
    }

    public static void openSetSelfMemoSound(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.SeSelfMemosoundActivity");
    }

    public static void openMemoSoundRecorder(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.NewSelfMemosoundActivity");
    }

    /** The own album photos in the photo preview (see openUserPhotos). */
    public static void openMyPhotos(Context context) {
        openUserPhotos(context, UserSession.getUserid());
    }

    /**
     * A user's album photos in the photo preview; the callers hold only the id, so the photos come
     * from the user-info call the profile makes.
     */
    public static void openUserPhotos(final Context context, final String userId) {
        OtherUserInfoReqParam params = new OtherUserInfoReqParam();
        params.userid = userId;
        params.getphotoheader = "Y";
        new UserApi().getOtherUserInfo(params, new HttpCallback2<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam user) {
                openPhotos(context, userId, user.photosList, 0, TextUtils.equals(userId, UserSession.getUserid()));
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils2.sendPlainMessage(message);
            }
        });
    }

    public static void openAlbum(Context context, boolean isSelf) {
        openMyPhotos(context);
    }

    public static void openPhotoManage(Context context) {
        openMyPhotos(context);
    }

    public static void openPhotoList(Context context) {
        openMyPhotos(context);
    }

    public static void openGuardList(Context context, String userId) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.UserGuardListActivity")
                .putExtra("userid", userId));
    }

    public static void openMyGuard(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.MyGuardListActivity");
    }

    /** Opens or renews the guard of an anchor. */
    public static void navToGuard(Context context, String anchorId, String anchorHead) {
        start(context, intent(context, "com.mm.michat.zego.ui.OpenGuardActivity")
                .putExtra("anchor_id", anchorId).putExtra("anchor_head", anchorHead));
    }

    public static void openHonorPage(Context context, String userId, String honorId) {
        start(context, intent(context, "com.mm.michat.home.ui.activity.HonorsDetailByIdActivity")
                .putExtra("userid", userId).putExtra("honorid", honorId));
    }

    public static void openMedalInfo(Context context, String userId, String medalId) {
        openHonorPage(context, userId, medalId);
    }

    public static void openFansMedal(Context context) {
        start(context, "com.mm.michat.zego.ui.MineMedalActivity");
    }

    public static void openMyGrade(Context context) {
        start(context, "com.mm.michat.zego.ui.MyGradeActivity");
    }

    /** The knapsack: its gift and mount pages as two tabs. */
    public static void openSupremeKnapsack(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.MyKnapsackActivity");
    }

    public static void openVisitorRecord(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.MyAccessActivity");
    }

    // Trends and topics

    public static void openUserTrends(String userId, Context context) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.NewTrendsActivity")
                .putExtra("userid", userId));
    }

    public static void openTrends(String userId, Context context) {
        openUserTrends(userId, context);
    }

    public static void openTrendsList(String userId, Context context) {
        openUserTrends(userId, context);
    }

    public static void openUserTrend(String userId, Context context) {
        openUserTrends(userId, context);
    }

    public static void openAddTrends(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity, "com.mm.michat.personal.ui.activity.AddTrendsActivity"),
                requestCode);
    }

    public static void openAddTrend(Activity activity, int requestCode) {
        openAddTrends(activity, requestCode);
    }

    public static void openPublish(Activity activity, int requestCode) {
        openAddTrends(activity, requestCode);
    }

    public static void openPublishTrends(Activity activity, int requestCode) {
        openAddTrends(activity, requestCode);
    }

    public static void openTrendEditor(Activity activity, int requestCode) {
        openAddTrends(activity, requestCode);
    }

    public static void startPublishTrends(Activity activity, int requestCode) {
        openAddTrends(activity, requestCode);
    }

    /** Joins a topic: the trend editor with the topic chosen. */
    public static void openTopic(Context context, String topicId, String topicName) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.AddTrendsActivity")
                .putExtra("topic_id", topicId).putExtra("topic_name", topicName));
    }

    /** The trends of one topic. */
    public static void openTopic(Context context, String topicId, String topicName, String topicDesc,
                                 String topicImg) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.TopicTrendListActivity")
                .putExtra("topic_id", topicId).putExtra("topic_name", topicName)
                .putExtra("topic_desc", topicDesc).putExtra("topic_img", topicImg));
    }

    /** Plays the video trends of a list, from one of them on. */
    public static void openTrendDetail(Context context, List<? extends Parcelable> trends, int position) {
        start(context, intent(context, "com.mm.michat.home.ui.activity.PlayShortVideoActivity")
                .putParcelableArrayListExtra("TrendsModelList", arrayList(trends)).putExtra("position", position));
    }

    // Pictures and videos

    public static void openImagePreview(Context context, String url) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity")
                .putExtra("userHeadphoUrl", url));
    }

    public static void navToPhotoView(Context context, String url) {
        openImagePreview(context, url);
    }

    public static void openHeadImage(Context context, String url) {
        openImagePreview(context, url);
    }

    public static void openImage(Context context, String url) {
        openImagePreview(context, url);
    }

    public static void openPhoto(Context context, String url) {
        openImagePreview(context, url);
    }

    public static void previewHeadpho(Context context, String url) {
        openImagePreview(context, url);
    }

    public static void showImagePreview(Context context, String url) {
        openImagePreview(context, url);
    }

    /** A picture url or path opens the picture; a word names the upload scene of a short video. */
    public static void openPage(Context context, String target) {
        if (target != null && target.contains("/")) {
            openImagePreview(context, target);
        } else {
            openAddShortVideo(context, target);
        }
    }

    public static void openImagePreview(Context context, List<String> urls, int position) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity")
                .putStringArrayListExtra("userHeadphoUrl", arrayList(urls)).putExtra("currentItem", position));
    }

    public static void gotoImagePreview(Context context, List<String> urls, int position) {
        openImagePreview(context, urls, position);
    }

    public static void openBannerPreview(Context context, List<String> urls, int position) {
        openImagePreview(context, urls, position);
    }

    public static void openImageBrowser(Context context, List<String> urls, int position) {
        openImagePreview(context, urls, position);
    }

    public static void openImageList(Context context, List<String> urls, int position) {
        openImagePreview(context, urls, position);
    }

    public static void previewImages(Context context, List<String> urls, int position) {
        openImagePreview(context, urls, position);
    }

    /** The pictures of a trend (TrendsModel.PicturesBean); a non-empty show shows the page counter. */
    public static void openImagePreview(Context context, List<?> pictures, int position, boolean isSelf, String show) {
        start(context, intent(context, "com.mm.michat.home.ui.activity.TrendsPhoPreViewActivity")
                .putExtra("TRENDSPHOTO_INFO", (Serializable) arrayList(pictures)).putExtra("CURRENT_ITEM", position)
                .putExtra("IS_SELF", isSelf).putExtra("show", show));
    }

    public static void openPhotos(Context context, List<?> pictures, int position, boolean isSelf) {
        openImagePreview(context, pictures, position, isSelf, "1");
    }

    public static void openPhotoBrowse(Context context, List<?> pictures, int position, boolean isSelf) {
        openPhotos(context, pictures, position, isSelf);
    }

    public static void openPictures(Context context, List<?> pictures, int position, boolean isSelf) {
        openPhotos(context, pictures, position, isSelf);
    }

    public static void openPhotoPreview(Context context, List<?> pictures, int position, boolean isSelf) {
        openPhotos(context, pictures, position, isSelf);
    }

    public static void previewImages(Context context, List<?> pictures, int position, boolean isSelf) {
        openPhotos(context, pictures, position, isSelf);
    }

    static Intent photoPreview(Context context, String userId, List<?> photos, int position, boolean isSelf) {
        return intent(context, "com.mm.michat.home.ui.activity.PhotoPreViewActivity2")
                .putExtra("PHOTO_INFO", (Serializable) arrayList(photos)).putExtra("CURRENT_ITEM", position)
                .putExtra("IS_SELF", isSelf).putExtra("userid", userId);
    }

    /** The album photos (PhotoModel) of a user. */
    public static void openPhotoPreview(Context context, String userId, List<?> photos, int position, boolean isSelf) {
        start(context, photoPreview(context, userId, photos, position, isSelf));
    }

    /** The same, zooming out of the thumbnail at left, top (on screen) of the given size. */
    public static void openPhotoPreview(Context context, String userId, List<?> photos, int position, boolean isSelf,
                                        int left, int top, int width, int height, int from) {
        start(context, photoPreview(context, userId, photos, position, isSelf).putExtra("LEFT", left)
                .putExtra("TOP", top).putExtra("WIDTH", width).putExtra("HEIGHT", height).putExtra("FROM", from));
    }

    public static void openPhotoBrowser(Context context, String userId, List<?> photos, int position, boolean isSelf) {
        openPhotoPreview(context, userId, photos, position, isSelf);
    }

    public static void openPhotoBrowser(Context context, String userId, List<?> photos, int position, boolean isSelf,
                                        int left, int top, int width, int height, int from) {
        openPhotoPreview(context, userId, photos, position, isSelf, left, top, width, height, from);
    }

    public static void openPhotos(Context context, String userId, List<?> photos, int position, boolean isSelf) {
        openPhotoPreview(context, userId, photos, position, isSelf);
    }

    /** Plays a video url or file with its cover. */
    public static void playVideo(Context context, String url, String cover) {
        start(context, intent(context, "com.mm.michat.common.activity.VideoPlayer3")
                .putExtra("url", url).putExtra("cover", cover));
    }

    public static void gotoVideoPreview(Context context, String url, String cover) {
        playVideo(context, url, cover);
    }

    public static void navToVideoPreview(Context context, String url, String cover) {
        playVideo(context, url, cover);
    }

    public static void openVideo(Context context, String url, String cover) {
        playVideo(context, url, cover);
    }

    public static void openVideoPlayer(Context context, String url, String cover) {
        playVideo(context, url, cover);
    }

    public static void openVideoPreview(Context context, String url, String cover) {
        playVideo(context, url, cover);
    }

    public static void previewVideo(Context context, String url, String cover) {
        playVideo(context, url, cover);
    }

    public static void playAuthVideo(Context context, String path, String cover) {
        playVideo(context, path, cover);
    }

    public static void openAuthVideo(Context context, String path, String cover) {
        playVideo(context, path, cover);
    }

    // Short videos

    /** The own short videos, where a new one is uploaded under the given scene. */
    public static void openAddShortVideo(Context context, String scene) {
        start(context, intent(context, "com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity")
                .putExtra("scene", scene));
    }

    public static void navigateTo(Context context, String scene) {
        openAddShortVideo(context, scene);
    }

    public static void openVideoExample(Context context) {
        start(context, "com.mm.michat.shortvideo.ui.activity.RecommendedVideoCasesActivity");
    }

    // Web pages and links

    /** A web page; the right title, when given, opens the right url. */
    public static void openWebPage(String rightTitle, String title, String url, Context context, String rightUrl) {
        start(context, intent(context, "com.mm.michat.common.activity.WebActivity").putExtra("title", title)
                .putExtra("URI", url).putExtra("righttitle", rightTitle).putExtra("righturl", rightUrl));
    }

    public static void openWebView(String rightTitle, String title, String url, Context context, String rightUrl) {
        openWebPage(rightTitle, title, url, context, rightUrl);
    }

    public static void openUrl(Context context, String url) {
        openWebPage("", "", url, context, "");
    }

    /**
     * A web page whose button, enabled after countTime seconds, opens the link tag; showIntro "1"
     * shows the introduction.
     */
    public static void openWebPage(Context context, String title, String url, String buttonText, String tag,
                                   int countTime, String showIntro) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.TimeCountDownWebActivity")
                .putExtra("title", title).putExtra("url", url).putExtra("btnText", buttonText).putExtra("tag", tag)
                .putExtra("countTime", countTime).putExtra("showIntro", showIntro));
    }

    public static void openUrl(Context context, String title, String url, String buttonText, String tag,
                               int countTime, String showIntro) {
        openWebPage(context, title, url, buttonText, tag, countTime, showIntro);
    }

    public static void openUrlPage(Context context, String title, String url, String buttonText, String tag,
                                   int countTime, String showIntro) {
        openWebPage(context, title, url, buttonText, tag, countTime, showIntro);
    }

    public static void openWebAction(Context context, String title, String url, String buttonText, String tag,
                                     int countTime, String showIntro) {
        openWebPage(context, title, url, buttonText, tag, countTime, showIntro);
    }

    /**
     * A menu entry by the type SchemeUtils.schemeType gives its link: in:// (1) and goto:// (3)
     * links go to DeepLinkHandler, web:// (2) and other addresses open in the web page.
     */
    public static void navigate(Context context, int type, String url, String title, String rightTitle,
                                String rightUrl) {
        if (type == 1 || type == 3) {
            handleLink(context, url);
        } else {
            openWebPage(rightTitle, title, url, context, rightUrl);
        }
    }

    public static void navigateByScheme(Context context, int type, String url, String title, String rightTitle,
                                        String rightUrl) {
        navigate(context, type, url, title, rightTitle, rightUrl);
    }

    public static void openByScheme(Context context, int type, String url, String title, String rightTitle,
                                    String rightUrl) {
        navigate(context, type, url, title, rightTitle, rightUrl);
    }

    public static void openChat(Context context, int type, String url, String title, String rightTitle,
                                String rightUrl) {
        navigate(context, type, url, title, rightTitle, rightUrl);
    }

    public static void openMenuItem(Context context, int type, String url, String title, String rightTitle,
                                    String rightUrl) {
        navigate(context, type, url, title, rightTitle, rightUrl);
    }

    public static void openNavigation(Context context, int type, String url, String title, String rightTitle,
                                      String rightUrl) {
        navigate(context, type, url, title, rightTitle, rightUrl);
    }

    public static void openServiceDetail(Context context, int type, String url, String title, String rightTitle,
                                         String rightUrl) {
        navigate(context, type, url, title, rightTitle, rightUrl);
    }

    /** The chat with the secretary, the system user stored by the sys params. */
    public static void openSecretary(Context context) {
        String systemUser = context.getSharedPreferences("common", Context.MODE_PRIVATE).getString("systemuser", "");
        if (TextUtils.isEmpty(systemUser)) {
            Logger.logWarnWithTag(TAG, "openSecretary: no system user stored");
        } else {
            handleLink(context, "in://sendmsg?userid=" + systemUser);
        }
    }

    public static void back(Context context) {
        openSecretary(context);
    }

    // Hints

    /**
     * A hint of the server; one that asks for the secretary link or posts an event on its button
     * shows in CommonButtonWithXiaoMiShu, which alone reads those flags.
     */
    public static void showCommonHint(Context context, CommonHintBean hint) {
        if (hint.needXiaoMiShu == 1 || hint.needEvent > 0) {
            start(context, intent(context, "com.mm.michat.common.activity.CommonButtonWithXiaoMiShu")
                    .putExtra("CommonHintBean", hint));
        } else {
            start(context, intent(context, "com.mm.michat.common.activity.CommonHintDialog")
                    .putExtra("commonHintBean", hint));
        }
    }

    public static void showHint(Context context, CommonHintBean hint) {
        showCommonHint(context, hint);
    }

    public static void showHintDialog(Context context, CommonHintBean hint) {
        showCommonHint(context, hint);
    }

    public static void showDialog(Context context, CommonHintBean hint) {
        showCommonHint(context, hint);
    }

    // Recharge, VIP and payment

    public static void openRecharge(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.PayMoneyActivity");
    }

    public static void openPayment(Context context) {
        openRecharge(context);
    }

    public static void openCharge(Context context) {
        openRecharge(context);
    }

    public static void openPay(Context context) {
        openRecharge(context);
    }

    public static void toRecharge(Context context) {
        openRecharge(context);
    }

    public static void open(Context context) {
        openRecharge(context);
    }

    public static void openPayMore(Context context) {
        openRecharge(context);
    }

    public static void openProductDetails(Context context) {
        openRecharge(context);
    }

    /** The quick pay page needs its product list, which this caller lacks; recharge sells the same coins. */
    public static void showFastPay(Context context) {
        openRecharge(context);
    }

    public static void openVip(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.VipActivity");
    }

    public static void openBuyVip(Context context) {
        openVip(context);
    }

    public static void openVipCenter(Context context) {
        openVip(context);
    }

    public static void openVipPage(Context context) {
        openVip(context);
    }

    public static void openMemberPrivileges(Context context) {
        openVip(context);
    }

    public static void openPayList(Context context) {
        openVip(context);
    }

    public static void openMore(Context context) {
        openVip(context);
    }

    /** Pays for a product (PayProductsInfo) of the recharge list. */
    public static void openProductPay(String moneyDesc, Parcelable product, Context context) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.PayOrderInfoActivity")
                .putExtra("PayProductsInfo", product).putExtra("moneydesc", moneyDesc));
    }

    public static void openProductPayByPrice(String moneyDesc, Parcelable product, Context context) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.PayOrderInfo2Activity")
                .putExtra("PayProductsInfo", product).putExtra("moneydesc", moneyDesc));
    }

    // Settings

    public static void openSettings(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.SystemSettingActivity2");
    }

    public static void openSetting(Context context) {
        openSettings(context);
    }

    /** One group of the settings tree (UserConfigInfo.NewListparamBean). */
    public static void openSettingPage(Context context, Parcelable settingItem) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.SystemSettingItemActivity")
                .putExtra("lists", settingItem));
    }

    public static void openConfig(Context context, Parcelable settingItem) {
        openSettingPage(context, settingItem);
    }

    public static void openUserProfile(Context context, Parcelable settingItem) {
        openSettingPage(context, settingItem);
    }

    public static void openDenialSettings(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.DenialListActivity");
    }

    public static void openDenialPage(Context context) {
        openDenialSettings(context);
    }

    public static void openBlockList(Context context) {
        openDenialSettings(context);
    }

    public static void openFeedback(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.FeedbackActivity");
    }

    public static void openAdolescentSetting(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.YoungDetailActivity");
    }

    public static void openCloseYoungMode(Context context) {
        openAdolescentSetting(context);
    }

    /** The teen mode password: checked when the mode is on, set when it is off. */
    public static void startYoungPwd(Context context, boolean isYoungMode, String phoneNumber, String password) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.YoungPwdActivity")
                .putExtra("isYoungModel", isYoungMode).putExtra("phonenumber", phoneNumber).putExtra("pwd", password));
    }

    public static void startFindPassword(Context context, String phoneNumber) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.ForgetYoungPwdActivity")
                .putExtra("phonenumber", phoneNumber));
    }

    /** Beauty is set in the camera screens; the app has no screen of its own for it. */
    public static void openBeautySetting(Context context) {
        noScreen("openBeautySetting");
    }

    // Verification and anchors

    public static void openRealNameAuth(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.verifynew.tencentverify.NameAndCardVerifyActivity");
    }

    public static void openRealNameAuth(Context context, String type) {
        openRealNameAuth(context);
    }

    public static void openVerifyCardName(Context context) {
        openRealNameAuth(context);
    }

    /** Face verification; truthMan checks the real person rather than enabling a function. */
    public static void openHeadVerify(Context context, boolean truthMan) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.verifynew.tencentverify.FaceVerifyActivity")
                .putExtra("truthMan", truthMan));
    }

    public static void openFaceAuth(Context context) {
        openHeadVerify(context, true);
    }

    /** The head photo before face verification, for the real person (truthMan) or a function. */
    public static void openFunctionSettings(Context context, boolean truthMan) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.verifynew.AnchorHeadImageActivity")
                .putExtra("truthMan", truthMan));
    }

    public static void openAnchorAuthInfo(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.AnchorVerifyActivity");
    }

    public static void openApplyAnchor(Context context) {
        openAnchorAuthInfo(context);
    }

    public static void openNewTruthPersonAuth(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.AnchorVerifyTruthPersonActivity");
    }

    /** Records the auth video. */
    public static void startVideoAuth(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.AnchorVideoAuthActivity");
    }

    public static void openAnchorVideoAuth(Context context) {
        startVideoAuth(context);
    }

    public static void openRoundAuth(Context context) {
        startVideoAuth(context);
    }

    public static void openAuthManage(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.verifynew.AnchorCenterActivity");
    }

    /** The settings list; index 1 loads the privileges. */
    public static void openPage(Context context, int index) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.CommonSettingListActivity")
                .putExtra("index", index));
    }

    public static void openIdentityPrivilege(Context context, int index) {
        openPage(context, index);
    }

    /** The result of a live application; MenuClickListener sets its liveType before. */
    public static void openLiveAuth(Context context, Object menu) {
        start(context, "com.mm.michat.personal.ui.activity.verifynew.AnchorAuthResultActivity");
    }

    public static void openLiveVerifyResult(Context context, Object menu) {
        openLiveAuth(context, menu);
    }

    public static void openApplyStartLive(Context context) {
        start(context, "com.mm.michat.liveroom.ui.LiveStartActivity");
    }

    public static void openAnchorSetting(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.AnchorSettingActivity");
    }

    /** The prices of calls; type "video" or "sound" picks the tab. */
    public static void openPriceSetting(Context context, String type) {
        start(context, intent(context, "com.mm.michat.home.ui.activity.SetUserPriceActivity").putExtra("type", type));
    }

    public static void openSetPrice(Context context, String type) {
        openPriceSetting(context, type);
    }

    // personal: a VIP package's payment screen, with the package's fields as extras
    public static void navigate(com.mm.michat.personal.entity.VipProductsBean product, Context context) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.VipPayActivity")
                .putExtra("productid", product.productid).putExtra("name", product.name)
                .putExtra("validity", product.validity).putExtra("hint", product.hint));
    }

    /** My location, to send in a chat; the place comes back as the "location" extra. */
    public static void openMyLocation(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity, "com.mm.michat.chat.ui.activity.MyLocationActivity"), requestCode);
    }

    /** A received location (the message's location JSON) on the map. */
    public static void openSeeLocation(Context context, String locationJson) {
        start(context, intent(context, "com.mm.michat.chat.ui.activity.SeeLocationActivity").putExtra("location", locationJson));
    }

    /** A chat video message's file. */
    public static void openPlayVideo(Context context, String path) {
        start(context, intent(context, "com.mm.michat.chat.ui.activity.PlayVideoActivity").putExtra("video_path", path));
    }

    // Gifts for a user from a scene (home-tabs)

    /**
     * The gift shop for a user, opened from a scene (a short video, a gift wall): the scene is the
     * shop's gift mode and the extra (the video id, or "") the type it sends with the gift list;
     * the shop reads no index.
     */
    public static void openGiftPanel(Context context, String userId, String extra, String scene, int index) {
        Navigator2.openStore(context, scene, scene, userId, extra, "", "");
    }

    public static void openShortVideo(Context context, String userId, String videoId, String scene, int index) {
        openGiftPanel(context, userId, videoId, scene, index);
    }

    public static void openGiftPage(Context context, String userId, String extra, String scene, int index) {
        openGiftPanel(context, userId, extra, scene, index);
    }

    // personal: a two-button hint with a picture (the face check's permission hint)
    public static void showTwoButtonWithImgDialog(Context context, com.mm.michat.common.entity.BeanTwoButtonWithImgDialog bean,
                                                  TwoButtonImageDialog.ActionListener listener) {
        openAuthenDialog(context, bean, listener);
    }

    // The dialog with a picture and two buttons (home-screens)

    /**
     * The dialog with a picture, a text and two buttons that the bean describes (a profile's head
     * verification, a price setting's notice); the listener runs on its action button.
     */
    public static void openAuthenDialog(Context context, BeanTwoButtonWithImgDialog dialogInfo, TwoButtonImageDialog.ActionListener listener) {
        TwoButtonImageDialog dialog = new TwoButtonImageDialog(context);
        dialog.bind(dialogInfo);
        dialog.setListener(listener);
        dialog.show();
    }

    public static void showAuthenDialog(Context context, BeanTwoButtonWithImgDialog dialogInfo, TwoButtonImageDialog.ActionListener listener) {
        openAuthenDialog(context, dialogInfo, listener);
    }

    public static void showDialog(Context context, BeanTwoButtonWithImgDialog dialogInfo, TwoButtonImageDialog.ActionListener listener) {
        openAuthenDialog(context, dialogInfo, listener);
    }
}
