package com.dalterio.common.util;

import com.dalterio.face.enums.GenderType;
import com.dalterio.face.enums.OsType;
import com.dalterio.face.enums.UntactType;

import java.util.ArrayList;
import java.util.Random;

import org.apache.commons.codec.binary.Base64;

public class StringUtil {
  /**
   * Null, a whitespace-only String and an empty ArrayList count as empty. Every other object,
   * including other empty collections, does not.
   */
  public static boolean isEmpty(Object str) {
    if (str == null) {
      return true;
    }

    if (str instanceof String) {
      return str.toString().trim().isEmpty();
    }

    if (str instanceof ArrayList && ((ArrayList) str).size() < 1) {
      return true;
    }

    return false;
  }

  /**
   * Returns null for null or blank input instead of throwing. Indexes are still checked by
   * String.substring.
   */
  public static String subString(String str, int start, int end) {
    if (isEmpty(str)) {
      return null;
    }

    return str.substring(start, end);
  }

  public static String[] split(String str, String regex, int limt) {
    if (isEmpty(str)) {
      return null;
    }

    return str.split(regex, limt);
  }

  /**
   * nextInt(1000000000) is below 10^9, so the value has at most 9 digits. Padding to 10 means the
   * first digit is always 0; for example, 42 becomes "0000000042".
   */
  public static String random() {
    Random random = new Random();

    int no = random.nextInt(1000000000);

    return String.format("%010d", no);
  }

  public byte[] getBase64StringToByte(String str) {
    return Base64.decodeBase64(str.getBytes());
  }

  public static OsType osTypeValue(String str) {
    OsType osType = null;

    String value;
    // Null is mapped to "NULL" before switching. Each case checks equals after the hash match, so
    // a hash collision cannot select the wrong constant.
    switch ((value = (str != null) ? str : "NULL").hashCode()) {
      case 64951:
        if (value.equals("AND")) {
          osType = OsType.AND;
          break;
        }
        osType = OsType.ETC;
        break;

      case 68980:
        if (value.equals("ETC")) {
          osType = OsType.ETC;
          break;
        }
        osType = OsType.ETC;
        break;

      case 72685:
        if (value.equals("IOS")) {
          osType = OsType.IOS;
          break;
        }
        osType = OsType.ETC;
        break;

      case 75387:
        if (value.equals("LIX")) {
          osType = OsType.LIX;
          break;
        }
        osType = OsType.ETC;
        break;

      case 85948:
        if (value.equals("WIN")) {
          osType = OsType.WIN;
          break;
        }
        osType = OsType.ETC;
        break;

      // Unknown input, null and "NULL" all map to ETC, so this method never returns null.
      default:
        osType = OsType.ETC;
        break;
    }
    return osType;
  }

  /**
   * Unlike osTypeValue, input that is unknown or null yields null.
   */
  public static UntactType untactTypeValue(String str) {
    UntactType untact = null;

    String value;
    switch ((value = (str != null) ? str : "NULL").hashCode()) {
      case 2184:
        if (value.equals("DL"))
          untact = UntactType.DL;
        break;
      case 2560:
        if (value.equals("PP"))
          untact = UntactType.PP;
        break;

      case 77289:
        if (value.equals("NID"))
          untact = UntactType.NID;
        break;
    }

    return untact;
  }

  public static GenderType genderTypeValue(String str) {
    GenderType gender = null;

    String value;
    // Only "" maps to X. Null becomes "NULL", matches no case and returns null, as does any other
    // unmatched value.
    switch ((value = (str != null) ? str : "NULL").hashCode()) {
      case 0:
        if (value.equals("")) {
          gender = GenderType.X;
          return gender;
        }
        gender = null;
        break;

      case 77:
        if (value.equals("M"))
          gender = GenderType.M;
        break;

      case 87:
        if (value.equals("W"))
          gender = GenderType.W;
        break;
    }
    return gender;
  }
}
