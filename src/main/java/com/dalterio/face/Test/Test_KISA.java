/*
 * Reads an image file into memory, Base64-encodes it and sends it to the face service in three
 * requests on one reused FrRequest. The first request is passport OCR for customer 123456, using
 * only the ID image. The next two are an UNTACT_ORA request and a REGIST_U_ORA request for
 * customer 12345, each carrying the same encoded file as both face image and ID image. Every
 * response is printed as JSON.
 */
package com.dalterio.face.Test;

import com.google.gson.Gson;
import com.dalterio.face.enums.ImagePosType;
import com.dalterio.face.enums.OsType;
import com.dalterio.face.enums.ServiceType;
import com.dalterio.face.enums.UntactType;
import com.dalterio.face.enums.VerifyType;
import com.dalterio.face.model.FrRequest;
import com.dalterio.face.model.FrResponse;
import com.dalterio.face.service.MkFrService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Base64;

public class Test_KISA {
	// Used unless exactly three arguments, ip, port and the image file, are given.
	static String ip = "203.0.113.20";
	static int	  port = 25270;
	static String filepath = "c://tmp//sample.jpg";
	public static void main(String[] args) {
		// Exactly three arguments replace ip, port and path together; any other count keeps all
		// three defaults.
		if( args.length == 3 ) {
			ip = args[0];
			port = Integer.parseInt(args[1]);
			filepath = args[2];
		}
		MkFrService mkfrService = new MkFrService();
		FrRequest frRequest = new FrRequest();
		FrResponse frResponse = new FrResponse();

		
		File file = new File(filepath); 
		// The buffer is sized from File.length(), which is 0 for a missing file, so the buffer
		// would then be empty.
		byte fea[] = new byte[(int)file.length()];
		int n=0;
	
		try {
			FileInputStream fin=new FileInputStream(filepath);  
			int c;		
			// Reads one byte per call until end of stream (-1); n counts the bytes actually
			// stored.
			while((c=fin.read())!=-1){
			   fea[n] = (byte)c;
			   n++;
			}  			
			fin.close();  
		} catch (IOException e) {
			e.printStackTrace();
		}

		// n and fea.length differ when reading stops early; otherwise both equal the file size.
		System.out.println(n);
		System.out.println(filepath);
		System.out.println(fea.length);
		
		String feature = "";
		Base64.Encoder encoder = Base64.getEncoder();
		// Base64 writes 4 characters for every 3 input bytes, so a 3000-byte image becomes a
		// 4000-character string.
		byte[] encodedBytes = encoder.encode(fea);
		// Base64 output is plain ASCII, so converting it with the default charset keeps the text
		// intact.
		feature = new String(encodedBytes);

		frRequest.setIp(ip);
		frRequest.setPort(port);
		frRequest.setOsType(OsType.IOS);
		frRequest.setServiceType(ServiceType.PASSPORT_OCR);
		frRequest.setUuid("PASS");
		frRequest.setChnl_dv("ADT");
		frRequest.setCustNo("123456");
		// The OCR call sets only the ID image; no face image has been set on the request at this
		// point.
		frRequest.setIdImage(feature);
		frResponse = mkfrService.frCall(frRequest);
		System.out.println(new Gson().toJson(frResponse));

		
		// ///////////////////////////////////////////////////////////////////////////////////
		// 인식
		// ///////////////////////////////////////////////////////////////////////////////////
		frRequest.setIp(ip);
		frRequest.setPort(port);
		frRequest.setOsType(OsType.IOS);
		frRequest.setServiceType(ServiceType.UNTACT_ORA);
		frRequest.setUuid("PASS");
		frRequest.setChnl_dv("ADT");
		// The customer number changes from 123456 to 12345 for this and the following request.
		frRequest.setCustNo("12345");
		frRequest.setCustName("패스등록");
		// The same encoded file is sent as both the face image and the ID image, so the comparison
		// inputs are identical.
		frRequest.setImage(feature);
		frRequest.setIdImage(feature);
		frRequest.setUntactType(UntactType.DL);
		frRequest.setVerifyType(VerifyType.II);
		frRequest.setImagePosType(ImagePosType.C);
		frRequest.setDeviceName("Samsung Galaxy");
		frResponse = mkfrService.frCall(frRequest);
		System.out.println(new Gson().toJson(frResponse));
		

		// ///////////////////////////////////////////////////////////////////////////////////
		// 등록 (인식용)
		// ///////////////////////////////////////////////////////////////////////////////////
		frRequest.setIp(ip);
		frRequest.setPort(port);
		frRequest.setOsType(OsType.IOS);
		// This request sets no customer name, so the request still holds the name set for
		// UNTACT_ORA; only the service type and device name differ from the previous call.
		frRequest.setServiceType(ServiceType.REGIST_U_ORA);
		frRequest.setUuid("PASS");
		frRequest.setChnl_dv("ADT");
		frRequest.setCustNo("12345");
		frRequest.setImage(feature);
		frRequest.setIdImage(feature);
		frRequest.setUntactType(UntactType.DL);
		frRequest.setVerifyType(VerifyType.II);
		frRequest.setImagePosType(ImagePosType.C);
		frRequest.setDeviceName("Iphone 15");
		frResponse = mkfrService.frCall(frRequest);
		System.out.println(new Gson().toJson(frResponse));

	}
}
