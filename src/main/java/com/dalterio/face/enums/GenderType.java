package com.dalterio.face.enums;

/**
 * X has an empty code, the value StringUtil.genderTypeValue maps back to X.
 */
public enum GenderType {
    M("M", "남"),
    W("W", "여"),
    X("", "미상");

    /**
     * Set once by the constructor and never changed after.
     */
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    GenderType(String code, String value) {
        this.code = code;
        this.value = value;
    }
}
