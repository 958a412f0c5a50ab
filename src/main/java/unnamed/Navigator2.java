/*
 * Routes callers to app screens by class name. Each public method builds an intent for a screen
 * named as a string through Navigator.intent, puts the extras that screen reads under their exact
 * key names, and hands it to Navigator.start. Many methods are aliases that forward unchanged to
 * one method per screen, so a change to a screen's extras belongs in that method and its aliases
 * follow. Methods without a Context get the application from appContext, which finds it by
 * reflection. A few paths differ: showHonorShare first fetches honor details asynchronously,
 * showDialog(Context, Object) copies fields of any object through Gson, and showSendUserDialog
 * shows a dialog fragment made by name.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.bean.CommonMsgBean;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.personal.entity.ShareHororInfo;

import java.util.ArrayList;
import java.util.List;

import static unnamed.Navigator.arrayList;
import static unnamed.Navigator.intent;
import static unnamed.Navigator.noScreen;
import static unnamed.Navigator.start;

/**
 * The second half of the app's router (see Navigator): home tabs, login and account, other users,
 * gifts, honors, trends and short videos.
 */
public class Navigator2 {

    /** The running application, for callers that have no context; reached by name like the screens. */
    static Context appContext() {
        // Calls the static getInstance of MiChatApplication through reflection, with null as the
        // receiver because the method is static, so this class needs no compile-time reference to
        // the application type; the cast assumes the result is a Context.
        try {
            return (Context) Class.forName("com.mm.michat.app.MiChatApplication").getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as the class or method being absent or getInstance
            // itself throwing (which arrives wrapped as InvocationTargetException), becomes an
            // unchecked IllegalStateException. Callers need no try block, but every context-less
            // method here fails this way when the application cannot be reached.
            throw new IllegalStateException(e);
        }
    }

    // Home

    /** Home at the tab of the given key ("first", "trends", "message", "me", ...). */
    public static void openTab(Context context, String location) {
        // The key goes unchecked into the extra "location", so a misspelt key is not caught here;
        // null still writes the key with a null value.
        start(context, intent(context, "com.mm.michat.home.ui.activity.HomeActivity").putExtra("location", location));
    }

    /**
     * openMain, openHome, openMainActivity, open, navigate, navigateTo, startMain and
     * openGuidePage with a single String all forward here, so any change to the home extras in
     * openTab reaches each of them.
     */
    public static void openMain(Context context, String location) {
        openTab(context, location);
    }

    public static void openHome(Context context, String location) {
        openTab(context, location);
    }

    public static void openMainActivity(Context context, String location) {
        openTab(context, location);
    }

    public static void open(Context context, String location) {
        openTab(context, location);
    }

    public static void navigate(Context context, String location) {
        openTab(context, location);
    }

    public static void navigateTo(Context context, String location) {
        openTab(context, location);
    }

    public static void startMain(Context context, String location) {
        openTab(context, location);
    }

    public static void openGuidePage(Context context, String location) {
        openTab(context, location);
    }

    public static void navToMain(Context context, boolean flag) {
        // Unlike the String aliases above, this hands the boolean to Navigator.openMain and puts
        // no tab key of its own.
        Navigator.openMain(context, flag);
    }

    public static void openSearchPage(Context context) {
        start(context, "com.mm.michat.home.ui.activity.SearchActivity");
    }

    /**
     * Goes to the same SearchActivity as openSearchPage, with no extras.
     */
    public static void openGuestSearchPage(Context context, String from) {
        openSearchPage(context);
    }

    /** The rankings at the outer tab of mainTab (a data type) and the inner one of subTab (a time). */
    public static void openRanking(Context context, String mainTab, String subTab) {
        // Both tab names travel as plain strings under "mainTabName" and "subTabName"; openRank
        // forwards here unchanged.
        start(context, intent(context, "com.mm.michat.home.ui.activity.RankActivity")
                .putExtra("mainTabName", mainTab).putExtra("subTabName", subTab));
    }

    public static void openRank(Context context, String mainTab, String subTab) {
        openRanking(context, mainTab, subTab);
    }

    // Login, registration and account

    /**
     * Login with WeChat, QQ or the device; hasBindMode tells which of the two is open ("01", "10",
     * "11"), sex the sex the server knows.
     */
    public static void openLogin(Context context, String hasBindMode, String sex) {
        // The extra keys are lower-case ("hasbindmode", "sex"), unlike the parameter names, and
        // must match what LoginActivity reads.
        start(context, intent(context, "com.mm.michat.login.ui.activity.LoginActivity")
                .putExtra("hasbindmode", hasBindMode).putExtra("sex", sex));
    }

    /** Login; the login screen reads nothing of the mode or hint callers pass. */
    public static void openLogin(Context context, String mode) {
        // Overloads are told apart by arity: a call with one String lands here and starts
        // LoginActivity with no extras, while two Strings reach the version above.
        start(context, "com.mm.michat.login.ui.activity.LoginActivity");
    }

    public static void navigateToLogin(Context context, String hint) {
        // navigateToLogin, openLoginPage and navigateOnLoginError all reach the single-String
        // openLogin, so each opens the same plain login.
        openLogin(context, hint);
    }

    public static void openLoginPage(Context context) {
        openLogin(context, "");
    }

    /** The IM refused the login (6208, 8050: signed in elsewhere); the user signs in again. */
    public static void navigateOnLoginError(Context context, int errorCode) {
        openLogin(context, "");
    }

    /** Login with phone number and SMS code; the page source (a hint) heads the screen. */
    public static void openCodeLogin(Context context, String pageSource, String phoneNumber) {
        // The page source travels under the key "titlecontent".
        start(context, intent(context, "com.mm.michat.login.ui.activity.RegisterUserActivity4")
                .putExtra("titlecontent", pageSource));
    }

    /** Quick registration with the profile taken from WeChat, QQ or the phone. */
    public static void openNewUserInfo(Context context, NewUserInfo newUserInfo) {
        // The key "newUserInfo" is camel-case, unlike most keys in this class; the object is put
        // through whichever putExtra overload its type fits.
        start(context, intent(context, "com.mm.michat.login.ui.activity.ChooseSexActivity4")
                .putExtra("newUserInfo", newUserInfo));
    }

    /**
     * openCompleteInfo and openNewUserPage forward here unchanged.
     */
    public static void openCompleteInfo(Context context, NewUserInfo newUserInfo) {
        openNewUserInfo(context, newUserInfo);
    }

    public static void openNewUserPage(Context context, NewUserInfo newUserInfo) {
        openNewUserInfo(context, newUserInfo);
    }

    /** Binds a phone; mode is "new" or "change". */
    public static void openBindPage(Context context, String mode) {
        // The mode string goes under "bindphonemode" as given; openBindPhone passes "new" when it
        // has no number.
        start(context, intent(context, "com.mm.michat.personal.ui.activity.BindPhoneActivity")
                .putExtra("bindphonemode", mode));
    }

    /** The bound phone, or the binding of one when callers pass no number (nothing or a hint). */
    public static void openBindPhone(Context context, String phoneOrHint) {
        // Only a non-empty, all-digit string counts as a number: "12345" goes to the bound-phone
        // status screen, while null, "" or a hint such as "bind" opens binding in "new" mode.
        // isEmpty is tested first because isDigitsOnly reads the length and would throw on null;
        // "+12345" fails the digit test and also opens binding.
        if (!TextUtils.isEmpty(phoneOrHint) && TextUtils.isDigitsOnly(phoneOrHint)) {
            openBindAccount(context, phoneOrHint);
        } else {
            openBindPage(context, "new");
        }
    }

    public static void openBindAccount(Context context, String phone) {
        // The number goes under "bindedphone"; notifyPhoneBound and onBindPhoneSuccess forward
        // here.
        start(context, intent(context, "com.mm.michat.personal.ui.activity.BindPhoneStatusActivity")
                .putExtra("bindedphone", phone));
    }

    public static void notifyPhoneBound(Context context, String phone) {
        openBindAccount(context, phone);
    }

    public static void onBindPhoneSuccess(Context context, String phone) {
        openBindAccount(context, phone);
    }

    public static void openSetPassword(Context context, String phoneNumber, String password) {
        // The number goes under "phonenumber" and the password under "mm"; SetUserPwdActivity must
        // read the same keys.
        start(context, intent(context, "com.mm.michat.personal.ui.activity.SetUserPwdActivity")
                .putExtra("phonenumber", phoneNumber).putExtra("mm", password));
    }

    public static void openForgetPassword(Context context, String phoneNumber) {
        start(context, intent(context, "com.mm.michat.personal.ui.activity.ForgetUserLoginActivity")
                .putExtra("phonenumber", phoneNumber));
    }

    public static void navToForgetLoginPwd(Context context, String phoneNumber) {
        // Alias of openForgetPassword with the same "phonenumber" extra.
        openForgetPassword(context, phoneNumber);
    }

    public static void openFindAccount(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.FindAccountActivity");
    }

    public static void openFindAccountByPhone(Context context) {
        // Unlike openFindAccount, this variant always sets "bindphonemode" to "new".
        start(context, intent(context, "com.mm.michat.personal.ui.activity.PhoneFindAccountActivity")
                .putExtra("bindphonemode", "new"));
    }

    public static void openVerifyAccount(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.VerifyAccountActivity");
    }

    public static void openVerifyAccountByPhone(Context context) {
        // Unlike openVerifyAccount, this variant always sets "bindphonemode" to "new".
        start(context, intent(context, "com.mm.michat.personal.ui.activity.PhoneVerifyAccountActivity")
                .putExtra("bindphonemode", "new"));
    }

    /** Where one-key binding falls back to: the account check by phone. */
    public static void openVerifyPage(Context context, String pageSource) {
        // Forwards to openVerifyAccountByPhone, so this opens PhoneVerifyAccountActivity with
        // "bindphonemode" set to "new".
        openVerifyAccountByPhone(context);
    }

    public static void openAccountSecurity(Context context) {
        // The settings screens from here to openAboutPage take no extras and are started by class
        // name alone.
        start(context, "com.mm.michat.personal.ui.activity.SystemSettingAccountActivity");
    }

    public static void openAccountManager(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.AccountListActivity");
    }

    public static void openCleanSpace(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.CleanAppCacheActivity");
    }

    public static void openAbout(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.AboutActivity");
    }

    public static void openAboutPage(Context context) {
        openAbout(context);
    }

    // Other users

    public static void openUserInfo(Context context, String userId) {
        // Puts only the id under "userid"; navToUserInfo, openUserDetail, openUserHome,
        // openUserPage, openUserProfile, openProfile and toUserInfo with a String id forward here.
        start(context, intent(context, "com.mm.michat.home.ui.activity.OtherUserInfoActivity").putExtra("userid", userId));
    }

    public static void navToUserInfo(Context context, String userId) {
        openUserInfo(context, userId);
    }

    public static void openUserDetail(Context context, String userId) {
        openUserInfo(context, userId);
    }

    public static void openUserHome(Context context, String userId) {
        openUserInfo(context, userId);
    }

    public static void openUserPage(Context context, String userId) {
        openUserInfo(context, userId);
    }

    public static void openUserPage(String userId) {
        // Uses the application as the context, so it works from code holding no activity, and
        // throws IllegalStateException when appContext cannot reach the application.
        openUserInfo(appContext(), userId);
    }

    public static void openUserProfile(Context context, String userId) {
        openUserInfo(context, userId);
    }

    public static void openProfile(Context context, String userId) {
        openUserInfo(context, userId);
    }

    public static void toUserInfo(Context context, String userId) {
        openUserInfo(context, userId);
    }

    /**
     * A user from the profile the caller holds (OtherUserInfoReqParam); the screen takes the id
     * from it, and scene "search" shows it without loading it again.
     */
    public static void openUserInfo(String scene, Context context, Parcelable userInfo) {
        // Same screen as openUserInfo(Context, String), but the profile parcel goes under
        // "otheruserinfo" and the scene under "useScene"; putting the scene String first is what
        // separates these overloads from the id-based ones.
        start(context, intent(context, "com.mm.michat.home.ui.activity.OtherUserInfoActivity")
                .putExtra("useScene", scene).putExtra("otheruserinfo", userInfo));
    }

    public static void navigate(String scene, Context context, Parcelable userInfo) {
        // Each overload from here to toUserInfo that takes a leading scene forwards unchanged.
        // navigate, navigateTo and openUserDetail also exist with other parameter lists that open
        // other screens, so the argument types choose the screen.
        openUserInfo(scene, context, userInfo);
    }

    public static void navigateTo(String scene, Context context, Parcelable userInfo) {
        openUserInfo(scene, context, userInfo);
    }

    public static void navigateToUserInfo(String scene, Context context, Parcelable userInfo) {
        openUserInfo(scene, context, userInfo);
    }

    public static void openOtherUserInfo(String scene, Context context, Parcelable userInfo) {
        openUserInfo(scene, context, userInfo);
    }

    public static void openSearch(String scene, Context context, Parcelable userInfo) {
        openUserInfo(scene, context, userInfo);
    }

    public static void openUserDetail(String scene, Context context, Parcelable userInfo) {
        openUserInfo(scene, context, userInfo);
    }

    public static void openUserInfoPage(String scene, Context context, Parcelable userInfo) {
        openUserInfo(scene, context, userInfo);
    }

    public static void showUserInfoDialog(String scene, Context context, Parcelable userInfo) {
        openUserInfo(scene, context, userInfo);
    }

    public static void toUserInfo(String scene, Context context, Parcelable userInfo) {
        openUserInfo(scene, context, userInfo);
    }

    /** The own profile; old_headpho (the head photo being replaced) is read by the formiliao copy only. */
    public static void openUserInfo(Context context, String userId, String oldHeadpho) {
        // Same name as the other-user overloads, but three arguments open MyselfUserInfoActivity;
        // a null oldHeadpho is still written as a null extra.
        start(context, intent(context, "com.mm.michat.home.ui.activity.MyselfUserInfoActivity")
                .putExtra("userid", userId).putExtra("old_headpho", oldHeadpho));
    }

    public static void openReport(Context context, String userId) {
        // gotoReport and openAccusation below forward here with the same "userid" extra.
        start(context, intent(context, "com.mm.michat.home.ui.activity.AccusationUserActivity").putExtra("userid", userId));
    }

    public static void gotoReport(Context context, String userId) {
        openReport(context, userId);
    }

    public static void openAccusation(Context context, String userId) {
        openReport(context, userId);
    }

    public static void openEvaluations(Context context, String userId) {
        // The id goes under "userid"; openEvaluate forwards here.
        start(context, intent(context, "com.mm.michat.home.ui.activity.OtherUserEvaluateActivity")
                .putExtra("userid", userId));
    }

    public static void openEvaluate(Context context, String userId) {
        openEvaluations(context, userId);
    }

    /** A user's album photos in the photo preview. */
    public static void openPhotoList(Context context, String userId) {
        // Delegates to Navigator.openUserPhotos, so the extras for the preview are set there;
        // openPhotos forwards here.
        Navigator.openUserPhotos(context, userId);
    }

    public static void openPhotos(Context context, String userId) {
        openPhotoList(context, userId);
    }

    /** Greets several suggested users (RandSendUserBean); mode, when given, reports the send count. */
    public static void showRandSendUsers(Context context, Parcelable users, String mode) {
        // The parcel goes under "randsenduserlist"; a null mode, as showRandSendDialog passes,
        // still writes the key "randsenduserlist_mode" with a null value.
        start(context, intent(context, "com.mm.michat.home.ui.activity.RandSendUserActivity")
                .putExtra("randsenduserlist", users).putExtra("randsenduserlist_mode", mode));
    }

    public static void showRandSendDialog(Context context, Parcelable users) {
        showRandSendUsers(context, users, null);
    }

    public static void showMissCallTip() {
        // Starts from the application context, so it can be called with no screen at hand;
        // appContext failures surface as IllegalStateException.
        start(appContext(), "com.mm.michat.home.ui.activity.MissCallActivity");
    }

    // Gifts

    /** The gift shop: mode and imMode name the gift list and how a gift is sent, to userId. */
    public static void openStore(Context context, String mode, String imMode, String userId, String type,
                                 String timeType, String fromUserId) {
        // All six strings pass through unchanged under lower-case keys (immode, timetype,
        // fromuserid and so on). Because they share one type, swapping two arguments in a caller
        // compiles and silently sends the wrong values.
        start(context, intent(context, "com.mm.michat.home.ui.activity.GiftShopActivity").putExtra("mode", mode)
                .putExtra("immode", imMode).putExtra("userid", userId).putExtra("type", type)
                .putExtra("timetype", timeType).putExtra("fromuserid", fromUserId));
    }

    public static void open(Context context, String mode, String imMode, String userId, String type,
                            String timeType, String fromUserId) {
        openStore(context, mode, imMode, userId, type, timeType, fromUserId);
    }

    public static void navigate(Context context, String mode, String imMode, String userId, String type,
                                String timeType, String fromUserId) {
        openStore(context, mode, imMode, userId, type, timeType, fromUserId);
    }

    public static void openChat(Context context, String mode, String imMode, String userId, String type,
                                String timeType, String fromUserId) {
        openStore(context, mode, imMode, userId, type, timeType, fromUserId);
    }

    public static void openGiftSend(Context context, String mode, String imMode, String userId, String type,
                                    String timeType, String fromUserId) {
        openStore(context, mode, imMode, userId, type, timeType, fromUserId);
    }

    public static void openPage(Context context, String mode, String imMode, String userId, String type,
                                String timeType, String fromUserId) {
        openStore(context, mode, imMode, userId, type, timeType, fromUserId);
    }

    public static void sendGiftDialog(Context context, String mode, String imMode, String userId, String type,
                                      String timeType, String fromUserId) {
        openStore(context, mode, imMode, userId, type, timeType, fromUserId);
    }

    /** The gift wall of a user; the screen reads nothing of the exclusive-gift flag. */
    public static void openGiftList(Context context, String userId, String nickname, String exclusiveGift) {
        // The nickname is stored under "username", not "nickname"; only the id and the name are
        // put.
        start(context, intent(context, "com.mm.michat.home.ui.activity.UserGiftWallActivity")
                .putExtra("userid", userId).putExtra("username", nickname));
    }

    public static void openGifts(Context context, String userId, String nickname, String exclusiveGift) {
        // openGifts and showGiftDetail forward here with all four arguments.
        openGiftList(context, userId, nickname, exclusiveGift);
    }

    public static void showGiftDetail(Context context, String userId, String nickname, String exclusiveGift) {
        openGiftList(context, userId, nickname, exclusiveGift);
    }

    /** Composes a tailor-made gift from a picture (source 10010) or a system gift (10011). */
    public static void sendGift(Context context, int source, int price, int giftId, String name, String url,
                                String mode) {
        // The mode goes under "giftmode" while the other values use camel-case keys; source, price
        // and giftId are int extras, so the screen has to read them as ints, and a value written
        // as a String would not be found.
        start(context, intent(context, "com.mm.michat.home.ui.activity.TailorGiftCompileActivity")
                .putExtra("tailorGift", source).putExtra("giftPrice", price).putExtra("giftId", giftId)
                .putExtra("giftName", name).putExtra("giftUrl", url).putExtra("giftmode", mode));
    }

    /** Quick pay with its products (FastModel); more 1 leads on to recharge, 0 to VIP. */
    public static void openFastPay(Context context, List<? extends Parcelable> products, String title,
                                   String subtitle, int more, String titleImage, String ad, String pTitle,
                                   String payType) {
        // Navigator.arrayList turns the product list into the ArrayList that
        // putParcelableArrayListExtra requires; "more" is an int extra and the seven other values
        // are strings.
        start(context, intent(context, "com.mm.michat.home.ui.activity.FastActivity2")
                .putParcelableArrayListExtra("fastinfo", arrayList(products)).putExtra("title", title)
                .putExtra("subtitle", subtitle).putExtra("more", more).putExtra("titleimage", titleImage)
                .putExtra("ad", ad).putExtra("pTitle", pTitle).putExtra("payType", payType));
    }

    // Honors

    /** The honors (OtherUserInfoHonors) of a user; the screen loads them when none are given. */
    public static void openHonorList(Context context, String userId, List<? extends Parcelable> honors) {
        // The list, converted by Navigator.arrayList, goes under "honorslist"; the five methods
        // below forward here unchanged.
        start(context, intent(context, "com.mm.michat.home.ui.activity.OtherUserHonorsActivity")
                .putExtra("userid", userId).putParcelableArrayListExtra("honorslist", arrayList(honors)));
    }

    public static void openHonors(Context context, String userId, List<? extends Parcelable> honors) {
        openHonorList(context, userId, honors);
    }

    public static void openHonorsList(Context context, String userId, List<? extends Parcelable> honors) {
        openHonorList(context, userId, honors);
    }

    public static void openMedalList(Context context, String userId, List<? extends Parcelable> honors) {
        openHonorList(context, userId, honors);
    }

    public static void showMedals(Context context, String userId, List<? extends Parcelable> honors) {
        openHonorList(context, userId, honors);
    }

    public static void openUserList(Context context, String userId, List<? extends Parcelable> honors) {
        openHonorList(context, userId, honors);
    }

    public static void openHonorDetail(Context context, int position, String userId,
                                       List<? extends Parcelable> honors) {
        // The detail screen gets the whole list plus an int position into it, so callers must keep
        // the two consistent, for example 0 to 2 for a list of three honors.
        start(context, intent(context, "com.mm.michat.home.ui.activity.HonorsDetailActivity")
                .putParcelableArrayListExtra("honorslist", arrayList(honors)).putExtra("position", position)
                .putExtra("userid", userId));
    }

    /** The honor just lit, with its picture and name. */
    public static void openHonorDetail(Context context, String image, String name) {
        // Two Strings select this overload, which opens the lit-honor dialog activity with only
        // "hintUrl" and "hintTitle"; showDialog(Context, Object) fills the same keys, and more,
        // from an object.
        start(context, intent(context, "com.mm.michat.personal.ui.fragment.ShowHonorLightedDialog")
                .putExtra("hintUrl", image).putExtra("hintTitle", name));
    }

    /** Asks friends to light an honor (ShareHororInfo). */
    public static void shareHonor(Context context, Parcelable honor) {
        // The honor goes under "honorinfo"; showHonorShare builds one from fetched details and
        // ends here.
        start(context, intent(context, "com.mm.michat.home.ui.activity.ChooseFriendListActivity")
                .putExtra("honorinfo", honor));
    }

    /**
     * Asks friends to light an honor, as shareHonor; these callers hold only the ids, so its name
     * and picture come from the honor-detail call the honor's page makes.
     */
    public static void showHonorShare(final Context context, final String userId, String honorId) {
        // The request is asynchronous, so this method returns before any screen opens; context and
        // userId are final because the callback captures them.
        new UserApi().getHonorDetail(userId, honorId, new HttpCallback2<OtherUserInfoHonors>() {
            @Override
            public void onSuccess(OtherUserInfoHonors honor) {
                // A successful reply without an honor opens nothing and shows no message.
                if (honor != null) {
                    // Only four fields are filled: the caller's userId, plus the id, name and
                    // image_owner URL taken from the reply.
                    ShareHororInfo share = new ShareHororInfo();
                    share.userid = userId;
                    share.honorid = honor.id;
                    share.honorname = honor.name;
                    share.honorurl = honor.image_owner;
                    shareHonor(context, share);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Failures whose message is null or empty stay silent; the numeric code is never
                // shown.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils2.sendCenterMessage(message);
                }
            }
        });
    }

    public static void openHonorEdit(Context context, String userId, String honorId) {
        // Forwards to showHonorShare, so this also fetches the honor before any screen opens.
        showHonorShare(context, userId, honorId);
    }

    // Hints and dialogs

    public static void showCommonHint(Context context, CommonHintBean hint) {
        // Delegates to Navigator.showCommonHint; showCommonHintDialog, showHintDialog and
        // showDialog with a CommonHintBean forward here.
        Navigator.showCommonHint(context, hint);
    }

    public static void showCommonHintDialog(Context context, CommonHintBean hint) {
        showCommonHint(context, hint);
    }

    public static void showHintDialog(Context context, CommonHintBean hint) {
        showCommonHint(context, hint);
    }

    public static void showDialog(Context context, CommonHintBean hint) {
        // Overload choice is static: an argument typed CommonHintBean lands here, while the same
        // bean typed as Object would take the Gson path of the next method.
        showCommonHint(context, hint);
    }

    /** The message that an honor was lit (ShowHonorLightBean); its fields carry the screen's extras' names. */
    public static void showDialog(Context context, Object honorLight) {
        // Gson turns the object's fields into a JsonObject, so only field names matter, not the
        // class; a null argument serializes to JsonNull and getAsJsonObject then throws.
        JsonObject fields = new Gson().toJsonTree(honorLight).getAsJsonObject();
        Intent intent = intent(context, "com.mm.michat.personal.ui.fragment.ShowHonorLightedDialog");
        // Each of the five string keys is copied; Gson drops null fields by default, so a missing
        // or null field puts a null extra, and a numeric field of 5 arrives as "5".
        for (String key : new String[]{"hintUrl", "hintTitle", "hintContent", "positiveName", "positiveShortLink"}) {
            JsonElement value = fields.get(key);
            intent.putExtra(key, value == null ? null : value.getAsString());
        }
        // "myself" is put only when present, so without it the screen falls back to its own
        // default; it goes in as a boolean, not a string.
        if (fields.has("myself")) {
            intent.putExtra("myself", fields.get("myself").getAsBoolean());
        }
        start(context, intent);
    }

    /** A server message (802, its JSON) whose text is shown in the app's hint dialog over the current screen. */
    public static void showDeleteDialog(String message) {
        // The message is parsed as JSON into CommonMsgBean and only its text is shown; malformed
        // JSON makes Gson throw JsonSyntaxException, and a null message makes fromJson return
        // null, so reading text throws NullPointerException.
        CommonHintBean hint = new CommonHintBean();
        hint.hintContent = new Gson().fromJson(message, CommonMsgBean.class).text;
        // No Context is passed in, so appContext supplies one.
        Navigator.showCommonHint(appContext(), hint);
    }

    /** The head photo of that message; nothing in the app reads such a cache. */
    public static void saveBitmapToCache(String key, Bitmap bitmap) {
        // Passes its own name to Navigator.noScreen; no bitmap is stored here.
        noScreen("saveBitmapToCache");
    }

    // Trends

    /** One trend with its comments. */
    public static void openTrendDetail(Context context, String trendId, int position, String goToLive) {
        // The position is an int extra and goToLive a String, under keys written with underscores
        // ("trend_id", "go_to_live"); openTrend forwards here.
        start(context, intent(context, "com.mm.michat.home.ui.activity.TrendDetailActivity")
                .putExtra("trend_id", trendId).putExtra("position", position).putExtra("go_to_live", goToLive));
    }

    public static void openTrend(Context context, String trendId, int position, String goToLive) {
        openTrendDetail(context, trendId, position, goToLive);
    }

    /** A trend (TrendsModel) of a list, or only its id when the caller has no trend. */
    public static void openTrendDetail(Context context, Parcelable trend, String trendId, int position) {
        // The Parcelable second parameter selects this overload, which opens
        // NewTrendDetailActivity rather than TrendDetailActivity. Both the trend and the id are
        // put, so a caller with only an id passes a null trend, which is still written as a null
        // extra.
        start(context, intent(context, "com.mm.michat.home.ui.activity.NewTrendDetailActivity")
                .putExtra("TrendsModel", trend).putExtra("trend_id", trendId).putExtra("position", position));
    }

    public static void openTrendVideo(Context context, Parcelable trend, String trendId, int position) {
        // Same three extras as the trend-detail overload above, for the video trend screen.
        start(context, intent(context, "com.mm.michat.home.ui.activity.NewTrendVideoDetailActivity")
                .putExtra("TrendsModel", trend).putExtra("trend_id", trendId).putExtra("position", position));
    }

    // Short videos

    /** Plays short videos (ShortVideoModel) from the one at position on. */
    public static void openVideoPlayer(Context context, int position, List<? extends Parcelable> videos) {
        // position is an int extra that indexes into the list, for example 0 to 4 for five videos;
        // the list goes under "ShortVideoModelList" after conversion by Navigator.arrayList.
        start(context, intent(context, "com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity")
                .putExtra("position", position).putParcelableArrayListExtra("ShortVideoModelList", arrayList(videos)));
    }

    public static void openVideo(Context context, int position, List<? extends Parcelable> videos) {
        openVideoPlayer(context, position, videos);
    }

    public static void openVideoDetail(Context context, int position, List<? extends Parcelable> videos) {
        openVideoPlayer(context, position, videos);
    }

    public static void openShortVideoList(Context context, int position, List<? extends Parcelable> videos) {
        // With a position and list this overload goes to the player, while the one-argument
        // openShortVideoList below opens AddShortVideoActivity, so the arguments decide which
        // screen starts.
        openVideoPlayer(context, position, videos);
    }

    /** The own short videos, where one is added. */
    public static void openShortVideoList(Context context) {
        start(context, "com.mm.michat.shortvideo.ui.activity.AddShortVideoActivity");
    }

    /** The short videos of a user. */
    public static void openShortVideos(Context context, String userId) {
        // The id goes under "userid"; openShortVideo forwards here.
        start(context, intent(context, "com.mm.michat.shortvideo.ui.activity.ShortVideoListActivity")
                .putExtra("userid", userId));
    }

    public static void openShortVideo(Context context, String userId) {
        openShortVideos(context, userId);
    }

    // The gift wall (home-screens)

    /**
     * The ranking of the users who sent one gift (OtherUserInfoGifts.GiftSendBean) on a gift wall:
     * FragmentforUserGiftWallSmallHead, made by name with the arguments it reads.
     */
    public static void showSendUserDialog(FragmentManager fragmentManager, String userId, String giftName, List<? extends Parcelable> senders) {
        // The target is a dialog fragment rather than an activity, so its arguments go into a
        // Bundle instead of intent extras.
        Bundle args = new Bundle();
        args.putString("userid", userId);
        args.putString("giftname", giftName);
        // The senders are copied into a new ArrayList because the Bundle takes only that type, and
        // null stays null; the key is "honorslist", the same key the honor screens use.
        args.putParcelableArrayList("honorslist", senders == null ? null : new ArrayList<Parcelable>(senders));
        ((DialogFragment) Fragment.instantiate(appContext(), "com.mm.michat.home.adapter.FragmentforUserGiftWallSmallHead", args))
                .show(fragmentManager, "FragmentforUserGiftWallSmallHead");
    }
}
