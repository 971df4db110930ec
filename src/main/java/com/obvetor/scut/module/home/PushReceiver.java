package com.obvetor.scut.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.obvetor.scut.common.bean.PushBean;
import com.obvetor.scut.common.http.volleyHelper.JacksonObjectMapper;

import java.io.IOException;

/**
 * Takes a custom push message, reads its type and count from the message's JSON extras and hands
 * them to the home screen as a "setCount" broadcast that stays inside the app.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Malformed JSON throws an IOException, which is logged and no broadcast is sent.
			PushBean bean = JacksonObjectMapper.getInstance().readValue(
					intent.getStringExtra(JPushInterface.EXTRA_EXTRA), PushBean.class);
			// The action must match the filter the home screen registers with
			// LocalBroadcastManager.
			Intent count = new Intent("setCount");
			count.putExtra("PushBean", bean);
			// A local broadcast reaches only receivers in this process.
			LocalBroadcastManager.getInstance(context).sendBroadcast(count);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
