/*
 * Exercises MkFrService against a local FaceServer: each service type is sent with the fields it
 * needs, and the answers are checked by code, score and echoed fields. Several tests register
 * first and then verify, check or delete, so they rely on the server keeping state; each test uses
 * its own customer number to stay independent. Requests refused before sending are told apart from
 * answers: frCall then sets code and msg and leaves ezResponse null. Raw-socket tests drive the
 * framing directly, and the app's encrypted image format is built here to check decryption and
 * hashing.
 */
package com.dalterio.face.service;

import static org.junit.Assert.*;

import com.dalterio.common.util.SHA256;
import com.dalterio.face.enums.EgVersionType;
import com.dalterio.face.enums.FrResultType;
import com.dalterio.face.enums.GenderType;
import com.dalterio.face.enums.ImagePosType;
import com.dalterio.face.enums.OsType;
import com.dalterio.face.enums.RegiType;
import com.dalterio.face.enums.ServiceType;
import com.dalterio.face.enums.TestType;
import com.dalterio.face.enums.UntactType;
import com.dalterio.face.enums.VerifyType;
import com.dalterio.face.ezway.EzWay;
import com.dalterio.face.ezway.MKUtil_SH;
import com.dalterio.face.model.EzResponse;
import com.dalterio.face.model.FrRequest;
import com.dalterio.face.model.FrResponse;
import com.dalterio.face.totp.MKEncryptedDataOTP;
import com.dalterio.stubs.FaceServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.UnaryOperator;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.junit.BeforeClass;
import org.junit.Test;

public class MkFrServiceTest {
	/**
	 * Two different Base64 payloads. The same payload on both sides reads as a match, and
	 * different ones as a mismatch.
	 */
	static final String FACE = Base64.encodeBase64String("face of one customer".getBytes());
	static final String OTHER = Base64.encodeBase64String("face of someone else".getBytes());
	static FaceServer server;
	final MkFrService service = new MkFrService();

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which getPort reads back.
		server = FaceServer.start(0);
	}

	/**
	 * Fills the fields every call shares, including uuid PASS, which appEncrypted also uses;
	 * callers add the fields specific to each service.
	 */
	static FrRequest request(ServiceType serviceType, String custNo) {
		FrRequest frRequest = new FrRequest();
		frRequest.setIp("127.0.0.1");
		frRequest.setPort(server.getPort());
		frRequest.setOsType(OsType.AND);
		frRequest.setServiceType(serviceType);
		frRequest.setUuid("PASS");
		frRequest.setChnl_dv("ADT");
		frRequest.setCustNo(custNo);
		frRequest.setCustName("홍길동");
		return frRequest;
	}

	static FrRequest request(ServiceType serviceType, String custNo, String image) {
		FrRequest frRequest = request(serviceType, custNo);
		frRequest.setImage(image);
		return frRequest;
	}

	EzResponse call(FrRequest frRequest) {
		FrResponse frResponse = service.frCall(frRequest);
		// A null code means the call reached the server; otherwise msg serves as the assertion
		// message.
		assertNull(frResponse.getMsg(), frResponse.getCode());
		return frResponse.getEzResponse();
	}

	String code(FrRequest frRequest) {
		return call(frRequest).getResp_code();
	}

	@Test
	public void registrationThenVerification() {
		EzResponse regist = call(request(ServiceType.REGIST, "c-reg", FACE));
		assertEquals("00000", regist.getResp_code());
		assertEquals("c-reg", regist.getResp_cust_no());
		assertEquals("ADT", regist.getResp_chnl_dv());

		EzResponse verify = call(request(ServiceType.VERIFY_ORA, "c-reg", FACE));
		assertEquals("00000", verify.getResp_code());
		// Identical payloads score 100. A mismatch must score lower and carry FACE_NOT_DETECT's
		// text.
		assertEquals("100", verify.getResp_score());

		EzResponse mismatch = call(request(ServiceType.VERIFY, "c-reg", OTHER));
		assertEquals(FrResultType.FACE_NOT_DETECT.getMsg(), mismatch.getResp_msg());
		assertTrue(Integer.parseInt(mismatch.getResp_score()) < 100);
		// An unregistered customer gives 20001.
		assertEquals("20001", code(request(ServiceType.VERIFY, "c-nobody", FACE)));
	}

	@Test
	public void templateRegistrationThenTemplateVerification() {
		FrRequest frRequest = request(ServiceType.REGIST_T, "c-tmpl");
		frRequest.setFeature(FACE);
		frRequest.setAge("30");
		frRequest.setGender(GenderType.W);
		frRequest.setEgVersion(EgVersionType.EXTRACTLITEV1);
		assertEquals("00000", code(frRequest));

		// The same request object is reused; only the service type changes, then the template.
		frRequest.setServiceType(ServiceType.VERIFY_T);
		assertEquals("00000", code(frRequest));
		frRequest.setFeature(OTHER);
		assertEquals("20003", code(frRequest));
	}

	static FrRequest untact(ServiceType serviceType, String custNo, String idImage) {
		FrRequest frRequest = request(serviceType, custNo, FACE);
		frRequest.setIdImage(idImage);
		frRequest.setUntactType(UntactType.NID);
		frRequest.setVerifyType(VerifyType.LI);
		frRequest.setImagePosType(ImagePosType.C);
		return frRequest;
	}

	@Test
	public void registrationComparedWithId() {
		// A failed ID comparison registers nothing, so the CHECK that follows finds no customer.
		// The ORA variant with a matching ID image then registers, and VERIFY succeeds after it.
		assertEquals("20003", code(untact(ServiceType.REGIST_U, "c-regu", OTHER)));
		assertEquals("20001", code(request(ServiceType.CHECK, "c-regu")));
		assertEquals("00000", code(untact(ServiceType.REGIST_U_ORA, "c-regu", FACE)));
		assertEquals("00000", code(request(ServiceType.VERIFY, "c-regu", FACE)));
	}

	@Test
	public void idRegistration() {
		FrRequest frRequest = request(ServiceType.REGIST_ID, "c-id", OTHER);
		// The image registered here is OTHER; CHECK_ORA then finds the record.
		frRequest.setRegiType(RegiType.ID_REG);
		assertEquals("00000", code(frRequest));
		assertEquals("00000", code(request(ServiceType.CHECK_ORA, "c-id")));
	}

	@Test
	public void bulkVerification() {
		String face = Base64.encodeBase64String("a face shared by two".getBytes());
		code(request(ServiceType.REGIST, "c-bulk1", face));
		code(request(ServiceType.REGIST, "c-bulk2", face));
		// With no customer number, the face is searched across records, and both matches come back
		// comma-joined as c-bulk1,c-bulk2.
		EzResponse found = call(request(ServiceType.BULKVERIFY, null, face));
		assertEquals("00000", found.getResp_code());
		assertEquals("c-bulk1,c-bulk2", found.getResp_ids());
		String unknown = Base64.encodeBase64String("a face nobody has".getBytes());
		assertEquals("20003", code(request(ServiceType.BULKVERIFY, null, unknown)));
	}

	@Test
	public void deleteAndStatusCheck() {
		code(request(ServiceType.REGIST_ORA, "c-del", FACE));
		assertEquals("00000", code(request(ServiceType.CHECK, "c-del")));
		assertEquals("00000", code(request(ServiceType.DELETE, "c-del")));
		assertEquals("20001", code(request(ServiceType.CHECK, "c-del")));
		// Deleting a second time reports 20001, the same as for an unknown customer.
		assertEquals("20001", code(request(ServiceType.DELETE_ORA, "c-del")));
	}

	@Test
	public void untactIdVerification() {
		EzResponse same = call(untact(ServiceType.UNTACT, "c-untact", FACE));
		assertEquals("00000", same.getResp_code());
		assertEquals("100", same.getResp_score());
		// UNTACT_NODB compares image with idImage, and a mismatch gives 20003.
		assertEquals("20003", code(untact(ServiceType.UNTACT_NODB, "c-untact", OTHER)));
	}

	@Test
	public void passportOcr() {
		FrRequest frRequest = request(ServiceType.PASSPORT_OCR, "c-ocr");
		frRequest.setIdImage(OTHER);
		EzResponse ocr = call(frRequest);
		assertEquals("00000", ocr.getResp_code());
		// The OCR JSON reports the ID image size: OTHER decodes to 20 bytes.
		assertEquals("{\"idImageBytes\":20}", ocr.getResp_json());
	}

	@Test
	public void appLog() {
		FrRequest frRequest = request(ServiceType.APPLOG, "c-log", FACE);
		frRequest.setResp_code("20003");
		assertEquals("00000", code(frRequest));
	}

	@Test
	public void fakeTest() {
		FrRequest frRequest = request(ServiceType.TESTFAKE, "c-fake", FACE);
		frRequest.setTestType(TestType.NORMAL);
		assertEquals("00000", code(frRequest));
		frRequest.setTestType(TestType.ALL);
		// ALL's empty code still gets an answer, and that answer carries FAKE_DETECT's message.
		assertEquals(FrResultType.FAKE_DETECT.getMsg(), call(frRequest).getResp_msg());
	}

	void assertMissing(FrResultType expected, FrRequest frRequest) {
		FrResponse frResponse = service.frCall(frRequest);
		// Compares getType with the code; a null ezResponse shows that nothing was sent.
		assertEquals(expected.getType(), frResponse.getCode());
		assertEquals(expected.getMsg(), frResponse.getMsg());
		assertNull(frResponse.getEzResponse());
	}

	@Test
	public void missingFieldIsReportedBeforeSending() {
		FrRequest noOs = request(ServiceType.CHECK, "c-miss");
		noOs.setOsType(null);
		assertMissing(FrResultType.NOT_FOUND_OS, noOs);
		assertMissing(FrResultType.NOT_FOUND_FEATURE, request(ServiceType.REGIST_T, "c-miss"));
		// With neither a customer number nor an image, BULKVERIFY is stopped on the image.
		assertMissing(FrResultType.NOT_FOUND_IMG, request(ServiceType.BULKVERIFY, null));
		assertMissing(FrResultType.NOT_FOUND_IDIMG, request(ServiceType.UNTACT, "c-miss", FACE));
		assertMissing(FrResultType.NOT_FOUND_RESP_CODE, request(ServiceType.APPLOG, "c-miss", FACE));
		assertMissing(FrResultType.NOT_FOUND_TESTTYPE, request(ServiceType.TESTFAKE, "c-miss", FACE));
	}

	@Test
	public void transportErrors() throws Exception {
		// The port is bound and then released, so connecting is refused. The result is code ERROR
		// with a message starting with SERVICE_INFO_ERROR's text.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		FrRequest refused = request(ServiceType.CHECK, "c-net");
		refused.setPort(closed.getLocalPort());
		closed.close();
		FrResponse frResponse = service.frCall(refused);
		assertEquals("ERROR", frResponse.getCode());
		assertTrue(frResponse.getMsg(), frResponse.getMsg().startsWith(FrResultType.SERVICE_INFO_ERROR.getMsg()));

		/* accepts through its backlog and never answers */
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			FrRequest waiting = request(ServiceType.CHECK, "c-net");
			waiting.setPort(silent.getLocalPort());
			// A one-second timeout must end the call with SERVICE_SEND_ERROR well under the
			// 5-second bound.
			waiting.setTimeout(1);
			long start = System.currentTimeMillis();
			frResponse = service.frCall(waiting);
			assertTrue(System.currentTimeMillis() - start < 5000);
			assertEquals("ERROR", frResponse.getCode());
			assertTrue(frResponse.getMsg(), frResponse.getMsg().startsWith(FrResultType.SERVICE_SEND_ERROR.getMsg()));
		}
	}

	/* reads one framed request and writes back what reply makes of it */
	static void serveOnce(ServerSocket serverSocket, UnaryOperator<byte[]> reply) {
		// Runs on its own thread so the test thread is free to connect.
		new Thread(() -> {
			try (Socket socket = serverSocket.accept()) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] request = new byte[12];
				in.readFully(request);
				// The first 8 head bytes are the body length in ASCII digits; the array grows to
				// head plus body before the rest is read. IOExceptions are dropped, because the
				// test only checks what the client gets.
				request = Arrays.copyOf(request, 12 + Integer.parseInt(new String(request, 0, 8, StandardCharsets.US_ASCII)));
				in.readFully(request, 12, request.length - 12);
				socket.getOutputStream().write(reply.apply(request));
			} catch (IOException e) {
			}
		}).start();
	}

	@Test
	public void framing() throws Exception {
		byte[][] sent = new byte[1][];
		try (ServerSocket echo = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			serveOnce(echo, request -> sent[0] = request);
			EzWay ezWay = new EzWay();
			ezWay.Init("127.0.0.1", echo.getLocalPort(), 5);
			ezWay.Service("CHECK", "홍길동");
			ezWay.Request();
			ezWay.Close();
			// The echo returns the request unchanged, so the service name sits space-padded to 32
			// ASCII bytes after the 12-byte head. The name text given to Service comes back
			// through getEZMessage.
			assertEquals(String.format("%-32s", "CHECK"), new String(sent[0], 12, 32, StandardCharsets.US_ASCII));
			assertEquals("홍길동", ezWay.getEZMessage());
		}

		/* the head promises a code and a message; the connection drops after the code */
		try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The answer holds a 10-byte code tag and a 7-byte message tag, 17 bytes in all.
			byte[] answer = MKUtil_SH.set_tag((byte) 0xff, "OK".getBytes(), MKUtil_SH.set_tag_first((byte) 0xfe, "00000".getBytes()));
			serveOnce(cut, request -> {
				// The reply is 12 + 59 + 17 = 88 bytes. Offset 0 gets 76, the body length; offset
				// 63 gets 17, the answer length; the answer starts at 71. Cutting 7 bytes leaves
				// 81, so the message tag is missing and the read fails with SERVICE_READ_ERROR.
				byte[] reply = Arrays.copyOf(request, 12 + 59 + answer.length);
				EzWay.bytecpy(reply, 0, EzWay.zString(59 + answer.length, 8).getBytes(), 8);
				EzWay.bytecpy(reply, 63, EzWay.zString(answer.length, 8).getBytes(), 8);
				EzWay.bytecpy(reply, 71, answer, answer.length);
				return Arrays.copyOf(reply, reply.length - 7);
			});
			FrRequest frRequest = request(ServiceType.CHECK, "c-net");
			frRequest.setPort(cut.getLocalPort());
			FrResponse frResponse = service.frCall(frRequest);
			assertEquals("ERROR", frResponse.getCode());
			assertTrue(frResponse.getMsg(), frResponse.getMsg().startsWith(FrResultType.SERVICE_READ_ERROR.getMsg()));
		}
	}

	@Test
	public void encryptedRegistrationThenVerification() {
		// frCallEnc goes through the same register, verify and mismatch sequence as frCall.
		assertEquals("00000", service.frCallEnc(request(ServiceType.REGIST, "c-enc", FACE)).getEzResponse().getResp_code());
		EzResponse verify = service.frCallEnc(request(ServiceType.VERIFY, "c-enc", FACE)).getEzResponse();
		assertEquals("00000", verify.getResp_code());
		assertEquals("c-enc", verify.getResp_cust_no());
		assertEquals("20003", service.frCallEnc(request(ServiceType.VERIFY, "c-enc", OTHER)).getEzResponse().getResp_code());
	}

	/* an image as the app sends it: hex of uuid, random, hash and the encrypted block */
	static String appEncrypted(String image, String hash) {
		// The image is wrapped in a 0x07 tag, and the hash tag holds the SHA-256 hex of that
		// wrapped block unless hash is given. The block is encrypted with the uuid and the
		// ten-digit random.
		byte[] block = MKUtil_SH.set_tag_first((byte) 0x07, Base64.decodeBase64(image));
		byte[] tlv = MKUtil_SH.set_tag_first((byte) 0x03, "PASS".getBytes());
		tlv = MKUtil_SH.set_tag((byte) 0x04, "0123456789".getBytes(), tlv);
		tlv = MKUtil_SH.set_tag((byte) 0xfd, (hash == null ? SHA256.encrypt(block) : hash).getBytes(), tlv);
		tlv = MKUtil_SH.set_tag((byte) 0xfc, MKEncryptedDataOTP.enc("PASS", "0123456789", block), tlv);
		return Hex.encodeHexString(tlv);
	}

	@Test
	public void appEncryptedImageIsDecryptedAndHashChecked() {
		code(request(ServiceType.REGIST, "c-app", FACE));
		assertEquals("00000", code(request(ServiceType.VERIFY, "c-app", appEncrypted(FACE, null))));

		// Hashing the bare image instead of the wrapped block fails the check, so the call stops
		// before sending with INVALID_ENCRYPT_ERROR.
		String wrongHash = SHA256.encrypt(Base64.decodeBase64(FACE));
		assertMissing(FrResultType.INVALID_ENCRYPT_ERROR, request(ServiceType.VERIFY, "c-app", appEncrypted(FACE, wrongHash)));
	}
}
