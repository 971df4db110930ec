/*
 * Tests BinDingActivity, which links a phone to an account through an SMS code. A login reached
 * from the login screen (Binding extra "Login") is bound, saved and sent on to the home screen.
 * Empty, malformed and wrong inputs each stop with their own toast. The code typed is the one the
 * server recorded for that phone, read back through server.lastCode.
 */
package com.obvetor.scut.module.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import com.obvetor.scut.R;
import com.obvetor.scut.ScutTestBase;
import com.obvetor.scut.common.bean.LoginBean;
import com.obvetor.scut.module.home.MainActivity;

import org.junit.Test;

public class BinDingActivityTest extends ScutTestBase {

	private BinDingActivity bind(LoginBean login, String from) throws Exception {
		return (BinDingActivity) open(withLogin(BinDingActivity.class, login).putExtra("Binding", from));
	}

	/**
	 * Callers read server.lastCode right after this, so the code request must have been answered
	 * before it returns.
	 */
	private static void sendCode(BinDingActivity screen, String phone) {
		type(screen, R.id.phone, phone);
		click(screen, R.id.send_code);
		awaitCode(screen);
	}

	@Test
	public void bindingFromLoginSavesItAndOpensTheHomeScreen() throws Exception {
		BinDingActivity screen = bind(login("201930007"), "Login");
		sendCode(screen, "13744445555");
		type(screen, R.id.code, server.lastCode("13744445555"));
		click(screen, R.id.next);
		assertOpens(MainActivity.class, awaitNext(screen));
		assertEquals("true", savedLogin().getISBINDED());
		assertEquals("13744445555", savedLogin().getPHONE());
		// Reading the account again through login must also show the new phone, not only the saved
		// copy.
		assertEquals("13744445555", login("201930007").getPHONE());
	}

	@Test
	public void phoneAndCodeRulesAndAWrongCode() throws Exception {
		BinDingActivity screen = bind(login("201930007"), "Login");
		click(screen, R.id.next);
		awaitToast("手机号不能为空");
		// Twelve digits are rejected with the format toast.
		type(screen, R.id.phone, "137444455550");
		click(screen, R.id.send_code);
		awaitToast("手机号格式不正确");
		type(screen, R.id.phone, "13744446666");
		click(screen, R.id.next);
		awaitToast("验证码不能为空");
		// A code typed before any code was sent for this phone is refused.
		type(screen, R.id.code, "123456");
		click(screen, R.id.next);
		awaitToast("验证码错误");

		sendCode(screen, "13744446666");
		// Appending a digit makes the typed code differ from the one sent, so binding fails and no
		// screen is started.
		type(screen, R.id.code, server.lastCode("13744446666") + "0");
		click(screen, R.id.next);
		awaitToast("验证码错误");
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}
}
