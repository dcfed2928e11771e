/*
 * Declares the two native methods that mktotp delegates to; calling them needs a loaded native
 * library that provides them.
 */
package com.dalterio;

public class mktotpJNI {
  public final static native byte[] MKEncryptedDataOTP(String workingID, String rnd, byte[] data, int datalength);

  public final static native byte[] MKDecryptedDataOTP_new(int count, long currentTime, int timestep, String workingID, String rnd, byte[] data, int datalength);
}
