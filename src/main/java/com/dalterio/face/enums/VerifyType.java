/*
 * Names what two images a verification compares, live capture or ID image, paired as LL, LI and
 * II.
 */
package com.dalterio.face.enums;

public enum VerifyType {

    LL("LL", "라이브&라이브")
    ,LI("LI", "라이브&신분증")
    ,II("II", "신분증&신분증");


    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    VerifyType(String code, String value) {
        this.code = code;
        this.value = value;
    }

}
