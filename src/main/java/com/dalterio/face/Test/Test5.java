/*
 * Registers a hard-coded Base64 feature template for customer 123456 with the face service, then
 * sends the same template to verify against it, and prints each response as JSON through Gson. One
 * FrRequest object carries both calls. The second step overwrites the service type and re-sets
 * most fields, but it sets no customer name, so it sends whatever the shared request still holds.
 * The server address comes from the static fields unless the command line overrides it.
 */
package com.dalterio.face.Test;

import com.google.gson.Gson;
import com.dalterio.face.enums.EgVersionType;
import com.dalterio.face.enums.GenderType;
import com.dalterio.face.enums.OsType;
import com.dalterio.face.enums.ServiceType;
import com.dalterio.face.model.FrRequest;
import com.dalterio.face.model.FrResponse;
import com.dalterio.face.service.MkFrService;

public class Test5 {
	// Used unless exactly two arguments, ip and port, are given.
	static String ip = "203.0.113.10";
	static int	  port = 15271;
	public static void main(String[] args) {
		// Any other argument count, such as one or three arguments, silently keeps both defaults
		// rather than failing.
		if( args.length == 2 ) {
			ip = args[0];
			// Integer.parseInt throws NumberFormatException for a non-numeric port, which ends the
			// program before any request is sent.
			port = Integer.parseInt(args[1]);
		}
		// The same string is used for registration and for verification, so verification is
		// requested with exactly the template that was just registered.
		String test_fea = "AAAARcyMTExXMnq9PJK8vLdaTL2lj4a9DRo5PWBU3ryiRnU9b/FLvQayJzzpYhE9OyIrvbQbNL3evRY6RF2evYilRT29Ajo9ZbeYPcHN1DwK+Jk9NhACPW0hMLmnqxe9EGp1PSfIBDyWQj88pqaEu5JOFL0fgla8Wb9kvIATHD3Nyz680vHqOwTG2LwoNVK9UUOzPMnpizyyq4y8H4d1PKjiBj3pmi09wwQUPYr9cr3dBrG833eSvXy2wDxXvLm8ST9kvZ3BFbzWeTK9lmEdPUmzWr1/X2y8p0NNPQKt/j10wmC8IkFCPYS9szzfyEi9q0pjPfHmG70hkMs8VrVEPRcmsjtpWIG9Tv54PXuqLT3bZjA9iiWBOZivpTy8mU89NpaIPClDl7yNG9K7sZawvG4/ITyrgN+8ZINFPeYob72MW+C73294PWQQXb3lvMi9mK6du81yC7wbgZq6UwxMvWrd4zw2fbs7bi9ivZDMlr0YONg8uLM+vfhA0TtB2dY8rhUUPRqFNT1WU6C9SLQUPh10dDzz9RC9M7eTPExz+jpvPJQ7pYe4vJFvDr2Drd08JQaQPdrAUTz64828DCw6vG0iQr2Zro68LhQiPNtokj1CzjA8zc6LvRYkCr5FRKG8xN+1PVyRkDzdaw4+/R4FPcx1ij3PN9C9DKp8vbQ/q7wUv7e8OcL3PLgrOb1gr7G7mqE8u+2SKb2ejY67gHt6PZPhILvYw1I7rIGdPct1IjyICA29b2UqPYzdi7xZJJS7Fb/tPMksuTxjo368yoscvbH2nTxDPyI8meXEPORtRrrxwDO9x1nKvPOOhLtlpxO96GgFvWCI8jysYiS9+bVSPbqWnT2F6ac8T5Kyvdo4or2lO8m9LEWHvI1kZjwWr5s8XW53vdK6jT2gylG8gAlbO9cu5j052QO9vkG6vHGmQz0YSYS86OVevZGO/7zNMSy9kwqwPA28oj21yMu80VgxvApQPT173988162xPR2f9DxPM7Y8p5A9vAPDzT3Ly0c8bc6bPY2FK7wktTs9Dt8WPbuGbz2RqTc9LF5GPXznRj0tWnO82JGkvEjyfT1jVU48hyHEO//Chj0GCEs9hga/vSX2CL1Q0gI8fE3ovIbwHDw4jB08kAh4vJkaoLoPSpi8FK1evNsNSrxQBuS8eUwBOxqBAD7+QqW9+t5CPAAATDxvsR0815y4PE9+ID2aWhC9NwSAvKZkjz3TtiQ92EDbvU7Cx7zqGNS8czGkPJwarT30NGM9lZvnPNOKyr0mpde9AXnZPVWJJz1w27I8lj7RukI4JrwiS5M9p6v6PA9AJj3cxUA9xBoKvSPEkbzqOra8PSqxva54+rysnLs8qk2gvb7/HLyzVIA8N9ouu+7TQL0Mk/Y8oUw1vZ3mSz1WcEI90OGyvZts/7xh0iQ9NqgRPaESXL1mYwQ9/+USPVeWGrytt+g8GV3NvIasUDyZLXS8pdxCvZrWBbzMsns8qazrux8hxjyhlpA8WqYgu8eljb298ko8326NvTRIb73GY+u8H9CIPA9277zHeXW96pLsPFwz5jzgeDY9fDWNPP3v3jqOTX89oBEUPRlAhz37vKi8t63cvAdI4rxz5z49AuHmO6ys77xVNhk8ertDvaWkjbm4nCK9LYzKu0nszbwIx5k8oTOCvAyqZj3CY5+9yOF7PdL0QrygoYo9NItXPWnCyr2APNI89I90PXQaET1K4lm9zTHIO+3svjyhTgG9qtzaui6XL7or5qE8vGLGPIeIxLwSLng8mCFXvc1PjT2pn8S7AAt9PMqvbz1C9tc7HiesvJ+hGzukDSm8SSD0O542BrsOoHE8sbuMPLfVhL3V05Q8HdvnPHHBqL3jnaM7sgR6vQzDTT1d0I+7dNMOvVqrXb00Iga7hv7IPBchu7wB6ce7esBFvaxUlL3DDLY8f8davVt9hbygQ2s4UR2avINaXr0QOpE8Y2TDOzsKYb0ou4Y8HuqcO2o6Yj1mpYk87kwaPcUfzDxDUiq7SZ7UvAtrWj1Jhig7Q8mPvaqcvbzGAoG7KbY2PPhVcr2+3Mw8VVdZvR0S0b2xQrC7b529PIzEnTtSjiM9RM6CPeOjuDo5JBm98Vn9u9U2kD0swo88lqU7PCClnD227Gy8zukcvOtIfD1Tny29G30uvbb1gT0Bt5+9m7UKvVtdhrvMyBI8MRGDu9OhlDwif6k91LEAvZsayDwiBYK8fQ7tvBXQOjxm2B69ukusvEBUHLxWgzK6UiC5vCnZpDwGuqo8UvEZPH3r+zzqmxk8/C+LPJeoaz2ANai8xBo5PGLP773vGSK9ueUxPKATkLy5Bw+9wkWAvQ9zsDzkQ0a7HQZfPNrBfD1KQpk9t5SivCcJe73gT3c8HxwqvcMtM7zDkcc9qiOMuy72ZT1Y3Kw8nIRJPFnRS7xgW3g886r/vD6yFrt+WQW9CiXuu+qS8rlJA0Q8BbzqvD7V2rwidIU9d8ZePT10Jr6G5gy9w3sjvQR3zzxdUqI8ShMDPST6sT1+ID29pykcPIezsbwiSEs81luuPCkIrjwg9IC8JwAtu42re70HkV+9ltGVPDGK3jzhNsq8SRePu2VewL18byO9vQ8vPR/fQL0Kf5m8o10ovJx4cru66kE9eBZwPMKQGz31VRQ9gqhyveWUkD394CK9i7A7uwsLuL3ePFi9LNdSvRCwNrzgnvY8n8zvuqk3Qr05+Fc8vg4MvaB5drviS8g8NKF5vQ==";
		MkFrService mkfrService = new MkFrService();
		FrRequest frRequest = new FrRequest();
		FrResponse frResponse = new FrResponse();

		// ///////////////////////////////////////////////////////////////////////////////////
		// 등록 (인식용)
		// ///////////////////////////////////////////////////////////////////////////////////
		frRequest.setIp(ip);
		frRequest.setPort(port);
		frRequest.setOsType(OsType.IOS);
		// REGIST_T makes this first frCall a registration, which must come before the VERIFY_T
		// call below so that there is a record for customer 123456 to match.
		frRequest.setServiceType(ServiceType.REGIST_T);
		frRequest.setUuid("PASS");
		frRequest.setChnl_dv("ADT");
		frRequest.setCustNo("123456");
		frRequest.setCustName("패스등록");
		frRequest.setAge("10");
		frRequest.setGender(GenderType.X);
		frRequest.setEgVersion(EgVersionType.EXTRACTV4);
		frRequest.setFeature(test_fea);
		// frCall returns a fresh response object that replaces the one created earlier, and that
		// returned object is what gets printed.
		frResponse = mkfrService.frCall(frRequest);
		// Gson serializes the response's fields, which makes the whole server result visible
		// without knowing the FrResponse layout.
		System.out.println(new Gson().toJson(frResponse));

		// ///////////////////////////////////////////////////////////////////////////////////
		// 인식
		// ///////////////////////////////////////////////////////////////////////////////////
		frRequest.setIp(ip);
		// The request object is reused, so ip and port already hold these values and re-setting
		// them keeps this step self-contained.
		frRequest.setPort(port);
		frRequest.setOsType(OsType.IOS);
		// Switching only the service type to VERIFY_T turns the same request into a verification
		// call.
		frRequest.setServiceType(ServiceType.VERIFY_T);
		frRequest.setUuid("PASS");
		frRequest.setChnl_dv("ADT");
		// Keeping customer number 123456 ties verification to the record registered in the first
		// step.
		frRequest.setCustNo("123456");
		frRequest.setAge("10");
		frRequest.setGender(GenderType.X);
		frRequest.setEgVersion(EgVersionType.EXTRACTV4);
		frRequest.setFeature(test_fea);
		frResponse = mkfrService.frCall(frRequest);
		System.out.println(new Gson().toJson(frResponse));
	}
}
