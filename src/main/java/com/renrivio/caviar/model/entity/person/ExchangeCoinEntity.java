/*
 * Holds a msg with coin and yuzi as plain strings on top of BaseEntity. The inner ExchangeCoin
 * needs an outer instance to be created and, unlike the other nested types here, declares no
 * Serializable.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

public class ExchangeCoinEntity extends BaseEntity {
	
	private ExchangeCoin msg;
	
	public ExchangeCoin getMsg() {
		return msg;
	}

	public void setMsg(ExchangeCoin msg) {
		this.msg = msg;
	}

	public class ExchangeCoin{
		private String coin;
		private String yuzi;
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
		
		
	}
}
