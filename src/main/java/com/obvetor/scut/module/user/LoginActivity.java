/*
 * Login screen that skips straight to MainActivity when a bound LoginBean is already stored;
 * otherwise it posts the account and password and routes by the returned ISBINDED flag. A
 * successful response is saved under Constants.UserLoginBeanObj before routing. Bound accounts go
 * to MainActivity. Unbound accounts go to BinDingActivity with "Binding" set to "Login", and that
 * screen opens MainActivity itself once binding succeeds. The reset link opens PassWrodActivity.
 */
package com.obvetor.scut.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvetor.scut.R;
import com.obvetor.scut.application.Constants;
import com.obvetor.scut.common.bean.LoginBean;
import com.obvetor.scut.common.http.volleyHelper.HttpAPI;
import com.obvetor.scut.common.http.volleyHelper.RequestError;
import com.obvetor.scut.common.util.helper.android.util.ObjectSerializer;
import com.obvetor.scut.common.util.helper.android.util.SettingManagerUtils;
import com.obvetor.scut.common.util.helper.java.StringUtil;
import com.obvetor.scut.framework.AbsBaseActivity;
import com.obvetor.scut.module.home.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆界面
 */
public class LoginActivity extends AbsBaseActivity implements View.OnClickListener {

	private EditText userNumber, password;
	private Button login;
	private TextView setPassWord;
	private SettingManagerUtils settingManagerUtils;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_activity);
		InitUI();
	}

	private void InitTitle() {
		InitTile(this);
		setTitleText("登录");
		setLeftVisible(true);
		setLeftOnClickListener(this);
	}

	private void InitUI() {
		InitTitle();
		userNumber = (EditText) findViewById(R.id.user_number);
		password = (EditText) findViewById(R.id.password);
		setPassWord = (TextView) findViewById(R.id.set_passwrod);
		login = (Button) findViewById(R.id.Login);
		setPassWord.setOnClickListener(this);
		login.setOnClickListener(this);
		settingManagerUtils = new SettingManagerUtils(this);
		// Restores the bean saved by an earlier successful login or binding.
		LoginBean loginBean = (LoginBean) ObjectSerializer
				.deserialize(settingManagerUtils.getParam(
						Constants.UserLoginBeanObj, ""));
		// Moves on only when a bean is restored and its ISBINDED equals "true" ignoring case;
		// otherwise the login form stays on screen.
		if (loginBean != null&&loginBean.getISBINDED().equalsIgnoreCase("true")) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("LoginBean", loginBean);
			startActivity(intent);
			finish();
		}
	}

	private void RequestLogin(String account, String password) {
		showProgressDialog("正在登录...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", password);
		HttpAPI.createAndStartPostRequest(this, "yingxinapp/yxappdologin.do", params, null,
				LoginBean.class, new LoginListener(), new LoginerrorListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_title_leftbtn: {
			finish();
			break;
		}
		case R.id.Login: {
			String user = userNumber.getText().toString().trim();
			String psd = password.getText().toString().trim();
			// The account is checked before the password, so only the first missing field is
			// reported.
			if (StringUtil.isEmpty(user)) {
				showToast("请输入学号/工号/身份证");
			} else if (StringUtil.isEmpty(psd)) {
				showToast("登陆密码不能为空，请输入！");
			} else {
				RequestLogin(user, psd);
			}
			break;
		}
		case R.id.set_passwrod: {
			intent = new Intent(this, PassWrodActivity.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	private class LoginListener implements Response.Listener<LoginBean> {

		@Override
		public void onResponse(LoginBean response) {
			dismissDialog();
			if (response.getRESULT().equalsIgnoreCase("SUCCESS")) {
				// The bean is saved even when unbound, so the stored ISBINDED stays false until
				// BinDingActivity overwrites it after binding.
				settingManagerUtils.saveParam(Constants.UserLoginBeanObj,
						ObjectSerializer.serialize(response));
				if (response.getISBINDED().equalsIgnoreCase("true")) {
					Intent intent = new Intent(LoginActivity.this,
							MainActivity.class);
					intent.putExtra("LoginBean", response);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(LoginActivity.this,
							BinDingActivity.class);
					intent.putExtra("LoginBean", response);
					intent.putExtra("Binding", "Login");
					// This screen is not finished here, so backing out of binding returns to the
					// login form.
					startActivity(intent);
				}
			} else {
				showToast(response.getDESC());
			}
		}
	}

	private class LoginerrorListener implements
			com.android.volley.Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			dismissDialog();
			RequestError.Error(error);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPushInterface is told about each resume; onPause makes the matching pause call.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

}
