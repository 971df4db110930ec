package com.obvetor.scut.common.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer to the send-code request; regCode is the code the server sent, handed back with the one
 * the user typed.
 */
public class CodeBean extends BaseResponseBean {

	/**
	 * Each serializable bean keeps its own fixed UID.
	 */
	private static final long serialVersionUID = -191565217072282832L;

	/**
	 * Tests compare this value with the code the test server last sent to that phone.
	 */
	@JsonProperty("regCode")
	private String regCode;

	public String getRegCode() {
		return regCode;
	}

}
