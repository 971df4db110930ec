/*
 * Tests LoginActivity against the server's accounts. A bound account is saved, MainActivity opens
 * and the login screen finishes. An unbound account goes to BinDingActivity marked as coming from
 * Login. Empty fields or a wrong password give a toast and save nothing.
 */
package com.obvetor.scut.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obvetor.scut.R;
import com.obvetor.scut.ScutTestBase;
import com.obvetor.scut.module.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends ScutTestBase {

	private LoginActivity screen;

	@Before
	public void openScreen() {
		screen = Robolectric.setupActivity(LoginActivity.class);
	}

	/**
	 * Fills both fields before the click. The empty-field test below shows the account is checked
	 * before the password.
	 */
	private void logIn(String account, String password) {
		type(screen, R.id.user_number, account);
		type(screen, R.id.password, password);
		click(screen, R.id.Login);
	}

	@Test
	public void loginIsSavedAndOpensTheHomeScreen() {
		logIn("201630002", "123456");
		assertOpens(MainActivity.class, awaitNext(screen));
		assertEquals("201630002", savedLogin().getACCOUNT());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unboundLoginOpensTheBindScreen() {
		// This account has no phone bound, so the screen asks for binding instead of opening home.
		logIn("201930001", "123456");
		Intent next = awaitNext(screen);
		assertOpens(BinDingActivity.class, next);
		assertEquals("Login", next.getStringExtra("Binding"));
	}

	@Test
	public void emptyFieldsAndARefusalShowTheirToast() {
		click(screen, R.id.Login);
		awaitToast("请输入学号/工号/身份证");
		type(screen, R.id.user_number, "201630002");
		click(screen, R.id.Login);
		awaitToast("登陆密码不能为空，请输入！");
		logIn("201630002", "wrong");
		awaitToast("账号或密码错误");
		assertNull(savedLogin());
	}

	@Test
	public void forgotPasswordOpensItsScreen() {
		click(screen, R.id.set_passwrod);
		assertOpens(PassWrodActivity.class, awaitNext(screen));
	}
}
