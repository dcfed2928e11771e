/*
 * Tests the two MkFRecognizeService variants in the recognize package against a local FaceServer.
 * The first takes a request with a live image, an ID image, an application number and further
 * identifiers. Its frCall compares the two images for the given untact ID type, and its frCheck
 * asks whether a customer number is registered. The second compares a Base64 image pair. Results
 * are read from the EzResponse, while inputs refused before sending show up as the FrResponse's
 * code and msg.
 */
package com.dalterio.recognize;

import static org.junit.Assert.*;

import com.dalterio.face.enums.FrResultType;
import com.dalterio.face.enums.OsType;
import com.dalterio.face.enums.ServiceType;
import com.dalterio.face.enums.UntactType;
import com.dalterio.face.model.FrResponse;
import com.dalterio.face.service.MkFrService;
import com.dalterio.recognize.hanabank.face.model.FrRequest;
import com.dalterio.recognize.hanabank.face.service.MkFRecognizeService;
import com.dalterio.stubs.FaceServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.commons.codec.binary.Base64;
import org.junit.BeforeClass;
import org.junit.Test;

public class RecognizeServiceTest {
	static final String LIVE = Base64.encodeBase64String("live face".getBytes());
	static final String OTHER = Base64.encodeBase64String("another face".getBytes());
	static FaceServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = FaceServer.start(0);
	}

	/**
	 * Builds a complete request whose live image is LIVE; each test changes one field from it.
	 */
	static FrRequest hanaRequest(String idImage) {
		FrRequest frRequest = new FrRequest();
		frRequest.setIp("127.0.0.1");
		frRequest.setPort(server.getPort());
		frRequest.setUntactType(UntactType.NID);
		frRequest.setCustNo("9001011234567");
		frRequest.setApplicationNo("A-1");
		frRequest.setLiveImage(LIVE);
		frRequest.setIdImage(idImage);
		frRequest.setChul_dv("MOB");
		frRequest.setApp_dv("01");
		frRequest.setGlobId("GLOBAL-1");
		frRequest.setAuthType("2");
		return frRequest;
	}

	static void assertResult(FrResultType expected, FrResponse frResponse) {
		// Compares the FrResultType's type with the code.
		assertEquals(expected.getType(), frResponse.getCode());
		assertEquals(expected.getMsg(), frResponse.getMsg());
	}

	@Test
	public void hanabankUntactVerification() {
		MkFRecognizeService service = new MkFRecognizeService();
		FrResponse same = service.frCall(hanaRequest(LIVE));
		assertNull(same.getMsg());
		assertEquals("00000", same.getEzResponse().getResp_code());
		// The customer number returned is the application number, not custNo.
		assertEquals("A-1", same.getEzResponse().getResp_cust_no());

		/* the mismatch names the kind of ID, so the image came once, under the resident card's tag */
		assertEquals("20034", service.frCall(hanaRequest(OTHER)).getEzResponse().getResp_code());

		FrRequest passport = hanaRequest(OTHER);
		passport.setUntactType(UntactType.PP);
		// The passport type reports its own mismatch code, 20033, where the national ID gave
		// 20034.
		assertEquals("20033", service.frCall(passport).getEzResponse().getResp_code());

		FrRequest noType = hanaRequest(LIVE);
		noType.setUntactType(null);
		// Without an untact type, the call is refused before sending.
		assertResult(FrResultType.NOT_FOUND_UNTACT_TYPE, service.frCall(noType));
	}

	@Test
	public void hanabankStatusCheck() {
		com.dalterio.face.model.FrRequest regist = new com.dalterio.face.model.FrRequest();
		regist.setIp("127.0.0.1");
		regist.setPort(server.getPort());
		regist.setOsType(OsType.IOS);
		regist.setServiceType(ServiceType.REGIST);
		regist.setUuid("PASS");
		regist.setChnl_dv("MOB");
		regist.setCustNo("H-REGISTERED");
		regist.setCustName("홍길동");
		regist.setImage(LIVE);
		// Registration goes through MkFrService, and this service's frCheck then finds the same
		// record, so both work on the server's shared data.
		assertEquals("00000", new MkFrService().frCall(regist).getEzResponse().getResp_code());

		MkFRecognizeService service = new MkFRecognizeService();
		FrRequest frRequest = hanaRequest(LIVE);
		frRequest.setCustNo("H-REGISTERED");
		assertEquals("00000", service.frCheck(frRequest).getEzResponse().getResp_code());
		frRequest.setCustNo("H-UNKNOWN");
		assertEquals("20001", service.frCheck(frRequest).getEzResponse().getResp_code());
		frRequest.setCustNo("");
		// An empty customer number is refused with NOT_FOUND_CUSTNO before any call.
		assertResult(FrResultType.NOT_FOUND_CUSTNO, service.frCheck(frRequest));
	}

	/**
	 * With a timeout of 1, the call to a silent server must fail before JUnit's 10-second limit.
	 */
	@Test(timeout = 10000)
	public void hanabankTimeoutIsInSeconds() throws Exception {
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			FrRequest frRequest = hanaRequest(LIVE);
			frRequest.setPort(silent.getLocalPort());
			frRequest.setTimeout(1);
			FrResponse frResponse = new MkFRecognizeService().frCheck(frRequest);
			assertEquals("ERROR", frResponse.getCode());
			assertTrue(frResponse.getMsg(), frResponse.getMsg().startsWith(FrResultType.SERVICE_SEND_ERROR.getMsg()));
		}
	}

	static com.dalterio.recognize.kbcard.face.model.FrRequest kbRequest() {
		com.dalterio.recognize.kbcard.face.model.FrRequest frRequest = new com.dalterio.recognize.kbcard.face.model.FrRequest();
		frRequest.setIp("127.0.0.1");
		frRequest.setPort(server.getPort());
		frRequest.setUntactType(UntactType.DL);
		frRequest.setCustNo("K-1");
		frRequest.setChul_dv("CARD");
		frRequest.setApp_dv("02");
		frRequest.setImage(LIVE);
		return frRequest;
	}

	@Test
	public void kbcardUntactVerification() {
		com.dalterio.recognize.kbcard.face.service.MkFRecognizeService service = new com.dalterio.recognize.kbcard.face.service.MkFRecognizeService();
		com.dalterio.recognize.kbcard.face.model.FrRequest frRequest = kbRequest();
		// The two images match, so the answer echoes the customer number and returns chul_dv as
		// chnl_dv.
		frRequest.setImage2(LIVE);
		FrResponse same = service.frCall(frRequest);
		assertEquals("00000", same.getEzResponse().getResp_code());
		assertEquals("K-1", same.getEzResponse().getResp_cust_no());
		assertEquals("CARD", same.getEzResponse().getResp_chnl_dv());
		frRequest.setImage2(OTHER);
		assertEquals("20003", service.frCall(frRequest).getEzResponse().getResp_code());

		// Without image2 the call ends in SERVICE_SEND_ERROR, and an empty app_dv is refused as
		// NOT_FOUND_APP_DV.
		assertResult(FrResultType.SERVICE_SEND_ERROR, service.frCall(kbRequest()));
		com.dalterio.recognize.kbcard.face.model.FrRequest noApp = kbRequest();
		noApp.setApp_dv("");
		assertResult(FrResultType.NOT_FOUND_APP_DV, service.frCall(noApp));
	}
}
