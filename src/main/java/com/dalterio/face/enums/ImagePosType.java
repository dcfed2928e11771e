/*
 * Lists five face-image positions (front, left, right, up, down), each pairing a one-letter code
 * that matches its name with a Korean label.
 */
package com.dalterio.face.enums;

public enum ImagePosType {							
	C ("C", "정면"), 	   
    L ("L", "좌"),
    R ("R", "우"),
    U ("U", "상"),
    D ("D", "하");
    
    private String code;
    private String value;
    
	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}
	
	ImagePosType(String code, String value) {
		this.code = code;
		this.value = value;
	}
}
