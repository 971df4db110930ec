/*
 * Tests the forgotten-password screen. A code sent to a phone bound to an account, when typed
 * back, resets the password and closes the screen. Empty or malformed phones, missing or wrong
 * codes and an unbound phone each give their own toast.
 */
package com.obvetor.scut.module.user;

import static org.junit.Assert.assertTrue;

import com.obvetor.scut.R;
import com.obvetor.scut.ScutTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PassWrodActivityTest extends ScutTestBase {

	private PassWrodActivity screen;

	@Before
	public void openScreen() {
		screen = Robolectric.setupActivity(PassWrodActivity.class);
	}

	@Test
	public void codeSentToTheBoundPhoneResetsThePassword() {
		type(screen, R.id.phone_text, "13600136000");
		click(screen, R.id.send_code);
		awaitCode(screen);
		// After a send the button shows a countdown followed by the re-request text, so only that
		// fixed suffix is checked.
		assertTrue(text(screen, R.id.send_code).endsWith("秒重新获取"));
		type(screen, R.id.code_text, server.lastCode("13600136000"));
		click(screen, R.id.next);
		awaitToast("重置成功,请重新登录");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void phoneAndCodeRulesAndTheServersRefusals() {
		click(screen, R.id.send_code);
		awaitToast("手机号不能为空");
		type(screen, R.id.phone_text, "1360013600");
		click(screen, R.id.next);
		awaitToast("手机号格式不正确");
		type(screen, R.id.phone_text, "13600136000");
		click(screen, R.id.next);
		awaitToast("验证码不能为空");
		type(screen, R.id.code_text, "123456");
		click(screen, R.id.next);
		awaitToast("验证码错误");

		// The server refuses to send a reset code to a phone that no account has bound.
		type(screen, R.id.phone_text, "13612345678");
		click(screen, R.id.send_code);
		awaitToast("该手机号未绑定账号");
		type(screen, R.id.phone_text, "13600136000");
		click(screen, R.id.send_code);
		awaitCode(screen);
		type(screen, R.id.code_text, server.lastCode("13600136000") + "0");
		click(screen, R.id.next);
		awaitToast("验证码错误");
	}
}
