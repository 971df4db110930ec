/*
 * Tests the user screen: the profile shown to a student, the teacher variant that hides the
 * student rows and the push switch, the per-account push switch, and the update check that depends
 * on the network type. It also follows logout through its confirmation dialog back to the home
 * screen, which finishes and opens a fresh guest home.
 */
package com.obvetor.scut.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.obvetor.scut.R;
import com.obvetor.scut.ScutTestBase;
import com.obvetor.scut.application.ScutApplication;
import com.obvetor.scut.module.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class UserActivityTest extends ScutTestBase {

	/**
	 * Opens the user screen directly, with the account's login in the intent, without going
	 * through home.
	 */
	private UserActivity user(String account) throws Exception {
		return (UserActivity) open(withLogin(UserActivity.class, login(account)));
	}

	@Test
	public void studentSeesTheProfileAndLogoutReturnsTheGuestHome() throws Exception {
		saveLogin(login("201630002"));
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		tap(home, R.id.other_grid, 2);
		Intent toUser = awaitNext(home);
		UserActivity user = (UserActivity) open(toUser);
		assertEquals("李四", text(user, R.id.name));
		assertEquals("学号:", text(user, R.id.number_text));
		assertEquals("201630002", text(user, R.id.number));
		assertEquals("计算机学院", text(user, R.id.college));
		assertEquals("软工3班", text(user, R.id.classj));

		// Logout asks first, and only the positive button goes on. The user screen then finishes,
		// and its result makes home clear the login, finish and start again as a guest.
		click(user, R.id.user_out);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出该用户", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(user::isFinishing);
		returnResult(user, home, toUser);
		assertNull(savedLogin());
		assertTrue(home.isFinishing());
		// Opens the intent that home started, to check that it shows the guest layout with the
		// registration block.
		MainActivity guest = (MainActivity) open(awaitNext(home));
		assertEquals(View.VISIBLE, guest.findViewById(R.id.register_layout).getVisibility());
	}

	@Test
	public void teacherSeesAWorkNumberAndNoStudentRowsOrPushSwitch() throws Exception {
		UserActivity user = user("T1001");
		assertEquals("工号:", text(user, R.id.number_text));
		assertEquals(View.GONE, user.findViewById(R.id.college_layout).getVisibility());
		assertEquals(View.GONE, user.findViewById(R.id.class_layout).getVisibility());
		assertEquals(View.GONE, user.findViewById(R.id.push).getVisibility());
	}

	@Test
	public void pushSwitchIsKeptPerAccount() throws Exception {
		UserActivity user = user("201630002");
		assertEquals(View.VISIBLE, user.findViewById(R.id.push).getVisibility());
		// The switch toggles. The first click stores true under the account plus ISPUSH and sets
		// the alias to the account. A click on a new screen for the same account stores false and
		// clears the alias.
		click(user, R.id.tips_voice);
		assertTrue(ScutApplication.getDefaultSharedPreferences().getBoolean("201630002ISPUSH", false));
		assertEquals("201630002", JPushInterface.getAlias());
		click(user(("201630002")), R.id.tips_voice);
		assertEquals(false, ScutApplication.getDefaultSharedPreferences().getBoolean("201630002ISPUSH", true));
		assertEquals("", JPushInterface.getAlias());
	}

	@Test
	public void updateCheckAnswersByNetwork() throws Exception {
		UserActivity user = user("201630002");
		// Until a Wi-Fi network is made active, the update check only toasts that updates run over
		// Wi-Fi.
		click(user, R.id.user_gears);
		awaitToast("没有wifi连接， 只在wifi下更新");
		// Makes a connected Wi-Fi network active, so the check goes ahead and reports that this is
		// the latest version.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		click(user, R.id.user_gears);
		awaitToast("当前已经是最新版本");
	}
}
