/*
 * Keeps the signed-in user's profile in one shared static PersonalInfo cache and mirrors it into a
 * preference store named by sessionName. Setters change only the cache, most save methods write
 * only the store, and saveUserInfo and logUserSession copy a fixed set of cached fields into the
 * store. Most profile getters return the cached field when it is non-empty; otherwise they call
 * loadUserInfo to refill the cache from the store, read the key from the store again and map an
 * empty result to a default. Level, experience, price and flag values skip the cache and are read
 * from the store on every call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.model.PersonalInfo;

/**
 *  会话管理类
 */
public class UserSession  {
	/**
	 * Shared mutable cache that every static method here reads or writes; it is created once and
	 * not reassigned in this class.
	 */
	public static PersonalInfo userInfo = new PersonalInfo();
	public static String sessionName = "user_session";
	/**
	 * Only logUserSession reads through this instance; every other method builds a new
	 * AppPreferences with the same sessionName.
	 */
	public static AppPreferences sessionStore = new AppPreferences(sessionName);
	
	/**
	 * Setters like this one change only the in-memory cache; call saveUserInfo or the matching
	 * save method to persist the value.
	 */
	public static void setUserid(String userid)
	{
		userInfo.userid = userid;
	}
	public static void setUsersig(String usersig)
	{
		userInfo.usersig = usersig;
	}
	public static void setUserLoginMode(String userLoginMode)
	{
		userInfo.userLoginMode = userLoginMode;
	}
	public static void setBindPhonenumber(String phonenumber)
	{
		userInfo.bind_phonenumber = phonenumber;
	}

	public static void setSex(String sex)
	{
		userInfo.sex = sex;
	}

	/**
	 * Parses the stored level string: "5" gives 5, while an empty value or a non-numeric one such
	 * as "3a" (its exception is swallowed) gives 0, so a missing level and an unreadable one look
	 * the same.
	 */
	public static int getLevelInt() {
		try{
			String level = new AppPreferences(sessionName).getString("level");
			if(!TextUtils.isEmpty(level)){
				return Integer.parseInt(level);
			}
		}catch (Exception ex){

		}
		return 0;
	}

	public static void setVerify(String verify)
	{
		userInfo.verify = verify;
	}
	public static void setPwd(String password)
	{
		userInfo.pwd = password;
	}

	public static void setHeadpho(String headpho)
	{
		userInfo.headpho = headpho;
	}
	public static void setUsernum(String usernum)
	{
		userInfo.usernum = usernum;
	}

	/**
	 * An empty or null verify is ignored, so unlike saveVerify this cannot clear the stored value;
	 * the store is written before the cache, so if the write throws, the trace is printed and the
	 * cache is left unchanged.
	 */
	public static void setVerifyAndSave(String verify) {
		try {
			if (!TextUtils.isEmpty(verify)) {
				new AppPreferences(sessionName).putString("verify", verify);
				if(userInfo!=null){
					userInfo.verify=verify;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void setAdolescentModel(String adolescentModel)
	{
		userInfo.adolescentModel = adolescentModel;
	}
	
	/**
	 * Returns the shared instance itself, so a caller that changes its fields changes what every
	 * cache-first getter returns.
	 */
	public static PersonalInfo getUserInfo(){
		return userInfo;
	}
	/**
	 * Cache-first lookup: when the cached id is empty, loadUserInfo reloads the cache and the key
	 * is read from the store again; an empty stored id comes back as "".
	 */
	public static String getUserid() {
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.userid)))
		{
			loadUserInfo();
			String userid = new AppPreferences(sessionName).getString("userid");
			return StringUtils2.isEmpty(userid)?"":userid;
		}
		else  return userInfo.userid;
	}
	/**
	 * The fallback uses TextUtils.isEmpty, so a null stored signature is also returned as "".
	 */
	public static String getUsersig()
	{
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.usersig)))
		{
			loadUserInfo();
			String usersig = new AppPreferences(sessionName).getString("usersig");
			return TextUtils.isEmpty(usersig)?"":usersig;
		}
		else  return userInfo.usersig;

	}
	/**
	 * Store-only read with "0" for an empty value; getExp below follows the same rule.
	 */
	public static String getExpPer(){

		String exp = new AppPreferences(sessionName).getString("exp_per");
		if(!TextUtils.isEmpty(exp))
			return exp;
		else
			return "0";
	}
	public static String getExp(){
		String exp = new AppPreferences(sessionName).getString("exp");
		if(!TextUtils.isEmpty(exp))
			return exp;
		else
			return "0";
	}
	public static String getSex() {
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.sex)))
		{
            loadUserInfo();
			String sex = new AppPreferences(sessionName).getString("sex");
			return TextUtils.isEmpty(sex)?"":sex;
		}
		else return userInfo.sex;
	}
	
	public static String getVerify()
	{
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.verify)))
		{
			loadUserInfo();
			String verify = new AppPreferences(sessionName).getString("verify");
			return StringUtils2.isEmpty(verify)?"":verify;
		}
		else   return userInfo.verify;
		
	}
	/**
	 * True only when verify equals "4". The cache is checked first, then the store after a reload;
	 * for example, a cached "" with a stored "4" returns true, and the reload also puts "4" in the
	 * cache.
	 */
	public static boolean isVerifyFour()
	{
		if (userInfo != null && !StringUtils2.isEmpty(userInfo.verify) && userInfo.verify.equals("4"))
		{
			return true;
		}
		loadUserInfo();
		String verifyStr = new AppPreferences(sessionName).getString("verify");
		return !StringUtils2.isEmpty(verifyStr) && verifyStr.equals("4");
	}
	
	public static String getPassword()
	{
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.pwd)))
		{
			loadUserInfo();
			String password = new AppPreferences(sessionName).getString("password");
			return StringUtils2.isEmpty(password)?"":password;
		}
		else   return userInfo.pwd;
		
	}
	public static String getNickname()
	{
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.nickname)))
		{
			loadUserInfo();
			String nickname = new AppPreferences(sessionName).getString("nickname");
			return TextUtils.isEmpty(nickname)?"":nickname;
		}
		else   return userInfo.nickname;
		
	}
	/**
	 * Falls back to "2" rather than "" when neither cache nor store has a value. loadUserInfo does
	 * not touch adolescentModel, so the cached field stays empty until setAdolescentModel fills
	 * it.
	 */
	public static String getAdolescentModel()
	{
		
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.adolescentModel)))
		{
			loadUserInfo();
			String adolescentModel = new AppPreferences(sessionName).getString("adolescentModel");
			if(StringUtils2.isEmpty(adolescentModel))
				return "2";
			else
				return adolescentModel;
		}
		else
		{
			
			return  userInfo.adolescentModel;
		}
		
	}
	public static String getBindPhonenumber()
	{
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.bind_phonenumber)))
		{
			loadUserInfo();
			String phonenumber = new AppPreferences(sessionName).getString("bind_phonenumber");
			return StringUtils2.isEmpty(phonenumber)?"":phonenumber;
		}
		else  return userInfo.bind_phonenumber;
	}
	/**
	 * Reads the store without reloading the cache. loadUserInfo does not load headpho, so the
	 * cached value comes only from setHeadpho or saveSmallHeadpho.
	 */
	public static String getHeadpho()
	{
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.headpho)))
		{
			String headpho = new AppPreferences(sessionName).getString("headpho");
			return TextUtils.isEmpty(headpho)?"":headpho;
		}
		else  return userInfo.headpho;

	}
	/**
	 * saveIsCertified updates both cache and store, so a value saved there is returned from the
	 * cache on the next call.
	 */
	public static String getIsCertified()
	{
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.is_certified)))
		{
		    loadUserInfo();
            String isCertified = new AppPreferences(sessionName).getString("is_certified");
            return StringUtils2.isEmpty(isCertified)?"":isCertified;
		}
		return userInfo.is_certified;

	}
	public static String getUsernum()
	{
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.usernum)))
		{
                loadUserInfo();
                String usernum = new AppPreferences(sessionName).getString("usernum");
                return StringUtils2.isEmpty(usernum)?"":usernum;
		}
		return userInfo.usernum;
	}
	/**
	 * Like getHeadpho, this reads the store without reloading the cache, even though loadUserInfo
	 * does fill smallheadpho.
	 */
	public static String getSmallHeadpho()
	{
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.smallheadpho)))
		{
             String smallHeadpho = new AppPreferences(sessionName).getString("smallheadpho");
             return TextUtils.isEmpty(smallHeadpho)?"":smallHeadpho;

		} else  return userInfo.smallheadpho;

	}
	/**
	 * old_headpho is filled only by saveOldHeadpho or read here from the store; loadUserInfo does
	 * not load it.
	 */
	public static String getOldHeadpho()
	{
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.old_headpho)))
		{
			String oldHeadpho = new AppPreferences(sessionName).getString("old_headpho");
			return TextUtils.isEmpty(oldHeadpho)?"":oldHeadpho;
		} else  return userInfo.old_headpho;

	}
	public static String getUserLoginMode()
	{
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.userLoginMode)))
		{
			loadUserInfo();
			String userLoginMode = new AppPreferences(sessionName).getString("userLoginMode");
			return StringUtils2.isEmpty(userLoginMode)?"":userLoginMode;
		}
		else  return userInfo.userLoginMode;
	}

	/**
	 * Returns the raw stored value with no mapping for an empty result, unlike the level and
	 * experience getters.
	 */
	public static String getGradeImg() {
		return new AppPreferences(sessionName).getString("grade_img");
	}
	public static String getLiveResolution()
	{
		if ((userInfo == null || StringUtils2.isEmpty(userInfo.live_resolution)))
		{
			loadUserInfo();
			String liveResolution = new AppPreferences(sessionName).getString("live_resolution");
			return StringUtils2.isEmpty(liveResolution)?"":liveResolution;
		}
		else  return userInfo.live_resolution;

	}

	/**
	 * 0 marks "not set": a non-zero cached value wins, otherwise the cache is reloaded and the
	 * stored int is returned. A stored 0 therefore triggers a reload on every call.
	 */
	public static int getShowReverseCall() {
		if (userInfo.show_reverse_call != 0)
			return userInfo.show_reverse_call;
		else {
			loadUserInfo();
			return new AppPreferences(sessionName).getInt("show_reverse_call");
		}
	}

	/**
	 * String form of the level with "0" for empty; saveLevel compares against this value.
	 */
	public static String getLevel() {
		String level = new AppPreferences(sessionName).getString("level");
		if(!TextUtils.isEmpty(level))
			return level;
		else
			return "0";
	}
	public static String getVideoPrice()
	{
        String videoPrice = new AppPreferences(sessionName).getString("videoPrice");
        if(TextUtils.isEmpty(videoPrice)){
            return "";
        }else {
            return videoPrice;
        }
	}
	public static String getSoundPrice()
	{
        String soundPrice = new AppPreferences(sessionName).getString("soundPrice");
        if(TextUtils.isEmpty(soundPrice)){
            return "";
        }else {
            return soundPrice;
        }
	}
	/**
	 * When nothing is stored, the unit defaults to the application's coin name followed by the
	 * per-minute suffix.
	 */
	public static String getPriceDesc()
	{
        String priceDesc = new AppPreferences(sessionName).getString("priceDesc");
        if(TextUtils.isEmpty(priceDesc)){
            return MiChatApplication.coinName+"/分钟";
        } else {
            return priceDesc;
        }

	}

	/**
	 * The default "1" for a missing key comes from getStringWithDefault; only an empty result is
	 * mapped to "". getCanVideo and getCanVoice follow the same pattern.
	 */
	public static String getIsCharCharge()
	{
		String ischarcharge=new AppPreferences(sessionName).getStringWithDefault("ischarcharge", "1");
        if(TextUtils.isEmpty(ischarcharge)){
            return "";
        } else {
            return ischarcharge;
        }


	}
	public static String getCanVideo()
	{
		String canvideo=new AppPreferences(sessionName).getStringWithDefault("canvideo", "1");
        if(TextUtils.isEmpty(canvideo)){
            return "";
        } else {
            return canvideo;
        }
	}
	public static String getCanVoice()
	{
		String canvoice=new AppPreferences(sessionName).getStringWithDefault("canvoice", "1");
        if(TextUtils.isEmpty(canvoice)){
            return "";
        } else {
            return canvoice;
        }
	}




	/**
	 * Keeps cache and store in step; a null or empty mode falls back to "1" in both.
	 */
	public static void applyLoginMode(String loginMode) {
		if (!TextUtils.isEmpty(loginMode)) {
			UserSession.setUserLoginMode(loginMode);
			UserSession.saveUserLoginMode(loginMode);
		}else{

			UserSession.setUserLoginMode("1");
			UserSession.saveUserLoginMode("1");
		}
	}

	/**
	 * Overwrites twelve cached fields with whatever the store returns, so a value set earlier
	 * through a setter but not saved is replaced by the stored one. headpho, old_headpho,
	 * adolescentModel and userLoginMode are not reloaded.
	 */
	public static void loadUserInfo()
	{
		userInfo.userid =  new AppPreferences(sessionName).getString("userid");
		userInfo.usersig =  new AppPreferences(sessionName).getString("usersig");
		userInfo.sex =  new AppPreferences(sessionName).getString("sex");
		userInfo.verify =  new AppPreferences(sessionName).getString("verify");
		userInfo.pwd =  new AppPreferences(sessionName).getString("password");
		userInfo.nickname =  new AppPreferences(sessionName).getString("nickname");
		userInfo.is_certified =  new AppPreferences(sessionName).getString("is_certified");
		userInfo.bind_phonenumber =  new AppPreferences(sessionName).getString("bind_phonenumber");
		userInfo.smallheadpho =  new AppPreferences(sessionName).getString("smallheadpho");
		userInfo.usernum =  new AppPreferences(sessionName).getString("usernum");
		userInfo.live_resolution =  new AppPreferences(sessionName).getString("live_resolution");
		userInfo.show_reverse_call = new AppPreferences(sessionName).getInt("show_reverse_call");
	}
	
	/**
	 * 保存持久信息到本地
	 */
    public static void saveUserInfo() {

		// Writes nothing unless both userid and usersig are non-empty. pwd, headpho, old_headpho,
		// adolescentModel and userLoginMode are not written here and need their own save methods.
		if(!TextUtils.isEmpty(userInfo.userid) && !TextUtils.isEmpty(userInfo.usersig)) {
			new AppPreferences(sessionName).putString("userid", userInfo.userid);
			new AppPreferences(sessionName).putString("usersig", userInfo.usersig);
			new AppPreferences(sessionName).putString("sex", userInfo.sex);
			new AppPreferences(sessionName).putString("verify", userInfo.verify);
			new AppPreferences(sessionName).putString("nickname", userInfo.nickname);
			new AppPreferences(sessionName).putString("is_certified", userInfo.is_certified);
			new AppPreferences(sessionName).putString("bind_phonenumber", userInfo.bind_phonenumber);
			new AppPreferences(sessionName).putString("smallheadpho", userInfo.smallheadpho);
			new AppPreferences(sessionName).putString("usernum", userInfo.usernum);
			new AppPreferences(sessionName).putString("live_resolution", userInfo.live_resolution);
			new AppPreferences(sessionName).putInt("show_reverse_call", userInfo.show_reverse_call);
		}
	}
	/**
	 * Makes the same writes as saveUserInfo but without the userid/usersig guard, so empty ids are
	 * written too. It then logs userid and sex read back through sessionStore.
	 */
	public static void logUserSession(){

		new AppPreferences(sessionName).putString("userid", userInfo.userid);
		new AppPreferences(sessionName).putString("usersig", userInfo.usersig);
		new AppPreferences(sessionName).putString("sex", userInfo.sex);
		new AppPreferences(sessionName).putString("verify", userInfo.verify);
		new AppPreferences(sessionName).putString("nickname", userInfo.nickname);
		new AppPreferences(sessionName).putString("is_certified", userInfo.is_certified);
		new AppPreferences(sessionName).putString("bind_phonenumber", userInfo.bind_phonenumber);
		new AppPreferences(sessionName).putString("smallheadpho", userInfo.smallheadpho);
		new AppPreferences(sessionName).putString("usernum", userInfo.usernum);
		new AppPreferences(sessionName).putString("live_resolution", userInfo.live_resolution);
		new AppPreferences(sessionName).putInt("show_reverse_call", userInfo.show_reverse_call);

		Logger.logDebugWithTag("UserSession", new Object[]{"userid=" + sessionStore.getString("userid")
				+ "usersex=" + sessionStore.getString("sex")});
	}
	
	public static void saveUserid(String userid)
	{
		new AppPreferences(sessionName).putString("userid", userid);
	}
	public static void saveUsersig(String usersig)
	{
		new AppPreferences(sessionName).putString("usersig", usersig);
	}
	public static void saveUserLoginMode(String userLoginMode)
	{
		new AppPreferences(sessionName).putString("userLoginMode", userLoginMode);

	}

	public static void saveUsernum(String usernum) {
		new AppPreferences(sessionName).putString("usernum", usernum);
	}

	public static void saveSex(String sex)
	{
		// The boolean result of the write is logged together with the value.
		boolean ret = new AppPreferences(sessionName).putString("sex", sex);
		Logger.logDebug("保存到 " + sessionName + " 的 sex =" + sex + " " + ret);
	}

	public static void saveVerify(String verifySta)
	{
		new AppPreferences(sessionName).putString("verify", verifySta);
	}
	public static void saveLevel(String levelSta)
	{
		// Skips the write when the value is empty or equals the current level. Because getLevel
		// reports an empty level as "0", saving "0" while nothing is stored writes nothing.
		if (!TextUtils.isEmpty(levelSta) && !levelSta.equals(getLevel())){
			new AppPreferences(sessionName).putString("level", levelSta);
		}
	}
	public static void saveSmallHeadpho(String smalpho)
	{
		// Persists under smallheadpho but updates the cached headpho field, and only when the
		// value is non-empty; the cached smallheadpho field is not changed.
		new AppPreferences(sessionName).putString("smallheadpho", smalpho);
		if(!TextUtils.isEmpty(smalpho))
			userInfo.headpho=smalpho;
	}
	public static void saveOldHeadpho(String oldHeadUrl) {
		new AppPreferences(sessionName).putString("old_headpho",oldHeadUrl);
		// Updates store and cache together, so getOldHeadpho returns the new value from the cache.
		userInfo.old_headpho=oldHeadUrl;
	}
	public static void savePassword(String password)
	{
		new AppPreferences(sessionName).putString("password", password);
	}
	public static void saveNickname(String nickname)
	{
		// Writes the store and then the cache, and logs the write result.
		boolean ret = new AppPreferences(sessionName).putString("nickname", nickname);
		if(userInfo!=null){
			userInfo.nickname=nickname;
		}
		Logger.logDebug("保存到 " + sessionName + " 的 nickname =" + nickname + " " + ret);
	}
	
	public static void saveAdolescentModel(String Model)
	{
		// Writes only the store; a non-empty value already cached through setAdolescentModel is
		// still what getAdolescentModel returns.
		new AppPreferences(sessionName).putString("adolescentModel", Model);
	}
	public static void saveBindPhonenumber(String phonenumber)
	{
		new AppPreferences(sessionName).putString("bind_phonenumber", phonenumber);
	}
	public static void saveHeadpho(String headpho)
	{
		new AppPreferences(sessionName).putString("headpho", headpho);
	}
	//是否能视频在线
	public static void saveCanVideo(String canVideo){
		new AppPreferences(sessionName).putString("canvideo", canVideo);
	}
	//是否能语音在线
	public static void saveCanVoice(String canVoice){
		new AppPreferences(sessionName).putString("canvoice", canVoice);
	}
	//是否通话计费
	public static void saveIsCharCharge(String isCharge){
		new AppPreferences(sessionName).putString("ischarcharge", isCharge);
	}

	public static void saveShowReverseCall(int showReverseCall){
		new AppPreferences(sessionName).putInt("show_reverse_call", showReverseCall);
	}

    //聊天价格
	public static void saveChatPrice(String price){
		new AppPreferences(sessionName).putString("chatPrice", price);
	}
	//认证
	public static void saveIsCertified(String isCertified)
	{
		new AppPreferences(sessionName).putString("is_certified", isCertified);
		if (userInfo != null){
			userInfo.is_certified = isCertified;
		}
	}

	public static void saveLiveResolution(String live_resolution) {
		new AppPreferences(sessionName).putString("live_resolution",live_resolution);
	}
	//视频价格
	public static void saveVideoPrice(String videoPrice){
		new AppPreferences(sessionName).putString("videoPrice", videoPrice);
	}
	//语音价格
	public static void saveSoundPrice(String soundPrice){
		new AppPreferences(sessionName).putString("soundPrice", soundPrice);
	}
	//单位
	public static void savePriceDesc(String priceDesc){
		new AppPreferences(sessionName).putString("priceDesc", priceDesc);
	}

	//保存主播状态

	public static void saveAnchorStatus(int status){

		new AppPreferences(sessionName).putInt("anchor_status", status);
	}

	public static int getAnchorStatus(){

		// -1 is returned when no anchor status has been saved.
		return new AppPreferences(sessionName).getIntWithDefault("anchor_status",-1);
	}

	//检查绑定手机号
	public static boolean ensureBindPhone(Context context, String unbindUrl) {
		// Returns true when a bound phone number is known from cache or store. Otherwise it passes
		// unbindUrl and the context to DeepLinkHandler and returns false, so the caller can tell
		// the action was diverted.
		if(!TextUtils.isEmpty(UserSession.getBindPhonenumber())){
			return true;
		}
		DeepLinkHandler.handleUrl(unbindUrl,context);
		return false;
	}

	//保存直播菜单版本

	public static void saveLiveMenuVersion(int version){

		new AppPreferences(sessionName).putInt("live_menu_version", version);
	}

	public static int getLiveMenuVersion(){

		// 0 is returned when no menu version has been saved.
		return new AppPreferences(sessionName).getIntWithDefault("live_menu_version",0);
	}


	//保存专属特权
	public static void saveLivePrivilege(PersonalInfo.LivePrivilegeData data){

		// Null data is ignored. Every field is written even when empty, and level is written
		// directly without saveLevel's equality check. data.img is stored under the key that
		// getGradeImg reads.
		if(data!=null){

			new AppPreferences(sessionName).putString("welcome_type", data.welcome_type);
			new AppPreferences(sessionName).putString("bullet_screen_type", data.bullet_screen_type);
			new AppPreferences(sessionName).putString("level", data.level);
			new AppPreferences(sessionName).putString("exp", data.exp);
			new AppPreferences(sessionName).putString("exp_per", data.exp_per);
			new AppPreferences(sessionName).putString("grade_img", data.img);

		}
	}

	/**
	 * Each argument is written only when non-empty, so a partial update keeps the other stored
	 * values; level is written directly, bypassing saveLevel's equality check.
	 */
	public static void saveExpLevel(String exp,String expPer,String levelSta,String level_img) {


		if(!StringUtils2.isEmpty(exp)) {
			new AppPreferences(sessionName).putString("exp", exp);
		}
		if(!StringUtils2.isEmpty(expPer)) {
			new AppPreferences(sessionName).putString("exp_per", expPer);
		}
		if(!StringUtils2.isEmpty(levelSta)) {
			new AppPreferences(sessionName).putString("level", levelSta);
		}
		if(!StringUtils2.isEmpty(level_img)) {
			new AppPreferences(sessionName).putString("grade_img", level_img);
		}
	}
	public static void saveUpdateExp(boolean isUpdate){
		
		new AppPreferences(sessionName).putBoolean("update_exp", isUpdate);
	}

	public static boolean isUpdateExp(){

		return new AppPreferences(sessionName).getBoolean("update_exp");
	}

	public static void saveCloseQuickHi(){

		// Only ever stores true; no method here resets the flag.
		new AppPreferences(sessionName).putBoolean("close_quick_hi", true);
	}


	public static boolean isCloseQuickHi(){

		// false is returned until saveCloseQuickHi has been called.
		return new AppPreferences(sessionName).getBooleanWithDefault("close_quick_hi",false);
	}

	public static void saveAnchorSize(float size){
		new AppPreferences(sessionName).putFloat("anchor_size", size);
	}

	public static float getAnchorSize(){
		// 14 is returned when no size has been saved.
		return new AppPreferences(sessionName).getFloatWithDefault("anchor_size",14);
	}

	public static void saveLevelInfo(String levelInfo){
		new AppPreferences(sessionName).putString("level_info", levelInfo);
	}

	// personal: the anchor application's review states, as the server last gave them
	public static void setAnchorVerifyStatus(String status) {
		new AppPreferences(sessionName).putString("anchor_verify_status", status);
	}

	public static void setHeadVerifyStatus(String status) {
		new AppPreferences(sessionName).putString("head_verify_status", status);
	}
}
