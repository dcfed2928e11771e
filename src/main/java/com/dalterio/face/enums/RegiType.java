/*
 * Two registration modes: "1" for ID-card registration and "2" for ID card plus face comparison,
 * each with a Korean label.
 */
package com.dalterio.face.enums;

public enum RegiType {
	ID_REG			("1", "신분증 등록"), 	   
	ID_REG_UNTACT	("2", "신분증/얼굴비교");
    
	private String code;
	private String value;

	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}
	
	RegiType(String code, String value) {
		this.code = code;
		this.value = value;
	}
}
