package com.dalterio.face.model;

import com.dalterio.face.enums.FrResultType;

/**
 * Result of one call: code and msg are set when the call fails before an answer arrives, and
 * ezResponse holds the fields of the server's answer.
 */
public class FrResponse {
	private String code;
	private String msg;
	private EzResponse ezResponse;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public EzResponse getEzResponse() {
		return ezResponse;
	}
	public void setEzResponse(EzResponse ezResponse) {
		this.ezResponse = ezResponse;
	}
	/**
	 * Takes getType() as the code, which tests compare against; a null frResultType throws
	 * NullPointerException.
	 */
	public void setResultType(FrResultType frResultType) {
		this.code = frResultType.getType();
		this.msg = frResultType.getMsg();
	}
}
