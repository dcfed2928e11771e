/*
 * Holds the integer tag numbers that identify request fields; there is no logic, only constants.
 * Several share both name and number with ResponseTagConstants: CUST_NO 0, CHNL_DV 6, AGE 8,
 * GENDER 9, NAME 70 and RESP_CODE 254.
 */
package com.dalterio.face.constants;

public class RequestTagConstants {
	public static final int TAG_TYPE_CUST_NO = 0;
	
	public static final int TAG_TYPE_UUID = 3;
	
	public static final int TAG_TYPE_RANDOM = 4;
	
	public static final int TAG_TYPE_CHNL_DV = 6;
	
	public static final int TAG_TYPE_IMAGE = 7;
	
	public static final int TAG_TYPE_AGE = 8;
	
	public static final int TAG_TYPE_GENDER = 9;
	
	public static final int TAG_TYPE_FEATURE = 12;
	
	public static final int TAG_TYPE_MASK_USE = 40;
	
	public static final int TAG_TYPE_NAME = 70;
	
	public static final int TAG_TYPE_ISPLAIN = 72;
	
	public static final int TAG_TYPE_VERIFY_TYPE = 83;
	
	public static final int TAG_TYPE_IMAGE_POS_TYPE = 84;
	
	public static final int TAG_TYPE_IMAGE_DEPTH = 85;
	
	public static final int TAG_TYPE_EG_VERSION = 86;
	
	public static final int TAG_TYPE_UNTACT_TYPE = 88;

	public static final int TAG_TYPE_IDIMAGE = 89;

	public static final int TAG_TYPE_REGI_TYPE = 101;

	public static final int TAG_TYPE_TEST_TYPE = 110;

	/**
	 * The extra image tags run from 112 to 115 for images 2 to 5, apart from the first image's tag
	 * 7.
	 */
	public static final int TAG_TYPE_IMAGE2 = 112;
	public static final int TAG_TYPE_IMAGE3 = 113;
	public static final int TAG_TYPE_IMAGE4 = 114;
	public static final int TAG_TYPE_IMAGE5 = 115;

	/**
	 * Each extra position tag is its image tag plus 10, for example TAG_TYPE_IMAGE3 113 and
	 * TAG_TYPE_IMAGE_POS_TYPE3 123; the first image's pair, 7 and 84, does not follow that offset.
	 */
	public static final int TAG_TYPE_IMAGE_POS_TYPE2 = 122;
	public static final int TAG_TYPE_IMAGE_POS_TYPE3 = 123;
	public static final int TAG_TYPE_IMAGE_POS_TYPE4 = 124;
	public static final int TAG_TYPE_IMAGE_POS_TYPE5 = 125;

	
	public static final int TAG_TYPE_SEC = 198;
	
	public static final int TAG_TYPE_FIRST = 199;
	
	public static final int TAG_TYPE_DEVICE_NAME = 240;
	
	public static final int TAG_TYPE_TIMESTAMP = 246;
	
	public static final int TAG_TYPE_OS = 248;
	
	public static final int TAG_TYPE_SVCNAME = 251;
	
	public static final int TAG_TYPE_ENCRYPT_DATA = 252;
	public static final int TAG_TYPE_DATA_HASH = 253;
	/**
	 * Same number as ResponseTagConstants.TAG_TYPE_RESP_CODE.
	 */
	public static final int TAG_TYPE_RESP_CODE = 254;

	
	
}
