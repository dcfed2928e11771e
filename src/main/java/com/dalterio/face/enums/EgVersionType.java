/*
 * Lists version names, each carrying a code string and a value string, set by the constructor and
 * read through getCode and getValue.
 */
package com.dalterio.face.enums;

public enum EgVersionType {
    EXTRACTV3("EXTRACTV3", "EXTRACTV3"),
    EXTRACTV4("EXTRACTV4", "EXTRACTV4"),
    EXTRACT_UV4("EXTRACT_UV4","EXTRACT_UV4"),
    EXTRACTV2("EXTRACTV2", "EXTRACTV2"),
    EXTRACTLITEV1("EXTRACTLITEV1 ", "EXTRACTLITEV1"),
    MOBILEFACE("MOBILEFACE ", "MOBILEFACE"),
	;
    private String code;
    private String value;

    public String getCode(){ return this.code; }
    public String getValue(){ return this.value; }

    /**
     * Both strings are stored exactly as given.
     */
    EgVersionType(String code, String value) {
        this.code = code;
        this.value = value;
    }

}
