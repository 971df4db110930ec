// Stand-in for the Umeng update client's answer (not served by any registry here).
package com.umeng.update;

public class UpdateResponse {

	public String version;
}
