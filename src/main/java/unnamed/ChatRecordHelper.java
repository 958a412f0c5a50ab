/*
 * Static helpers that link the IM SDK's TIMMessage and ChatMessage objects to the app's
 * ChatMessage2 beans and local stores. convertToBean turns an incoming message into a bean: it
 * maps the first element's type, plus the caller's type code for Custom elements, to a message
 * type, then lets the fill* methods copy image, video, sound and custom fields. Outgoing voice and
 * video beans are instead built from local or upload beans. Status and field changes go to
 * ConversationDB and ChatDataLoader rows keyed by msgId and seq, with the peer added for
 * ChatDataLoader. Clear methods wipe caches and chat files, zero the unread badge and post
 * EventBus events so screens refresh.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.utils.BadgeUtil;
import com.mm.michat.utils.FileUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageLocator;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;
import com.tencent.TIMVideoElem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRecordHelper {
	public static String TAG = "ChatRecordHelper";
	/**
	 * Five minutes expressed in seconds (5 * 60 = 300).
	 */
	public static long timeoutSeconds = 5 * 60;

	public static String getTag() {
		return TAG;
	}

	/**
	 * Zeroes the shared unread counter first so the badge is set to 0, then posts a
	 * RefreshUnReadEvent of count 0 for chat messages. Any exception is printed and swallowed, so
	 * callers never see a failure.
	 */
	public static void clearUnreadBadge() {
		try {

			MiChatApplication.unreadCount = 0;
			BadgeUtil.setBadgeCount(MiChatApplication.unreadCount);

			EventBus.getDefault().post(new RefreshUnReadEvent(0,
					RefreshUnReadEvent.UnReadType.CHAT_MSG));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Has an empty body; calling it has no effect on the bean.
	 */
	public static void onEmptyAction(ChatMessage2 bean) {
	}

	/**
	 * Only CustomMessage instances contribute, storing the ordinal of their custom type enum, so
	 * reordering that enum changes the stored values. A null message is skipped and exceptions are
	 * printed.
	 */
	public static void fillCustomBean(ChatMessage2 bean, ChatMessage message) {
		try {
			if (message != null && message instanceof CustomMessage) {
				bean.setCustomType(((CustomMessage) message).getCustomType().ordinal());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Plain concatenation with no separator inserted, e.g. VOICE_DIR "v/" plus "a.mp3" gives
	 * "v/a.mp3".
	 */
	public static String getVoicePath(String fileName) {
		return FileUtil.VOICE_DIR + fileName;
	}

	/**
	 * The current epoch milliseconds are appended before ".jpg", so repeated calls for the same
	 * URL give distinct names; e.g. "abc" at 1234 ms gives MEDIA_DIR + "abc1234.jpg". Characters
	 * of the URL go into the path unchanged.
	 */
	public static String buildImagePath(String imageUrl) {
		return FileUtil.MEDIA_DIR + imageUrl + System.currentTimeMillis() + ".jpg";
	}

	public static String buildVoicePath(String voiceUrl) {
		return FileUtil.VOICE_DIR + voiceUrl + System.currentTimeMillis() + ".mp3";
	}

	/**
	 * Deterministic, unlike buildVoicePath: peer + msgId + ".mp3", so the same bean always maps to
	 * the same file.
	 */
	public static String buildVoiceFilePath(ChatMessage2 bean) {
		return FileUtil.VOICE_DIR + bean.getPeer() + bean.getMsgId() + ".mp3";
	}

	public static String buildVideoPath(String videoUrl) {
		return FileUtil.MEDIA_DIR + videoUrl + System.currentTimeMillis() + ".mp4";
	}

	/**
	 * msgId, seq and timestamp are joined with no separators and no extension;
	 * buildMessagePathWithSuffix adds the suffix to the same string.
	 */
	public static String buildMessagePath(TIMMessage message) {
		return FileUtil.VOICE_DIR + message.getMsgId() + message.getSeq()
				+ message.timestamp();
	}

	public static String buildMessagePathWithSuffix(TIMMessage message,
			String suffix) {
		return FileUtil.VOICE_DIR + message.getMsgId() + message.getSeq()
				+ message.timestamp() + suffix;
	}

	/**
	 * Reads the stored session fields and does nothing unless both uid and password are non-empty.
	 * The account suffix is switched to uid before the fields are saved back, then user info is
	 * reloaded and system parameters are fetched with a callback that ignores both outcomes.
	 */
	private void resetSession() {


		String uid = UserSession.getUserid();
		String headphoto = UserSession
				.getHeadpho();
		String sex = UserSession.getSex();
		String usersig = UserSession.getUsersig();
		String password = UserSession.getPassword();
		String nickname = UserSession.getNickname();

		if (StringUtils2.isEmpty(uid) || StringUtils2.isEmpty(password)) {
			return;
		}

		AccountUtils.getInstance().updateAccountSuffix(uid);

		UserSession.saveUserid(uid);
		UserSession.saveHeadpho(headphoto);
		UserSession.saveSex(sex);
		UserSession.saveUsersig(usersig);
		UserSession.savePassword(password);
		UserSession.saveNickname(nickname);

		UserSession.loadUserInfo();

		AccountUtils.getInstance().fetchSysParam(
				MiChatApplication.getInstance(), new ActionCallback2() {
					@Override
					public void onFailed(int code, String desc) {
					}

					@Override
					public void onSuccess() {
					}
				});

	}

	/**
	 * Builds an outgoing (self = 1), unread, unplayed sound bean in SENDING state, stamped in
	 * seconds (milliseconds / 1000). msgId and seq stay unset. If a setter throws, the partly
	 * filled bean is still returned; null comes back only if construction fails.
	 */
	public static ChatMessage2 buildLocalVoiceBean(String id, long duration,
			String path) {
		ChatMessage2 bean = null;
		try {
			bean = new ChatMessage2();
			bean.setMsgType(MessageConstants.TYPE_SOUND);
			bean.setPeer(id);
			bean.setTimestamp(System.currentTimeMillis() / 1000L);
			bean.setSendStatus(MessageSendStatus.SENDING);
			bean.setSelf(1);
			bean.setRead(0L);
			bean.setPlayed(0);
			bean.setFilePath(path);
			bean.setVoiceDuration(duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Maps an upload-side voice bean to an outgoing bean and copies its rand, msgId and seq (seq
	 * comes from getMsg_sel), so later status writes can find the matching rows. mediaPath starts
	 * as the literal "failed" and extra as an empty string.
	 */
	public static ChatMessage2 fromVoiceBean(MessageVoiceBean voiceBean) {
		ChatMessage2 bean = null;
		try {
			bean = new ChatMessage2();
			bean.setMsgType(MessageConstants.TYPE_MICHAT_VOICE);
			bean.setPeer(voiceBean.getTarget_id());
			bean.setTimestamp(voiceBean.getTimestamp());
			bean.setRand(voiceBean.getMsg_rand());
			bean.setMsgId(voiceBean.getMsg_id());
			bean.setSeq(voiceBean.getMsg_sel());
			bean.setSendStatus(MessageSendStatus.SENDING);
			bean.setCustomType(VoiceUploader.CUSTOM_MESSAGE_TYPE);
			bean.setExtra("");
			bean.setSummary(CustomMessage.VOICE_DESC);
			bean.setSelf(1);
			bean.setRead(0L);
			bean.setPlayed(0);
			bean.setFilePath(voiceBean.getFilePath());
			bean.setVoiceDuration(voiceBean.getDuration());
			bean.setMediaPath("failed");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Same pattern as fromVoiceBean, but the cover comes from getConverfilePath, the local video
	 * file becomes mediaPath, and extra is left unset.
	 */
	public static ChatMessage2 fromVideoBean(MessageVideoBean videoBean) {
		ChatMessage2 bean = null;
		try {
			bean = new ChatMessage2();
			bean.setMsgType(MessageConstants.TYPE_MICHAT_VIDEO);
			bean.setPeer(videoBean.getTarget_id());
			bean.setTimestamp(videoBean.getTimestamp());
			bean.setRand(videoBean.getMsg_rand());
			bean.setMsgId(videoBean.getMsg_id());
			bean.setSeq(videoBean.getMsg_sel());
			bean.setSendStatus(MessageSendStatus.SENDING);
			bean.setCustomType(VideoSendManager.VIDEO_MSG_TYPE);
			bean.setSummary(CustomMessage.VIDEO_DESC);
			bean.setSelf(1);
			bean.setRead(0L);
			bean.setPlayed(0);
			bean.setVideoDuration(videoBean.getDuration());
			bean.setCoverPath(videoBean.getConverfilePath());
			bean.setMediaPath(videoBean.getVideofilePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Copies the thumbnail, original and large image values, and only for ImageChatMessage; other
	 * messages leave the bean untouched.
	 */
	public static void fillImageBean(ChatMessage2 bean, ChatMessage message) {
		try {
			if (message != null && message instanceof ImageChatMessage) {
				ImageChatMessage imageMessage = (ImageChatMessage) message;
				bean.setThumbnail(imageMessage.getThumbnail());
				bean.setOriginal(imageMessage.getOriginal());
				bean.setLarge(imageMessage.getLarge());
			}
		} catch (Exception e) {
			LogUtils.error(TAG, "setImageBean exception = " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Runs two independent steps. First, a VoiceMessage supplies the duration and, when non-empty,
	 * the local path of its first element, which is cast to TIMSoundElem. Second, type code 814
	 * parses the content as JSON: voice_url becomes mediaPath and voice_duration overrides any
	 * earlier duration. A missing key throws JSONException, which is logged; fields set before it
	 * are kept.
	 */
	public static void fillSoundBean(ChatMessage2 bean, ChatMessage message,
			int type) {
		try {
			if (message != null && message instanceof VoiceMessage) {
				TIMSoundElem soundElem = (TIMSoundElem) message.getMessage()
						.getElement(0);
				bean.setVoiceDuration(soundElem.getDuration());
				if (!soundElem.getPath().equals("")) {
					bean.setFilePath(soundElem.getPath());
				}
			}

			// The type code comes from the caller, so this branch runs whatever the message's
			// class is.
			if (type == 814) {
				JSONObject videoJson = new JSONObject(
						message.getContent());
				String url = videoJson.getString("voice_url");
				long duration = videoJson.getLong("voice_duration");
				String filePath = videoJson.getString("voice_path");
				bean.setMediaPath(url);
				bean.setVoiceDuration(duration);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error(TAG, "setVoiceBean exception = " + e.toString());
		}
	}

	/**
	 * A VideoMessage supplies its duration from getDefaultDuration, plus the element's video and
	 * snapshot paths when they are non-empty. For type code 815 the JSON duration wins. Own
	 * messages keep the local paths in mediaPath and coverPath, while received ones put the remote
	 * URL in filePath and the cover URL in thumbnail, so readers must check self to know which
	 * fields hold what.
	 */
	public static void fillVideoBean(ChatMessage2 bean, ChatMessage message,
			int type) {
		try {
			if (message != null && message instanceof VideoMessage) {
				VideoMessage videoMessage = (VideoMessage) message;
				TIMVideoElem videoElem = (TIMVideoElem) message.getMessage()
						.getElement(0);
				bean.setVideoDuration(videoMessage.getDefaultDuration());
				if (!videoElem.getVideoPath().equals("")) {
					bean.setMediaPath(videoElem.getVideoPath());
				}
				if (!videoElem.getSnapshotPath().equals("")) {
					bean.setCoverPath(videoElem.getSnapshotPath());
				}
			}

			if (type == 815) {
				JSONObject videoJson = new JSONObject(
						message.getContent());
				long duration = videoJson.getLong("video_duration");
				String filePath = videoJson.getString("video_path");
				String snapPath = videoJson.getString("video_conver_path");
				String url = videoJson.getString("video_url");
				String snapUrl = videoJson.getString("video_conver_url");

				bean.setVideoDuration(duration);
				if (message.isSelf()) {
					bean.setMediaPath(filePath);
					bean.setCoverPath(snapPath);
				} else {
					bean.setFilePath(url);
					bean.setThumbnail(snapUrl);
				}
			}

		} catch (Exception e) {
			LogUtils.error(TAG, "setVideoBean exception = " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Java-serializes the first element after casting it to TIMVideoElem. The cast sits outside
	 * the try, so a non-video first element throws ClassCastException to the caller. A failure
	 * while writing, such as NotSerializableException, is printed and returns null.
	 */
	public static byte[] serializeVideo(ChatMessage message) {

		TIMVideoElem videoElem = (TIMVideoElem) message.getMessage()
				.getElement(0);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		byte[] buf = null;
		try {
			ObjectOutputStream out = new ObjectOutputStream(baos);
			out.writeObject(videoElem);
			out.flush();
			buf = baos.toByteArray();
			out.close();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf;

	}

	/**
	 * Reads one Java-serialized object and casts it to ChatMessage; any failure, including a
	 * ClassCastException, is printed and returns null. A null buf throws from the
	 * ByteArrayInputStream constructor, which sits outside the try.
	 */
	public static ChatMessage deserializeMessage(byte[] buf) {
		ByteArrayInputStream bais = new ByteArrayInputStream(
				buf);
		ChatMessage message = null;
		try {
			ObjectInputStream in = new ObjectInputStream(bais);
			message = (ChatMessage) in.readObject();
			in.close();
			bais.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	public static String getStatusByKey(String key) {
		return ConversationDB.getStatusByKey(key);

	}

	/**
	 * The synchronized wrappers in this class all share the ChatRecordHelper class lock, so a slow
	 * query here also delays the status and field writers.
	 */
	public static synchronized int queryStatus(ChatMessage2 bean) {
		return ChatDataLoader.queryStatus(bean);
	}

	public static int queryCountFor(String id, String time) {
		return ConversationDB.queryCount(id, time);
	}

	public static synchronized int queryRecordState(ChatMessage2 bean) {
		return ConversationDB.queryRecordState(bean);
	}

	public static synchronized String getMessageField(String extra) {
		return ChatDataLoader.getMessageField(extra);

	}

	public static synchronized int countByKey(String key) {
		return ConversationDB.countByKey(key);
	}

	/**
	 * Sets the marked column to 1 on the rows matched by id, time and timestamp.
	 */
	public static synchronized void updateByKey(String id, String time, long timestamp) {
		ChatDataLoader.update(id, time, timestamp,
				ChatDataLoader.COLUMN_MARKED, 1);

	}

	public static synchronized void deleteCacheKey(String key) {
		ChatDataLoader.deleteByKey(key);
	}

	/**
	 * Sets the peer flag column to 1 on the rows matched by peer key.
	 */
	public static synchronized void markStateByKey(String key) {
		ChatDataLoader.updateByPeer(key,
				ChatDataLoader.COLUMN_PEER_FLAG, 1);
	}

	public static synchronized int countByIdAndTime(String id, String time, long seq) {
		return ChatDataLoader.queryCount(id, time, seq);
	}

	/**
	 * The ConversationDB row is matched by msgId and seq only, while the ChatDataLoader row is
	 * matched by peer as well. Only the second update's count is returned.
	 */
	public static synchronized int markDeleted(ChatMessage2 bean) {
		ConversationDB.update(bean.getMsgId(), bean.getSeq(),
				ConversationDB.COLUMN_SEND_STATUS, MessageSendStatus.HAS_DELETED);
		return ChatDataLoader.update(bean.getPeer(),
				bean.getMsgId(), bean.getSeq(), ChatDataLoader.COLUMN_SEND_STATUS,
				MessageSendStatus.HAS_DELETED);
	}

	/**
	 * Builds a single locator from the bean's seq, rand and timestamp, passing isOldRecord as the
	 * locator's self flag, and searches the C2C conversation of bean's peer. Both the error and
	 * the result list go straight to cb. If building the request throws, the exception is printed
	 * and cb is never called.
	 */
	public static void findMessagesWithCallback(final ChatMessage2 bean,
			final boolean isOldRecord, final MessageCallback2 cb) {
		try {

			TIMConversation conversation = TIMManager.getInstance()
					.getConversation(TIMConversationType.C2C, bean.getPeer());

			List<TIMMessageLocator> locators = new ArrayList<TIMMessageLocator>();
			TIMMessageLocator locator = new TIMMessageLocator();
			locator.setSeq(bean.getSeq());
			locator.setRand(bean.getRand());
			locator.setTimestamp(bean.getTimestamp());
			locator.setSelf(isOldRecord);
			locators.add(locator);
			conversation.findMessages(locators,
					new TIMValueCallBack<List<TIMMessage>>() {
						@Override
						public void onError(int code, String msg) {
							cb.onError(code, msg);
						}

						@Override
						public void onSuccess(List<TIMMessage> message) {
							Log.i(ChatRecordHelper.getTag(),
									"onSuccess  message.size() =  "
											+ message.size());
							cb.onSuccess(message);

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Performs the same lookup as findMessagesWithCallback, but the results are only logged. Each
	 * found TIMMessage is converted with MessageFactory.createMessage, and its sender, id, time
	 * and seq are logged; nothing is stored or returned.
	 */
	public static void findMessagesByLocator(final ChatMessage2 bean,
			final boolean isOldRecord) {

		try {

			TIMConversation conversation = TIMManager.getInstance()
					.getConversation(TIMConversationType.C2C, bean.getPeer());

			List<TIMMessageLocator> locators = new ArrayList<TIMMessageLocator>();
			TIMMessageLocator locator = new TIMMessageLocator();
			locator.setSeq(bean.getSeq());
			locator.setRand(bean.getRand());
			locator.setTimestamp(bean.getTimestamp());
			locator.setSelf(isOldRecord);
			locators.add(locator);
			conversation.findMessages(locators,
					new TIMValueCallBack<List<TIMMessage>>() {
						@Override
						public void onError(int code, String msg) {
							Log.e(ChatRecordHelper.getTag(),
									"get message error" + msg);
						}

						@Override
						public void onSuccess(List<TIMMessage> message) {
							Log.i(ChatRecordHelper.getTag(),
									"onSuccess  message.size() =  "
											+ message.size());
							if (message == null)
								return;
							if (message.size() == 0)
								return;

							for (TIMMessage item : message) {
								ChatMessage convertedMessage = MessageFactory
										.createMessage(item, 0L);
								if (convertedMessage != null) {
									Log.i(ChatRecordHelper.getTag(),
											"user id =  "
													+ convertedMessage.getSender());
									Log.i(ChatRecordHelper.getTag(),
											"onSuccess id =  "
													+ convertedMessage.getMsgId());
									Log.i(ChatRecordHelper.getTag(),
											"onSuccess time =  "
													+ convertedMessage
															.getTime());
									Log.i(ChatRecordHelper.getTag(),
											"onSuccess seq =  "
													+ convertedMessage.getSeq());
								}

							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills the bean in a fixed order: type, peer, locators, summary, content, send status, self
	 * and read flags, then the four fill* methods for media fields. Returns null for a null
	 * message. If a step throws, the bean is returned as filled so far.
	 */
	public static ChatMessage2 convertToBean(ChatMessage message, String id,
			int type) {
		if (message == null)
			return null;

		ChatMessage2 bean = null;
		try {
			bean = new ChatMessage2();
			switch (message.getMessage().getElement(0).getType()) {
				case Text:
				case Face:
					bean.setMsgType(MessageConstants.TYPE_TEXT);
					break;
				case Image:
					bean.setMsgType(MessageConstants.TYPE_IMAGE);
					break;
				case Sound:
					bean.setMsgType(MessageConstants.TYPE_SOUND);
					break;
				case Video:
					bean.setMsgType(MessageConstants.TYPE_VIDEO);
					break;
				case GroupTips:
					bean.setMsgType(MessageConstants.TYPE_GROUP_TIPS);
					break;
				case File:
					bean.setMsgType(MessageConstants.TYPE_FILE);
					break;
				case Custom:
					// Type codes are compared as given; any code not listed falls back to
					// TYPE_CUSTOM, e.g. 900 gives TYPE_CUSTOM.
					if (type == 813) {
						bean.setMsgType(MessageConstants.TYPE_CUSTOM_VOICE);
					} else if (type == 814) {
						bean.setMsgType(MessageConstants.TYPE_MICHAT_VOICE);
					} else if (type == 815) {
						bean.setMsgType(MessageConstants.TYPE_MICHAT_VIDEO);
					} else if (type == 8907) {
						bean.setMsgType(MessageConstants.TYPE_WITHDRAW);
					} else if (type == 8908) {
						bean.setMsgType(MessageConstants.TYPE_RECHARGE);
					} else if (type == 8909) {
						bean.setMsgType(MessageConstants.TYPE_ONCE_WITHDRAW);
					} else {
						bean.setMsgType(MessageConstants.TYPE_CUSTOM);
					}
					// call requests carry the AV room id in their content
					if (type == 1001 || type == 1000) {
						bean.setRoomId(parseAvRoomId(message.getContent()));
					}

					break;
				case GroupSystem:
					bean.setMsgType(MessageConstants.TYPE_GROUP_SYSTEM);
					break;
				// Element types not listed leave msgType unset.
				default:
					break;
			}

			// An empty conversation peer falls back to the id argument.
			if (message.getMessage().getConversation().getPeer().equals("")) {
				bean.setPeer(id);
			} else
				bean.setPeer(message.getMessage().getConversation().getPeer());
			bean.setMsgId(message.getMessage().getMsgId());
			bean.setRand(message.getMessage().getRand());
			bean.setSeq(message.getMessage().getSeq());
			bean.setTimestamp(message.getMessage().timestamp());

			// Only Text gets a parsed summary. Face shares TYPE_TEXT but, like other non-text
			// elements, is summarized by getContentType.
			if (message.getMessage().getElement(0).getType() == TIMElemType.Text) {
				bean.setSummary((ChatSummaryParser.parseTextSummary(message)).text);
			} else {
				bean.setSummary(message.getContentType());
			}

			// For this voice type the bean stores the fixed VOICE_DESC instead of the JSON
			// content. fillSoundBean reads the JSON from the message, not the bean, so the URL
			// still reaches mediaPath.
			if (TextUtils.equals(MessageConstants.TYPE_MICHAT_VOICE,
					bean.getMsgType())) {
				bean.setContent(CustomMessage.VOICE_DESC);
			} else {
				bean.setContent(message.getContent());
			}

			// Any SDK status other than these four becomes OTHER.
			if (message.getMessage().status()
					.equals(TIMMessageStatus.Sending)) {
				bean.setSendStatus(MessageSendStatus.SENDING);
			} else if (message.getMessage().status()
					.equals(TIMMessageStatus.SendSucc)) {
				bean.setSendStatus(MessageSendStatus.SEND_SUCC);
			} else if (message.getMessage().status()
					.equals(TIMMessageStatus.SendFail)) {
				bean.setSendStatus(MessageSendStatus.SEND_FAIL);
			} else if (message.getMessage().status()
					.equals(TIMMessageStatus.HasDeleted)) {
				bean.setSendStatus(MessageSendStatus.HAS_DELETED);
			} else {
				bean.setSendStatus(MessageSendStatus.OTHER);
			}

			if (message.getMessage().isSelf()) {
				bean.setSelf(1);
			} else {
				bean.setSelf(0);
			}

			if (message.getMessage().isRead()) {
				bean.setRead(1L);
			} else {
				bean.setRead(0L);
			}

			// Every converted bean starts unplayed, whatever the message is.
			bean.setPlayed(0);


			// fillVideoBean and fillSoundBean both write mediaPath, but each acts only on its own
			// message class or type code.
			fillImageBean(bean, message);
			fillVideoBean(bean, message, type);
			fillSoundBean(bean, message, type);
			fillCustomBean(bean, message);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * Clears the in-memory cache, the stored cache, the chat directory, the image cache and temp
	 * files. The result reports only whether deleting CHAT_DIR succeeded. An exception is
	 * swallowed without logging and keeps the value reached so far (false if it came before the
	 * delete).
	 */
	public static boolean clearAllAndReset() {
		boolean deleted = false;
		try {
			ChatCacheManager.getInstance().clear();
			ChatCacheManager.clearAll(
					MiChatApplication.getInstance());
			deleted = FileUtil.deleteDir(FileUtil.CHAT_DIR.getPath());
			ImageFileUtil.clearCache(MiChatApplication.getInstance());
			FileUtil.clearTempFiles();
		} catch (Exception e) {
		}
		return deleted;
	}

	public static void onChatCleared() {
		clearUnreadBadge();
	}

	/**
	 * Calls ConversationDB.deleteAll, zeroes the badge and posts a "sessionlist" ValueHolder2 so
	 * list screens reload; returns the delete count.
	 */
	public static int refreshSessionList() {
		int deleteCount = ConversationDB.deleteAll();
		clearUnreadBadge();
		// 刷新聊天列表
		EventBus.getDefault().post(
				new ValueHolder2("sessionlist"));

		return deleteCount;
	}

	/**
	 * Hands the work to AsyncTaskHelper.runInBackground; the "allcache" event is posted only after
	 * CacheUtils.clearAll returns. The Callable returns null rather than a Boolean.
	 */
	public static void clearAllCaches() {
		AsyncTaskHelper.runInBackground(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {

				CacheUtils.clearAll(MiChatApplication.getInstance());
				EventBus.getDefault()
						.post(new ValueHolder2("allcache"));

				return null;
			}
		});
	}

	/**
	 * A synchronous subset of clearAllAndReset: it clears the memory cache, the chat directory and
	 * the image cache, but not the stored cache or temp files, and it neither resets the badge nor
	 * posts events.
	 */
	public static void clearCurrentChat() {

		ChatCacheManager.getInstance().clear();

		FileUtil.deleteDir(FileUtil.CHAT_DIR.getPath());
		ImageFileUtil.clearCache(MiChatApplication.getInstance());

	}

	/**
	 * When no active user id is found, it logs and shows a toast instead of clearing anything.
	 * Otherwise the background task clears the memory cache, reinitializes the account for the
	 * active user, wipes the stored cache, chat files, images and temp files, resets the badge and
	 * posts "chattingrecords".
	 */
	public static void cleanAllChattingRecords() {
		String uid = AccountUtils.getInstance().getActivateUserId(MiChatApplication.getInstance());

		if (StringUtils2.isEmpty(uid)) {
			LogUtils.info("cleanAllChattingrecords", "聊天记录占用中，请重新登录后重试");
			ToastUtils2.sendPlainMessage("聊天记录占用中，请重新登录后重试");
			return;
		}
		AsyncTaskHelper.runInBackground(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				ChatCacheManager.getInstance().clear();


				// Both branches look up the active user id again, at run time rather than when the
				// task was scheduled, and pass it to accountSwitchInit.
				String uid;
				if (StringUtils2.isEmpty(AccountUtils.currentUserId)) {
					AccountUtils.getInstance()
							.accountSwitchInit(uid = AccountUtils
									.getInstance().getActivateUserId(
											MiChatApplication.getInstance()));
				} else {
					uid = AccountUtils.getInstance().getActivateUserId(
							MiChatApplication.getInstance());
					AccountUtils.getInstance().accountSwitchInit(uid);
				}

				ChatCacheManager.clearAll(
						MiChatApplication.getInstance());
				FileUtil.deleteDir(FileUtil.CHAT_DIR.getPath());
				ImageFileUtil.clearCache(MiChatApplication.getInstance());
				FileUtil.clearTempFiles();
				onChatCleared();
				// 清聊天记录通知聊天界面
				EventBus.getDefault().post(
						new ValueHolder2("chattingrecords"));

				return null;
			}
		});

	}

	/**
	 * Starts a plain thread and returns at once. The synchronized modifier covers only starting
	 * the thread; the per-peer resetIndex calls run without the class lock.
	 */
	public static synchronized void resetChatIndexes() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<ConversationInfo> infos = ConversationDB.queryConversations();
				for (final ConversationInfo info : infos) {
					ChatDataLoader.resetIndex(info.getPeer());
				}
			}
		}).start();

	}

	/**
	 * Writes percent to the progress column of the row keyed by the conversation peer, msgId and
	 * seq; failures are printed, not thrown.
	 */
	public static synchronized void updateProgress(ChatMessage message,
			double percent) {
		try {
			ChatDataLoader.update(message.getMessage()
					.getConversation().getPeer(), message.getMsgId(), message.getSeq(),
					ChatDataLoader.COLUMN_PROGRESS, percent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A single update rewrites the row as an updated text message: send status UPDATED, type TEXT
	 * and content taken from bean.content. Returns the update count.
	 */
	public static synchronized int syncMessageState(ChatMessage2 bean) {
		return ChatDataLoader.update(bean
				.getPeer(), bean.getMsgId(), bean.getSeq(),
				ChatDataLoader.COLUMN_SEND_STATUS,
				MessageSendStatus.UPDATED,
				ChatDataLoader.COLUMN_MSG_TYPE, MessageConstants.TYPE_TEXT,
				ChatDataLoader.COLUMN_CONTENT, bean.content);

	}

	/**
	 * Writes SEND_SUCC to both stores, taking the peer from the SDK message's conversation.
	 * markSendSucc does the same from a bean, and markMessageFailed writes SEND_FAIL.
	 */
	public static synchronized void markMessageSent(ChatMessage message) {
		ConversationDB.update(message.getMsgId(), message.getSeq(),
				ConversationDB.COLUMN_SEND_STATUS,
				MessageSendStatus.SEND_SUCC);
		ChatDataLoader.update(message.getMessage()
				.getConversation().getPeer(), message.getMsgId(), message.getSeq(),
				ChatDataLoader.COLUMN_SEND_STATUS, MessageSendStatus.SEND_SUCC);
	}

	public static synchronized void markSendSucc(ChatMessage2 bean) {
		ConversationDB.update(bean.getMsgId(), bean.getSeq(),
				ConversationDB.COLUMN_SEND_STATUS,
				MessageSendStatus.SEND_SUCC);
		ChatDataLoader.update(bean.getPeer(),
				bean.getMsgId(), bean.getSeq(),
				ChatDataLoader.COLUMN_SEND_STATUS, MessageSendStatus.SEND_SUCC);
	}

	public static synchronized void markMessageFailed(ChatMessage message) {
		ConversationDB.update(message.getMsgId(), message.getSeq(),
				ConversationDB.COLUMN_SEND_STATUS,
				MessageSendStatus.SEND_FAIL);
		ChatDataLoader.update(message.getMessage()
				.getConversation().getPeer(), message.getMsgId(), message.getSeq(),
				ChatDataLoader.COLUMN_SEND_STATUS, MessageSendStatus.SEND_FAIL);
	}

	/**
	 * Writes extra into the path column. FieldB writes the URL column and saveExtra the extra
	 * column, each keyed by the SDK message's peer, msgId and seq.
	 */
	public static synchronized void saveTimMessageFieldA(TIMMessage message,
			String extra) {
		ChatDataLoader.update(message.getConversation().getPeer(),
				message.getMsgId(), message.getSeq(), ChatDataLoader.COLUMN_PATH,
				extra);

	}

	public static synchronized void saveTimMessageFieldB(TIMMessage message,
			String extra) {
		ChatDataLoader.update(message.getConversation().getPeer(),
				message.getMsgId(), message.getSeq(), ChatDataLoader.COLUMN_URL,
				extra);
	}

	public static synchronized void saveExtra(TIMMessage message, String extra) {
		ChatDataLoader.update(message.getConversation().getPeer(),
				message.getMsgId(), message.getSeq(), ChatDataLoader.COLUMN_EXTRA, extra);
	}

	/**
	 * Bean-keyed counterparts of the TIMMessage writers above: A writes the path column, B the URL
	 * column, and saveExtraBean the extra column.
	 */
	public static synchronized void saveBeanFieldA(ChatMessage2 bean,
			String value) {
		ChatDataLoader.update(bean.getPeer(), bean.getMsgId(), bean.getSeq(),
				ChatDataLoader.COLUMN_PATH, value);
	}

	public static synchronized void saveBeanFieldB(ChatMessage2 bean,
			String value) {
		ChatDataLoader.update(bean.getPeer(), bean.getMsgId(), bean.getSeq(),
				ChatDataLoader.COLUMN_URL, value);
	}

	public static synchronized void saveExtraBean(ChatMessage2 bean,
			String extra) {
		ChatDataLoader.update(bean.getPeer(), bean.getMsgId(),
				bean.getSeq(), ChatDataLoader.COLUMN_EXTRA, extra);

	}

	public static synchronized void saveMessageCode(ChatMessage message,
			int code) {
		ChatDataLoader.update(message.getMessage()
				.getConversation().getPeer(), message.getMsgId(), message.getSeq(),
				ChatDataLoader.COLUMN_CODE, code);
	}

	public static synchronized void saveMessageExtra(ChatMessage message,
			String extra) {
		ChatDataLoader.update(message.getMessage()
				.getConversation().getPeer(), message.getMsgId(), message.getSeq(),
				ChatDataLoader.COLUMN_EXTRA, extra);
	}

	/**
	 * Writes into the remark column, not the extra column used by saveMessageExtra.
	 */
	public static synchronized void saveMessageExtraE(ChatMessage message,
															   String extra) {
		ChatDataLoader.update(message.getMessage()
				.getConversation().getPeer(), message.getMsgId(), message.getSeq(),
				ChatDataLoader.COLUMN_REMARK, extra);
	}

	/**
	 * Adds CallTime and keeps ActionParam up to and including its first ':', then appends the
	 * formatted duration. 3600 s or more uses formatHhMmSs, anything shorter formatMmSs, both
	 * given milliseconds; e.g. "x:old" with 75 becomes "x:" + formatMmSs(75000). Empty input comes
	 * back as is. A missing ActionParam throws JSONException, and the original json is returned
	 * without CallTime. callTime * 1000 is int arithmetic, so values above 2147483 wrap.
	 */
	public static String appendCallTime(String json, int callTime) {
		if (TextUtils.isEmpty(json))
			return json;
		try {
			JSONObject jsonObject = new JSONObject(json);
			jsonObject.put("CallTime", callTime);
			String actionParam = jsonObject.getString("ActionParam");
			if (!TextUtils.isEmpty(actionParam)) {
				int index = actionParam.indexOf(":");
				if (index > -1) {
					StringBuilder builder = new StringBuilder();
					builder.append(actionParam, 0, index + 1);
					if (callTime >= 60 * 60) {
						builder.append(StringUtils2.formatHhMmSs(callTime
								* 1000));
					} else {
						builder.append(StringUtils2.formatMmSs(callTime
								* 1000));
					}
					jsonObject.put("ActionParam", builder.toString());
				}
			}
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Returns the AVRoomID integer from the content. It returns 0 for empty text, text without
	 * '{', a missing key or a parse error; e.g. {"AVRoomID":12} gives 12 and "abc" gives 0.
	 */
	public static int parseAvRoomId(String json) {
		int rtnId = 0;
		try {
			if (!TextUtils.isEmpty(json)) {
				if (json.indexOf("{") > -1) {
					JSONObject object = new JSONObject(json);
					if (object.has("AVRoomID")) {
						rtnId = object.getInt("AVRoomID");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtnId;
	}
}
