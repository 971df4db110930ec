/*
 * Confirms the user holds the bound phone before a new number can be bound. send_code starts a
 * 60-second countdown on that button and asks the server to text a code to the LoginBean's phone;
 * a success reply stores the server's regCode. The next button posts that regCode with the typed
 * code, and on success opens BinDingActivity for result with a "Binding" extra of "User". A
 * BindingResult from there is passed back with its data and this activity finishes; onDestroy
 * cancels any running countdown.
 */
package com.obvetor.scut.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvetor.scut.R;
import com.obvetor.scut.application.RequestCode;
import com.obvetor.scut.application.ResultCode;
import com.obvetor.scut.common.bean.BaseResponseBean;
import com.obvetor.scut.common.bean.CodeBean;
import com.obvetor.scut.common.bean.LoginBean;
import com.obvetor.scut.common.http.volleyHelper.HttpAPI;
import com.obvetor.scut.common.http.volleyHelper.RequestError;
import com.obvetor.scut.common.util.helper.java.VerifyHelper;
import com.obvetor.scut.framework.AbsBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class VerifyActivity extends AbsBaseActivity implements View.OnClickListener {

	private TextView verifyHint;
	private TextView phoneText;
	private EditText codeText;
	private Button sendCode;
	private Button next;

	private String phone;
	private String code;

	/**
	 * Replaced by a new timer on each send_code click; kept so onDestroy can cancel it.
	 */
	private TimeCount time;

	/**
	 * Keeps its initial value until a success reply from the code request replaces it.
	 */
	private String regCode = "";

	private LoginBean loginBean;

	private boolean verifyPhoneCode;

	private boolean phoneisEmptyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_verify_phone_activity);
		InitUI();
		InitData();
	}

	private void InitData() {

		loginBean = (LoginBean) getIntent().getSerializableExtra("LoginBean");
		// Mask the middle digits of the bound phone number
		String maskedPhone = loginBean.getPHONE();
		// Keeps the first three characters and everything from index 8, e.g. "12345678901" becomes
		// "123*****901".
		maskedPhone = maskedPhone.substring(0, 3) + "*****" + maskedPhone.substring(8);
		verifyHint.setText("我们将发送验证短信到您绑定"
				+ "的手机号码"
				+ maskedPhone + "中,请输入正确的验证码,方便我们验证您的身份。");
		phoneText.setText(maskedPhone);
	

	}

	private void InitUI() {
		InitTitle();
		verifyHint = (TextView) findViewById(R.id.verify_hint);
		phoneText = (TextView) findViewById(R.id.phone_text);
		codeText = (EditText) findViewById(R.id.code_text);
		sendCode = (Button) findViewById(R.id.send_code);
		next = (Button) findViewById(R.id.next);

		sendCode.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	private void InitTitle() {
		InitTile(this);
		setTitleText("验证身份");
		setLeftVisible(true);
		setLeftOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_title_leftbtn:
			finish();
			break;
		case R.id.send_code:
			phone = loginBean.getPHONE();
			// 60000 ms with 1000 ms ticks counts down one minute, updating the button once a
			// second.
			time = new TimeCount(60000, 1000);
			time.start();
			// The countdown starts before the request, so the button is locked whether or not the
			// request succeeds.
			RequestCode(phone);
			break;
		case R.id.next:
			code = codeText.getText().toString().trim();
			// Only emptiness is checked here; whether the code matches is decided by the server.
			if (VerifyHelper.VerifyisEmpty(code)) {
				showToast("验证码不能为空");
				return;
			}
			// Sends whatever regCode holds at click time, along with the trimmed typed code.
			Requestappchangephonecheck(regCode, code);

			break;
		default:
			break;
		}
	}

	private void RequestCode(String phone) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", "reset");
		HttpAPI.createAndStartPostRequest(this,
				"yingxinapp/appsendregCodeMsg.do", params, null,
				CodeBean.class, new CodeListener(), new CodeerrorListener());
	}

	private class CodeListener implements Response.Listener<CodeBean> {

		@Override
		public void onResponse(CodeBean response) {
			// The match ignores case; on failure regCode keeps its previous value and the server's
			// DESC is shown.
			if (response.getRESULT().equalsIgnoreCase("success")) {
				regCode = response.getRegCode();

			} else {
				showToast(response.getDESC());
			}
		}
	}

	private class CodeerrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			RequestError.Error(error);

		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button once the minute is up so another code can be requested.
			sendCode.setText("重新验证");
			sendCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds are truncated, e.g. 42300 ms left shows 42.
			sendCode.setClickable(false);
			sendCode.setText(millisUntilFinished / 1000 + "秒重新获取");
		}
	}

	private void Requestappchangephonecheck(String regCode, String uregCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("regCode", regCode);
		params.put("uregCode", uregCode);
		HttpAPI.createAndStartPostRequest(VerifyActivity.this,
				"yingxinapp/appchangephonecheck.do", params, null,
				BaseResponseBean.class, new checkListener(),
				new checkerrorListener());

	}

	private class checkListener implements Response.Listener<BaseResponseBean> {

		@Override
		public void onResponse(BaseResponseBean response) {
			if (response.getRESULT().equalsIgnoreCase("success")) {
				Intent intent = new Intent(VerifyActivity.this,
						BinDingActivity.class);
				intent.putExtra("LoginBean", loginBean);
				intent.putExtra("Binding", "User");
				// Started for result so a BindingResult from the binding screen reaches
				// onActivityResult.
				startActivityForResult(intent, RequestCode.BindingRequest);

			} else {
				showToast(response.getDESC());
			}
		}

	}

	private class checkerrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			RequestError.Error(error);

		}
	}

	@Override
	protected void onDestroy() {
		// time is null when send_code was never clicked; cancelling stops ticks from touching the
		// button after destruction.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other result codes leave this screen open; a BindingResult is passed up with the binding
		// screen's data.
		if(requestCode == RequestCode.BindingRequest && resultCode == ResultCode.BindingResult){
			setResult(resultCode, data);
			finish();
		}
	}

}
