/*
 * Exercises the shared screen behaviour of AbsBaseActivity through a LoginActivity that
 * Robolectric creates fresh before each test. The tests cover the title bar's text and buttons,
 * toasts of both lengths, progress and alert dialogs, the dialog builder's width, and the
 * background work looper. Each test calls the screen's public methods and then reads the result
 * back from the views, from Robolectric's toast and dialog shadows, or from the main looper.
 */
package com.obvetor.scut.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.scut.R;
import com.obvetor.scut.ScutTestBase;
import com.obvetor.scut.module.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AbsBaseActivityTest extends ScutTestBase {

	/**
	 * Recreated by openScreen before every test, so no test sees title, toast or dialog state left
	 * by another.
	 */
	private AbsBaseActivity screen;

	@Before
	public void openScreen() {
		screen = Robolectric.setupActivity(LoginActivity.class);
	}

	private int visibility(int id) {
		return screen.findViewById(id).getVisibility();
	}

	@Test
	public void titleBarShowsTheTitleAndTextOrImageOnTheRight() {
		screen.setTitleText("标题");
		assertEquals("标题", text(screen, R.id.app_title_title));
		screen.setLeftVisible(false);
		assertEquals(View.GONE, visibility(R.id.app_title_leftbtn));
		// With a zero drawable the right button shows its text. The next call passes a nonzero
		// drawable, which swaps in the image button and hides the text button.
		screen.setRightVisible(true, "保存", 0);
		assertEquals(View.VISIBLE, visibility(R.id.app_title_rightbtn));
		assertEquals("保存", text(screen, R.id.app_title_rightbtn));
		screen.setRightVisible(true, "保存", R.drawable.setting_btn_open);
		assertEquals(View.VISIBLE, visibility(R.id.app_title_rightbtn_image));
		assertEquals(View.GONE, visibility(R.id.app_title_rightbtn));
		// Hiding the right side also hides the image button that the previous call showed.
		screen.setRightVisible(false, null, 0);
		assertEquals(View.GONE, visibility(R.id.app_title_rightbtn_image));
	}

	@Test
	public void toastsAndProgressDialogs() {
		screen.showToast("短");
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		screen.showToastLong("长");
		assertEquals("长", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		screen.showProgressDialog("正在登录...");
		assertTrue(screen.isProgressDialogShowing());
		screen.dismissProgressDialog();
		assertFalse(screen.isProgressDialogShowing());
		screen.showCannotCancelProgressDialog("请稍候");
		// The test keeps no handle to this dialog, so it reads it back as the latest dialog shown.
		// Not cancelable means the back key cannot dismiss it.
		assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
		screen.dismissDialog();
		assertTrue(shadowOf(screen.showDialog("加载")).isCancelableOnTouchOutside());
	}

	@Test
	public void alertRunsTheRunnableOfItsButtonAndCreateDialogIsSized() {
		List<String> ran = new ArrayList<>();
		// Shows the same alert twice, pressing OK the first time and Cancel the second. Each
		// button's runnable must run and close the dialog, and the list records the order, giving
		// [OK, Cancel].
		for (int button : new int[] {R.id.OK, R.id.Cancel}) {
			screen.ShowAlertDialog("提示", "确定吗", () -> ran.add("OK"), () -> ran.add("Cancel"));
			Dialog alert = ShadowDialog.getLatestDialog();
			assertEquals("确定吗", ((TextView) alert.findViewById(R.id.Msg)).getText().toString());
			alert.findViewById(button).performClick();
			// Idling the main looper lets anything the click posted run before the dialog's state
			// is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(alert.isShowing());
		}
		assertEquals(List.of("OK", "Cancel"), ran);

		int width = screen.getResources().getDisplayMetrics().widthPixels;
		Dialog dialog = screen.createDialog(screen, R.layout.alert_hint_dialog);
		// The width is 60% of the display, with the fraction dropped by the int cast: a 1081-pixel
		// display expects 648, since 648.6 becomes 648.
		assertEquals((int) (width * 0.6), dialog.getWindow().getAttributes().width);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void workLooperIsOneBackgroundThread() {
		// Two calls must return the same looper, and it must not be the main one, so there is one
		// worker separate from the UI thread.
		Looper worker = screen.getWorkLooper();
		assertSame(worker, screen.getWorkLooper());
		assertNotSame(Looper.getMainLooper(), worker);
	}
}
