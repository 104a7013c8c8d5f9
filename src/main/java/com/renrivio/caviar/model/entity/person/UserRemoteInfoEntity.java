/*
 * Wraps a UserInfoEntity from the login package as msg under BaseEntity and exposes it through a
 * plain getter and setter.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

public class UserRemoteInfoEntity extends BaseEntity implements Serializable {

	private UserInfoEntity msg;

	public UserInfoEntity getMsg() {
		return msg;
	}

	public void setMsg(UserInfoEntity msg) {
		this.msg = msg;
	}
}
