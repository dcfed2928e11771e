/*
 * Unit tests for the shared helpers: the tag-length-value bytes of MKUtil_SH and how EzResponse
 * reads an answer built from them, the mapping from codes to FrResultType, the StringUtil
 * converters and emptiness rules, and DateUtil's formatting and day arithmetic. Each tag is one
 * byte followed by a four-byte big-endian length and then the value, as the expected byte slices
 * spell out.
 */
package com.dalterio;

import static org.junit.Assert.*;

import com.dalterio.common.util.DateUtil;
import com.dalterio.common.util.StringUtil;
import com.dalterio.face.enums.FrResultType;
import com.dalterio.face.enums.GenderType;
import com.dalterio.face.enums.OsType;
import com.dalterio.face.enums.UntactType;
import com.dalterio.face.ezway.MKUtil_SH;
import com.dalterio.face.ezway.TAG_LENGTH;
import com.dalterio.face.model.EzResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class HelpersTest {
	@Test
	public void tagsAreBuiltAndRead() {
		byte[] tlv = MKUtil_SH.set_tag_first((byte) 0xc7, "FIRST".getBytes());
		tlv = MKUtil_SH.set_tag((byte) 0x07, new byte[300], tlv);
		tlv = MKUtil_SH.set_tag((byte) 0x00, "c1".getBytes(), tlv);
		// The first tag with its 5-byte value fills bytes 0 to 9. The 300-byte tag's header
		// therefore starts at offset 10, with length bytes 0,0,1,44, that is 256 + 44.
		assertArrayEquals(new byte[] {(byte) 0xc7, 0, 0, 0, 5}, Arrays.copyOf(tlv, 5));
		assertArrayEquals(new byte[] {0x07, 0, 0, 1, 44}, Arrays.copyOfRange(tlv, 10, 15));

		TAG_LENGTH length = new TAG_LENGTH();
		// get_tag finds a tag by its byte, returns its value and reports the value's length
		// through the TAG_LENGTH holder; an absent tag gives null.
		byte[] value = MKUtil_SH.get_tag((byte) 0x00, tlv, length);
		assertEquals(2, length.getT_len());
		assertEquals("c1", new String(value, 0, 2));
		assertNull(MKUtil_SH.get_tag((byte) 0x59, tlv, length));

		// The test fixes these codes: 0 for a well-formed chain, -1 for four bytes (too few for
		// one header), -2 when two stray bytes trail the last value, and -3 when the last value is
		// one byte short.
		assertEquals(0, MKUtil_SH.check_tag_value(tlv));
		assertEquals(-1, MKUtil_SH.check_tag_value(new byte[] {1, 0, 0, 0}));
		assertEquals(-2, MKUtil_SH.check_tag_value(Arrays.copyOf(tlv, tlv.length + 2)));
		assertEquals(-3, MKUtil_SH.check_tag_value(Arrays.copyOf(tlv, tlv.length - 1)));
	}

	@Test
	public void responseFieldsAreRead() {
		byte[] answer = MKUtil_SH.set_tag_first((byte) 0xfe, "20003".getBytes());
		answer = MKUtil_SH.set_tag((byte) 0xff, "얼굴이 불일치 하였습니다.".getBytes(java.nio.charset.StandardCharsets.UTF_8), answer);
		answer = MKUtil_SH.set_tag((byte) 0x0e, "42".getBytes(), answer);
		answer = MKUtil_SH.set_tag((byte) 0x00, "c1".getBytes(), answer);
		answer = MKUtil_SH.set_tag((byte) 0x57, "{}".getBytes(), answer);
		EzResponse ezResponse = new EzResponse();
		// Tags are read as follows: 0xfe is the code, 0xff the message, 0x0e the score, 0x00 the
		// customer number and 0x57 the JSON. An absent tag, such as the ids, reads as null.
		ezResponse.setResponseData(answer);
		assertEquals("20003", ezResponse.getResp_code());
		assertEquals(FrResultType.FACE_NOT_DETECT.getMsg(), ezResponse.getResp_msg());
		assertEquals("42", ezResponse.getResp_score());
		assertEquals("c1", ezResponse.getResp_cust_no());
		assertEquals("{}", ezResponse.getResp_json());
		assertNull(ezResponse.getResp_ids());

		EzResponse noCode = new EzResponse();
		noCode.setResponseData(MKUtil_SH.set_tag_first((byte) 0x0e, "42".getBytes()));
		// Without a code tag, the response falls back to SERVICE_SEND_ERROR's code and message.
		assertEquals(FrResultType.SERVICE_SEND_ERROR.getCode(), noCode.getResp_code());
		assertEquals(FrResultType.SERVICE_SEND_ERROR.getMsg(), noCode.getResp_msg());

		/* a length that runs past the bytes received */
		EzResponse unreadable = new EzResponse();
		unreadable.setResponseData(new byte[] {(byte) 0xfe, 0, 0, 0, 100, '0', '0', '0', '0', '0', '0'});
		// A broken chain does not throw: the fields become empty strings, and the message carries
		// the exception's text.
		assertEquals("", unreadable.getResp_code());
		assertEquals("", unreadable.getResp_score());
		assertTrue(unreadable.getResp_msg().contains("ArrayIndexOutOfBoundsException"));
	}

	@Test
	public void resultTypeFromCode() {
		assertEquals(FrResultType.OCR_PASSPORT_ERROR, FrResultType.from("02000"));
		assertEquals(FrResultType.NOT_FOUND_CUSTNO, FrResultType.from("11001"));
		assertEquals(FrResultType.NOT_REGISTED, FrResultType.from("20001"));
		// A code with no matching type maps to UNKNOWN, and so does null.
		assertEquals(FrResultType.UNKNOWN, FrResultType.from("12345"));
		assertEquals(FrResultType.UNKNOWN, FrResultType.from(null));
	}

	@Test
	public void stringConverters() {
		assertEquals(OsType.AND, StringUtil.osTypeValue("AND"));
		// Unknown or null OS names fall back to ETC. Unknown untact names and a null gender give
		// null, and the empty gender code maps to X.
		assertEquals(OsType.ETC, StringUtil.osTypeValue("MAC"));
		assertEquals(OsType.ETC, StringUtil.osTypeValue(null));
		assertEquals(UntactType.PP, StringUtil.untactTypeValue("PP"));
		assertNull(StringUtil.untactTypeValue("FNID"));
		assertEquals(GenderType.X, StringUtil.genderTypeValue(""));
		assertEquals(GenderType.W, StringUtil.genderTypeValue("W"));
		assertNull(StringUtil.genderTypeValue(null));

		assertTrue(StringUtil.isEmpty(null));
		assertTrue(StringUtil.isEmpty(" \t"));
		assertTrue(StringUtil.isEmpty(new ArrayList<String>()));
		assertFalse(StringUtil.isEmpty("a"));
		// isEmpty counts null, blank text and an empty list as empty, but not an empty map or any
		// enum constant.
		assertFalse(StringUtil.isEmpty(new HashMap<String, String>()));
		assertFalse(StringUtil.isEmpty(OsType.ETC));
		// random gives ten digits starting with 0. split with a limit of 2 leaves the rest, commas
		// included, in the last part.
		assertTrue(StringUtil.random().matches("0[0-9]{9}"));
		assertArrayEquals(new String[] {"a", "b,c"}, StringUtil.split("a,b,c", ",", 2));
	}

	@Test
	public void dateFormatsAndArithmetic() {
		assertEquals("2026-12-12", DateUtil.getDate("20261212", "yyyyMMdd", "yyyy-MM-dd"));
		// Text that does not fit the input pattern comes back unchanged.
		assertEquals("12/12", DateUtil.getDate("12/12", "yyyyMMdd", "yyyy-MM-dd"));
		assertEquals("20261212", DateUtil.getUsDate("Dec 12 2026", "MMM dd yyyy", "yyyyMMdd"));
		// dateMath carries over a year end, and stepping back from the first of March in a leap
		// year lands on the 29th.
		assertEquals("20270101", DateUtil.dateMath("20261231", "yyyyMMdd", 1));
		assertEquals("20240229", DateUtil.dateMath("20240301", "yyyyMMdd", -1));
		// 36 hours divided by one day's 86400000 ms truncates to 1; unparseable input gives 0.
		assertEquals(1, DateUtil.dateDifference("20261213120000", "20261212000000", "yyyyMMddHHmmss", 86400000));
		assertEquals(0, DateUtil.dateDifference("x", "20261212", "yyyyMMdd", 86400000));
		// getDate(int) picks a format by number: 2 yields 14 characters, and 0 and 7 yield strings
		// of equal length.
		assertEquals(14, DateUtil.getDate(2).length());
		assertEquals(DateUtil.getDate(0).length(), DateUtil.getDate(7).length());
	}
}
