/*
 * Response holder whose msg is a list of Replay records, each a set of string fields plus an int
 * timeLength, all with getters and setters. Replay is an inner class that needs an enclosing
 * ReplayEntity. getRplay gives outside code a way to obtain one, bound to this instance.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ReplayEntity extends BaseEntity {

	/**
	 * getMsg returns this list itself, so edits through the returned list change this entity; it
	 * stays null until assigned.
	 */
	private ArrayList<Replay> msg;
	
	public ArrayList<Replay> getMsg() {
		return msg;
	}

	public void setMsg(ArrayList<Replay> msg) {
		this.msg = msg;
	}
	
	/**
	 * Each call builds a separate Replay whose string fields are null and whose timeLength is 0;
	 * the new record is not added to msg.
	 */
	public Replay getRplay(){
		return new Replay();
	}

	public class Replay implements Serializable{
		private String startTime;
		private String userId;
		/**
		 * Kept as a string, so sorting or arithmetic needs parsing first; as text, "95" sorts
		 * after "120" because '9' follows '1'.
		 */
		private String audienceNum;
		private String hlsPlayBackUrl;
		private String addr;
		private String nickName;
		private String liveImg;
		private String photo;
		private String liveId;
		private String replayId;
		private String liveTitle;
		/**
		 * The only non-string field, so it defaults to 0 rather than null when never set.
		 */
		private int timeLength;
		
		public String getStartTime() {
			return startTime;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getLiveTitle() {
			return liveTitle;
		}
		public void setLiveTitle(String liveTitle) {
			this.liveTitle = liveTitle;
		}
		public String getReplayId() {
			return replayId;
		}
		public void setReplayId(String replayId) {
			this.replayId = replayId;
		}
		public String getLiveId() {
			return liveId;
		}
		public void setLiveId(String liveId) {
			this.liveId = liveId;
		}
		public String getPhoto() {
			return photo;
		}
		public void setPhoto(String photo) {
			this.photo = photo;
		}
		public String getLiveImg() {
			return liveImg;
		}
		public void setLiveImg(String liveImg) {
			this.liveImg = liveImg;
		}
		public String getNickName() {
			return nickName;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public String getAddr() {
			return addr;
		}
		public void setAddr(String addr) {
			this.addr = addr;
		}
		public String getHlsPlayBackUrl() {
			return hlsPlayBackUrl;
		}
		public void setHlsPlayBackUrl(String hlsPlayBackUrl) {
			this.hlsPlayBackUrl = hlsPlayBackUrl;
		}
		public String getAudienceNum() {
			return audienceNum;
		}
		public void setAudienceNum(String audienceNum) {
			this.audienceNum = audienceNum;
		}
		public int getTimeLength() {
			return timeLength;
		}
		public void setTimeLength(int timeLength) {
			this.timeLength = timeLength;
		}
		
	}
}
