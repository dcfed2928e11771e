/*
 * Enumerates client operating systems, each with a code and a Korean display name; ETC, the
 * catch-all, is the only one whose code differs from its name.
 */
package com.dalterio.face.enums;

public enum OsType {															
    IOS ("IOS", "IOS"), 
	AND ("AND", "안드로이드"),
    WIN ("WIN", "윈도우"),
    LIX ("LIX", "리눅스"),
    ETC ("", "기타");
    
    private String code;
    
	public String getCode() {
		return code;
	}

	private String value;
    
	public String getValue() {
		return value;
	}
	
	OsType(String code, String value) {
		this.code = code;
		this.value = value;
	}
}
