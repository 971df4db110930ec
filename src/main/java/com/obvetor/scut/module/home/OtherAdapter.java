/*
 * Feeds a home-screen grid from a list of icon beans, one cell per entry. Subclasses override
 * getBadge to give chosen cells a count.
 */
package com.obvetor.scut.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.scut.R;
import com.obvetor.scut.common.bean.MainIconBean;

import java.util.ArrayList;

/**
 * A home grid: each item shows its icon and title, and a badge where getBadge gives a count above
 * 0.
 */
public class OtherAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MainIconBean> list;

	public OtherAdapter(Context context, ArrayList<MainIconBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * The badge count of an item; this grid has none.
	 */
	protected int getBadge(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when there is no recycled view; attachToRoot is false because the grid
			// adds the cell itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.main_grid_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.grid_icon)).setImageResource(list.get(position)
				.getIconRes());
		((TextView) convertView.findViewById(R.id.grid_title)).setText(list.get(position).getTitle());
		TextView hint = (TextView) convertView.findViewById(R.id.grid_hint);
		int badge = getBadge(position);
		// Visibility is set on every bind, since a recycled cell may still carry a badge from
		// another position.
		hint.setVisibility(badge > 0 ? View.VISIBLE : View.GONE);
		// A count of 3 shows "3"; a count of 0 hides the badge but still writes "0".
		hint.setText(String.valueOf(badge));
		return convertView;
	}
}
