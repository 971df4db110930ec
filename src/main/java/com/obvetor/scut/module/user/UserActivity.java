/*
 * Shows the logged-in user's profile and settings, built from the LoginBean passed in the
 * launching Intent. InitUI must run before InitData, because InitData fills, shows and hides views
 * that InitUI looks up. A toggle switches the JPush alias between the account and an empty alias
 * and stores the choice per account. Other rows open phone verification, password change, a forced
 * Umeng update check, or a logout prompt. Results from the phone and password screens are relayed
 * to this activity's caller, and logout or a null PERSONMSG ends it with MainResult.
 */
package com.obvetor.scut.module.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obvetor.scut.R;
import com.obvetor.scut.application.RequestCode;
import com.obvetor.scut.application.ResultCode;
import com.obvetor.scut.application.ScutApplication;
import com.obvetor.scut.common.bean.LoginBean;
import com.obvetor.scut.common.util.helper.android.util.SettingManagerUtils;
import com.obvetor.scut.framework.AbsBaseActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.Set;

/*我的信息
 * 
 */
public class UserActivity extends AbsBaseActivity implements View.OnClickListener,
		DialogInterface.OnClickListener {

	private LinearLayout userPhone;
	private LinearLayout userReset;
	private LinearLayout userGears;
	private LinearLayout userOut;
	private ImageButton tips_voice;
	private RelativeLayout push;

	private RelativeLayout collegeLayout;
	private RelativeLayout majorLayout;
	private RelativeLayout gradeLayout;
	private RelativeLayout classLayout;

	private TextView name;
	private TextView number;
	private TextView college;
	private TextView major;
	private TextView grade;
	private TextView classj;

	private TextView numberText;

	/**
	 * Application-wide editor; the push toggle writes through it under the same key InitData
	 * reads.
	 */
	private SharedPreferences.Editor defaultSharedPreferencesEditor;

	private Intent intent;
	private LoginBean loginBean;
	private SettingManagerUtils settingManagerUtils;

	/**
	 * Mirrors the stored preference and decides which image the toggle shows and which alias is
	 * set on the next tap.
	 */
	private boolean isPush;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity);
		InitUI();
		InitData();

	}

	private void InitData() {
		defaultSharedPreferencesEditor = ScutApplication
				.getDefaultSharedPreferencesEditor();

		loginBean = (LoginBean) getIntent().getSerializableExtra("LoginBean");
		settingManagerUtils = new SettingManagerUtils(this);

		// The push row is visible only when TYPE equals LAOSHENG, ignoring case; every other type
		// hides it.
		if (loginBean.getTYPE().equalsIgnoreCase("LAOSHENG")) {

			push.setVisibility(View.VISIBLE);
		} else {
			push.setVisibility(View.GONE);
		}
		SharedPreferences defaultSharedPreferences = ScutApplication
				.getDefaultSharedPreferences();
		// The key is the account plus "ISPUSH", e.g. account "A1" reads "A1ISPUSH", and an account
		// that never toggled reads false.
		isPush = defaultSharedPreferences.getBoolean(loginBean.getACCOUNT()
				+ "ISPUSH", false);
		if (isPush) {

			tips_voice.setBackground(getResources().getDrawable(
					R.drawable.setting_btn_open));
			// The alias is set again on every open, so the push registration follows the stored
			// preference.
			JPushInterface.setAlias(getApplicationContext(), loginBean.getACCOUNT(),
					mAliasCallback);
		} else {
			tips_voice.setBackground(getResources().getDrawable(
					R.drawable.setting_btn_close));

			JPushInterface.setAlias(getApplicationContext(), "", mAliasCallback);

		}

		// With no PERSONMSG the profile cannot be filled, so the activity ends at once with
		// MainResult after the alias has already been set.
		if (loginBean.getPERSONMSG() != null) {
			// JIAOSHI users see only name and number, with the number labelled as a staff number;
			// every other type shows college, major, grade and class too.
			if (loginBean.getTYPE().equalsIgnoreCase("JIAOSHI")) {
				collegeLayout.setVisibility(View.GONE);
				majorLayout.setVisibility(View.GONE);
				gradeLayout.setVisibility(View.GONE);
				classLayout.setVisibility(View.GONE);
				numberText.setText("工号:");
				name.setText(loginBean.getPERSONMSG().getXM());
				number.setText(loginBean.getPERSONMSG().getNUMBER());
			} else {
				collegeLayout.setVisibility(View.VISIBLE);
				majorLayout.setVisibility(View.VISIBLE);
				gradeLayout.setVisibility(View.VISIBLE);
				classLayout.setVisibility(View.VISIBLE);
				numberText.setText("学号:");

				name.setText(loginBean.getPERSONMSG().getXM());
				number.setText(loginBean.getPERSONMSG().getNUMBER());

				college.setText(loginBean.getPERSONMSG().getXY());
				major.setText(loginBean.getPERSONMSG().getZY());
				grade.setText(loginBean.getPERSONMSG().getNJ());
				classj.setText(loginBean.getPERSONMSG().getXZB());
			}

		} else {
			setResult(ResultCode.MainResult);
			finish();
		}

	}

	private void InitUI() {
		InitTitle();
		push = (RelativeLayout) findViewById(R.id.push);
		userPhone = (LinearLayout) findViewById(R.id.user_phone);
		userReset = (LinearLayout) findViewById(R.id.user_reset_password);
		userGears = (LinearLayout) findViewById(R.id.user_gears);
		userOut = (LinearLayout) findViewById(R.id.user_out);
		tips_voice = (ImageButton) findViewById(R.id.tips_voice);

		collegeLayout = (RelativeLayout) findViewById(R.id.college_layout);
		majorLayout = (RelativeLayout) findViewById(R.id.major_layout);
		gradeLayout = (RelativeLayout) findViewById(R.id.grade_layout);
		classLayout = (RelativeLayout) findViewById(R.id.class_layout);

		name = (TextView) findViewById(R.id.name);
		number = (TextView) findViewById(R.id.number);
		college = (TextView) findViewById(R.id.college);
		major = (TextView) findViewById(R.id.major);
		grade = (TextView) findViewById(R.id.grade);
		classj = (TextView) findViewById(R.id.classj);

		numberText = (TextView) findViewById(R.id.number_text);

		userPhone.setOnClickListener(this);
		userGears.setOnClickListener(this);
		userOut.setOnClickListener(this);
		userReset.setOnClickListener(this);
		tips_voice.setOnClickListener(this);
	}

	private void InitTitle() {
		InitTile(this);
		setTitleText("个人中心");
		setLeftVisible(true);
		setLeftOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_title_leftbtn:
			finish();
			break;
		case R.id.tips_voice:
			// Flips the alias, the flag and the image together, then stores the new flag, so the
			// next open shows the same state.
			if (isPush) {
				JPushInterface.setAlias(getApplicationContext(), "", mAliasCallback);

				isPush = false;
				tips_voice.setBackground(getResources().getDrawable(
						R.drawable.setting_btn_close));
			} else {
				JPushInterface.setAlias(getApplicationContext(),
						loginBean.getACCOUNT(), mAliasCallback);

				isPush = true;
				tips_voice.setBackground(getResources().getDrawable(
						R.drawable.setting_btn_open));
			}
			defaultSharedPreferencesEditor.putBoolean(
					loginBean.getACCOUNT() + "ISPUSH", isPush);
			// commit writes synchronously, so the value is on disk before the click handler
			// returns.
			defaultSharedPreferencesEditor.commit();
			break;
		case R.id.user_phone:
			// The same LoginBean is forwarded so the next screen reads it under the same
			// "LoginBean" key.
			intent = new Intent(UserActivity.this, VerifyActivity.class);
			intent.putExtra("LoginBean", loginBean);
			startActivityForResult(intent, RequestCode.VerifyRequest);
			break;
		case R.id.user_reset_password:
			intent = new Intent(UserActivity.this, ResetPassWrodActivity.class);
			intent.putExtra("LoginBean", loginBean);
			// Started for result so onActivityResult can relay PassWordResult after a successful
			// change.
			startActivityForResult(intent, RequestCode.PassWordRequest);

			break;
		case R.id.user_gears:
			// The listener is registered before forceUpdate starts the check, so its status code
			// reaches this switch.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(UserActivity.this,
								updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(UserActivity.this, "当前已经是最新版本",
								Toast.LENGTH_SHORT).show();
						break;
					case 2: // none wifi
						Toast.makeText(UserActivity.this,
								"没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT)
								.show();
						break;
					case 3: // time out
						Toast.makeText(UserActivity.this, "更新超时",
								Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				}
			});
			UmengUpdateAgent.forceUpdate(getApplicationContext());
			break;
		case R.id.user_out:

			// Not cancelable, so the dialog closes only through its two buttons, both handled by
			// onClick(DialogInterface, int).
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setCancelable(false);
			alertDialog.setTitle("提示!");
			alertDialog.setMessage("是否退出该用户");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", this);
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", this);
			alertDialog.show();

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case AlertDialog.BUTTON_POSITIVE:
			// The result is set before finish so the caller receives MainResult, which it also
			// gets when PERSONMSG is null.
			setResult(ResultCode.MainResult);
			finish();
			dialog.dismiss();
			break;
		case AlertDialog.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		}
	}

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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The two checks are independent; a BindingResult passes the binding screen's Intent data
		// on unchanged.
		if (requestCode == RequestCode.VerifyRequest && resultCode == ResultCode.BindingResult) {
			setResult(ResultCode.BindingResult, data);
			finish();

		}
		// A password change ends this screen too, so the caller sees PassWordResult.
		if (requestCode == RequestCode.PassWordRequest && resultCode == ResultCode.PassWordResult) {
			setResult(ResultCode.PassWordResult);
			finish();

		}

	}

}
