/*
 * Validates face-recognition requests, serializes them into a tagged binary message and sends it
 * through EzwayClient, reporting failures as FrResponse result codes rather than thrown
 * exceptions. frCall and frCallEnc both run checkfrCall and then frConnection; they differ only in
 * the mode flag they pass (1 or 0) and in whether stack traces are printed. frConnection has
 * makeRequestData build the message, where each MKUtil_SH.set_tag call takes the buffer so far and
 * returns it with one more tag. Sensitive fields go either straight into that buffer or, in
 * encrypted mode, into a separate buffer that is hashed and encrypted with the UUID and a
 * per-request random value that also travel in the clear. Image and feature strings are first
 * unpacked by tagOfvalue, which reverses the same hash-and-encrypt scheme or falls back to Base64.
 */
package com.dalterio.face.service;

import static com.dalterio.face.constants.RequestTagConstants.*;

import com.dalterio.common.exception.FRException;
import com.dalterio.common.util.DateUtil;
import com.dalterio.common.util.SHA256;
import com.dalterio.common.util.StringUtil;
import com.dalterio.face.component.EzwayClient;
import com.dalterio.face.enums.FrResultType;
import com.dalterio.face.enums.ServiceType;
import com.dalterio.face.ezway.MKUtil_SH;
import com.dalterio.face.ezway.TAG_LENGTH;
import com.dalterio.face.model.FrRequest;
import com.dalterio.face.model.FrResponse;
import com.dalterio.face.totp.MKEncryptedDataOTP;

import org.apache.commons.codec.binary.Base64;

/**
 * Keeps no fields between calls; each connection creates its own EzwayClient and its own message
 * buffer.
 */
public class MkFrService {
	
	/**
	 * Plain-mode entry point: flag 1 makes makeRequestData write customer number, channel and
	 * images unencrypted. Exceptions from validation, message building or the client are caught
	 * here, so the caller gets a response object instead of an exception.
	 */
	public FrResponse  frCall(FrRequest frRequest) {
		FrResponse frResponse = new FrResponse();
		
		try
		{
			/* 얘는 평문 */
			checkfrCall(frRequest);

			/* 서비스 처리 */
			frResponse = frConnection(frRequest, 1);	
		}
		/* 사용자가 정의한 예외 처리 */
		catch (FRException fe)
		{
			fe.printStackTrace();
			
			// frConnection never returned, so this fills the empty response created above; code
			// and message come from the FRException's result type and text.
			frResponse.setCode(fe.getFrResultType().getType());
			frResponse.setMsg(fe.getMessage());
		}
		/* 모르는 오류 발생시 */
		catch (Exception e)
		{
			e.printStackTrace();
			
			// Any other exception collapses to UNKNOWN; its detail survives only in the trace
			// printed just above.
			frResponse.setResultType(FrResultType.UNKNOWN);
		}
		
		return frResponse;
	}
	
	/**
	 * Same flow as frCall but passes 0, which makes makeRequestData hash and encrypt the sensitive
	 * tags instead of writing them directly.
	 */
	public FrResponse  frCallEnc(FrRequest frRequest) {
		FrResponse frResponse = new FrResponse();
		
		try
		{
			checkfrCall(frRequest);
			
			/* 서비스 처리 */
			frResponse = frConnection(frRequest, 0);	
		}
		/* 사용자가 정의한 예외 처리 */
		catch (FRException fe)
		{
			frResponse.setCode(fe.getFrResultType().getType());
			frResponse.setMsg(fe.getMessage());
		}
		/* 모르는 오류 발생시 */
		catch (Exception e)
		{			
			// No trace is printed in this variant, so the cause of an UNKNOWN result is not
			// recorded anywhere.
			frResponse.setResultType(FrResultType.UNKNOWN);
		}
		
		return frResponse;
	}
	
	/**
	 * Does no validation of its own; a caller outside this class should run the equivalent of
	 * checkfrCall first, since makeRequestData reads the UUID, OS, service type and channel
	 * without null checks. isPlain is forwarded unchanged: 0 selects the encrypted layout, any
	 * other value the plain one.
	 */
	public FrResponse frConnection(FrRequest frRequest, int isPlain) throws Exception {
		FrResponse frResponse = new FrResponse();
		
		EzwayClient ezwayClient = new EzwayClient();
		
		/* 전송할 데이터를 만듦 */
		byte[] sendData = makeRequestData(frRequest, isPlain);
		// A null buffer is reported as SERVICE_SEND_ERROR without contacting the service.
		if(sendData == null) {
			frResponse.setResultType(FrResultType.SERVICE_SEND_ERROR);
			
			return frResponse;
		}
		
		/* 서비스 호출하기 */
		frResponse = ezwayClient.sendEzway(frRequest.getServiceType(), sendData, frRequest.getIp(), frRequest.getPort(), frRequest.getTimeout());
		
		return frResponse;
	}
	
	/**
	 * Checks the fields every request needs (ip, port, OS, service type, UUID, channel) and then
	 * the extra fields for its service type, throwing FRException on the first empty one. The
	 * order decides the reported code: a REGIST request missing both customer number and image
	 * fails with NOT_FOUND_CUSTNO. A service type without a block below needs only the common
	 * fields.
	 */
	private void checkfrCall(FrRequest frRequest) {
		/* 파라메터 검사 */
		if(StringUtil.isEmpty(frRequest.getIp()))
			throw new FRException(FrResultType.NOT_FOUND_IP);
		
		if(StringUtil.isEmpty(frRequest.getPort()))
			throw new FRException(FrResultType.NOT_FOUND_PORT);
		
		if(StringUtil.isEmpty(frRequest.getOsType()))
			throw new FRException(FrResultType.NOT_FOUND_OS);
		
		if(StringUtil.isEmpty(frRequest.getServiceType()))
			throw new FRException(FrResultType.NOT_FOUND_SERVICE_TYPE);
		
		if(StringUtil.isEmpty(frRequest.getUuid()))
			throw new FRException(FrResultType.NOT_FOUND_UUID);
		if(StringUtil.isEmpty(frRequest.getChnl_dv()))
			throw new FRException(FrResultType.NOT_FOUND_CHNL_DV);
		
		// This block and several below treat a type and its _ORA variant alike, requiring
		// identical fields for both.
		if(ServiceType.REGIST.equals(frRequest.getServiceType()) || ServiceType.REGIST_ORA.equals(frRequest.getServiceType())) {
			if(StringUtil.isEmpty(frRequest.getCustNo()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNO);
			
			if(StringUtil.isEmpty(frRequest.getCustName()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNAME);
			
			if(StringUtil.isEmpty(frRequest.getImage()))
				throw new FRException(FrResultType.NOT_FOUND_IMG);
		}
	
		if(ServiceType.REGIST_ID.equals(frRequest.getServiceType()) ) {
			if(StringUtil.isEmpty(frRequest.getCustNo()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNO);
			
			if(StringUtil.isEmpty(frRequest.getRegiType()))
				throw new FRException(FrResultType.NOT_FOUND_REGI_TYPE);
	
			if(StringUtil.isEmpty(frRequest.getCustName()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNAME);
			
			if(StringUtil.isEmpty(frRequest.getImage()))
				throw new FRException(FrResultType.NOT_FOUND_IMG);
		}
	
		// makeRequestData reads the untact type's code for this type, so it must be present here.
		if(ServiceType.REGIST_U.equals(frRequest.getServiceType()) || ServiceType.REGIST_U_ORA.equals(frRequest.getServiceType())) {
			if(StringUtil.isEmpty(frRequest.getCustNo()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNO);
	
			if(StringUtil.isEmpty(frRequest.getCustName()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNAME);
	
			if(StringUtil.isEmpty(frRequest.getImage()))
				throw new FRException(FrResultType.NOT_FOUND_IMG);
	
			if(StringUtil.isEmpty(frRequest.getIdImage()))
				throw new FRException(FrResultType.NOT_FOUND_IDIMG);
	
			if(StringUtil.isEmpty(frRequest.getUntactType()))
				throw new FRException(FrResultType.NOT_FOUND_UNTACT_TYPE);
		}
	
		// Template-based registration carries a feature instead of an image, together with age,
		// gender and the EG version.
		if(ServiceType.REGIST_T.equals(frRequest.getServiceType()) || ServiceType.REGIST_T_ORA.equals(frRequest.getServiceType())) {
			if(StringUtil.isEmpty(frRequest.getCustNo()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNO);
	
			if(StringUtil.isEmpty(frRequest.getCustName()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNAME);
	
			if(StringUtil.isEmpty(frRequest.getFeature()))
				throw new FRException(FrResultType.NOT_FOUND_FEATURE);
	
			if(StringUtil.isEmpty(frRequest.getAge()))
				throw new FRException(FrResultType.NOT_FOUND_AGE);
	
			if(StringUtil.isEmpty(frRequest.getGender()))
				throw new FRException(FrResultType.NOT_FOUND_GENDER);
	
			if(StringUtil.isEmpty(frRequest.getEgVersion()))
				throw new FRException(FrResultType.NOT_FOUND_EG_VERSION);
		}
	
		// Deletion needs only the customer number on top of the common fields.
		if(ServiceType.DELETE.equals(frRequest.getServiceType()) || ServiceType.DELETE_ORA.equals(frRequest.getServiceType())) {
			if(StringUtil.isEmpty(frRequest.getCustNo()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNO);
		}
	
		if(ServiceType.VERIFY.equals(frRequest.getServiceType()) || ServiceType.VERIFY_ORA.equals(frRequest.getServiceType())) {
			if(StringUtil.isEmpty(frRequest.getCustNo()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNO);
	
			if(StringUtil.isEmpty(frRequest.getImage()))
				throw new FRException(FrResultType.NOT_FOUND_IMG);
		}
	
		if(ServiceType.VERIFY_T.equals(frRequest.getServiceType()) || ServiceType.VERIFY_T_ORA.equals(frRequest.getServiceType())) {
			if(StringUtil.isEmpty(frRequest.getCustNo()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNO);
	
			if(StringUtil.isEmpty(frRequest.getFeature()))
				throw new FRException(FrResultType.NOT_FOUND_FEATURE);
	
			if(StringUtil.isEmpty(frRequest.getAge()))
				throw new FRException(FrResultType.NOT_FOUND_AGE);
	
			if(StringUtil.isEmpty(frRequest.getGender()))
				throw new FRException(FrResultType.NOT_FOUND_GENDER);
	
			if(StringUtil.isEmpty(frRequest.getEgVersion()))
				throw new FRException(FrResultType.NOT_FOUND_EG_VERSION);
		}
	
		// BULKVERIFY checks only the image; no customer number is required.
		if(ServiceType.BULKVERIFY.equals(frRequest.getServiceType())) {
			if(StringUtil.isEmpty(frRequest.getImage()))
				throw new FRException(FrResultType.NOT_FOUND_IMG);
		}
		if(ServiceType.CHECK.equals(frRequest.getServiceType()) || ServiceType.CHECK_ORA.equals(frRequest.getServiceType())) {
			if(StringUtil.isEmpty(frRequest.getCustNo()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNO);
		}
	
		// UNTACT_NODB shares the UNTACT rules exactly.
		if(ServiceType.UNTACT.equals(frRequest.getServiceType()) || ServiceType.UNTACT_ORA.equals(frRequest.getServiceType())|| ServiceType.UNTACT_NODB.equals(frRequest.getServiceType())) {
			if(StringUtil.isEmpty(frRequest.getCustNo()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNO);
	
			if(StringUtil.isEmpty(frRequest.getImage()))
				throw new FRException(FrResultType.NOT_FOUND_IMG);
	
			if(StringUtil.isEmpty(frRequest.getIdImage()))
				throw new FRException(FrResultType.NOT_FOUND_IDIMG);
	
			if(StringUtil.isEmpty(frRequest.getUntactType()))
				throw new FRException(FrResultType.NOT_FOUND_UNTACT_TYPE);
		}
	
		if(ServiceType.APPLOG.equals(frRequest.getServiceType()) ) {
			if(StringUtil.isEmpty(frRequest.getCustNo()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNO);
	
			if(StringUtil.isEmpty(frRequest.getImage()))
				throw new FRException(FrResultType.NOT_FOUND_IMG);
	
			if(StringUtil.isEmpty(frRequest.getResp_code()))
				throw new FRException(FrResultType.NOT_FOUND_RESP_CODE);
	
		}
	
		if(ServiceType.TESTFAKE.equals(frRequest.getServiceType()) ) {
			if(StringUtil.isEmpty(frRequest.getCustNo()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNO);
			if(StringUtil.isEmpty(frRequest.getTestType()))
				throw new FRException(FrResultType.NOT_FOUND_TESTTYPE);
	
			if(StringUtil.isEmpty(frRequest.getImage()))
				throw new FRException(FrResultType.NOT_FOUND_IMG);
		}
	
	
		// PASSPORT_OCR needs an ID image but no face image.
		if(ServiceType.PASSPORT_OCR.equals(frRequest.getServiceType()) ) {
			if(StringUtil.isEmpty(frRequest.getCustNo()))
				throw new FRException(FrResultType.NOT_FOUND_CUSTNO);
	
			if(StringUtil.isEmpty(frRequest.getIdImage()))
				throw new FRException(FrResultType.NOT_FOUND_IDIMG);
		}
	}
	
	/**
	 * Builds the message in a fixed order: header tags, then service-specific tags, then the
	 * sensitive section. writeData must be reassigned after every set_tag, because each call
	 * returns the grown buffer. The random value is created once and used both as a clear tag and
	 * as input to the OTP encryption, so the two always match within one request.
	 */
	private byte[] makeRequestData(FrRequest frRequest, int isplain) throws Exception {
		
		/* 랜덤 키 생성 */
		String ramdom = StringUtil.random();
		
		/* 현재시간 구하기 */
		String timestamp = DateUtil.getDate(2);
		
		/* tag 설정 */
		byte[] writeData = null;
		// set_tag_first starts a new buffer; every later tag is appended after it.
		writeData = MKUtil_SH.set_tag_first((byte) TAG_TYPE_FIRST, "FIRST".getBytes());
		
		/* 0xf6 TAG : 타임스탬프 */
		writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_TIMESTAMP, timestamp.getBytes(), writeData);

		/* 0x04 TAG : 트랜잭션 아이디 */
		writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_RANDOM, ramdom.getBytes(), writeData);
		// Records the mode as text, e.g. frCall's 1 becomes the bytes of "1", so the layout chosen
		// below is stated in the message itself.
		writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_ISPLAIN, String.valueOf(isplain).getBytes(), writeData);

		/* 0x03 TAG : UUID */
		if (frRequest.getUuid().length() > 0)
		{
			writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_UUID, frRequest.getUuid().getBytes(), writeData);
		}

		/* 0xf8 TAG : OS 타입 */
		if (frRequest.getOsType().getCode().length() > 0)
		{
			writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_OS, frRequest.getOsType().getCode().getBytes(), writeData);
		}

		/* 0xfb TAG : 서비스 타입 */
		if (frRequest.getServiceType().getCode().length() > 0)
		{
			writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_SVCNAME, frRequest.getServiceType().getCode().getBytes(), writeData);
		}

		/* 0xf0 TAG : 디바이스 이름 */
		if (frRequest.getDeviceName() != null && frRequest.getDeviceName().length() > 0)
		{
			// Device name is optional and is the only header field checked for null here; the
			// other header fields were required by checkfrCall.
			writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_DEVICE_NAME, frRequest.getDeviceName().getBytes(), writeData);
		}

		/* 서비스 타입별 파라메터 */
		if (ServiceType.REGIST.equals(frRequest.getServiceType()) || ServiceType.REGIST_ORA.equals(frRequest.getServiceType()))
		{
			/* 0x46 TAG : 고객명 */
			if (frRequest.getCustName().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_NAME, frRequest.getCustName().getBytes(), writeData);
			}

			/* 0x28 TAG : 등록 타입 */
			writeData = MKUtil_SH.set_tag((byte)0x28, "0".getBytes(), writeData);
		}

		// REGIST_ID adds the same fixed 0x28 tag as REGIST plus a REGI_TYPE tag, both with the
		// constant "0".
		if (ServiceType.REGIST_ID.equals(frRequest.getServiceType()))
		{
			/* 0x46 TAG : 고객명 */
			if (frRequest.getCustName().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_NAME, frRequest.getCustName().getBytes(), writeData);
			}

			/* 0x28 TAG : 등록 타입 */
			writeData = MKUtil_SH.set_tag((byte)0x28, "0".getBytes(), writeData);

			writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_REGI_TYPE, "0".getBytes(), writeData);
		}

		// Sends the name and a fixed REGI_TYPE "0", then the untact, verify and image-position
		// codes, each only when its code is non-empty.
		if (ServiceType.REGIST_U.equals(frRequest.getServiceType()) || ServiceType.REGIST_U_ORA.equals(frRequest.getServiceType()))
		{
			/* 0x46 TAG : 고객명 */
			if (frRequest.getCustName().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_NAME, frRequest.getCustName().getBytes(), writeData);
			}

			writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_REGI_TYPE, "0".getBytes(), writeData);
			if (frRequest.getUntactType().getCode().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_UNTACT_TYPE, frRequest.getUntactType().getCode().getBytes(), writeData);
			}

			if (frRequest.getVerifyType().getCode().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_VERIFY_TYPE, frRequest.getVerifyType().getCode().getBytes(), writeData);
			}

			if (frRequest.getImagePosType().getCode().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE_POS_TYPE, frRequest.getImagePosType().getCode().getBytes(), writeData);
			}
		}

		if (ServiceType.REGIST_T.equals(frRequest.getServiceType()) || ServiceType.REGIST_T_ORA.equals(frRequest.getServiceType()))
		{
			/* 0x46 TAG : 고객명 */
			if (frRequest.getCustName().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_NAME, frRequest.getCustName().getBytes(), writeData);
			}

			/* 0x08 TAG 연령 (선택사항)*/
			if (frRequest.getAge().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_AGE, frRequest.getAge().getBytes(), writeData);
			}

			/* 0x09 TAG 성별 (선택사항)*/
			if (frRequest.getGender() != null)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_GENDER, frRequest.getGender().getCode().getBytes(), writeData);
			}

			/* 0x56 TAG Eigenface Version*/
			if (frRequest.getEgVersion() != null)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_EG_VERSION, frRequest.getEgVersion().getCode().getBytes(), writeData);
			}
		}

		// DELETE adds nothing beyond the header tags and the customer number written in the
		// sensitive section.
		if (ServiceType.DELETE.equals(frRequest.getServiceType()) || ServiceType.DELETE_ORA.equals(frRequest.getServiceType()))
		{
		}

		if (ServiceType.VERIFY.equals(frRequest.getServiceType()) || ServiceType.VERIFY_ORA.equals(frRequest.getServiceType()))
		{
			/* 0x28 TAG : 등록 타입 */
			writeData = MKUtil_SH.set_tag((byte)0x28, "0".getBytes(), writeData);
		}

		if (ServiceType.VERIFY_T.equals(frRequest.getServiceType()) || ServiceType.VERIFY_T_ORA.equals(frRequest.getServiceType()))
		{

			/* 0x08 TAG 연령 (선택사항)*/
			if (frRequest.getAge().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_AGE, frRequest.getAge().getBytes(), writeData);
			}

			/* 0x09 TAG 성별 (선택사항)*/
			if (frRequest.getGender() != null)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_GENDER, frRequest.getGender().getCode().getBytes(), writeData);
			}

			/* 0x56 TAG Eigenface Version*/
			if (frRequest.getEgVersion() != null)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_EG_VERSION, frRequest.getEgVersion().getCode().getBytes(), writeData);
			}
		}

		if (ServiceType.BULKVERIFY.equals(frRequest.getServiceType()))
		{
			/* 0x28 TAG : 등록 타입 */
			writeData = MKUtil_SH.set_tag((byte)0x28, "0".getBytes(), writeData);
		}

		// CHECK likewise relies only on the header tags and the sensitive section.
		if (ServiceType.CHECK.equals(frRequest.getServiceType()) || ServiceType.CHECK_ORA.equals(frRequest.getServiceType()))
		{

		}

		// The untact and verify codes are the only extra tags for the three untact types.
		if (ServiceType.UNTACT.equals(frRequest.getServiceType()) || ServiceType.UNTACT_ORA.equals(frRequest.getServiceType())|| ServiceType.UNTACT_NODB.equals(frRequest.getServiceType()))
		{
			if (frRequest.getUntactType().getCode().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_UNTACT_TYPE, frRequest.getUntactType().getCode().getBytes(), writeData);
			}

			if (frRequest.getVerifyType().getCode().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_VERIFY_TYPE, frRequest.getVerifyType().getCode().getBytes(), writeData);
			}
		}

		if (ServiceType.APPLOG.equals(frRequest.getServiceType()) )
		{
			// APPLOG forwards the response code checkfrCall required.
			if (frRequest.getResp_code().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_RESP_CODE, frRequest.getResp_code().getBytes(), writeData);
			}
		}

		if (ServiceType.TESTFAKE.equals(frRequest.getServiceType()) )
		{
			// TESTFAKE sends the code of its test type when non-empty.
			if (frRequest.getTestType().getCode().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_TEST_TYPE, frRequest.getTestType().getCode().getBytes(), writeData);
			}
		}


		// Encrypted layout: the sensitive tags are built into their own buffer beginning with the
		// SEC tag, and only its hash and ciphertext are appended to writeData.
		if(isplain == 0)
		{
			/* 암호화할 데이터를 별도로 구성한다 */
			byte[] encrytData = null;
			
			encrytData = MKUtil_SH.set_tag_first((byte) TAG_TYPE_SEC, "SEC".getBytes());

			/* 고객번호 */
			if (frRequest.getCustNo() != null)
			{
				// Customer number, channel and each non-empty image or feature go into this inner
				// buffer in the same order the plain branch uses below.
				encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_CUST_NO, frRequest.getCustNo().getBytes(), encrytData);
			}

			/* 채널 구분 */
			if (frRequest.getChnl_dv().length() > 0)
			{
				encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_CHNL_DV, frRequest.getChnl_dv().getBytes(), encrytData);
			}

			/* 이미지 데이터를 추가한다 */
			if (frRequest.getImage() != null && !frRequest.getImage().isEmpty())
			{
				// tagOfvalue's type code picks which inner tag to extract: 0 image, 1 depth, 2 ID
				// image, 3 feature, and 12 to 15 for images 2 to 5.
				encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE, tagOfvalue(frRequest.getImage(), 0), encrytData);
			}

			/* 이미지 데이터를 추가한다 */
			if (frRequest.getDepthImage() != null && !frRequest.getDepthImage().isEmpty())
			{
				encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE_DEPTH, tagOfvalue(frRequest.getDepthImage(), 1), encrytData);
			}

			/* 이미지 데이터를 추가한다 */
			if (frRequest.getIdImage() != null && !frRequest.getIdImage().isEmpty())
			{
				encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_IDIMAGE, tagOfvalue(frRequest.getIdImage(), 2), encrytData);
			}

			/* 특징 데이터를 추가한다 */
			if (frRequest.getFeature() != null && !frRequest.getFeature().isEmpty())
			{
				encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_FEATURE, tagOfvalue(frRequest.getFeature(), 3), encrytData);
			}

			if (frRequest.getImage2() != null && !frRequest.getImage2().isEmpty())
			{
				encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE2, tagOfvalue(frRequest.getImage2(), 12), encrytData);
			}

			if (frRequest.getImage3() != null && !frRequest.getImage3().isEmpty())
			{
				encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE3, tagOfvalue(frRequest.getImage3(), 13), encrytData);
			}

			if (frRequest.getImage4() != null && !frRequest.getImage4().isEmpty())
			{
				encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE4, tagOfvalue(frRequest.getImage4(), 14), encrytData);
			}

			if (frRequest.getImage5() != null && !frRequest.getImage5().isEmpty())
			{
				encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE5, tagOfvalue(frRequest.getImage5(), 15), encrytData);
			}
			
			//SHA256 진행해서 추가하자
			String mkfrHashData = SHA256.encrypt(encrytData);
			
			// The hash of the unencrypted inner buffer goes into the clear section as text, the
			// same check tagOfvalue applies after decrypting an incoming value.
			writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_DATA_HASH, mkfrHashData.getBytes(), writeData);
	 
			//OTP만들자
			byte[] OTPdata = MKEncryptedDataOTP.enc(frRequest.getUuid(), ramdom, encrytData);
			
			// Ciphertext is appended last; it is produced from the request UUID and the same
			// random value written in the RANDOM tag above.
			writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_ENCRYPT_DATA, OTPdata, writeData);
		}
		else
		{
			/* 고객번호 */
			if (frRequest.getCustNo() != null)
			{
				// Plain layout appends the same tags directly to the outer buffer, with no SEC,
				// hash or encryption tag.
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_CUST_NO, frRequest.getCustNo().getBytes(), writeData);
			}

			/* 채널 구분 */
			if (frRequest.getChnl_dv().length() > 0)
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_CHNL_DV, frRequest.getChnl_dv().getBytes(), writeData);
			}

			if (frRequest.getImage() != null && !frRequest.getImage().isEmpty())
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE, tagOfvalue(frRequest.getImage(), 0), writeData);
			}

			/* 이미지 데이터를 추가한다 */
			if (frRequest.getDepthImage() != null && !frRequest.getDepthImage().isEmpty())
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE_DEPTH, tagOfvalue(frRequest.getDepthImage(), 1), writeData);
			}

			if (frRequest.getIdImage() != null && !frRequest.getIdImage().isEmpty())
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_IDIMAGE, tagOfvalue(frRequest.getIdImage(), 2), writeData);
			}

			/* 특징 데이터를 추가한다 */
			if (frRequest.getFeature() != null && !frRequest.getFeature().isEmpty())
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_FEATURE, tagOfvalue(frRequest.getFeature(), 3), writeData);
			}

			if (frRequest.getImage2() != null && !frRequest.getImage2().isEmpty())
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE2, tagOfvalue(frRequest.getImage2(), 12), writeData);
			}

			if (frRequest.getImage3() != null && !frRequest.getImage3().isEmpty())
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE3, tagOfvalue(frRequest.getImage3(), 13), writeData);
			}

			if (frRequest.getImage4() != null && !frRequest.getImage4().isEmpty())
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE4, tagOfvalue(frRequest.getImage4(), 14), writeData);
			}

			if (frRequest.getImage5() != null && !frRequest.getImage5().isEmpty())
			{
				writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE5, tagOfvalue(frRequest.getImage5(), 15), writeData);
			}
		}
		
		return writeData;
	}


	/**
	 * Turns an incoming image or feature string into raw bytes. A hex-encoded tag message is
	 * parsed for its UUID, random, hash and encrypted-data tags, decrypted with
	 * MKEncryptedDataOTP.dec and checked against the SHA-256 hash before the inner tag chosen by
	 * type is cut out; for example type 2 returns the value of the IDIMAGE tag inside the
	 * decrypted buffer. Only an IllegalArgumentException leads to the Base64 branch.
	 */
	public byte[] tagOfvalue(String tag, int type) throws Exception
	{
		// Shared by every get_tag call below; after each call it holds the length of the tag just
		// read, which the array copies depend on.
		TAG_LENGTH tag_length = new TAG_LENGTH();
		
		byte[] resp = null;
		
		/* 16진수로 되어있는 태그 값을 바이너리 형태로 가져와서 처리한다 */ 
		try
		{
			byte[] reqData = MKUtil_SH.toByteArray(tag);
			
			resp = MKUtil_SH.get_tag((byte) TAG_TYPE_UUID, reqData, tag_length);
			// UUID and random are trimmed text, the same two inputs makeRequestData gives
			// MKEncryptedDataOTP.enc.
			String uuid = new String(resp, "UTF-8").trim();
			
			resp = MKUtil_SH.get_tag((byte) TAG_TYPE_RANDOM, reqData, tag_length);
			String ramdom = new String(resp, "UTF-8").trim();
			
			resp = MKUtil_SH.get_tag((byte) TAG_TYPE_DATA_HASH, reqData, tag_length);
			String hash = new String(resp, "UTF-8").trim();
			
			resp = MKUtil_SH.get_tag((byte) TAG_TYPE_ENCRYPT_DATA, reqData, tag_length);
			
			// Must use tag_length right after the ENCRYPT_DATA lookup, before the next get_tag
			// overwrites it.
			byte[] resp_tmp = new byte[tag_length.getT_len()];
			System.arraycopy(resp, 0, resp_tmp, 0, tag_length.getT_len()); 
			
			//decrypt 
			byte[] decData = MKEncryptedDataOTP.dec(uuid, ramdom, resp_tmp);	
			
			// A null result from dec is reported as INVALID_ENCRYPT_ERROR.
			if(decData == null)
				throw new FRException(FrResultType.INVALID_ENCRYPT_ERROR);
 
			
			//해시비교
			String encHash = SHA256.encrypt(decData);
			
			// Compared as exact strings, so the hash tag must equal SHA256.encrypt's text form of
			// the decrypted bytes, the form makeRequestData writes.
			if(!encHash.equals(hash))
				throw new FRException(FrResultType.INVALID_ENCRYPT_ERROR);
			
			// Only codes 0 to 3 and 12 to 15 pick an inner tag; the callers in makeRequestData use
			// exactly these codes.
			if(type == 0) decData = MKUtil_SH.get_tag((byte) TAG_TYPE_IMAGE, decData, tag_length);
			if(type == 1) decData = MKUtil_SH.get_tag((byte) TAG_TYPE_IMAGE_DEPTH, decData, tag_length);
			if(type == 2) decData = MKUtil_SH.get_tag((byte) TAG_TYPE_IDIMAGE, decData, tag_length);
			if(type == 3) decData = MKUtil_SH.get_tag((byte) TAG_TYPE_FEATURE, decData, tag_length);
			if(type == 12) decData = MKUtil_SH.get_tag((byte) TAG_TYPE_IMAGE2, decData, tag_length);
			if(type == 13) decData = MKUtil_SH.get_tag((byte) TAG_TYPE_IMAGE3, decData, tag_length);
			if(type == 14) decData = MKUtil_SH.get_tag((byte) TAG_TYPE_IMAGE4, decData, tag_length);
			if(type == 15) decData = MKUtil_SH.get_tag((byte) TAG_TYPE_IMAGE5, decData, tag_length);
			
			/* get_tag이 돌려준 버퍼에서 값의 길이만큼만 잘라낸다 */
			byte[] realDecData = new byte[tag_length.getT_len()];
			System.arraycopy(decData, 0, realDecData, 0, tag_length.getT_len());
			
			return realDecData;
		}
		catch (IllegalArgumentException e) 
		{
			/* 태그 형식이 아니면 Base64 데이터로 보고 디코딩한다 */
			return Base64.decodeBase64(tag.getBytes());
		}
	}
}
