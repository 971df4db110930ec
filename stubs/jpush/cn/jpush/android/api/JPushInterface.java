// Stand-in for the JPush Android client (not served by any registry here; its push service is a
// server that can't be had): it keeps the alias, the tags and whether push is stopped, and answers
// each callback with code 0.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

	/** The broadcast by which a custom push message reaches the app. */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

	/** The extra of that broadcast that holds the message's JSON extras. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static String alias = "";
	private static Set<String> tags = new LinkedHashSet<String>();
	private static boolean stopped;

	public static void init(Context context) {
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void clearAllNotifications(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		JPushInterface.tags = tags;
		setAlias(context, alias, callback);
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		// Here the callback runs at once with code 0, while JPush calls back later with its
		// server's result.
		callback.gotResult(0, alias, tags);
	}

	public static String getAlias() {
		return alias;
	}

	public static Set<String> getTags() {
		return tags;
	}
}
