package com.dalterio.recognize.kbcard.face.constants;

/**
 * Tag values written into the request buffer by MkFRecognizeService.
 */
public class TagConstants {
    /**
     * Common CD
     */
    public static final int TAG_TYPE_ID = 0x01;				// ID

    /**
     * Mobile CD
     */
    public static final int TAG_TYPE_UNTACT_TYPE = 0x5A;	// UNTACT TYPE
    public static final int TAG_TYPE_CHNL_DV = 0x1E;		// CHNL_DV
    public static final int TAG_TYPE_APP_DV = 0x1F;			// APP_DV
    public static final int TAG_TYPE_IMAGE = 0x06;			// Image Buffer
    public static final int TAG_TYPE_IDIMAGE = 0x59;			// ID Image Buffer
    /**
     * Cast to byte when used, so 0xC7 becomes a negative byte with the same bit pattern.
     */
    public static final int TAG_TYPE_FIRST = 0xC7;			// First Tag
    public static final int TAG_TYPE_THUMBNAIL = 0x20;		// 썸네일
    public static final int TAG_TYPE_PASSPORT_INFO = 0x21;	// 여권정보

    public static final int TAG_TYPE_PATH_INDEX = 0x4c;
    public static final int TAG_TYPE_PATH_INDEXID = 0x4D;

}
