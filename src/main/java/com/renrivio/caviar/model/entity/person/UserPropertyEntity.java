/*
 * Response holder whose msg is a Property carrying six amount fields, all strings, reached through
 * getters and setters. Both the outer class and Property declare Serializable. Property is
 * non-static, so each instance keeps a reference to its enclosing UserPropertyEntity.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

public class UserPropertyEntity extends BaseEntity implements Serializable{
	private Property msg;
	
	public Property getMsg() {
		return msg;
	}


	public void setMsg(Property msg) {
		this.msg = msg;
	}


	public class Property implements Serializable{
		/**
		 * All six amounts are strings, so totals need parsing first; joining "5" and "3" as
		 * strings gives "53", not 8.
		 */
		private String coin;
		private String yuzi;
		private String coinOut;
		private String yuziIn;
		private String income;
		private String money;
		
		public String getCoin() {
			return coin;
		}
		public void setCoin(String coin) {
			this.coin = coin;
		}
		public String getYuzi() {
			return yuzi;
		}
		public void setYuzi(String yuzi) {
			this.yuzi = yuzi;
		}
		public String getCoinOut() {
			return coinOut;
		}
		public void setCoinOut(String coinOut) {
			this.coinOut = coinOut;
		}
		public String getYuziIn() {
			return yuziIn;
		}
		public void setYuziIn(String yuziIn) {
			this.yuziIn = yuziIn;
		}
		public String getIncome() {
			return income;
		}
		public void setIncome(String income) {
			this.income = income;
		}
		public String getMoney() {
			return money;
		}
		public void setMoney(String money) {
			this.money = money;
		}
		
		
		
	}
}
