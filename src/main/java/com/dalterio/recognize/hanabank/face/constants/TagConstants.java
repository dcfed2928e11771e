package com.dalterio.recognize.hanabank.face.constants;

/**
 * Tag identifiers for the tagged request and response format.
 */
public class TagConstants {
	/**
	 * Tags at 0x80 and above, such as this one, become negative when cast to a byte ((byte)0xC7 is
	 * -57), so comparing against a signed byte needs masking with 0xFF.
	 */
	public static final int TAG_TYPE_FIRST				= 0xC7; // 0xC7: 199 , 와이드이미지 인식결과
	public static final int TAG_TYPE_SEC				= 0xC6; // 0xC6: 198 , 와이드이미지 라이브 결과
	public static final int TAG_TYPE_ISPLAIN			= 0x48; // 0x48: 72, 평문여부(1:Plain, 0:Encrypt)
	public static final int TAG_TYPE_NATIONAL_ID		= 0x36; // 0x36: 54, 0:주민등록증, 1:여권
	public static final int TAG_TYPE_FAKE_TYPE			= 0x14; // 0x14: 20, fake 종류((공백):전체, 0: NORMAL, 1: Paper, 2: Display, 3:Mask, 4:Replay, 7:3D Mask)
	public static final int TAG_TYPE_OS					=0xF8; // 0xF8: 248, 0:IOS, 1:ANDROID, 2:ETC
	public static final int TAG_TYPE_USER_AGREEMENT		=0x1E; // 0x1E: 30, 개별 고객 선언 (‘1’:‘공통선언’, ‘2’:추가선언‘, 0:미선언)
	public static final int TAG_TYPE_TMPL_AGREEMENT		=0x42; // 0x42: 66, 템플릿 선언 (0:미선언, 1':선언)
	public static final int TAG_TYPE_UUID				=0x03; // 0x03: 3, UUID
	public static final int TAG_TYPE_RANDOM				=0x04; // 0x04: 4, OTP난수
	public static final int TAG_TYPE_DATA_HASH			=0xFD; // 0xFD: 253, SHA256해시값
	public static final int TAG_TYPE_TIMESTAMP			=0xF6; // 0xF6: 246, Epoch 시간
	public static final int TAG_TYPE_ENCRYPT_DATA		=0xFC; // 0xFC: 252, Base64 인코딩 값 전송할 데이터 Encrypt
	/**
	 * Same value as the customer number tag read in EzResponse; 0x41 carries the unhashed value.
	 */
	public static final int TAG_TYPE_CUST_NO			=0x00; // 0x00: 0, 고객번호(Hash된 값)
	public static final int TAG_TYPE_CUST_NO_REAL		=0x41; // 0x41: 65, 고객번호(실제 값)
	public static final int TAG_TYPE_APP_DV				=0x05; // 0x05: 5, 업무구분
	public static final int TAG_TYPE_CHNL_DV			=0x06; // 0x06: 6, 채널구분
	/**
	 * Plain image data; the 0x32 to 0x35 prefixes below are used only for encrypted transfer.
	 */
	public static final int TAG_TYPE_IMAGE				=0x07; // 0x07: 7, Base64 인코딩 값 ( 전송할 데이터 Plain )
	public static final int TAG_TYPE_IMAGE_FR			=0x32; // 0x32: 50, prefix('Encrytion'경우 사용)
	public static final int TAG_TYPE_IMAGE_PASSPORT		=0x33; // 0x33: 51, - prefix('Encrytion'경우 사용)
	public static final int TAG_TYPE_IMAGE_D_LICENSE	=0x34; // 0x34: 52, - prefix('Encrytion'경우 사용)
	public static final int TAG_TYPE_IMAGE_NID			=0x35; // 0x35: 53, - prefix('Encrytion'경우 사용)
	public static final int TAG_TYPE_OS_BROWSER			=0x43; // 0x43: 67, OS별 browser 정보
	public static final int TAG_TYPE_ISUNTACT			=0x44; // 0x44: 68,대면/비대면 구분 0:대면, 1:비대면
	public static final int TAG_TYPE_AUTH_TYPE			=0x40; // 0x40: 64,인증 종류 1:사진, 2:신분증, 대면:0


}
