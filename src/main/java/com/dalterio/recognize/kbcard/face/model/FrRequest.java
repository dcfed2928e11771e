/*
 * Holds the connection settings, the customer and channel fields, the untact ID type and a pair of
 * images for a live-versus-ID comparison. The images are only handed out decoded, as byte arrays.
 * In RecognizeServiceTest an empty app_dv is refused as NOT_FOUND_APP_DV, and a request without
 * image2 ends in SERVICE_SEND_ERROR.
 */
package com.dalterio.recognize.kbcard.face.model;

import com.dalterio.face.enums.UntactType;

import org.apache.commons.codec.binary.Base64;

/**
 * Request settings; image and image2 (the ID image) are Base64 strings.
 */
public class FrRequest {
	private String ip;
	private int port;
	private int timeout = 10; // default, seconds
	
	private UntactType untactType;
	private String custNo;
	private String chul_dv;
	private String app_dv;
	private String image;
	private String image2;
	
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public int getTimeout() {
		return timeout;
	}
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	public UntactType getUntactType() {
		return untactType;
	}
	public void setUntactType(UntactType untactType) {
		this.untactType = untactType;
	}
	public String getCustNo() {
		return custNo;
	}
	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}
	public String getChul_dv() {
		return chul_dv;
	}
	public void setChul_dv(String chul_dv) {
		this.chul_dv = chul_dv;
	}
	public String getApp_dv() {
		return app_dv;
	}
	public void setApp_dv(String app_dv) {
		this.app_dv = app_dv;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setImage2(String image2) {
		this.image2 = image2;
	}
	public byte[] getImageByte() {
		// Null when the image was never set.
		return Base64.decodeBase64(image);
	}
	/**
	 * Decodes anew on every call, so each caller gets its own array; an unset image2 gives null,
	 * as the live image does.
	 */
	public byte[] getImage2Byte() {
		return Base64.decodeBase64(image2);
	}
}
