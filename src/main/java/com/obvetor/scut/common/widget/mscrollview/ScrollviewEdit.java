/*
 * A ScrollView that stops its enclosing ScrollView, once given through setParent_scrollview, from
 * taking over a gesture that began inside it. On ACTION_DOWN it asks the parent not to intercept,
 * and on ACTION_UP it lifts that request; its own intercept result always comes from ScrollView.
 */
package com.obvetor.scut.common.widget.mscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollviewEdit extends ScrollView {

	private ScrollView parent_scrollview;

	public ScrollviewEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollviewEdit(Context context) {
		super(context);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted;
		// With no parent set, it behaves as a plain ScrollView.
		if (parent_scrollview == null) {
			intercepted=super.onInterceptTouchEvent(ev);
		} else {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				setParentScrollAble(false);
				intercepted=super.onInterceptTouchEvent(ev);
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				setParentScrollAble(true);
				intercepted=super.onInterceptTouchEvent(ev);
			} else {
				intercepted=super.onInterceptTouchEvent(ev);
			}
		}
		return intercepted;
	}

	/**
	 * A flag of false sends disallow true, which blocks the parent's interception; true restores
	 * it.
	 */
	private void setParentScrollAble(boolean flag) {
		// 让父类不能拦截这个事件
		parent_scrollview.requestDisallowInterceptTouchEvent(!flag);
	}

	public ScrollView getParent_scrollview() {
		return parent_scrollview;
	}

	public void setParent_scrollview(ScrollView parent_scrollview) {
		this.parent_scrollview = parent_scrollview;
	}

}
