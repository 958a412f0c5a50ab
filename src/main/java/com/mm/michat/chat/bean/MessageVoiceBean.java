/*
 * Fields start as "" or 0 rather than null, and the getters and setters only read and write them;
 * the message id, rand, sequence and timestamp it carries are what later upload results are
 * matched against.
 */
package com.mm.michat.chat.bean;

// 该类仅用来，发送语音等待上传时存的一个对象
public class MessageVoiceBean {

	public String filePath = "";//语音本地路径
	/**
	 * Has no unit of its own here; the chat page passes whole seconds of recording.
	 */
	public long duration = 0;
	public String target_id = "";
	public String msg_id = "";
	public long msg_rand = 0;
	public long msg_sel = 0;
	public long timestamp = 0;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getTarget_id() {
		return target_id;
	}

	public void setTarget_id(String target_id) {
		this.target_id = target_id;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public long getMsg_rand() {
		return msg_rand;
	}

	public void setMsg_rand(long msg_rand) {
		this.msg_rand = msg_rand;
	}

	public long getMsg_sel() {
		return msg_sel;
	}

	public void setMsg_sel(long msg_sel) {
		this.msg_sel = msg_sel;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
