/*
 * Lists the identity document kinds used in non-face-to-face checks, each with a short code and a
 * Korean label.
 */
package com.dalterio.face.enums;

public enum UntactType {
    NID("NID", "주민등록증")
    , DL("DL", "운전면허증")

    , PP("PP", "여권")
    , FNID("FNID", "외국인등록증");

    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    UntactType(String code, String value) {
        this.code = code;
        this.value = value;
    }
}
