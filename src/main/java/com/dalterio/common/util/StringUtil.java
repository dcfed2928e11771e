/*
 * Small static helpers for blank checks, null-tolerant substring and split, a random numeric
 * string, Base64 decoding, and mapping short codes onto the OsType, UntactType and GenderType
 * enums.
 */
package com.dalterio.common.util;

import com.dalterio.face.enums.GenderType;
import com.dalterio.face.enums.OsType;
import com.dalterio.face.enums.UntactType;

import java.util.ArrayList;
import java.util.Random;

import org.apache.commons.codec.binary.Base64;

public class StringUtil {
  /**
   * True for null, for a String that is blank after trim, or for an empty ArrayList; any other
   * object, including other empty collections, counts as not empty.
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

  public static String subString(String str, int start, int end) {
    // A whitespace-only string also yields null here, not a substring.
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

  public static String random() {
    Random random = new Random();

    // nextInt gives at most nine digits, so the ten-digit padded result always begins with 0; for
    // example, 12345 becomes 0000012345.
    int no = random.nextInt(1000000000);

    return String.format("%010d", no);
  }

  public byte[] getBase64StringToByte(String str) {
    return Base64.decodeBase64(str.getBytes());
  }

  public static OsType osTypeValue(String str) {
    OsType osType = null;

    // Null is mapped to "NULL" before switching, as a switch on a null String throws.
    switch ((str != null) ? str : "NULL") {
      case "AND":
        osType = OsType.AND;
        break;

      case "ETC":
        osType = OsType.ETC;
        break;

      case "IOS":
        osType = OsType.IOS;
        break;

      case "LIX":
        osType = OsType.LIX;
        break;

      case "WIN":
        osType = OsType.WIN;
        break;

      // Unknown codes and null both map to ETC.
      default:
        osType = OsType.ETC;
        break;
    }
    return osType;
  }

  public static UntactType untactTypeValue(String str) {
    UntactType untact = null;

    // There is no default case, so null or any other code returns null.
    switch ((str != null) ? str : "NULL") {
      case "DL":
        untact = UntactType.DL;
        break;
      case "PP":
        untact = UntactType.PP;
        break;

      case "NID":
        untact = UntactType.NID;
        break;
    }

    return untact;
  }

  public static GenderType genderTypeValue(String str) {
    GenderType gender = null;

    switch ((str != null) ? str : "NULL") {
      // Only the empty string maps to X; null, "M " or any other value returns null.
      case "":
        gender = GenderType.X;
        return gender;

      case "M":
        gender = GenderType.M;
        break;

      case "W":
        gender = GenderType.W;
        break;
    }
    return gender;
  }
}
