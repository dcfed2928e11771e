/*
 * Wraps native mktotp routines loaded from the MKtotp library when the class initializes: enc
 * encrypts the whole data array keyed by uuid and random, and dec decrypts it against the current
 * epoch-second time.
 */
package com.dalterio.face.totp;

import com.dalterio.mktotp;

public class MKEncryptedDataOTP {
	static {
		System.loadLibrary("MKtotp");
	}
	
	public static byte[] enc(String uuid, String random, byte[] data) {
		System.out.println("MKEncryptedDataOTP");
		byte[] otp = mktotp.MKEncryptedDataOTP(uuid, random, data, data.length);
		System.out.println("otp.len:" + otp.length);
		return otp;
	}
	
	public static byte[] dec(String uuid, String random, byte[]  data) {
		long time = System.currentTimeMillis() /1000;
		byte[] dotp = null;

		try {
			// 현재 시간 기준 +120, 실패 시 -120 오프셋으로 재시도
			dotp =  mktotp.MKDecryptedDataOTP_new(6, time, 120, uuid, random, data, data.length);
			// A null or empty result from the +120 attempt triggers exactly one retry at -120.
			if(dotp == null || dotp.length == 0)
				dotp = mktotp.MKDecryptedDataOTP_new(6, time,-120, uuid, random, data, data.length);
			
		}catch(Exception e) {
			System.out.println("Totp decrypt Error");
			dotp = null;
		}
		return dotp;
		
	}
}
