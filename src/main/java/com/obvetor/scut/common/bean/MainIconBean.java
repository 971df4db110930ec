/*
 * Pairs a drawable resource id with a display title, forming one entry of the icon lists built by
 * the bean classes.
 */
package com.obvetor.scut.common.bean;

public class MainIconBean {
	private int IconRes;
	private String Title;

	public int getIconRes() {
		return IconRes;
	}

	public void setIconRes(int iconRes) {
		IconRes = iconRes;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public MainIconBean(int IconRes, String Title) {
		this.IconRes = IconRes;
		this.Title = Title;
	}
}
