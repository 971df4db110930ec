package com.obvetor.scut.common.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A badge count from a push message: type is yingxin, jiaowu or scoreMsg.
 */
public class PushBean implements Serializable {

	/**
	 * Serializable because PushReceiver hands the bean on as an Intent extra.
	 */
	private static final long serialVersionUID = -191565217072282833L;

	@JsonProperty("type")
	private String type;

	/**
	 * A message without count gives 0, and a count of 0 or below shows no badge.
	 */
	@JsonProperty("count")
	private int count;

	public String getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

}
