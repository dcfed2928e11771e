/*
 * Carries the parameters of one request: server address and timeout, codes sent as strings,
 * consent flags, OS type and two images. Images are stored as Base64 text and decoded to raw bytes
 * only when read, on every call to their getters. Several fields start with defaults (timeout 10,
 * nationalId "0", empty fakeCnt and brType, agreementImg "1", agreementTmp "0", os ETC). The rest
 * stay null, or zero for port, until set.
 */
package com.dalterio.recognize.hanabank.face.model;

import com.dalterio.face.enums.OsType;
import com.dalterio.face.enums.UntactType;

import org.apache.commons.codec.binary.Base64;

public class FrRequest {
	private String ip;
	/**
	 * Has no default, so it is 0 until setPort is called.
	 */
	private int port;
	/**
	 * In seconds, as EzwayClient hands it to EzWay.Init.
	 */
	private int timeout = 10; // default, seconds
	
	/**
	 * Left null unless set, unlike os, which defaults to OsType.ETC.
	 */
	private UntactType untactType; // 대면(0), 비대면(1)
	private String nationalId = "0";
	private String fakeCnt         ="" ;  // fake 개수 : 0(normal), 1(paper), 2(Display), 3(mask)      blank 일때 - PORT(2), SCR(2)
	private String custNo; 
	private String applicationNo; 
	private String globId; 
	private String brType = "";
	private String agreementImg = "1";   // IMAGE 동의 (IMAGE에 수집동의가 포함 되므로 디폴트 1(동의), 비동의일경우 0일수 있음
	private String agreementTmp = "0";   // TEMPLATE 동의
	private String authType;

	
	private OsType os = OsType.ETC;
	private String liveImage;
	private String idImage;
	private String chul_dv;
	private String app_dv;
	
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
		return timeout; // seconds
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
	public String getNationalId() {
		return nationalId;
	}
	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}
	public String getFakeCnt() {
		return fakeCnt;
	}
	public void setFakeCnt(String fakeCnt) {
		this.fakeCnt = fakeCnt;
	}
	public String getCustNo() {
		return custNo;
	}
	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}
	public byte[] getLiveImage() {
		// Decodes a new byte array on each call and throws NullPointerException if setLiveImage
		// was never called; the text is read with the platform default charset, which suits
		// Base64's ASCII alphabet.
		return Base64.decodeBase64(liveImage.getBytes());
	}
	public void setLiveImage(String liveImage) {
		// Stored unchecked; malformed Base64 only matters once getLiveImage decodes it.
		this.liveImage = liveImage;
	}
	public byte[] getIdImage() {
		// Same decoding as getLiveImage applied to idImage, with the same behavior when it was
		// never set.
		return Base64.decodeBase64(idImage.getBytes());
	}
	public void setIdImage(String idImage) {
		this.idImage = idImage;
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
	public String getAgreementImg() {
		return agreementImg;
	}
	public void setAgreementImg(String agreementImg) {
		this.agreementImg = agreementImg;
	}
	public String getAgreementTmp() {
		return agreementTmp;
	}
	public void setAgreementTmp(String agreementTmp) {
		this.agreementTmp = agreementTmp;
	}
	
	public String getApplicationNo() {
		return applicationNo;
	}
	public void setApplicationNo(String applicationNo) {
		this.applicationNo = applicationNo;
	}
	public String getGlobId() {
		return globId;
	}
	public void setGlobId(String globId) {
		this.globId = globId;
	}
	public String getBrType() {
		return brType;
	}
	public void setBrType(String brType) {
		this.brType = brType;
	}
	public OsType getOs() {
		return os;
	}
	public void setOs(OsType os) {
		this.os = os;
	}
	public String getAuthType() {
		return authType;
	}
	public void setAuthType(String authType) {
		this.authType = authType;
	}
	
	

}
