package com.obvetor.scut.common.http.volleyHelper;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The one ObjectMapper that reads every server answer into its bean.
 */
public class JacksonObjectMapper {

	/**
	 * Shared by Volley's worker threads and PushReceiver; reading is thread-safe as long as no one
	 * reconfigures it after first use.
	 */
	private static final ObjectMapper mObjectMapper = new ObjectMapper();

	public static ObjectMapper getInstance() {
		return mObjectMapper;
	}
}
