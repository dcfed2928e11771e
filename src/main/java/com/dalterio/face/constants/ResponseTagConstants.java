/*
 * Holds the integer tag numbers for response fields: 254 for the result code and 255 for the
 * message. Tags 1, 13, 14, 73 and 87 appear only here.
 */
package com.dalterio.face.constants;

public class ResponseTagConstants {
	public static final int TAG_TYPE_RESP_CODE = 254;
	
	public static final int TAG_TYPE_RESP_MSG = 255;
	
	public static final int TAG_TYPE_SCORE = 14;
	
	public static final int TAG_TYPE_AGE = 8;
	
	public static final int TAG_TYPE_GENDER = 9;
	
	public static final int TAG_TYPE_THRESHOLD = 73;
	
	public static final int TAG_TYPE_BATCH_IDS = 13;
	
	public static final int TAG_TYPE_ID = 1;
	
	public static final int TAG_TYPE_NAME = 70;
	
	public static final int TAG_TYPE_CUST_NO = 0;
	
	public static final int TAG_TYPE_CHNL_DV = 6;
	
	public static final int TAG_TYPE_JSON_DATA = 87;
}
