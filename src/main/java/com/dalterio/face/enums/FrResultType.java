/*
 * Lists the outcomes of a face-recognition request, pairing each constant with a result code
 * string, a Korean user-facing message and a type string. Callers use a constant directly to
 * report an outcome, or turn a received code back into a constant through from, which scans the
 * constants in declaration order. Codes are not unique across constants, so their declaration
 * order decides which constant a lookup by code returns.
 */
package com.dalterio.face.enums;

public enum FrResultType {
	/**
	 * SUCCESS is the only constant whose type is OK; every other constant is typed FAIL or ERROR,
	 * so the type alone separates a passed request from a rejected or failed one.
	 */
	SUCCESS 								("00000"	, 	"OK" 												, "OK"),
	OCR_PASSPORT_ERROR 						("02000"	, 	"OCR 정보를 추출할수 없습니다."					, "ERROR"),
	SEND_DATA_ERROR 						("10000"	, 	"서버와 통신중 오류가 발생했습니다."				, "ERROR"),
	DATA_FORMAT_ERROR 						("11000"	, 	"요청 데이터 포맷 오류입니다."						, "ERROR"),
	IMAGE_DETECT_ERROR 						("11007"	, 	"이미지가 빈값이거나 이미지 사이즈(width < 값)가 너무 작습니다."					, "ERROR"),
	NOT_FOUND_IMG 							("11006"	, 	"라이브 촬영 이미지 정보를 찾을수 없습니다."		, "FAIL"),
	
	NOT_FOUND_IDIMG 						("11089"	, 	"신분증 이미지 정보를 찾을수 없습니다."			, "FAIL"),
	INVALID_ENCRYPT_ERROR					("11252"	, 	"암호화된 데이터가 일치하지 않습니다."				, "ERROR"),
	INVALID_HASH_ERROR						("11253"	, 	"TOTP HASH 데이터가 일치하지 않습니다."				, "ERROR"),

	NOT_REGISTED							("20001"	, 	"미등록된 사용자입니다." 							, "FAIL"),
	FACE_NOT_DETECT 						("20003"	, 	"얼굴이 불일치 하였습니다."						, "FAIL"),
	FAKE_DETECT 							("20004"	, 	"실제 얼굴이 아님이 감지되었습니다."				, "FAIL"),
	SUNGLASS_DETECT 						("20007"	, 	"선글라스를 벗고 촬영해 주세요."					, "FAIL"),
	MOUTHMASK_DETECT 						("20008"	, 	"마스크를 벗고 촬영해 주세요."					, "FAIL"),
	NO_MOUTHMASK_DETECT						("20009"	, 	"마스크 추가 등록 시 마스크를 착용하고 촬영해 주세요."					, "FAIL"),
	EYEBROW_DETECT 							("20011"	, 	"눈썹을 감지하지 못했습니다. 마스크 추가 등록 시 눈썹을 감지해야 합니다."		, "FAIL"),
	ATTACK_DETECT 							("20014"	, 	"공격을 감지하였습니다."							, "FAIL"),
	CLOSE_EYES_DETECT 						("20015"	, 	"눈을 감고 촬영하였습니다. 다시 촬영해 주세요."		, "FAIL"),
	PASSPORT_DETECT 						("20033"	, 	"여권이 불일치 하였습니다."						, "FAIL"),
	ID_CARD_DETECT 							("20034"	, 	"주민등록증이 불일치 하였습니다."					, "FAIL"),
	DRIVER_LICENSE_DETECT 					("20035"	, 	"운전면허증이 불일치 하였습니다."					, "FAIL"),
	SMALL_FACE								("20040"	, 	"얼굴 이미지가 작습니다."							, "FAIL"),
	INVALID_FACE_POSITON					("20041"	, 	"얼굴 이미지 위치가 중앙이 아닙니다."				, "FAIL"),
	NO_SKIN_TONE							("20042"	, 	"컬러 사진이미지가 아닙니다."						, "FAIL"),
	BLURRED_IMG								("20043"	, 	"블러링을 감지하였습니다."							, "FAIL"),
	
	NOT_ANY_FACE 							("40000"	, 	"얼굴을 찾지 못했습니다."							, "FAIL"),
	TOO_SMALL_FACE 							("40001"	, 	"얼굴 이미지가 너무 작습니다. 가까이서 촬영해 주세요"	, "FAIL"),
	FACE_LIB_ERROR 							("40002"	, 	"서버 내부 오류입니다. 관리자에게 문의 바랍니다.(이미지 추출 오류)"	, "ERROR"),
	FACE_DET_ERROR 							("49000"	, 	"서버 내부 오류입니다. 관리자에게 문의 바랍니다. (이미지 추출 오류)"	, "ERROR"),
	
	SQL_SELECT_ERROR 						("80001"	, 	"서버 내부 오류입니다. 관리자에게 문의 바랍니다.(데이터베이스 오류)"			, "ERROR"),
	SQL_INSERT_ERROR 						("80002"	, 	"서버 내부 오류입니다. 관리자에게 문의 바랍니다.(데이터베이스 오류)"			, "ERROR"),
	SQL_UPDATE_ERROR						("80003"	, 	"서버 내부 오류입니다. 관리자에게 문의 바랍니다.(데이터베이스 오류)"			, "ERROR"),
	
	SERVICE_SEND_ERROR 						("90001"	, 	"서버 내부 오류입니다. 관리자에게 문의 바랍니다.(내부 통신 오류 90001)"		, "ERROR"),
	EXTRACT_SEND_ERROR 						("90002"	, 	"서버 내부 오류입니다. 관리자에게 문의 바랍니다.(내부 통신 오류 90002)"		, "ERROR"),
	MIDDLE_WARE_ERROR 						("90003"	, 	"서버 내부 오류입니다. 관리자에게 문의 바랍니다.(내부 통신 오류 90003)"		, "ERROR"),
	SERVICE_INFO_ERROR 						("90004"	, 	"서버 외부 오류입니다. 서버 접속 정보를 확인해주시기 바랍니다."	, "ERROR"),
	
	SERVICE_READ_ERROR 						("90005"	, 	"서버 내부 오류입니다. 관리자에게 문의 바랍니다.(내부 통신 오류 90005)"		, "ERROR"),
	SERVICE_WRITE_ERROR 					("90006"	, 	"서버 내부 오류입니다. 관리자에게 문의 바랍니다.(내부 통신 오류 90006)"		, "ERROR"),
	
	EXTERNAL_COMMUNICATION_ERROR 			("91000"	, 	"서버 내부 오류입니다. 관리자에게 문의 바랍니다.(외부 통신 오류)"		, "ERROR"),
	
	/**
	 * Every constant from here down to NOT_FOUND_TESTTYPE carries 99999, except NOT_FOUND_CUSTNO
	 * and NOT_FOUND_UUID. So from("99999") returns NOT_FOUND_IP, and the specific missing field is
	 * known only when a constant is used directly.
	 */
	NOT_FOUND_IP							("99999"	, 	"안면인식 서버 IP 정보를 찾을수 없습니다."				, "FAIL"),
	NOT_FOUND_PORT							("99999"	, 	"안면인식 서버 PORT 정보를 찾을수 없습니다."			, "FAIL"),
	NOT_FOUND_CHNL_DV						("99999"	, 	"안면인식 채널구분 정보를 찾을수 없습니다."				, "FAIL"),
	NOT_FOUND_APP_DV						("99999"	, 	"안면인식 앱구분 정보를 찾을수 없습니다."				, "FAIL"),
	NOT_FOUND_SERVICE_TYPE					("99999"	, 	"안면인식 서비스 정보를 찾을수 없습니다."				, "FAIL"),
	NOT_FOUND_UNTACT_TYPE					("99999"	, 	"안면인식 비대면 구분 정보를 찾을수 없습니다."			, "FAIL"),
	NOT_FOUND_NATIONAL_TYPE					("99999"	, 	"외국인 비대면 여부 구분 정보를 찾을수 없습니다."		, "FAIL"),
	NOT_FOUND_OS							("99999"	, 	"OS정보를 찾을수 없습니다."								, "FAIL"),

	NOT_FOUND_GLOBAL_ID						("99999"	, 	"GROVAL_KEY 정보를 찾을수 없습니다."				, "FAIL"),
	NOT_FOUND_USESR_ID						("99999"	, 	"얼굴인식 식별 ID 정보를 찾을수 없습니다."				, "FAIL"),
	NOT_FOUND_CHECK_FAKE					("99999"	, 	"CHECK FAKE 정보를 찾을수 없습니다."					, "FAIL"),
	NOT_FOUND_APPLICATION_NO				("99999"	, 	"신청번호 정보를 찾을수 없습니다."						, "FAIL"),
	NOT_FOUND_AUTH_TYPE						("99999"	, 	"인증구분 정보를 찾을수 없습니다."						, "FAIL"),

	/**
	 * NOT_FOUND_CUSTNO and NOT_FOUND_UUID share 11001, so from("11001") gives NOT_FOUND_CUSTNO.
	 */
	NOT_FOUND_CUSTNO						("11001"	, 	"고객번호 정보를 찾을수 없습니다."						, "FAIL"),
	NOT_FOUND_CUSTNAME						("99999"	, 	"고객이름 정보를 찾을수 없습니다."						, "FAIL"),
	NOT_FOUND_UUID							("11001"	, 	"업체 고유키 정보를 찾을수 없습니다."					, "FAIL"),
	NOT_FOUND_REGI_TYPE						("99999"	, 	"등록 타입 정보를 찾을수 없습니다."						, "FAIL"),
	
	NOT_FOUND_RESP_CODE					    ("99999"	, 	"응답 코드 정보를 찾을수 없습니다."						, "FAIL"),
	NOT_FOUND_FEATURE						("99999"	, 	"추출 특징점 데이타 정보를 찾을수 없습니다."			, "FAIL"),
	NOT_FOUND_AGE							("99999"	, 	"추출 나이 정보를 찾을수 없습니다."					  , "FAIL"),
	NOT_FOUND_GENDER						("99999"	, 	"추출 성별 정보를 찾을수 없습니다."					, "FAIL"),
	
	NOT_FOUND_EG_VERSION					("99999"	, 	"엔진 버전 정보를 찾을수 없습니다."						, "FAIL"),
	NOT_FOUND_TESTTYPE						("99999"	, 	"테스트타입 정보를 찾을수 없습니다."					, "FAIL"),

	/**
	 * Code 02000 is already held by OCR_PASSPORT_ERROR, which is declared earlier. So
	 * from("02000") resolves to that ERROR-typed constant rather than this FAIL-typed one.
	 */
	NOT_PASSPORT_OCR_FAIL					("02000"	, 	"개인정보면 광학문자인식에 실패하였습니다."			, "FAIL"),
	NOT_PASSPORT_OCR_MRZ_DIGIT_FAIL			("02100"	, 	"기계판독영역 복합 체크디지트 실패하였습니다."			, "FAIL"),
	NOT_PASSPORT_OCR_DIGIT_FAIL				("02200"	, 	"기계판독영역 체크디지트 실패하였습니다."				, "FAIL"),
	NOT_PASSPORT_SAME_VIZ					("02101"	, 	"개인정보면 비교 검증에 실패하였습니다."				, "FAIL"),
	
	/**
	 * This is the fallback that from returns when no code matches. Its empty code also means
	 * from("") lands here by a direct match.
	 */
	UNKNOWN 								(""     	, 	"서버 내부 오류입니다. 관리자에게 문의 바랍니다."	, "ERROR");
	
	/**
	 * These fields are final and set only by the constructor, so each constant's code, message and
	 * type never change at runtime.
	 */
	private final String code;
	private final String msg;
	private final String type;
	
	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getType() {
		return type;
	}
	
	/**
	 * Enum constructors are implicitly private, so the constants declared above are the only
	 * instances.
	 */
	FrResultType(String code, String msg, String type) {
        this.code = code;
        this.msg = msg;
        this.type = type;
    }
	
	// Several constants share a code; the first one declared wins. Unmatched codes map to UNKNOWN.
	public static FrResultType from(String code) {
        // values() builds a new array in declaration order on each call. Each lookup is therefore
        // a linear pass that allocates a copy of all constants.
        for (FrResultType each : FrResultType.values()) {
            // equals is called on the stored code, which is a non-null literal for every constant.
            // A null argument therefore fails every comparison and falls through to UNKNOWN
            // instead of throwing.
            if (each.getCode().equals(code)) {
                return each;
            }
        }
 
        return FrResultType.UNKNOWN;
    }
}
