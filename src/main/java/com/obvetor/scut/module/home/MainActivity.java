/*
 * Shows the home screen as three icon grids whose tiles depend on the stored user's type, and
 * opens each tile's page in WebViewActivity with the account and password added to the URL. On
 * create it reads a serialized LoginBean from settings, picks the icon lists and JPush tags in
 * setAdapter, and registers a local receiver that updates badge counts from push messages. When a
 * bean exists, each tap first posts the credentials to the login endpoint, and the response or
 * error reaches LoginResult, which maps the group name and grid position to a page. Results from
 * those pages can reload the bean, log out and restart this screen, or open the login screen.
 */
package com.obvetor.scut.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvetor.scut.R;
import com.obvetor.scut.application.Constants;
import com.obvetor.scut.application.RequestCode;
import com.obvetor.scut.application.ResultCode;
import com.obvetor.scut.application.ScutApplication;
import com.obvetor.scut.common.bean.LoginBean;
import com.obvetor.scut.common.bean.MainIconBean;
import com.obvetor.scut.common.bean.NeogenesisBean;
import com.obvetor.scut.common.bean.PushBean;
import com.obvetor.scut.common.bean.StudentBean;
import com.obvetor.scut.common.bean.TeacherBean;
import com.obvetor.scut.common.http.volleyHelper.HttpAPI;
import com.obvetor.scut.common.util.helper.android.util.ObjectSerializer;
import com.obvetor.scut.common.util.helper.android.util.SettingManagerUtils;
import com.obvetor.scut.common.widget.mflistview.MyGridView;
import com.obvetor.scut.framework.AbsBaseActivity;
import com.obvetor.scut.module.user.LoginActivity;
import com.obvetor.scut.module.user.UserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The fields status, loginBean, Param and Params are the login state shared by setAdapter, the
 * click listeners and LoginResult; they are set together in InitData, onActivityResult and
 * LoginListener.
 */
public class MainActivity extends AbsBaseActivity implements View.OnClickListener {

	private MyGridView registerGridView, deanGridView, otherGridView;
	private RegisterAdapter registerAdapter;
	private DeanAdapter deanAdapter;
	private OtherAdapter otherAdapter;
	/**
	 * Icon lists behind the three grids; the logged-out click listeners read a tile's title from
	 * them by grid position.
	 */
	private ArrayList<MainIconBean> RegisterBean;
	private ArrayList<MainIconBean> DeanBean;
	private ArrayList<MainIconBean> OtherBean;
	private RelativeLayout dean_layout, register_layout, other_layout;
	/**
	 * User type copied from loginBean and compared without case against XINSHENG, LAOSHENG and
	 * JIAOSHI; stays null when no bean was stored.
	 */
	private String status;
	private SettingManagerUtils settingManagerUtils;
	private String Param, Params;
	private LoginBean loginBean;
	/**
	 * Built only in LoginResult, when a XINSHENG user taps a dean tile; onClick dismisses it.
	 */
	private HintAlertDialog alertDialog;
	/**
	 * Reused by every tile launch, so it holds the last intent started.
	 */
	private Intent intent;
	/**
	 * Assigned only in the LAOSHENG dean branch of LoginResult; the other places that write
	 * preferences use local editors.
	 */
	private SharedPreferences.Editor defaultSharedPreferencesEditor;
	private MyBroadcastReciver broadcastReciver;

	/**
	 * Passed to each setAliasAndTags call made in setAdapter.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				break;

			case 6002:
				break;
			default:
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// InitUI must run before InitData, because setAdapter in InitData uses the grids and
		// register_layout found in InitUI.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		InitUI();
		InitData();
	}

	private void InitData() {
		settingManagerUtils = new SettingManagerUtils(MainActivity.this);
		// A missing or unreadable stored bean leaves loginBean null, so status, Param and Params
		// stay null and the listeners take their logged-out path.
		loginBean = (LoginBean) ObjectSerializer.deserialize(settingManagerUtils.getParam(
				Constants.UserLoginBeanObj, ""));
		if (loginBean != null) {
			status = loginBean.getTYPE();
			InitParam();
		}
		// Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach
		// it; onDestroy unregisters it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("setCount");
		broadcastReciver = new MyBroadcastReciver();
		LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReciver, intentFilter);
		JPushInterface.init(this);
		// Resuming here undoes the stopPush calls made on logout, because a logout either restarts
		// this activity or leads to a new login.
		JPushInterface.resumePush(this);
		// Runs even when status is null, which selects the default lists in setAdapter.
		setAdapter(status);
		registerGridView.setOnItemClickListener(new RegisterOnItemClickListener());
		deanGridView.setOnItemClickListener(new DeanOnItemClickListener());
		otherGridView.setOnItemClickListener(new OtherOnItemClickListener());
	}

	/** The logged-in user's account and password, as the first and as a further URL parameter. */
	private void InitParam() {
		// With account A and password P, Param is "?account=A&password=P", for URLs that have no
		// query yet.
		Param = "?account=" + loginBean.getACCOUNT() + "&password="
				+ loginBean.getPASSWORD();
		// With the same values, Params is "&account=A&password=P", for URLs that already carry a
		// query such as "?alias=...".
		Params = "&account=" + loginBean.getACCOUNT() + "&password="
				+ loginBean.getPASSWORD();
	}

	/**
	 * Chooses the three icon lists and the push tag from the user type, then builds fresh adapters
	 * with badge counts from the default preferences; calling it again after a type change
	 * rebuilds all three grids.
	 */
	private void setAdapter(String status) {
		if (status != null && status.equalsIgnoreCase("XINSHENG")) {
			RegisterBean = NeogenesisBean.getNeogenesisRegisterBean();
			DeanBean = NeogenesisBean.getNeogenesisDeanBean();
			OtherBean = NeogenesisBean.getNeogenesisOtherBean();
			Set<String> set = new LinkedHashSet<String>();
			// push标记 yingxin 新生，jiaowu老生
			set.add("yingxin");
			// The empty alias string is passed with the tag set, so only the tag is tied to this
			// device here.
			JPushInterface.setAliasAndTags(getApplicationContext(), "", set, mAliasCallback);
		} else if (status != null && status.equalsIgnoreCase("LAOSHENG")) {
			register_layout.setVisibility(View.GONE);
			RegisterBean = new ArrayList<MainIconBean>();
			DeanBean = StudentBean.getStudentDeanBean();
			OtherBean = StudentBean.getStudentOtherBean();
			Set<String> set = new LinkedHashSet<String>();
			// push标记 yingxin 新生，jiaowu老生
			set.add("jiaowu");
			SharedPreferences sp = ScutApplication.getDefaultSharedPreferences();
			// The flag is stored per account under the account followed by "ISPUSH"; when it is
			// false or missing the alias is left empty.
			boolean isPush = sp.getBoolean(loginBean.getACCOUNT() + "ISPUSH", false);
			if (isPush) {
				JPushInterface.setAliasAndTags(getApplicationContext(),
						loginBean.getACCOUNT(), set, mAliasCallback);
			} else {

				JPushInterface.setAliasAndTags(getApplicationContext(), "", set,
						mAliasCallback);
			}

		} else if (status != null && status.equalsIgnoreCase("JIAOSHI")) {
			// Teachers and LAOSHENG users get no register tiles: the section is hidden and its
			// list is empty.
			register_layout.setVisibility(View.GONE);
			RegisterBean = new ArrayList<MainIconBean>();
			DeanBean = TeacherBean.getTeacherDeanBean();
			OtherBean = TeacherBean.getTeacherOtherBean();
			Set<String> set = new LinkedHashSet<String>();
			set.add("jiaowu");
			JPushInterface.setAliasAndTags(getApplicationContext(), "", set, mAliasCallback);
		} else {
			// A null or unknown status gets the XINSHENG lists but sets no push tags, and leaves
			// the register section's visibility as it is.
			RegisterBean = NeogenesisBean.getNeogenesisRegisterBean();
			DeanBean = NeogenesisBean.getNeogenesisDeanBean();
			OtherBean = NeogenesisBean.getNeogenesisOtherBean();
		}
		SharedPreferences sp = ScutApplication.getDefaultSharedPreferences();
		// Counts default to 0 when never written, so no badges show on a first run or after
		// logout.
		int yingxinCount = sp.getInt("yingxinCount", 0);
		int jiaowuCount = sp.getInt("jiaowuCount", 0);
		int scoreMsgCount = sp.getInt("scoreMsgCount", 0);

		registerAdapter = new RegisterAdapter(this, RegisterBean, yingxinCount);
		deanAdapter = new DeanAdapter(this, DeanBean, jiaowuCount, scoreMsgCount);
		otherAdapter = new OtherAdapter(this, OtherBean);

		registerGridView.setAdapter(registerAdapter);
		deanGridView.setAdapter(deanAdapter);
		otherGridView.setAdapter(otherAdapter);
	}

	private void InitUI() {
		InitTitle();
		registerGridView = (MyGridView) findViewById(R.id.register_grid);
		deanGridView = (MyGridView) findViewById(R.id.dean_grid);
		otherGridView = (MyGridView) findViewById(R.id.other_grid);
		register_layout = (RelativeLayout) findViewById(R.id.register_layout);
		dean_layout = (RelativeLayout) findViewById(R.id.dean_layout);
		other_layout = (RelativeLayout) findViewById(R.id.other_layout);

	}

	private void InitTitle() {
		InitTile(this);
		setTitleText("校园教务");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-login from a web page: the new type comes back in the "status" extra and the bean is
		// read again from settings; a null status changes nothing.
		if (requestCode == RequestCode.WebViewRequest && resultCode == ResultCode.WebViewResult) {// 重新登陆
			String status = data.getStringExtra("status");
			if (status != null) {
				loginBean = (LoginBean) ObjectSerializer.deserialize(settingManagerUtils.getParam(
						Constants.UserLoginBeanObj, ""));
				this.status = status;
				// Param and Params are rebuilt before setAdapter so later taps use the reloaded
				// credentials.
				InitParam();
				setAdapter(status);
			}

		} else if (requestCode == RequestCode.WebViewRequest && resultCode == ResultCode.MainResult) {// 注销
			removeCookie();
			// The current time is passed as the cutoff, so every cache file last modified before
			// now is deleted.
			clearCacheFolder(getCacheDir(), System.currentTimeMillis());
			settingManagerUtils.cancelParam(Constants.UserLoginBeanObj);
			JPushInterface.stopPush(MainActivity.this);
			SharedPreferences.Editor defaultSharedPreferencesEditor = ScutApplication
					.getDefaultSharedPreferencesEditor();
			defaultSharedPreferencesEditor.putInt("yingxinCount", 0);
			defaultSharedPreferencesEditor.putInt("jiaowuCount", 0);
			defaultSharedPreferencesEditor.putInt("scoreMsgCount", 0);
			defaultSharedPreferencesEditor.commit();
			JPushInterface.clearAllNotifications(this);
			finish();
			Intent intent = new Intent(MainActivity.this, MainActivity.class);
			startActivity(intent);
		} else if (requestCode == RequestCode.WebViewRequest && resultCode == ResultCode.BindingResult) {// 个人中心有变动
			// Only the bean is replaced here; status, Param, Params and the bean stored in
			// settings are left unchanged.
			loginBean = (LoginBean) data.getSerializableExtra("LoginBean");

		} else if (requestCode == RequestCode.WebViewRequest && resultCode == ResultCode.PassWordResult) {// 注销并跳转至登陆界面
			// Same clean-up as logout, but this activity stays open, loginBean is set to null so
			// later taps take the logged-out path, and the login screen is opened.
			removeCookie();
			clearCacheFolder(getCacheDir(), System.currentTimeMillis());
			settingManagerUtils.cancelParam(Constants.UserLoginBeanObj);
			JPushInterface.stopPush(MainActivity.this);
			SharedPreferences.Editor defaultSharedPreferencesEditor = ScutApplication
					.getDefaultSharedPreferencesEditor();
			defaultSharedPreferencesEditor.putInt("yingxinCount", 0);
			defaultSharedPreferencesEditor.putInt("jiaowuCount", 0);
			defaultSharedPreferencesEditor.putInt("scoreMsgCount", 0);
			defaultSharedPreferencesEditor.commit();
			JPushInterface.clearAllNotifications(this);
			loginBean = null;
			Intent intent = new Intent(MainActivity.this, LoginActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Logged in, any tap goes through RequestLogin; logged out, only the title checked here opens
	 * its public page without credentials, and any other tile clears the stored login and all
	 * default preferences and opens the login screen.
	 */
	private class RegisterOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (loginBean != null) {
				RequestLogin("register", position);
			} else {
				if (RegisterBean.get(position).getTitle().equals("迎新通知")) {
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/yingxinapp/yxweixinzhinan.do");
					intent.putExtra("Title", "迎新通知");
					startActivityForResult(intent, RequestCode.WebViewRequest);

				} else {
					// clear() removes every key in the default preferences, including the badge
					// counts and the per-account ISPUSH flags, unlike the logout branches that
					// reset only the three counts.
					settingManagerUtils.cancelParam(Constants.UserLoginBeanObj);
					JPushInterface.stopPush(MainActivity.this);
					SharedPreferences.Editor defaultSharedPreferencesEditor = ScutApplication
							.getDefaultSharedPreferencesEditor();
					defaultSharedPreferencesEditor.clear();
					defaultSharedPreferencesEditor.commit();
					JPushInterface.clearAllNotifications(MainActivity.this);
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		}

	}

	/**
	 * Same pattern as the register grid, with three titles that open public pages without
	 * credentials.
	 */
	private class DeanOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (loginBean != null) {
				RequestLogin("dean", position);
			} else {
				if (DeanBean.get(position).getTitle().equals("教务通知")) {
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/cms/category/index.do?alias=jiaowutongzhi");
					intent.putExtra("Title", "教务通知");
					startActivityForResult(intent, RequestCode.WebViewRequest);
				} else if (DeanBean.get(position).getTitle().equals("打印预约")) {
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL", "http://www.university.example/studentbooking");
					intent.putExtra("Title", "打印预约");
					startActivityForResult(intent, RequestCode.WebViewRequest);
				} else if (DeanBean.get(position).getTitle().equals("成绩公示")) {
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/cms/publicity/index.do");
					intent.putExtra("Title", "成绩公示");
					startActivityForResult(intent, RequestCode.WebViewRequest);
				} else {
					settingManagerUtils.cancelParam(Constants.UserLoginBeanObj);
					JPushInterface.stopPush(MainActivity.this);
					SharedPreferences.Editor defaultSharedPreferencesEditor = ScutApplication
							.getDefaultSharedPreferencesEditor();
					defaultSharedPreferencesEditor.clear();
					defaultSharedPreferencesEditor.commit();
					JPushInterface.clearAllNotifications(MainActivity.this);
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		}

	}

	/**
	 * Same pattern again; the three titles checked here open public pages and any other tile sends
	 * the user to log in.
	 */
	private class OtherOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (loginBean != null) {
				RequestLogin("other", position);
			} else {
				if (OtherBean.get(position).getTitle().equals("校历")) {
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/cms/category/index.do?id=f25701314e913361014e91456f810011");
					intent.putExtra("Title", "校历");
					startActivityForResult(intent, RequestCode.WebViewRequest);
				} else if (OtherBean.get(position).getTitle().equals("办事指南")) {
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/cms/category/index.do?alias=bangshizhinan");
					intent.putExtra("Title", "办事指南");
					startActivityForResult(intent, RequestCode.WebViewRequest);
				} else if (OtherBean.get(position).getTitle().equals("意见反馈")) {
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL", "https://jinshuju.net/f/fZU1iO");
					intent.putExtra("Title", "意见反馈");
					startActivityForResult(intent, RequestCode.WebViewRequest);
				} else {

					settingManagerUtils.cancelParam(Constants.UserLoginBeanObj);
					JPushInterface.stopPush(MainActivity.this);
					SharedPreferences.Editor defaultSharedPreferencesEditor = ScutApplication
							.getDefaultSharedPreferencesEditor();
					defaultSharedPreferencesEditor.clear();
					defaultSharedPreferencesEditor.commit();
					JPushInterface.clearAllNotifications(MainActivity.this);
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(intent);

				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the hint dialog's OK button is handled, so this is reached only after LoginResult
		// has built alertDialog.
		switch (v.getId()) {
		case R.id.OK:
			alertDialog.dismiss();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told about each resume and pause so it can track the activity's lifecycle.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The receiver is removed before super.onDestroy, matching its registration in InitData.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReciver);
		super.onDestroy();
	}

	/**
	 * Handles "setCount" broadcasts carrying a PushBean: the count for the named type is saved to
	 * preferences and shown on the matching badge.
	 */
	class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast must carry a "PushBean" extra, because bean is used without a null
			// check.
			PushBean bean = (PushBean) intent.getSerializableExtra("PushBean");
			SharedPreferences.Editor defaultSharedPreferencesEditor = ScutApplication
					.getDefaultSharedPreferencesEditor();
			String type = bean.getType();
			// A null type commits nothing; an unknown type commits an editor with no new values,
			// so nothing changes.
			if (type != null) {
				if (type.equalsIgnoreCase("yingxin")) {
					defaultSharedPreferencesEditor.putInt("yingxinCount", bean.getCount());
					registerAdapter.setHint(bean.getCount());
				} else if (bean.getType().equalsIgnoreCase("jiaowu")) {
					defaultSharedPreferencesEditor.putInt("jiaowuCount", bean.getCount());
					deanAdapter.setHint(bean.getCount());
				} else if (bean.getType().equalsIgnoreCase("scoreMsg")) {
					defaultSharedPreferencesEditor
							.putInt("scoreMsgCount", bean.getCount());
					deanAdapter.setScoreHint(bean.getCount());
				}
				defaultSharedPreferencesEditor.commit();
			}
		}

	}

	/**
	 * Checks the stored credentials again before each logged-in tap; Type and position ride along
	 * in both listeners so the tapped tile can be opened once the request finishes.
	 */
	private void RequestLogin(String Type, int position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", loginBean.getACCOUNT());
		params.put("password", loginBean.getPASSWORD());
		HttpAPI.createAndStartPostRequest(MainActivity.this, "yingxinapp/yxappdologin.do",
				params, null, LoginBean.class, new LoginListener(Type, position),
				new LoginerrorListener(Type, position));
	}

	/**
	 * Opens the tapped tile after a login check and handles a changed user type or a refused
	 * login.
	 */
	private class LoginListener implements Response.Listener<LoginBean> {
		private String Type;
		private int position;

		public LoginListener(String Type, int position) {
			this.Type = Type;
			this.position = position;
		}

		@Override
		public void onResponse(LoginBean response) {
			if (response.getRESULT().equalsIgnoreCase("SUCCESS")) {
				// Same type: open the tile at once; different type: save the new bean, update
				// status and loginBean, rebuild the grids through setAdapter, then open the tile.
				if (response.getTYPE().equalsIgnoreCase(status)) {
					LoginResult(Type, position);
				} else {
					settingManagerUtils.cancelParam(Constants.UserLoginBeanObj);
					settingManagerUtils.saveParam(Constants.UserLoginBeanObj,
							ObjectSerializer.serialize(response));
					showToast("您当前身份已变更为正式学生");
					status = response.getTYPE();
					loginBean = response;
					setAdapter(response.getTYPE());
					LoginResult(Type, position);
				}

			} else {
				// A refused login shows the server's message, clears the stored bean and all
				// default preferences, and opens the login screen.
				showToast(response.getDESC());
				settingManagerUtils.cancelParam(Constants.UserLoginBeanObj);
				JPushInterface.stopPush(MainActivity.this);
				SharedPreferences.Editor defaultSharedPreferencesEditor = ScutApplication
						.getDefaultSharedPreferencesEditor();
				defaultSharedPreferencesEditor.clear();
				defaultSharedPreferencesEditor.commit();
				JPushInterface.clearAllNotifications(MainActivity.this);
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivity(intent);

			}
		}
	}

	/**
	 * A network or server error still opens the tapped tile with the credentials already held, so
	 * the grids work when the check cannot be made.
	 */
	private class LoginerrorListener implements Response.ErrorListener {
		private String Type;
		private int position;

		public LoginerrorListener(String Type, int position) {
			this.Type = Type;
			this.position = position;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			LoginResult(Type, position);
		}

	}

	/**
	 * Maps a group name and grid position to a page; each case number is a tile's index, so it
	 * depends on the order of the lists that setAdapter installs, and positions with no case do
	 * nothing.
	 */
	private void LoginResult(String Type, int position) {
		if (Type.equalsIgnoreCase("register")) {
			switch (position) {
			case 0:
				// Opening the first register tile resets its badge in the adapter and in
				// preferences before the page starts.
				registerAdapter.setHint(0);
				SharedPreferences.Editor defaultSharedPreferencesEditor = ScutApplication
						.getDefaultSharedPreferencesEditor();
				defaultSharedPreferencesEditor.putInt("yingxinCount", 0);
				defaultSharedPreferencesEditor.commit();
				intent = new Intent(MainActivity.this, WebViewActivity.class);
				intent.putExtra("URL",
						"http://portal.example/zhinan/yingxinapp/yxweixinzhinan.do"
								+ Param);
				intent.putExtra("Title", "迎新通知");
				intent.putExtra("loginBean", loginBean);
				startActivityForResult(intent, RequestCode.WebViewRequest);
				break;
			case 1:
				intent = new Intent(MainActivity.this, WebViewActivity.class);
				intent.putExtra("URL",
						"http://portal.example/zhinan/yingxinapp/yxweixinzixun.do"
								+ Param);
				intent.putExtra("Title", "在线咨询");
				intent.putExtra("loginBean", loginBean);
				startActivityForResult(intent, RequestCode.WebViewRequest);
				break;
			case 2:
				intent = new Intent(MainActivity.this, WebViewActivity.class);
				intent.putExtra("URL",
						"http://portal.example/zhinan/yingxinapp/yxweixinhostel.do"
								+ Param);
				intent.putExtra("Title", "学号宿舍");
				intent.putExtra("loginBean", loginBean);
				startActivityForResult(intent, RequestCode.WebViewRequest);
				break;
			case 3:
				intent = new Intent(MainActivity.this, WebViewActivity.class);
				intent.putExtra("URL",
						"http://portal.example/zhinan/yingxinapp/yxweixinfee.do"
								+ Param);
				intent.putExtra("Title", "缴费");
				intent.putExtra("loginBean", loginBean);
				startActivityForResult(intent, RequestCode.WebViewRequest);
				break;
			case 4:
				intent = new Intent(MainActivity.this, WebViewActivity.class);
				intent.putExtra("URL",
						"http://portal.example/zhinan/yingxinapp/yxweixinplan.do"
								+ Param);
				intent.putExtra("Title", "培养计划");
				intent.putExtra("loginBean", loginBean);
				startActivityForResult(intent, RequestCode.WebViewRequest);
				break;

			}
		} else if (Type.equalsIgnoreCase("dean")) {
			// Dean tiles depend on status: XINSHENG users get a hint dialog instead of a page, and
			// the other two types have their own position tables.
			if (status.equalsIgnoreCase("XINSHENG")) {
				alertDialog = new HintAlertDialog(MainActivity.this);
				alertDialog.setTitle("您当前身份为新生,暂时不能使用教务系统功能");
				alertDialog.SetOkOnClickListener(MainActivity.this);
				alertDialog.show();
			} else if (status.equalsIgnoreCase("LAOSHENG")) {

				switch (position) {
				case 0:
					deanAdapter.setHint(0);
					defaultSharedPreferencesEditor = ScutApplication
							.getDefaultSharedPreferencesEditor();
					defaultSharedPreferencesEditor.putInt("jiaowuCount", 0);
					defaultSharedPreferencesEditor.commit();
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/cms/category/index.do?alias=jiaowutongzhi"
									+ Params);
					intent.putExtra("loginBean", loginBean);
					intent.putExtra("Title", "教务通知");
					startActivityForResult(intent, RequestCode.WebViewRequest);
					break;
				case 1:
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("loginBean", loginBean);
					// Started with startActivity rather than for a result, so this page's result
					// codes never reach onActivityResult.
					intent.putExtra("URL", "http://www.university.example/studentbooking/"
							+ Param);
					intent.putExtra("Title", "打印预约");
					startActivity(intent);
					break;
				case 2:
					// The score tile clears the separate score badge and its stored count, leaving
					// the dean count alone.
					deanAdapter.setScoreHint(0);
					defaultSharedPreferencesEditor = ScutApplication
							.getDefaultSharedPreferencesEditor();
					defaultSharedPreferencesEditor.putInt("scoreMsgCount", 0);
					defaultSharedPreferencesEditor.commit();
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/student/score/index.do"
									+ Param);
					intent.putExtra("loginBean", loginBean);
					intent.putExtra("Title", "成绩查询");
					startActivityForResult(intent, RequestCode.WebViewRequest);
					break;
				case 3:
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/student/rank/index.do"
									+ Param);
					intent.putExtra("loginBean", loginBean);
					intent.putExtra("Title", "绩点与排名");
					startActivityForResult(intent, RequestCode.WebViewRequest);
					break;
				case 4:
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/student/course/index.do"
									+ Param);
					intent.putExtra("loginBean", loginBean);
					intent.putExtra("Title", "课表");
					startActivityForResult(intent, RequestCode.WebViewRequest);
					break;
				case 5:
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/student/cet/index.do"
									+ Param);
					intent.putExtra("loginBean", loginBean);
					intent.putExtra("Title", "四六级");
					startActivityForResult(intent, RequestCode.WebViewRequest);
					break;
				case 6:
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/student/room/index.do"
									+ Param);
					intent.putExtra("loginBean", loginBean);
					intent.putExtra("Title", "空教室查询");
					startActivityForResult(intent, RequestCode.WebViewRequest);
					break;
				case 7:
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/cms/publicity/index.do"
									+ Param);
					intent.putExtra("loginBean", loginBean);
					intent.putExtra("Title", "成绩公示");
					startActivityForResult(intent, RequestCode.WebViewRequest);
					break;
				case 8:
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/student/exam/index.do"
									+ Param);
					intent.putExtra("loginBean", loginBean);
					intent.putExtra("Title", "考试查询");
					startActivityForResult(intent, RequestCode.WebViewRequest);
					break;
				}
			} else if (status.equalsIgnoreCase("JIAOSHI")) {
				switch (position) {
				case 0:
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/cms/category/index.do?alias=jiaowutongzhi"
									+ Params);
					intent.putExtra("loginBean", loginBean);
					intent.putExtra("Title", "教务通知");
					startActivityForResult(intent, RequestCode.WebViewRequest);
					break;
				case 1:
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/teacher/course/index.do"
									+ Param);
					intent.putExtra("loginBean", loginBean);
					intent.putExtra("Title", "课表");
					startActivityForResult(intent, RequestCode.WebViewRequest);
					break;
				case 2:
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/student/room/index.do"
									+ Param);
					intent.putExtra("loginBean", loginBean);
					intent.putExtra("Title", "空教室查询");
					startActivityForResult(intent, RequestCode.WebViewRequest);
					break;
				case 3:
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/cms/publicity/index.do"
									+ Param);
					intent.putExtra("loginBean", loginBean);
					intent.putExtra("Title", "成绩公示");
					startActivityForResult(intent, RequestCode.WebViewRequest);
					break;
				case 4:
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					intent.putExtra("URL",
							"http://portal.example/zhinan/jw/teacher/exam/index.do"
									+ Param);
					intent.putExtra("loginBean", loginBean);
					intent.putExtra("Title", "考试查询");
					startActivityForResult(intent, RequestCode.WebViewRequest);
					break;
				}
			}
		} else if (Type.equalsIgnoreCase("other")) {
			switch (position) {
			case 0:
				intent = new Intent(MainActivity.this, WebViewActivity.class);
				intent.putExtra("URL",
						"http://portal.example/zhinan/jw/cms/category/index.do?id=f25701314e913361014e91456f810011"
								+ Params);
				intent.putExtra("loginBean", loginBean);
				intent.putExtra("Title", "校历");
				startActivityForResult(intent, RequestCode.WebViewRequest);
				break;
			case 1:
				intent = new Intent(MainActivity.this, WebViewActivity.class);
				intent.putExtra("URL",
						"http://portal.example/zhinan/jw/cms/category/index.do?alias=bangshizhinan"
								+ Params);
				intent.putExtra("loginBean", loginBean);
				intent.putExtra("Title", "办事指南");
				startActivityForResult(intent, RequestCode.WebViewRequest);
				break;
			case 2:

				// The profile tile opens UserActivity with the bean under "LoginBean", the same
				// key that the BindingResult branch of onActivityResult reads; web pages get it
				// under "loginBean".
				intent = new Intent(MainActivity.this, UserActivity.class);
				intent.putExtra("LoginBean", loginBean);
				startActivityForResult(intent, RequestCode.WebViewRequest);
				break;
			case 3:

				intent = new Intent(MainActivity.this, WebViewActivity.class);
				intent.putExtra("URL", "https://jinshuju.net/f/fZU1iO" + Param);
				intent.putExtra("loginBean", loginBean);
				intent.putExtra("Title", "意见反馈");
				startActivityForResult(intent, RequestCode.WebViewRequest);
				break;
			}

		}
	}

	/**
	 * Deletes, depth first, every file and folder under dir whose last-modified time is below
	 * numDays, read as a millisecond timestamp, and returns how many deletes succeeded; a folder
	 * is removed only if its contents went first.
	 */
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				// listFiles returns null when the folder cannot be read; the resulting exception
				// is caught below and the count so far is returned.
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					// Example: with cutoff now, a cache file written a minute ago is deleted and
					// adds 1 to the count.
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return deletedFiles;
	}

	@SuppressWarnings("deprecation")
	private void removeCookie() {
		// createInstance must come before the CookieSyncManager.getInstance calls below; sync then
		// writes the cookie removal to storage.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieManager.getInstance().removeSessionCookie();
		CookieSyncManager.getInstance().sync();
		CookieSyncManager.getInstance().startSync();
	}

}
