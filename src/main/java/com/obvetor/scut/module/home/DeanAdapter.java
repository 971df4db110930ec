package com.obvetor.scut.module.home;

import android.content.Context;

import com.obvetor.scut.common.bean.MainIconBean;

import java.util.ArrayList;

/**
 * The dean grid; the hint count shows on item 0 (教务通知) and the selete count on item 2
 * (成绩查询).
 */
public class DeanAdapter extends RegisterAdapter {

	private int selete;

	public DeanAdapter(Context context, ArrayList<MainIconBean> list, int hint, int selete) {
		super(context, list, hint);
		this.selete = selete;
	}

	public void setSelete(int selete) {
		this.selete = selete;
		notifyDataSetChanged();
	}

	@Override
	protected int getBadge(int position) {
		return position == 2 ? selete : super.getBadge(position);
	}
}
