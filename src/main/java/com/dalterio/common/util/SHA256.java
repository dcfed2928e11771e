package com.dalterio.common.util;

import org.apache.commons.codec.digest.DigestUtils;

public class SHA256 {
  /**
   * SHA-256 of the bytes as lower-case hex, as MKUtil_SH.sha256 writes it.
   */
  public static String encrypt(byte[] data) {
    // Stateless: the same bytes always give the same 64-character hex string.
    return DigestUtils.sha256Hex(data);
  }
}
