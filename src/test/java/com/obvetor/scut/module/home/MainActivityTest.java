/*
 * Drives MainActivity, the home screen of icon grids, as a guest and as logged-in freshmen,
 * students and teachers. It checks which grids and titles each role gets, which push alias and
 * tags are set, where taps lead and how pushed counts turn into badges. A login is saved before
 * the activity is built so that setup sees it. Taps by a logged-in user first check the login with
 * the server, so the resulting page or toast is awaited rather than read at once. Shared
 * preferences and JPushInterface's static alias and tags carry state between the screens built
 * within one test.
 */
package com.obvetor.scut.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obvetor.scut.R;
import com.obvetor.scut.ScutTestBase;
import com.obvetor.scut.application.ScutApplication;
import com.obvetor.scut.common.bean.LoginBean;
import com.obvetor.scut.common.bean.MainIconBean;
import com.obvetor.scut.module.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

public class MainActivityTest extends ScutTestBase {

	private MainActivity home() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	/**
	 * Saves the login before setupActivity so the new screen starts with that user rather than as
	 * a guest.
	 */
	private MainActivity home(LoginBean login) {
		saveLogin(login);
		return home();
	}

	private static GridView grid(Activity home, int id) {
		return (GridView) home.findViewById(id);
	}

	private static String title(Activity home, int id, int position) {
		return ((MainIconBean) grid(home, id).getAdapter().getItem(position)).getTitle();
	}

	/**
	 * Returns the badge text at a grid position, or an empty string while the hint view is not
	 * visible, so a hidden badge and a missing badge compare alike.
	 */
	private static String badge(Activity home, int id, int position) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lets the grid redraw
		TextView hint = (TextView) grid(home, id).getChildAt(position).findViewById(R.id.grid_hint);
		return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : "";
	}

	private static int registerVisibility(Activity home) {
		return home.findViewById(R.id.register_layout).getVisibility();
	}

	@Test
	public void menuAndPushTagsFollowTheRole() throws Exception {
		// A guest sees the registration block with five items, and the dean grid's seventh item
		// (position 6) has the new-classroom title.
		MainActivity guest = home();
		assertEquals(View.VISIBLE, registerVisibility(guest));
		assertEquals(5, grid(guest, R.id.register_grid).getCount());
		assertEquals("新教室查询", title(guest, R.id.dean_grid, 6));

		// For this freshman account the home screen sets exactly the yingxin tag; the screen
		// itself is not needed afterwards.
		home(login("201930003"));
		assertEquals(Collections.singleton("yingxin"), JPushInterface.getTags());

		MainActivity student = home(login("201630002"));
		assertEquals(View.GONE, registerVisibility(student));
		assertEquals("空教室查询", title(student, R.id.dean_grid, 6));
		assertEquals(Collections.singleton("jiaowu"), JPushInterface.getTags());
		// The alias stays empty while the account's ISPUSH preference is unset. Once the key built
		// from the account number plus ISPUSH is true, the next home screen sets the alias to the
		// account number.
		assertEquals("", JPushInterface.getAlias());

		ScutApplication.getDefaultSharedPreferencesEditor().putBoolean("201630002ISPUSH", true).commit();
		// No login is passed here, so the screen reuses the student login saved just above.
		home();
		assertEquals("201630002", JPushInterface.getAlias());

		// A teacher gets no registration block, five dean items and four other items.
		MainActivity teacher = home(login("T1001"));
		assertEquals(View.GONE, registerVisibility(teacher));
		assertEquals(5, grid(teacher, R.id.dean_grid).getCount());
		assertEquals(4, grid(teacher, R.id.other_grid).getCount());
	}

	@Test
	public void guestTapsOpenPublicPagesAndSendTheRestToLogin() {
		MainActivity guest = home();
		// Position 1 of the dean grid opens for a guest without a login: the web page gets its URL
		// and Title as extras.
		tap(guest, R.id.dean_grid, 1);
		Intent page = awaitNext(guest);
		assertOpens(WebViewActivity.class, page);
		assertEquals("http://www.university.example/studentbooking", page.getStringExtra("URL"));
		assertEquals("打印预约", page.getStringExtra("Title"));

		// A stored yingxin count is reset to 0 when a guest taps a registration item, even though
		// the tap only leads to the login screen.
		ScutApplication.getDefaultSharedPreferencesEditor().putInt("yingxinCount", 2).commit();
		tap(guest, R.id.register_grid, 1);
		assertOpens(LoginActivity.class, awaitNext(guest));
		assertEquals(0, ScutApplication.getDefaultSharedPreferences().getInt("yingxinCount", 0));
	}

	@Test
	public void loggedInTapIsCheckedThenOpensTheRolePage() throws Exception {
		MainActivity home = home(login("201630002"));
		// The page URL carries the account and the saved password as query parameters, so any
		// change to how that URL is built shows up here.
		tap(home, R.id.dean_grid, 4);
		Intent page = awaitNext(home);
		assertEquals("http://portal.example/zhinan/jw/student/course/index.do?account=201630002&password=123456",
				page.getStringExtra("URL"));
		assertEquals("课表", page.getStringExtra("Title"));
	}

	@Test
	public void changedTypeShowsItAndReloadsTheMenu() throws Exception {
		// The saved type XINSHENG differs from the type the server answers for this account. The
		// tap's login check must report the change, hide the registration block, save LAOSHENG and
		// pass the updated bean to the page.
		LoginBean login = login("201630002");
		login.setTYPE("XINSHENG");
		MainActivity home = home(login);
		assertEquals(View.VISIBLE, registerVisibility(home));
		tap(home, R.id.other_grid, 0);
		awaitToast("您当前身份已变更为正式学生");
		assertEquals(View.GONE, registerVisibility(home));
		assertEquals("LAOSHENG", savedLogin().getTYPE());
		Intent page = awaitNext(home);
		assertEquals("校历", page.getStringExtra("Title"));
		assertEquals("LAOSHENG", ((LoginBean) page.getSerializableExtra("loginBean")).getTYPE());
	}

	@Test
	public void refusedLoginShowsWhyAndGoesToLogin() throws Exception {
		// A password the server no longer accepts makes the tap's check fail. The user gets a
		// toast, the login screen opens and the saved login is removed.
		LoginBean login = login("201630002");
		login.setPASSWORD("changed");
		MainActivity home = home(login);
		tap(home, R.id.other_grid, 1);
		awaitToast("账号或密码错误");
		assertOpens(LoginActivity.class, awaitNext(home));
		assertNull(savedLogin());
	}

	@Test
	public void networkErrorStillOpensThePage() throws Exception {
		LoginBean login = login("201630002");
		login.setPASSWORD("changed"); // refused, were the server reached
		MainActivity home = home(login);
		// Opens and closes a socket on a free port, so the proxy below points at a loopback port
		// where nothing listens. Any request that uses the default ProxySelector then fails to
		// connect.
		final int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		ProxySelector direct = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return List.of(new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(InetAddress.getLoopbackAddress(), closedPort)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		// The finally block restores the JVM-wide selector so later tests can reach the server
		// again.
		try {
			tap(home, R.id.other_grid, 3);
			// Even though the connection fails, the feedback page still opens.
			assertEquals("意见反馈", awaitNext(home).getStringExtra("Title"));
		} finally {
			ProxySelector.setDefault(direct);
		}
	}

	@Test
	public void freshmanTappingDeanGetsTheHintWhoseOkClosesIt() throws Exception {
		// A freshman tapping the first dean item gets a hint dialog instead of a page, and that
		// dialog's OK button closes it at once.
		MainActivity home = home(login("201930003"));
		tap(home, R.id.dean_grid, 0);
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog hint = ShadowDialog.getLatestDialog();
		assertEquals("您当前身份为新生,暂时不能使用教务系统功能",
				((TextView) hint.findViewById(R.id.Title)).getText().toString());
		hint.findViewById(R.id.OK).performClick();
		assertFalse(hint.isShowing());
	}

	@Test
	public void pushCountsShowAsBadgesAndOpeningTheItemClearsIt() throws Exception {
		// This screen is built and destroyed before any push arrives. After the pushes, its
		// adapter must still give a view with no badge at position 0.
		MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
		MainActivity home = home(login("201930003"));
		app.sendBroadcast(new Intent("setCount")); // not from this app: no bean, and no effect
		// Each message's type chooses a counter. yingxin lands on the first registration item,
		// jiaowu on the first dean item and scoreMsg on the third dean item; the jiaowu count is
		// also stored as jiaowuCount.
		for (String message : new String[] {"{\"type\":\"yingxin\",\"count\":2}",
				"{\"type\":\"jiaowu\",\"count\":3}", "{\"type\":\"scoreMsg\",\"count\":4}"}) {
			app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
					.putExtra(JPushInterface.EXTRA_EXTRA, message));
		}
		// Waits for the last of the three badges, since the broadcasts are handled on the looper
		// and the grid redraws after them.
		await(() -> badge(home, R.id.dean_grid, 2).length() > 0);
		assertEquals("2", badge(home, R.id.register_grid, 0));
		assertEquals("3", badge(home, R.id.dean_grid, 0));
		assertEquals("4", badge(home, R.id.dean_grid, 2));
		SharedPreferences preferences = ScutApplication.getDefaultSharedPreferences();
		assertEquals(3, preferences.getInt("jiaowuCount", 0));
		GridView closedDean = grid(closed, R.id.dean_grid);
		assertEquals(View.GONE, closedDean.getAdapter().getView(0, null, closedDean)
				.findViewById(R.id.grid_hint).getVisibility());

		// Opening the item clears its badge and stores 0 for yingxinCount.
		tap(home, R.id.register_grid, 0);
		assertOpens(WebViewActivity.class, awaitNext(home));
		assertEquals("", badge(home, R.id.register_grid, 0));
		assertEquals(0, preferences.getInt("yingxinCount", -1));

		// A new student screen still shows the scoreMsg count of 4 kept from before. Opening that
		// item clears only its own badge, and the jiaowu badge stays at 3.
		MainActivity student = home(login("201630002"));
		assertEquals("4", badge(student, R.id.dean_grid, 2));
		tap(student, R.id.dean_grid, 2);
		assertOpens(WebViewActivity.class, awaitNext(student));
		assertEquals("", badge(student, R.id.dean_grid, 2));
		assertEquals("3", badge(student, R.id.dean_grid, 0));
	}
}
