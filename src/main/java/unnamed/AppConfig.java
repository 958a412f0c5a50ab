package unnamed;

/**
 * 应用配置管理类
 */
public final class AppConfig {
	/**
	 * The preference file of the cached server answers (Constants.spSettingName).
	 */
	public static String PREFERENCE_NAME = Constants.spSettingName;

	/**
	 * Process-wide values kept in volatile statics. Each field is read and written on its own; no
	 * setter updates several fields together.
	 */
	public static volatile int level;
	public static volatile long timestamp;
	/**
	 * Strings start as "" rather than null.
	 */
	public static volatile String userId = "";
	public static volatile String userName = "";
	public static volatile String avatarUrl = "";
	public static volatile String deviceId = "";
	public static volatile String channelId = "";
	public static volatile String sessionKey = "";

	public static volatile String roomId = "";
	public static volatile String pushToken = "";
	public static volatile String nickname = "";
	public static volatile String phoneNumber = "";
	public static volatile String regionCode = "";
	public static volatile String languageCode = "";
	public static volatile String streamUrl = "";
	public static volatile String chatRoomId = "";
	public static volatile String giftVersion = "";
	public static volatile String adCode = "";
	public static volatile String sign = "";

	/**
	 * The state is -1 until resetState sets it to 4.
	 */
	public static volatile byte state = -1;

	public static final Object lock = new Object();

	/**
	 * 获取状态
	 * @return 状态值
	 */
	public static byte getState() {
		return state;
	}

	/**
	 * 设置状态为4
	 */
	public static void resetState() {
		state = (byte) 4;
	}

	/**
	 * 获取用户名
	 * @return 用户名字符串
	 */
	public static String getUserName() {
		return userName;
	}

	/**
	 * 获取头像URL
	 * @return 头像URL字符串
	 */
	public static String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * 获取设备ID
	 * @return 设备ID字符串
	 */
	public static String getDeviceId() {
		return deviceId;
	}

	/**
	 * 设置通道ID
	 * @param channelIdValue 通道ID值
	 */
	public static void setChannelId(String channelIdValue) {
		// Unlike most setters here, a null is stored as given.
		channelId = channelIdValue;
	}

	/**
	 * 设置会话密钥
	 * @param sessionKeyValue 会话密钥值
	 */
	public static void setSessionKey(String sessionKeyValue) {
		// A null is stored as given here too.
		sessionKey = sessionKeyValue;
	}

	/**
	 * 设置用户名，为null时不修改
	 * @param nameCopy 用户名副本
	 */
	public static void setUserName(String nameCopy) {
		// A null argument leaves the current value in place. With the "" defaults, fields set only
		// through such setters never become null.
		if (nameCopy != null) {
			userName = nameCopy;
		}
	}

	/**
	 * 设置头像URL
	 * @param avatarCopy 头像URL字符串副本
	 */
	public static void setAvatarUrl(String avatarCopy) {
		if (avatarCopy != null) {
			avatarUrl = avatarCopy;
		}
	}

	/**
	 * 设置设备ID
	 * @param idCopy 设备ID字符串副本
	 */
	public static void setDeviceId(String idCopy) {
		if (idCopy != null) {
			deviceId = idCopy;
		}
	}

	/**
	 * 获取房间ID
	 * @return 房间ID字符串
	 */
	public static String getRoomId() {
		return roomId;
	}

	/**
	 * 获取推送令牌
	 * @return 推送令牌字符串
	 */
	public static String getPushToken() {
		return pushToken;
	}

	/**
	 * 获取昵称
	 * @return 昵称字符串
	 */
	public static String getNickname() {
		return nickname;
	}

	/**
	 * 获取聊天室ID
	 * @return 聊天室ID字符串
	 */
	public static String getChatRoomId() {
		return chatRoomId;
	}

	/**
	 * 获取地区代码
	 * @return 地区代码字符串
	 */
	public static String getRegionCode() {
		return regionCode;
	}

	/**
	 * 获取流URL
	 * @return 流URL字符串
	 */
	public static String getStreamUrl() {
		return streamUrl;
	}

	/**
	 * 设置房间ID
	 * @param ridCopy 房间ID副本
	 */
	public static void setRoomId(String ridCopy) {
		if (ridCopy != null) {
			roomId = ridCopy;
		}
	}

	/**
	 * 设置推送令牌
	 * @param tokenCopy 推送令牌副本
	 */
	public static void setPushToken(String tokenCopy) {
		if (tokenCopy != null) {
			pushToken = tokenCopy;
		}
	}

	/**
	 * 设置昵称
	 * @param nnCopy 昵称副本
	 */
	public static void setNickname(String nnCopy) {
		if (nnCopy != null) {
			nickname = nnCopy;
		}
	}

	/**
	 * 设置手机号码
	 * @param pnCopy 手机号码副本
	 */
	public static void setPhoneNumber(String pnCopy) {
		if (pnCopy != null) {
			phoneNumber = pnCopy;
		}
	}

	/**
	 * 设置地区代码
	 * @param codeCopy 地区代码副本
	 */
	public static void setRegionCode(String codeCopy) {
		if (codeCopy != null) {
			regionCode = codeCopy;
		}
	}

	/**
	 * 设置语言代码
	 * @param langCopy 语言代码副本
	 */
	public static void setLanguageCode(String langCopy) {
		if (langCopy != null) {
			languageCode = langCopy;
		}
	}

	/**
	 * 设置流URL
	 * @param urlCopy 流URL副本
	 */
	public static void setStreamUrl(String urlCopy) {
		if (urlCopy != null) {
			streamUrl = urlCopy;
		}
	}

	/**
	 * 设置聊天室ID
	 * @param idCopy 聊天室ID副本
	 */
	public static void setChatRoomId(String idCopy) {
		if (idCopy != null) {
			chatRoomId = idCopy;
		}
	}

	/**
	 * 设置礼物版本
	 * @param verCopy 礼物版本副本
	 */
	public static void setGiftVersion(String verCopy) {
		if (verCopy != null) {
			giftVersion = verCopy;
		}
	}

	/**
	 * 设置广告代码
	 * @param adCopy 广告代码副本
	 */
	public static void setAdCode(String adCopy) {
		if (adCopy != null) {
			adCode = adCopy;
		}
	}

	public static String getSign() {
		return sign;
	}

	/**
	 * 获取用户ID
	 * @return 用户ID字符串
	 */
	public static String getUserId() {
		return userId;
	}

	/**
	 * 设置签名
	 * @param signCopy 签名副本
	 */
	public static void setSign(String signCopy) {
		if (signCopy != null) {
			sign = signCopy;
		}
	}

	/**
	 * 设置用户ID
	 * @param idCopy 用户ID副本
	 */
	public static void setUserId(String idCopy) {
		if (idCopy != null) {
			userId = idCopy;
		}
	}

	/**
	 * 获取级别
	 * @return 级别值
	 */
	public static int getLevel() {
		return level;
	}

	/**
	 * 设置级别
	 * @param levelValue 级别值
	 */
	public static void setLevel(int levelValue) {
		// No range check is applied; any int is stored.
		level = levelValue;
	}

	/**
	 * 设置时间戳
	 * @param time 时间戳值
	 */
	public static void setTimestamp(long time) {
		// Any long is accepted as is.
		timestamp = time;
	}
}
