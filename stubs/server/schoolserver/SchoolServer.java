/*
 * Stand-in for the school's server (HttpAPI.HOST_URL), which can't be reached from here: a small
 * working replacement on the JDK's HTTP server, on 127.0.0.1 at the port given at its start, with
 * its accounts in stubs/server/accounts.tsv. Its SMS gateway is a stand-in too: it prints each
 * message and keeps the last code sent to each phone.
 * Run alone from the repository root: java stubs/server/schoolserver/SchoolServer.java PORT
 */
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {

	private static final int ACCOUNT = 0, PASSWORD = 1, TYPE = 2, PHONE = 3, XM = 4;
	private static final Pattern JSON_FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"");
	private static final String[] PERSONMSG = {"XM", "NUMBER", "SFZH", "XY", "ZY", "NJ", "XZB"};

	private static SchoolServer running;

	private final Map<String, String[]> accounts = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer server;

	public SchoolServer(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/server/accounts.tsv"), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				String[] account = line.split("\t", -1);
				accounts.put(account[ACCOUNT], account);
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/zhinan/yingxinapp/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("School server stand-in at " + new SchoolServer(Integer.parseInt(args[0])).hostUrl());
	}

	/** Starts one server for this process, on a free port, and points the app's HOST_URL at it. */
	public static synchronized SchoolServer forApp() throws IOException {
		if (running == null) {
			running = new SchoolServer(0);
			System.setProperty("scut.host.url", running.hostUrl());
		}
		return running;
	}

	/** The value for HttpAPI.HOST_URL (system property scut.host.url) that reaches this server. */
	public String hostUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/zhinan/";
	}

	/** The last code sent by SMS to the phone. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		// Parameters come as a query, a form, a JSON body or JSON in the form field str1.
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<>();
		for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		Matcher field = JSON_FIELD.matcher(body.startsWith("{") ? body : params.getOrDefault("str1", ""));
		while (field.find()) {
			params.put(field.group(1), field.group(2));
		}
		String path = exchange.getRequestURI().getPath();
		Map<String, Object> answer;
		switch (path.substring(path.lastIndexOf('/') + 1)) {
		case "yxappdologin.do":
			answer = login(params);
			break;
		case "appsendregCodeMsg.do":
			answer = sendCode(params);
			break;
		case "appchangephonecheck.do":
			answer = codeSent(null, params) ? answer("SUCCESS", "验证成功") : answer("FAIL", "验证码错误");
			break;
		case "yxappdobinding.do":
			answer = bind(params);
			break;
		case "yxappdoresetpwd.do":
			answer = resetPassword(params);
			break;
		case "appdochangepwd.do":
			answer = changePassword(params);
			break;
		default:
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] json = json(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, json.length);
		exchange.getResponseBody().write(json);
		exchange.close();
	}

	private Map<String, Object> login(Map<String, String> params) {
		String[] account = account(params, "password");
		if (account == null) {
			return answer("FAIL", "账号或密码错误");
		}
		Map<String, Object> answer = answer("SUCCESS", "登录成功");
		answer.put("TYPE", account[TYPE]);
		answer.put("ACCOUNT", account[ACCOUNT]);
		answer.put("PASSWORD", account[PASSWORD]);
		answer.put("ISBINDED", String.valueOf(!account[PHONE].isEmpty()));
		answer.put("PHONE", account[PHONE]);
		Map<String, Object> person = new LinkedHashMap<>();
		for (int i = 0; i < PERSONMSG.length; i++) {
			person.put(PERSONMSG[i], account[XM + i]);
		}
		answer.put("PERSONMSG", person);
		return answer;
	}

	private Map<String, Object> sendCode(Map<String, String> params) {
		String phone = params.get("phone");
		if ("reset".equals(params.get("type")) && boundTo(phone) == null) {
			return answer("FAIL", "该手机号未绑定账号");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		sms(phone, "您的验证码是" + code);
		Map<String, Object> answer = answer("SUCCESS", "验证码已发送");
		answer.put("regCode", code);
		return answer;
	}

	private Map<String, Object> bind(Map<String, String> params) {
		String phone = params.get("phone");
		if (!codeSent(phone, params)) {
			return answer("FAIL", "验证码错误");
		}
		String[] account = account(params, "password");
		if (account == null) {
			return answer("FAIL", "账号或密码错误");
		}
		account[PHONE] = phone;
		return answer("SUCCESS", "绑定成功");
	}

	private Map<String, Object> resetPassword(Map<String, String> params) {
		String phone = params.get("phone");
		if (!codeSent(phone, params)) {
			return answer("FAIL", "验证码错误");
		}
		String[] account = boundTo(phone);
		if (account == null) {
			return answer("FAIL", "该手机号未绑定账号");
		}
		account[PASSWORD] = String.format("%06d", random.nextInt(1000000));
		sms(phone, "您的新密码是" + account[PASSWORD]);
		return answer("SUCCESS", "密码已重置");
	}

	private Map<String, Object> changePassword(Map<String, String> params) {
		String[] account = account(params, "oldpassword");
		if (account == null) {
			return answer("FAIL", "原密码错误");
		}
		account[PASSWORD] = params.get("newpassword");
		return answer("SUCCESS", "修改成功");
	}

	/** The two codes agree and this server sent that code (to the phone, when one is given). */
	private boolean codeSent(String phone, Map<String, String> params) {
		String regCode = params.get("regCode");
		return regCode != null && regCode.equals(params.get("uregCode"))
				&& (phone == null ? codes.containsValue(regCode) : regCode.equals(codes.get(phone)));
	}

	/** The account named by the parameters, when passwordKey holds its password. */
	private String[] account(Map<String, String> params, String passwordKey) {
		String[] account = accounts.get(params.get("account"));
		return account != null && account[PASSWORD].equals(params.get(passwordKey)) ? account : null;
	}

	private String[] boundTo(String phone) {
		for (String[] account : accounts.values()) {
			if (!account[PHONE].isEmpty() && account[PHONE].equals(phone)) {
				return account;
			}
		}
		return null;
	}

	private static void sms(String phone, String text) {
		System.out.println("SMS to " + phone + ": " + text);
	}

	private static Map<String, Object> answer(String result, String desc) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("RESULT", result);
		answer.put("DESC", desc);
		return answer;
	}

	@SuppressWarnings("unchecked")
	private static String json(Map<String, Object> map) {
		StringBuilder json = new StringBuilder();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			json.append(json.length() == 0 ? "{" : ",").append(quote(entry.getKey())).append(':')
					.append(value instanceof Map ? json((Map<String, Object>) value) : quote((String) value));
		}
		return json.append('}').toString();
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
