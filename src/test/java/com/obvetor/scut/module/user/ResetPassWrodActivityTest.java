/*
 * Tests the change-password screen, reached both by the full path from home through the user
 * screen and by opening it directly. A successful change clears the saved login, stops push and
 * returns result code 13. The user screen passes that result back, and home then sends the user to
 * login and afterwards behaves as a guest. Empty, short and mismatched entries and a wrong old
 * password each give their own toast.
 */
package com.obvetor.scut.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.obvetor.scut.R;
import com.obvetor.scut.ScutTestBase;
import com.obvetor.scut.module.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ResetPassWrodActivityTest extends ScutTestBase {

	/**
	 * Types all three fields and presses next. Each call overwrites every field, so each step
	 * depends only on its own arguments.
	 */
	private static void change(Activity screen, String old, String first, String second) {
		type(screen, R.id.old_phone_edit, old);
		type(screen, R.id.new_phone_edit, first);
		type(screen, R.id.new_to_phone_edit, second);
		click(screen, R.id.next);
	}

	@Test
	public void changedPasswordClearsTheLoginAndHomeOpensLogin() throws Exception {
		saveLogin(login("201630005"));
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		tap(home, R.id.other_grid, 2);
		Intent toUser = awaitNext(home);
		Activity user = open(toUser);
		click(user, R.id.user_reset_password);
		Intent toChange = awaitNext(user);
		Activity screen = open(toChange);

		change(screen, "123456", "654321", "654321");
		awaitToast("修改成功,请重新登录");
		assertNull(savedLogin());
		assertTrue(JPushInterface.isPushStopped(app));
		// Hands each finished screen's result to the screen that started it, in order: first
		// change to user, then user to home.
		returnResult(screen, user, toChange);
		assertEquals(13, shadowOf(user).getResultCode());
		returnResult(user, home, toUser);
		assertOpens(LoginActivity.class, awaitNext(home));
		tap(home, R.id.dean_grid, 0); // home, back from login, has no user left
		assertEquals("http://portal.example/zhinan/jw/cms/category/index.do?alias=jiaowutongzhi",
				awaitNext(home).getStringExtra("URL"));
	}

	@Test
	public void emptyShortAndMismatchedPasswordsAndAWrongOldOne() throws Exception {
		Activity screen = open(withLogin(ResetPassWrodActivity.class, login("201630002")));
		change(screen, "", "654321", "654321");
		awaitToast("原始不能为空");
		change(screen, "123456", "", "654321");
		awaitToast("新密码不能为空");
		change(screen, "123456", "654321", "");
		awaitToast("确认密码不能为空");
		// Five characters break the length rule whether they are in the new field or in the
		// confirm field.
		change(screen, "123456", "65432", "654321");
		awaitToast("新密码必须至少6位数字或字母");
		change(screen, "123456", "654321", "65432");
		awaitToast("新密码必须至少6位数字或字母");
		change(screen, "123456", "654321", "654322");
		awaitToast("确认密码和新密码不一致");
		change(screen, "nope12", "654321", "654321");
		awaitToast("原密码错误");
	}
}
