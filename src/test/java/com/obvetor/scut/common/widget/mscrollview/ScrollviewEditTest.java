/*
 * Checks that ScrollviewEdit asks its parent ScrollView to stop intercepting on a press and to
 * resume on release.
 */
package com.obvetor.scut.common.widget.mscrollview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.ScrollView;

import com.obvetor.scut.ScutTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScrollviewEditTest extends ScutTestBase {

	@Test
	public void pressStopsTheParentTakingTheDragAndReleaseGivesItBack() {
		List<Boolean> disallowed = new ArrayList<>();
		// Records every disallow request instead of passing it on.
		ScrollView parent = new ScrollView(app) {
			@Override
			public void requestDisallowInterceptTouchEvent(boolean disallow) {
				disallowed.add(disallow);
			}
		};
		ScrollviewEdit inner = new ScrollviewEdit(app);
		// A press before any parent is set must reach no one and must not fail.
		inner.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		inner.setParent_scrollview(parent);
		inner.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		inner.onInterceptTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 0, 1, 0));
		inner.onInterceptTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 0, 1, 0));
		// The move adds nothing, so the list is exactly the press and then the release.
		assertEquals(Arrays.asList(true, false), disallowed);
	}
}
