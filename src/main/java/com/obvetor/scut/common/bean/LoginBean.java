/*
 * Holds the parsed login response. The JsonProperty annotations bind each upper-case JSON key to
 * its same-named field, and the nested PERSONMSG object is filled from the PERSONMSG key. Both
 * classes are Serializable, so a parsed instance can be passed between components.
 */
package com.obvetor.scut.common.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class LoginBean extends BaseResponseBean implements Serializable {


	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -191565217072282830L;

	/**
	 * The annotation ties the field to the exact key TYPE, so renaming the field does not change
	 * the JSON name.
	 */
	@JsonProperty("TYPE")
	private String TYPE; // 用户类型

	@JsonProperty("PASSWORD")
	private String PASSWORD;	//用户密码

	@JsonProperty("ACCOUNT")
	private String ACCOUNT;		//用户账号

	/**
	 * Typed as String, so callers must compare its text rather than test a boolean.
	 */
	@JsonProperty("ISBINDED")
	private String ISBINDED;	//是否绑定

	@JsonProperty("PHONE")
	private String PHONE;		//手机号

	@JsonProperty("PERSONMSG")
	private PERSONMSG PERSONMSG; // 登录人信息


	
	public PERSONMSG getPERSONMSG() {
		return PERSONMSG;
	}

	public void setPERSONMSG(PERSONMSG pERSONMSG) {
		PERSONMSG = pERSONMSG;
	}

	
	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}

	public String getISBINDED() {
		return ISBINDED;
	}

	public void setISBINDED(String iSBINDED) {
		ISBINDED = iSBINDED;
	}

	public String getACCOUNT() {
		return ACCOUNT;
	}

	public void setACCOUNT(String aCCOUNT) {
		ACCOUNT = aCCOUNT;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	
	/**
	 * Declared static so Jackson can construct it without an outer LoginBean instance; it carries
	 * its own serialVersionUID because it is serialized as part of the outer object.
	 */
	public static class PERSONMSG implements Serializable {


		private static final long serialVersionUID = -191565217074482830L;

		@JsonProperty("XM")
		private String XM; // 用户姓名

		@JsonProperty("NUMBER")
		private String NUMBER;	//用户学号

		@JsonProperty("SFZH")
		private String SFZH;

		@JsonProperty("XY")
		private String XY;

		@JsonProperty("ZY")
		private String ZY;

		@JsonProperty("NJ")
		private String NJ;		//年级

		@JsonProperty("XZB")
		private String XZB;

		
		public String getNJ() {
			return NJ;
		}

		public void setNJ(String nJ) {
			NJ = nJ;
		}

		public String getNUMBER() {
			return NUMBER;
		}

		public void setNUMBER(String nUMBER) {
			NUMBER = nUMBER;
		}

		public String getSFZH() {
			return SFZH;
		}

		public void setSFZH(String sFZH) {
			SFZH = sFZH;
		}

		public String getXM() {
			return XM;
		}

		public void setXM(String xM) {
			XM = xM;
		}

		public String getXY() {
			return XY;
		}

		public void setXY(String xY) {
			XY = xY;
		}

		public String getXZB() {
			return XZB;
		}

		public void setXZB(String xZB) {
			XZB = xZB;
		}

		public String getZY() {
			return ZY;
		}

		public void setZY(String zY) {
			ZY = zY;
		}

	}

}
