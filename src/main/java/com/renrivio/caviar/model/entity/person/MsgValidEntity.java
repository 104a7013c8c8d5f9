/*
 * Holds a msg of inner type valid, which wraps one int readable only through getValid.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

public class MsgValidEntity extends BaseEntity {
	private valid msg;
	public valid getMsg() {
		return msg;
	}

	public void setMsg(valid msg) {
		this.msg = msg;
	}

	/**
	 * Returns a fresh valid on each call, unrelated to msg, with its int at 0.
	 */
	public valid getLife() {
		return new valid();
	}

	public class valid{
		private int valid;


		public int getValid() {
			return valid;
		}
	}
}
