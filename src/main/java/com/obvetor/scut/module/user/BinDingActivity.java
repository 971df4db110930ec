/*
 * Binds a phone number to an account that has already logged in, using an SMS code. Pressing
 * send_code checks the phone, locks the button for 60 seconds and requests a "bind" code.
 * CodeListener then records which phone got the code and the server's regCode. Next sends the
 * phone, the typed code, regCode and the account, password and type from the Intent's LoginBean.
 * On success the updated bean is saved, and the "Binding" extra decides whether MainActivity opens
 * or the bean goes back to the caller.
 */
package com.obvetor.scut.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvetor.scut.R;
import com.obvetor.scut.application.Constants;
import com.obvetor.scut.application.ResultCode;
import com.obvetor.scut.common.bean.BaseResponseBean;
import com.obvetor.scut.common.bean.CodeBean;
import com.obvetor.scut.common.bean.LoginBean;
import com.obvetor.scut.common.http.volleyHelper.HttpAPI;
import com.obvetor.scut.common.http.volleyHelper.RequestError;
import com.obvetor.scut.common.util.helper.android.util.ObjectSerializer;
import com.obvetor.scut.common.util.helper.android.util.SettingManagerUtils;
import com.obvetor.scut.common.util.helper.java.VerifyHelper;
import com.obvetor.scut.framework.AbsBaseActivity;
import com.obvetor.scut.module.home.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class BinDingActivity extends AbsBaseActivity implements
		View.OnClickListener {

	private EditText phone, code;
	private Button sendCode, Next;
	private TimeCount time;
	/**
	 * postPhone is the phone a code was last issued for and is set only by CodeListener; phoneText
	 * and codeText are re-read from the inputs on every click.
	 */
	private String codeText, phoneText, postPhone;
	private boolean verifyPhoneCode, phoneisEmptyCode;
	/**
	 * Server-issued code from the last successful code request; it starts empty and is sent back
	 * as regCode when binding.
	 */
	private String regCode = "";
	private SettingManagerUtils settingManagerUtils;
	/**
	 * Value of the "Binding" extra: "Login" or "User" (case-insensitive) picks where
	 * BindingListener goes after success, and any other value leaves this screen open.
	 */
	private String bindingActivity;
	private LoginBean loginBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_binding_phone_activity);
		InitUI();
		InitData();

	}

	private void InitData() {

		settingManagerUtils = new SettingManagerUtils(this);
		bindingActivity = getIntent().getStringExtra("Binding");
		// Supplies account, password and type for the binding request and is updated and persisted
		// after success.
		loginBean = (LoginBean) getIntent().getSerializableExtra("LoginBean");

	}

	private void InitUI() {

		InitTitle();
		phone = (EditText) findViewById(R.id.phone);
		code = (EditText) findViewById(R.id.code);
		Next = (Button) findViewById(R.id.next);
		sendCode = (Button) findViewById(R.id.send_code);
		sendCode.setOnClickListener(this);
		Next.setOnClickListener(this);
	}

	private void InitTitle() {

		InitTile(this);
		setTitleText("绑定手机号");
		setLeftVisible(true);
		setLeftOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.app_title_leftbtn: {
			finish();
			break;
		}
		case R.id.send_code: {
			phoneText = phone.getText().toString().trim();
			verifyPhoneCode = VerifyHelper.VerifyPhone(phoneText);
			phoneisEmptyCode = VerifyHelper.VerifyisEmpty(phoneText);
			// The empty case is tested first so it gets its own message; otherwise the phone must
			// pass VerifyPhone while VerifyLength(phoneText, 11) returns false.
			if (phoneisEmptyCode) {
				showToast("手机号不能为空");
			} else if (!VerifyHelper.VerifyLength(phoneText, 11)
					&& verifyPhoneCode) {
				// The countdown starts before the request is sent, so the button stays locked for
				// the full 60 seconds even if the request fails.
				time = new TimeCount(60000, 1000);
				time.start();
				RequestCode(phoneText);
			} else {
				showToast("手机号格式不正确");
			}
			break;
		}
		case R.id.next: {
			phoneText = phone.getText().toString().trim();
			codeText = code.getText().toString().trim();
			verifyPhoneCode = VerifyHelper.VerifyPhone(phoneText);
			phoneisEmptyCode = VerifyHelper.VerifyisEmpty(phoneText);
			if (phoneisEmptyCode) {
				showToast("手机号不能为空");
			} else if (!VerifyHelper.VerifyLength(phoneText, 11)
					&& verifyPhoneCode) {
				if (VerifyHelper.VerifyisEmpty(codeText)) {
					showToast("验证码不能为空");
				} else if (!phoneText.equals(postPhone)) {
					showToast("验证码错误");
				} else {
					// The typed code goes as uregCode beside the server's regCode.
					RequestBinding(phoneText, codeText, regCode,
							loginBean.getACCOUNT(), loginBean.getPASSWORD(),
							loginBean.getTYPE());
				}
			} else {
				showToast("手机号格式不正确");
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * 绑定
	 */
	private void RequestBinding(String phone, String uregCode, String regCode,
			String account, String password, String type) {
		showProgressDialog("正在绑定...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("uregCode", uregCode);
		params.put("regCode", regCode);
		params.put("account", account);
		params.put("password", password);
		params.put("type", type);
		HttpAPI.createAndStartPostRequest(this, "yingxinapp/yxappdobinding.do", params,
				null, BaseResponseBean.class, new BindingListener(),
				new BindingerrorListener());
	}

	private class BindingListener implements
			Response.Listener<BaseResponseBean> {

		@Override
		public void onResponse(BaseResponseBean response) {
			dismissDialog();
			if (response.getRESULT().equalsIgnoreCase("SUCCESS")) {
				// The local bean is marked bound with the new phone before it is saved, so
				// LoginActivity's startup check later skips the login form.
				loginBean.setISBINDED("true");
				loginBean.setPHONE(phoneText);
				settingManagerUtils.saveParam(Constants.UserLoginBeanObj,
						ObjectSerializer.serialize(loginBean));
				// Coming from login, MainActivity opens and this screen closes; LoginActivity,
				// which was not finished, stays beneath it.
				if (bindingActivity.equalsIgnoreCase("Login")) {
					Intent intent = new Intent(BinDingActivity.this,
							MainActivity.class);
					intent.putExtra("LoginBean", loginBean);
					startActivity(intent);
					finish();
				} else if (bindingActivity.equalsIgnoreCase("User")) {
					Intent intent = new Intent();
					intent.putExtra("LoginBean", loginBean);
					// A "User" caller gets the updated bean back through its activity result,
					// tagged with ResultCode.BindingResult.
					setResult(ResultCode.BindingResult, intent);
					finish();
				}
			} else {
				showToast(response.getDESC());
			}
		}
	}

	private class BindingerrorListener implements
			com.android.volley.Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			dismissDialog();
			RequestError.Error(error);
		}

	}

	/**
	 * 获取验证码
	 */

	private void RequestCode(final String phone) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", "bind");
		HttpAPI.createAndStartPostRequest(this, "yingxinapp/appsendregCodeMsg.do", params, null,
				CodeBean.class, new CodeListener(phone), new CodeerrorListener());
	}

	private class CodeListener implements Response.Listener<CodeBean> {

		private String phone;

		public CodeListener(String phone) {
			this.phone = phone;
		}

		@Override
		public void onResponse(CodeBean response) {
			// Only a successful response updates postPhone and regCode; a failure keeps the
			// earlier values, so a phone from an earlier successful request still passes Next's
			// check.
			if (response.getRESULT().equalsIgnoreCase("success")) {
				postPhone = phone;
				regCode = response.getRegCode();
			} else {
				showToast(response.getDESC());
			}
		}
	}

	private class CodeerrorListener implements
			com.android.volley.Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			RequestError.Error(error);
		}

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from touching the button after the activity is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			sendCode.setText("重新验证");
			sendCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			sendCode.setClickable(false);
			// Integer division drops the fraction, e.g. 42,500 ms left shows 42.
			sendCode.setText(millisUntilFinished / 1000 + "秒重新获取");
		}
	}
}
