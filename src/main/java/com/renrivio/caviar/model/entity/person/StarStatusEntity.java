/*
 * Adds a user id, a rotio value and a creation time, all strings, directly onto a Serializable
 * BaseEntity subclass, with plain getters and setters and no nested msg.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

public class StarStatusEntity extends BaseEntity implements Serializable {

	private String userId;
	private String rotio;
	/**
	 * Stored as given; no date format is parsed or checked here.
	 */
	private String createTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRotio() {
		return rotio;
	}

	public void setRotio(String rotio) {
		this.rotio = rotio;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	

}
