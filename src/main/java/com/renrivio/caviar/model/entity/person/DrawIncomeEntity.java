/*
 * Wraps a msg holding two string amounts beside whatever BaseEntity holds. DrawIncome is an inner
 * class, so constructing it directly needs an enclosing DrawIncomeEntity.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

public class DrawIncomeEntity extends BaseEntity {
	private DrawIncome msg;

	public DrawIncome getMsg() {
		return msg;
	}

	public void setMsg(DrawIncome msg) {
		this.msg = msg;
	}

	public class DrawIncome implements Serializable{
		private String coin;
		/**
		 * String like coin; no relation between the two values is enforced here.
		 */
		private String coinAdd;

		public String getCoin() {
			return coin;
		}
		public void setCoin(String coin) {
			this.coin = coin;
		}
		public String getCoinAdd() {
			return coinAdd;
		}
		public void setCoinAdd(String coinAdd) {
			this.coinAdd = coinAdd;
		}
		
	}
}
