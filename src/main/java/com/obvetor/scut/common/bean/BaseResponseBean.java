package com.obvetor.scut.common.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The common part of every server answer: RESULT is "SUCCESS" when the server did what was asked,
 * and DESC says why when it did not.
 */
public class BaseResponseBean implements Serializable {

	/**
	 * Fixed so objects written with ObjectSerializer still read back after this class is edited; a
	 * changed UID makes deserialize give null.
	 */
	private static final long serialVersionUID = -191565217072282831L;

	/**
	 * Each field's JSON key is given here, since the server's upper-case keys would not otherwise
	 * match; there are no setters, so Jackson fills the fields directly.
	 */
	@JsonProperty("RESULT")
	private String RESULT;

	@JsonProperty("DESC")
	private String DESC;

	public String getRESULT() {
		return RESULT;
	}

	public String getDESC() {
		return DESC;
	}

}
