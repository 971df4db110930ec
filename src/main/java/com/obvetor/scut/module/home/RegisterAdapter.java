/*
 * Badges the first cell of an OtherAdapter grid with a count that can be changed after creation.
 */
package com.obvetor.scut.module.home;

import android.content.Context;

import com.obvetor.scut.common.bean.MainIconBean;

import java.util.ArrayList;

/**
 * The register grid; the hint count shows on item 0 (迎新通知).
 */
public class RegisterAdapter extends OtherAdapter {

	private int hint;

	public RegisterAdapter(Context context, ArrayList<MainIconBean> list, int hint) {
		super(context, list);
		this.hint = hint;
	}

	public void setHint(int hint) {
		this.hint = hint;
		// Rebinds the visible cells so the new count appears at once.
		notifyDataSetChanged();
	}

	@Override
	protected int getBadge(int position) {
		return position == 0 ? hint : 0;
	}
}
