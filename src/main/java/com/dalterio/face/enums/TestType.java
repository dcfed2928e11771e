package com.dalterio.face.enums;

/**
 * Kind of fake test sent for TESTFAKE; ALL has an empty code, which is not sent.
 */
public enum TestType {
    /**
     * Sending ALL is answered with FAKE_DETECT's message, as MkFrServiceTest asserts.
     */
    ALL("", "전체"),
    NORMAL("0", "NORMAL"),
    PAPER("1", "Paper"),
    DISPLAY("2", "Display"),
    MASK("3", "Mask"),
    REPLAY("4", "Replay"),
    /**
     * No constant here has code 5 or 6.
     */
    MASK_3D("7", "3D Mask");

    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    TestType(String code, String value) {
        this.code = code;
        this.value = value;
    }
}
