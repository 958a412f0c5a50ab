/*
 * Abstract base that wraps one Tencent IM TIMMessage for display in a chat list. It delegates
 * identity, status, read flags and time to the wrapped message, and classifies the message into a
 * MessageType from its first element and sender. It also drives the shared parts of an adapter
 * row: time header, left or right panel, group sender name and send-status indicators. Subclasses
 * supply bindView, getContentType and release. Most methods dereference message without a null
 * check, so it must be set first; removeMessage is the exception. For the time header to be
 * correct, updateShowTime must run before buildContentView.
 */
package com.mm.michat.chat.entity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import unnamed.ChatAdapter2;
import unnamed.TimeFormatter;
import unnamed.UserSession;

public abstract class ChatMessage {
	public final String messageName = "Message";
	public TIMMessage message;

	public long order;
	/**
	 * -1 means no position has been assigned yet through setPosition.
	 */
	public int position = -1;
	public OtherUserInfoReqParam otherUserInfo;

	/**
	 * Set by updateShowTime and read by buildContentView to show or hide the time header.
	 */
	public boolean showTime;

	public String extraInfo = "";

	public TIMMessage getMessage() {
		return this.message;
	}

	public long getSeq(){
		return message.getSeq();
	}

	public long getRand(){
		return message.getRand();
	}

	public boolean isSelf(){
		return message.isSelf();
	}

	public String getMsgId(){
		return message.getMsgId();
	}

	public abstract void bindView(ChatAdapter2.ViewHolder viewHolder, Context context);

	/**
	 * Compares the session user id with otherUserInfo.userid, not the TIMMessage sender, so
	 * otherUserInfo must be set first. getMessageType relies on this result, while
	 * buildContentView uses message.isSelf() instead.
	 */
	public boolean isSentByMe(){
		System.out.println("UserSession.getUserid="+ UserSession.getUserid());
		System.out.println("otherUserInfoReqParam.userid="+ otherUserInfo.userid);

		if (UserSession.getUserid().equals(otherUserInfo.userid))
			return true;
		else
			return false;
	}
	
	public String getSender() {
		// Maps a null sender to "", so callers always get a non-null string.
		if (message.getSender() == null) {
			return "";
		}
		return message.getSender();
	}

	/**
	 * Empty-string defaults for summary, extra text and preview; subclasses can override them.
	 */
	public String getSummary() {
		return "";
	}
	
	public String getExtraText() {
		return "";
	}

	public abstract String getContentType();

	public OtherUserInfoReqParam getOtherUserInfo() {
		return otherUserInfo;
	}

	/**
	 * Only Sending, SendFail and SendSucc change the views; any other status leaves them as they
	 * were. SendFail also hides leftPanel.
	 */
	public void updateSendStatus(ChatAdapter2.ViewHolder holder) {

		TIMMessageStatus timMessageStatus =  message.status() ;

		switch (timMessageStatus) {

			case Sending:
				holder.sendError.setVisibility(View.GONE);
				holder.sendingProgress.setVisibility(View.VISIBLE);
				break;

			case SendFail:
				holder.sendError.setVisibility(View.VISIBLE);
				holder.sendingProgress.setVisibility(View.GONE);
				holder.leftPanel.setVisibility(View.GONE);
				break;

			case SendSucc:
				holder.sendError.setVisibility(View.GONE);
				holder.sendingProgress.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}

	public enum MessageType {
		SEND_TEXT,
		RECEIVE_TEXT,
		SEND_IMAGE,
		RECEIVE_IMAGE,
		SEND_VOICE,
		RECEIVE_VOICE,
		SEND_VIDEO,
		RECEIVE_VIDEO,
		SEND_UGC,
		RECEIVE_UGC,
		SEND_LOCATION,
		RECEIVE_LOCATION,
		SEND_FILE,
		RECEIVE_FILE,
		SEND_CUSTOM,
		RECEIVE_CUSTOM
		;

		/**
		 * An enum constant has a single instance, so assigning type on one constant is visible
		 * everywhere that constant is used.
		 */
		public String type;
	}

	public boolean isRead(){
		return message.isRead();
	}

	/**
	 * Returns 0 when timestamp() throws; buildContentView and updateShowTime call
	 * message.timestamp() directly without this guard.
	 */
	public long getTimestamp(){

        long result = 0;

		try {
            result = message.timestamp();
        }catch (Exception e){
            e.printStackTrace();
        }

		return result;
	}

	public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

	public abstract void release();

	public void setOtherUserInfo(OtherUserInfoReqParam otherUserInfo) {
		this.otherUserInfo = otherUserInfo;
	}

	public long getOrder() {
		return order;
	}

	public TIMMessageStatus getStatus() {
		return message.status();
	}

	/**
	 * Looks only at element 0. Text and Face both map to the text pair. Element types with no case
	 * return null, and the UGC and LOCATION constants are never produced here.
	 */
	public MessageType getMessageType() {

		MessageType messageType = null;

		TIMElem timElem = message.getElement(0);
		TIMElemType timElemType = timElem.getType();
		switch (timElemType) {
			case Text:
			case Face:
				if(isSentByMe())
					messageType = MessageType.SEND_TEXT;
				else
					messageType = MessageType.RECEIVE_TEXT;
				break;
			case Image:
				if(isSentByMe())
					messageType = MessageType.SEND_IMAGE;
				else
					messageType = MessageType.RECEIVE_IMAGE;
				break;
			case Sound:
				if (isSentByMe())
					messageType = MessageType.SEND_VOICE;
				else
					messageType = MessageType.RECEIVE_VOICE;
				break;
			case Video:
				if (isSentByMe())
					messageType = MessageType.SEND_VIDEO;
				else
					messageType = MessageType.RECEIVE_VIDEO;
				break;
			case File:
				if (isSentByMe())
					messageType = MessageType.SEND_FILE;
				else
					messageType = MessageType.RECEIVE_FILE;
				break;
			case Custom:
				if (isSentByMe())
					messageType = MessageType.SEND_CUSTOM;
				else
					messageType = MessageType.RECEIVE_CUSTOM;
				break;
		}

		return messageType;
	}

	public boolean isPeerRead() {
		return message.isPeerReaded();
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/**
	 * The message's data (a custom message's JSON).
	 */
	public String getContent() {
		return getExtraInfo();
	}

	public long getTime() {
		return getTimestamp();
	}

	/**
	 * A message the chat lists do not show (a custom message of an invalid or typing kind).
	 */
	public boolean isIgnored() {
		return false;
	}

	public String getPreview() { return "";}

	/**
	 * Returns the container the subclass fills: rightMessage for own messages, leftMessage
	 * otherwise. For group messages the sender label falls back from group name card to nickname
	 * to sender id. For example, with an empty name card and nickname "Ann" the label shows "Ann";
	 * with both empty it shows the raw sender id.
	 */
	public RelativeLayout buildContentView(ChatAdapter2.ViewHolder holder) {
		holder.systemMessage.setVisibility(showTime ? View.VISIBLE : View.GONE);
		holder.systemMessage.setText(TimeFormatter.formatChatTime(message.timestamp()));

		if (message.isSelf()) {
			holder.leftPanel.setVisibility(View.GONE);
			holder.rightPanel.setVisibility(View.VISIBLE);
			return holder.rightMessage;
		}

		holder.leftPanel.setVisibility(View.VISIBLE);
		holder.rightPanel.setVisibility(View.GONE);
		if (message.getConversation().getType() == TIMConversationType.Group) {
			holder.sender.setVisibility(View.VISIBLE);
			String name = "";
			if (message.getSenderGroupMemberProfile() != null) {
				name = message.getSenderGroupMemberProfile().getNameCard();
			}
			if (name.equals("")){
				if (message.getSenderProfile() != null){
					name = message.getSenderProfile().getNickName();
				}
			}
			name = name.equals("") ? message.getSender() : name;
			holder.sender.setText(name);
		} else {
			holder.sender.setVisibility(View.GONE);
		}

		return holder.leftMessage;
	}

	/**
	 * Does nothing when no message is wrapped.
	 */
	public void removeMessage() {
		if (message != null) {
			message.remove();
		}
	}

	public long getDefaultDuration() {
		return 0;
	}

	public void setCustomStr(String customStr) {
		message.setCustomStr(customStr);
	}

	public String getCustomStr() {
		return message.getCustomStr();
	}

	public boolean isShowTime() {
		return showTime;
	}
	
	/**
	 * The first message (null predecessor) always shows the time. Otherwise the difference must
	 * exceed 300: with previous 1000 and current 1301 the difference is 301, so the time shows;
	 * with current 1300 it does not.
	 */
	public void updateShowTime(TIMMessage preMessage) {

	    if (preMessage == null) {
			showTime = true;
			return;
	    }

		//若收发消息间隔大于5分钟时，显示系统消息的一些消息
		showTime = message.timestamp() - preMessage.timestamp() > 300;
	}

	/**
	 * buildContentView runs twice, and each call also reapplies panel visibility and the time
	 * text. Both calls return the same side's container, so both steps act on one view.
	 */
	public void clearContentView(ChatAdapter2.ViewHolder holder) {
	    buildContentView(holder).removeAllViews();
		buildContentView(holder).setOnClickListener(null);
	}

	public void setOrder(long order) {
		this.order = order;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	public int getPosition() {
		return position;
	}
}
