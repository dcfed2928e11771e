/*
 * Enumerates the kinds of service, each with a code string and a Korean display label, which
 * getCode and getValue return. Codes are not unique per constant: REGIST_T reuses "REGIST",
 * VERIFY_T reuses "VERIFY", and the _T_ORA variants reuse the _ORA codes. A code alone therefore
 * cannot tell these constants apart, and only the label differs between REGIST and REGIST_T.
 */
package com.dalterio.face.enums;

public enum ServiceType {
    REGIST("REGIST", "얼굴 등록"),
    REGIST_ORA("REGIST_ORA", "얼굴 등록"),
    REGIST_U("REGIST_U", "얼굴 신분증 비교 등록"),
    REGIST_U_ORA("REGIST_U_ORA", "얼굴 신분증 비교 등록"),
    /**
     * Shares its code with REGIST, so any lookup by code alone finds REGIST or this one depending
     * on the search order.
     */
    REGIST_T("REGIST", "얼굴 특징점 템플릿 등록"),
    REGIST_T_ORA("REGIST_ORA", "얼굴 특징점 템플릿 등록"),
    REGIST_ID("REGIST_ID", "신분증 등록"),
    VERIFY("VERIFY", "1:1 인증"),
    VERIFY_ORA("VERIFY_ORA", "1:1 인증"),
    VERIFY_T("VERIFY", "1:1 인증"),
    VERIFY_T_ORA("VERIFY_ORA", "1:1 인증"),
    BULKVERIFY("BULKVERIFY", "1:N 인증"),
    DELETE("DELETE", "얼굴 삭제"),
    DELETE_ORA("DELETE_ORA", "얼굴 삭제"),
    CHECK("CHECK ", "상태체크"),
    CHECK_ORA("CHECK_ORA ", "상태체크"),
    UNTACT("UNTACT", "비대면 신분증 인증"),
    UNTACT_ORA("UNTACT_ORA", "비대면 신분증 인증"),
    UNTACT_NODB("UNTACT_NODB", "비대면 신분증 인증(NO DB)"),
    OCR("OCR", "신분증 OCR"),
    XVERIFY("XVERIFY", "비대면"),
    PASSPORT_OCR("PASSPORT_OCR", "여권인식"),
    CHKSTATUS("CHKSTATUS ", "상태체크"),
    APPLOG("APPLOG", "앱로그"),
    TESTFAKE("TESTFAKE", "페이크테스트");

    private String code;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    private String value;

    ServiceType(String code, String value) {
        this.code = code;
        this.value = value;
    }
}
