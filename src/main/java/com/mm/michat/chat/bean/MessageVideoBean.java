/*
 * Plain holder for a video message being prepared for sending: local file paths, duration,
 * uploaded URLs, the target id and the message's id, rand, seq-style and time values. Every field
 * starts as "" or 0 rather than null. Callers can read strings without a null check until a setter
 * stores null. Getters and setters only read or assign, with no validation.
 */
package com.mm.michat.chat.bean;

// 该类仅用来，发送视频等待的中间属性用户 等待发送中转化时存的一个对象
public class MessageVideoBean {

	public String videofilePath ="";//视频本地路径
	public String converfilePath ="";//封面图本地路径
	public long duration = 0;
	/**
	 * videoUrl and converUrl start empty, so "" rather than null is the unset state for the remote
	 * addresses.
	 */
	public String videoUrl ="";
	public String converUrl = "";
	public String target_id = "";
	/**
	 * msg_id, msg_rand, msg_sel and timestamp are independent values; nothing here derives one
	 * from another or keeps them consistent.
	 */
	public String msg_id = "";
	public long msg_rand = 0;
	public long msg_sel = 0;
	public long timestamp = 0;

	public String getConverUrl() {
		return converUrl;
	}

	public String getConverfilePath() {
		return converfilePath;
	}

	public long getDuration() {
		return duration;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public long getMsg_rand() {
		return msg_rand;
	}

	public long getMsg_sel() {
		return msg_sel;
	}

	public String getTarget_id() {
		return target_id;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getVideofilePath() {
		return videofilePath;
	}

	public void setConverUrl(String converUrl) {
		this.converUrl = converUrl;
	}

	public void setConverfilePath(String converfilePath) {
		this.converfilePath = converfilePath;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public void setMsg_rand(long msg_rand) {
		this.msg_rand = msg_rand;
	}

	public void setMsg_sel(long msg_sel) {
		this.msg_sel = msg_sel;
	}

	public void setTarget_id(String target_id) {
		this.target_id = target_id;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setVideofilePath(String videofilePath) {
		this.videofilePath = videofilePath;
	}
}
