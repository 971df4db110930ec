// Stand-in for the Umeng update client's listener (not served by any registry here).
package com.umeng.update;

public interface UmengUpdateListener {

	/** updateStatus: 0 has update, 1 none, 2 not on Wi-Fi, 3 time out. */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
