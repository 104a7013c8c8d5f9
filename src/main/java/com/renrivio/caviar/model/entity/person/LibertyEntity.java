/*
 * Puts two level strings straight onto a BaseEntity subclass, with no nested msg object.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

public class LibertyEntity extends BaseEntity {
	/**
	 * Spelled with a lowercase l, while nextLevel uses a capital, so name-based mapping sees each
	 * spelling exactly as written.
	 */
	private String currentlevel;
	private String nextLevel;
	public String getCurrentlevel() {
		return currentlevel;
	}
	public void setCurrentlevel(String currentlevel) {
		this.currentlevel = currentlevel;
	}
	public String getNextLevel() {
		return nextLevel;
	}
	public void setNextLevel(String nextLevel) {
		this.nextLevel = nextLevel;
	}

	
}
