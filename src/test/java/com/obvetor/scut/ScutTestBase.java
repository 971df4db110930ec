package com.obvetor.scut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.obvetor.scut.application.Constants;
import com.obvetor.scut.common.bean.LoginBean;
import com.obvetor.scut.common.http.volleyHelper.HttpAPI;
import com.obvetor.scut.common.http.volleyHelper.JacksonObjectMapper;
import com.obvetor.scut.common.util.helper.android.util.ObjectSerializer;
import com.obvetor.scut.common.util.helper.android.util.SettingManagerUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/** Runs each test under Robolectric with the school-server stand-in, started once for the run. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScutTestBase {

	protected static SchoolServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		// Called before every test; app is Robolectric's application for the test that runs next.
		server = SchoolServer.forApp();
		app = RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper, its clock keeping pace, until done holds: ten seconds at most. */
	protected static void await(BooleanSupplier done) {
		await(done, 10000);
	}

	protected static void await(BooleanSupplier done, int millis) {
		// Volley answers on real threads, while main-looper work runs on Robolectric's clock. So
		// each step both advances the looper's clock 20 ms and sleeps 20 ms. 10000 ms gives at
		// most 500 steps. There is no failure on timeout; callers assert afterwards.
		for (int i = 0; i < millis / 20 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for a toast with the text, then forgets the toasts shown. */
	protected static void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
		// Clears the toasts shown so far, so the next awaitToast cannot match this one.
		ShadowToast.reset();
	}

	/** Waits for the activity to start another, and returns that intent. */
	protected static Intent awaitNext(Activity activity) {
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// peek leaves the intent in place for the wait; get takes it out, so a second awaitNext
		// waits for a new start.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits for the send-code answer to reach the screen. */
	protected static void awaitCode(Activity screen) {
		// Reads the screen's private field by reflection and waits while it is still "".
		await(() -> !"".equals(ReflectionHelpers.getField(screen, "regCode")));
	}

	/** Hands the finished activity's result to the one that started it with request. */
	protected static void returnResult(Activity from, Activity to, Intent request) {
		// The result is only passed on once the activity has finished.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Opens the activity that the intent names, as Android does. */
	protected static Activity open(Intent intent) throws ClassNotFoundException {
		// setup runs create, start and resume, so the screen's views exist on return.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** An intent for the screen with the LoginBean extra that the app hands its user screens. */
	protected Intent withLogin(Class<? extends Activity> screen, LoginBean login) {
		return new Intent(app, screen).putExtra("LoginBean", login);
	}

	protected static void assertOpens(Class<?> expected, Intent intent) {
		assertEquals(expected.getName(), intent.getComponent().getClassName());
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Taps an item of one of the home screen's grids. */
	protected static void tap(Activity home, int gridId, int position) {
		((AdapterView<?>) home.findViewById(gridId)).performItemClick(null, position, position);
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The stand-in's login answer for the account, read by the app's own mapper. */
	protected static LoginBean login(String account) throws Exception {
		// Posts straight to the test server rather than through Volley, so the login can be built
		// before any screen opens.
		HttpURLConnection connection = (HttpURLConnection) new URL(server.hostUrl() + HttpAPI.login)
				.openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(("account=" + account + "&password=123456")
				.getBytes(StandardCharsets.UTF_8));
		// The same mapper the app uses, so the bean matches what the app would parse.
		return JacksonObjectMapper.getInstance().readValue(connection.getInputStream(), LoginBean.class);
	}

	protected void saveLogin(LoginBean login) {
		// The same key and format the app reads at start, so opening the launch screen sees this
		// login.
		new SettingManagerUtils(app).saveParam(Constants.UserLoginBeanObj, ObjectSerializer.serialize(login));
	}

	protected LoginBean savedLogin() {
		// Gives null when nothing is saved, because the "" default deserializes to null.
		return (LoginBean) ObjectSerializer.deserialize(new SettingManagerUtils(app).getParam(
				Constants.UserLoginBeanObj, ""));
	}
}
