/*
 * Tests the screen that confirms the bound phone before it is changed. The screen shows the phone
 * masked, checks an SMS code with the server and then opens the binding screen marked "User". The
 * full path from home through user, verify and bind is followed, and each result is returned back,
 * so the new phone reaches the login bean that home passes on. An empty or wrong code starts
 * nothing.
 */
package com.obvetor.scut.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obvetor.scut.R;
import com.obvetor.scut.ScutTestBase;
import com.obvetor.scut.common.bean.LoginBean;
import com.obvetor.scut.module.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VerifyActivityTest extends ScutTestBase {

	@Test
	public void verifiedCodeOpensBindWhoseNewPhoneReachesTheHomeScreen() throws Exception {
		saveLogin(login("201630006"));
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		tap(home, R.id.other_grid, 2);
		Intent toUser = awaitNext(home);
		Activity user = open(toUser);
		click(user, R.id.user_phone);
		Intent toVerify = awaitNext(user);
		VerifyActivity verify = (VerifyActivity) open(toVerify);
		// The screen shows only the first three and last three digits; the code is read for the
		// unmasked number.
		assertEquals("133*****000", text(verify, R.id.phone_text));

		click(verify, R.id.send_code);
		awaitCode(verify);
		type(verify, R.id.code_text, server.lastCode("13300133000"));
		click(verify, R.id.next);
		Intent toBind = awaitNext(verify);
		assertEquals("User", toBind.getStringExtra("Binding"));
		BinDingActivity bind = (BinDingActivity) open(toBind);
		type(bind, R.id.phone, "13355556666");
		click(bind, R.id.send_code);
		awaitCode(bind);
		type(bind, R.id.code, server.lastCode("13355556666"));
		click(bind, R.id.next);
		await(bind::isFinishing);
		// Binding reached from the user path finishes with result 14 instead of opening home.
		assertEquals(14, shadowOf(bind).getResultCode());

		returnResult(bind, verify, toBind);
		returnResult(verify, user, toVerify);
		returnResult(user, home, toUser);
		tap(home, R.id.other_grid, 2);
		// The user screen receives the bean under the key LoginBean, unlike the loginBean key that
		// web pages get.
		LoginBean updated = (LoginBean) awaitNext(home).getSerializableExtra("LoginBean");
		assertEquals("13355556666", updated.getPHONE());
	}

	private VerifyActivity verify(LoginBean login) throws Exception {
		return (VerifyActivity) open(withLogin(VerifyActivity.class, login));
	}

	@Test
	public void phoneMasksDigitsThreeToSevenWhereverTheyRecur() throws Exception {
		LoginBean login = login("201630002");
		login.setPHONE("18918918900");
		VerifyActivity verify = verify(login);
		assertEquals("189*****900", text(verify, R.id.phone_text));
		assertTrue(text(verify, R.id.verify_hint).contains("号码189*****900中"));
	}

	@Test
	public void emptyOrWrongCodeGoesNoFurther() throws Exception {
		VerifyActivity verify = verify(login("201630002"));
		click(verify, R.id.next);
		awaitToast("验证码不能为空");
		click(verify, R.id.send_code);
		awaitCode(verify);
		type(verify, R.id.code_text, server.lastCode("13800138000") + "0");
		click(verify, R.id.next);
		// Gives the refused code check time to answer before checking that no activity was
		// started.
		await(() -> false, 1000);
		assertNull(shadowOf(verify).getNextStartedActivity());
	}
}
