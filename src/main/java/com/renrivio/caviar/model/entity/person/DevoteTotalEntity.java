/*
 * Response holder whose msg carries a ranking list and a total, both kept as strings, under
 * BaseEntity. DevoteTotal and Ranking are inner, non-static classes, so creating one directly
 * needs an enclosing DevoteTotalEntity instance.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class DevoteTotalEntity extends BaseEntity {
	
	private DevoteTotal msg;
	
	public DevoteTotal getMsg() {
		return msg;
	}

	public void setMsg(DevoteTotal msg) {
		this.msg = msg;
	}

	public class DevoteTotal {
		/**
		 * getRank returns this list itself, not a copy, so changes made through the returned list
		 * show up here.
		 */
		private ArrayList<Ranking> rank;
		/**
		 * Kept as a string, so any numeric use needs parsing by the caller.
		 */
		private String totalYuzi;
		
		public ArrayList<Ranking> getRank() {
			return rank;
		}
		public void setRank(ArrayList<Ranking> rank) {
			this.rank = rank;
		}
		public String getTotalYuzi() {
			return totalYuzi;
		}
		public void setTotalYuzi(String totalYuzi) {
			this.totalYuzi = totalYuzi;
		}
		
	}

	public class Ranking implements Serializable{
		private String userId;
		private String yuzi;

		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getYuzi() {
			return yuzi;
		}
		public void setYuzi(String yuzi) {
			this.yuzi = yuzi;
		}
		
	}
	
	
}
