/*
 * Static pass-through wrappers: each method hands its arguments unchanged to the same-named native
 * method in mktotpJNI and returns that method's byte array.
 */
package com.dalterio;

public class mktotp {
  public static byte[] MKEncryptedDataOTP(String workingID, String rnd, byte[] data, int datalength) {
    return mktotpJNI.MKEncryptedDataOTP(workingID, rnd, data, datalength);
  }

  public static byte[] MKDecryptedDataOTP_new(int count, long currentTime, int timestep, String workingID, String rnd, byte[] data, int datalength) {
    return mktotpJNI.MKDecryptedDataOTP_new(count, currentTime, timestep, workingID, rnd, data, datalength);
  }
}
