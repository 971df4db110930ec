/*
 * Lets a logged-in user change their password. onCreate looks up the views, then InitData reads
 * the LoginBean passed in the launching Intent. The next button checks the three password fields
 * and, if all checks pass, posts them to the change-password endpoint with the account and stored
 * password from that LoginBean. A progress dialog stays up until one of the two Volley listeners
 * dismisses it. On a SUCCESS result the saved login is removed, push is stopped and the activity
 * finishes with PassWordResult; any other result shows the server's DESC text.
 */
package com.obvetor.scut.module.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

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
import com.obvetor.scut.common.util.helper.android.util.SettingManagerUtils;
import com.obvetor.scut.common.util.helper.java.VerifyHelper;
import com.obvetor.scut.framework.AbsBaseActivity;

import java.util.HashMap;
import java.util.Map;

/*
 * 修改密码
 */
public class ResetPassWrodActivity extends AbsBaseActivity implements
		View.OnClickListener {

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private Button Next;

	/**
	 * Set in InitData from the "LoginBean" extra, which is the key UserActivity puts; supplies the
	 * account and stored password sent with every change request.
	 */
	private LoginBean loginBean;

	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	private String regCode = "";
	

	private Button sendCode;

	private SettingManagerUtils settingManagerUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_modification_password_activity);
		InitUI();
		InitData();
	}

	private void InitData() {
		settingManagerUtils = new SettingManagerUtils(this);

		// Read after InitUI; the views are already bound, but nothing here touches them.
		loginBean = (LoginBean) getIntent().getSerializableExtra("LoginBean");

	}

	private void InitUI() {
		InitTitle();
		oldPasswordEdit = (EditText) findViewById(R.id.old_phone_edit);
		newPasswordEdit = (EditText) findViewById(R.id.new_phone_edit);
		confirmPasswordEdit = (EditText) findViewById(R.id.new_to_phone_edit);
		Next = (Button) findViewById(R.id.next);

		Next.setOnClickListener(this);

	}

	private void InitTitle() {
		InitTile(this);
		setTitleText("修改密码");
		setLeftVisible(true);
		setLeftOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_title_leftbtn:
			finish();
			break;
		case R.id.next:
			// Trimming comes before every check, so surrounding spaces never count toward the
			// length or the match.
			oldPassword = oldPasswordEdit.getText().toString().trim();
			newPassword = newPasswordEdit.getText().toString().trim();
			confirmPassword = confirmPasswordEdit.getText().toString().trim();
			// Each field is checked for emptiness in screen order, so only the first failure is
			// shown and no request goes out.
			if (VerifyHelper.VerifyisEmpty(oldPassword)) {
				showToast("原始不能为空");
				return;
			}
			if (VerifyHelper.VerifyisEmpty(newPassword)) {
				showToast("新密码不能为空");
				return;
			}
			if (VerifyHelper.VerifyisEmpty(confirmPassword)) {
				showToast("确认密码不能为空");
				return;
			}

			// The old password gets no length check; only the new and confirm fields need at least
			// 6 characters, e.g. "abc12" (5) is rejected and "abc123" (6) passes.
			if (newPassword.length() < 6) {
				showToast("新密码必须至少6位数字或字母");
				return;
			}
			if (confirmPassword.length() < 6) {
				showToast("新密码必须至少6位数字或字母");
				return;
			}
			// equals is case-sensitive, so "Abc123" and "abc123" count as a mismatch.
			if (!newPassword.equals(confirmPassword)) {
				showToast("确认密码和新密码不一致");
				return;
			}
			// Account and stored password come from the LoginBean, while the old and new passwords
			// come from the fields.
			RequestReset(loginBean.getACCOUNT(), loginBean.getPASSWORD(),
					oldPassword, newPassword);
			break;
		default:
			break;
		}
	}

	private void RequestReset(String account, String password,
			String oldpassword, String newpassword) {
		// Shown before the request starts; both ResetListener and ReseterrorListener call
		// dismissDialog so it never outlives the request.
		showProgressDialog("正在设置...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", password);
		params.put("oldpassword", oldpassword);
		params.put("newpassword", newpassword);
		HttpAPI.createAndStartPostRequest(this,
				"yingxinapp/appdochangepwd.do", params, null,
				BaseResponseBean.class, new ResetListener(),
				new ReseterrorListener());
	}

	private class ResetListener implements Response.Listener<BaseResponseBean> {

		@Override
		public void onResponse(BaseResponseBean response) {
			dismissDialog();
			// The match ignores case, so "success" and "SUCCESS" both count as a successful
			// change.
			if (response.getRESULT().equalsIgnoreCase("SUCCESS")) {
				// Drops the saved login object so the old credentials are not reused after the
				// change.
				settingManagerUtils.cancelParam(Constants.UserLoginBeanObj);
				showToast("修改成功,请重新登录");
				// UserActivity relays PassWordResult to its own caller and finishes, so the whole
				// chain closes after a change.
				setResult(ResultCode.PassWordResult);
				JPushInterface.stopPush(ResetPassWrodActivity.this);
				finish();
			} else {
				showToast(response.getDESC());
			}

		}
	}

	private class ReseterrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Dismisses the dialog before handing the error to the shared RequestError handler.
			dismissDialog();
			RequestError.Error(error);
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
			sendCode.setText("重新验证");
			sendCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			sendCode.setClickable(false);
			sendCode.setText(millisUntilFinished / 1000 + "秒重新获取");
		}
	}
}
