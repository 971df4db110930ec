/*
 * Sends login and send-code requests through each HttpAPI entry point to the test server and
 * checks the parsed beans. It also covers cancelling, stopping and restarting the queue, and
 * building query strings.
 */
package com.obvetor.scut.common.http.volleyHelper;

import static org.junit.Assert.assertEquals;

import com.android.volley.Response;
import com.obvetor.scut.ScutTestBase;
import com.obvetor.scut.common.bean.CodeBean;
import com.obvetor.scut.common.bean.LoginBean;
import com.obvetor.scut.common.bean.RequestJson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpAPITest extends ScutTestBase {

	/**
	 * Successes and errors both land here, so a count check covers either; a VolleyError would
	 * fail the bean casts below.
	 */
	private final List<Object> answers = new ArrayList<>();
	private final Response.ErrorListener failed = error -> answers.add(error);

	private static Map<String, String> teacher() {
		Map<String, String> params = new HashMap<>();
		params.put("account", "T1001");
		params.put("password", "123456");
		return params;
	}

	@Test
	public void formJsonFieldJsonBodyAndGetAreAnsweredIntoTheirBeans() {
		String json = RequestJson.LoginJson("T1001", "123456");
		// The form post, encrypted JSON post, JSON string post and GET all carry the same teacher
		// login.
		HttpAPI.createAndStartPostRequest(app, HttpAPI.login, teacher(), null, LoginBean.class, answers::add, failed);
		HttpAPI.encryptAndPostJsonRequest(app, HttpAPI.login, null, json, LoginBean.class, answers::add, failed);
		HttpAPI.createAndStartPostStringRequest(app, HttpAPI.login, null, null, json, LoginBean.class,
				answers::add, failed);
		HttpAPI.createAndStartGetRequest(HttpAPI.login, teacher(), null, LoginBean.class, answers::add, failed);
		await(() -> answers.size() == 4);
		assertEquals(4, answers.size());
		for (Object answer : answers) {
			assertEquals("JIAOSHI", ((LoginBean) answer).getTYPE());
			assertEquals("王老师", ((LoginBean) answer).getPERSONMSG().getXM());
		}

		answers.clear();
		Map<String, String> ampersand = teacher();
		ampersand.put("password", "123456&7");
		// The wrong-password answer shows the server got the whole value 123456&7, not 123456, so
		// the ampersand stays inside the value.
		HttpAPI.createAndStartGetRequest(HttpAPI.login, ampersand, null, LoginBean.class, answers::add, failed);
		await(() -> answers.size() == 1);
		assertEquals("账号或密码错误", ((LoginBean) answers.get(0)).getDESC());

		answers.clear();
		Map<String, String> phone = new HashMap<>();
		phone.put("phone", "13900139000");
		phone.put("type", "reset");
		HttpAPI.createAndStartPostRequest(app, HttpAPI.appsendRegCode, phone, null, CodeBean.class,
				answers::add, failed);
		await(() -> answers.size() == 1);
		// The code in the answer must be the last one the server issued for that phone.
		assertEquals(server.lastCode("13900139000"), ((CodeBean) answers.get(0)).getRegCode());
	}

	@Test
	public void cancelledRequestNeverAnswersAndAStoppedQueueStartsAgain() {
		HttpAPI.createPostRequest(app, HttpAPI.login, teacher(), null, LoginBean.class, answers::add, failed);
		// Cancelling by the login URL tag drops the post before it answers, and the stopped queue
		// then holds the GET until startAllRequest.
		HttpAPI.cancelRequest(HttpAPI.login);
		HttpAPI.stopRequestQueue();
		HttpAPI.createGetRequest(HttpAPI.login, teacher(), null, LoginBean.class, answers::add, failed);
		HttpAPI.startAllRequest();
		// Waits the full second for a second answer that must never come.
		await(() -> answers.size() > 1, 1000);
		assertEquals(1, answers.size());
		assertEquals("SUCCESS", ((LoginBean) answers.get(0)).getRESULT());
	}

	@Test
	public void getURlLeavesOutTheSessionId() {
		Map<String, String> params = new LinkedHashMap<>();
		// LinkedHashMap keeps insertion order, so the remaining pairs come out as a=1&b=2.
		params.put("SESSION_ID", "s1");
		params.put("a", "1");
		params.put("b", "2");
		assertEquals("x.do?a=1&b=2", HttpAPI.getURl("x.do", params));
	}
}
