package com.obvetor.scut.module.home;

import android.content.Context;

import com.obvetor.scut.common.bean.MainIconBean;

import java.util.ArrayList;

/**
 * The dean grid; the hint count shows on item 0 (教务通知) and the score count on item 2
 * (成绩查询).
 */
public class DeanAdapter extends RegisterAdapter {

	/**
	 * Badge count for position 2.
	 */
	private int scoreHint;

	public DeanAdapter(Context context, ArrayList<MainIconBean> list, int hint, int scoreHint) {
		super(context, list, hint);
		this.scoreHint = scoreHint;
	}

	public void setScoreHint(int scoreHint) {
		this.scoreHint = scoreHint;
		// Redraws the visible items so the new count shows.
		notifyDataSetChanged();
	}

	@Override
	protected int getBadge(int position) {
		// Every other position follows RegisterAdapter, so 0 shows hint.
		return position == 2 ? scoreHint : super.getBadge(position);
	}
}
