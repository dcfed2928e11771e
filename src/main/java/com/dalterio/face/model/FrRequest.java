/*
 * Carries every input a single face-server call may need: where to connect (ip, port, timeout),
 * which operation (serviceType), and the customer, image, template and option fields that
 * operation reads. Callers fill it through setters and pass it to MkFrService.frCall or frCallEnc.
 * It holds no logic, so one object can be reused across calls by changing serviceType or a single
 * field, as MkFrServiceTest does.
 */
package com.dalterio.face.model;

import com.dalterio.face.enums.EgVersionType;
import com.dalterio.face.enums.GenderType;
import com.dalterio.face.enums.ImagePosType;
import com.dalterio.face.enums.OsType;
import com.dalterio.face.enums.RegiType;
import com.dalterio.face.enums.ServiceType;
import com.dalterio.face.enums.TestType;
import com.dalterio.face.enums.UntactType;
import com.dalterio.face.enums.VerifyType;

/**
 * Request to the face-recognition server; fields stay null until set, and MkFrService checks the
 * ones each service type needs.
 */
public class FrRequest {
	private String ip;
	private int port;
	/**
	 * MkFrServiceTest sets 1 against a server that never answers and expects SERVICE_SEND_ERROR
	 * within 5 seconds.
	 */
	private int timeout = 10; // default, seconds
	/**
	 * A null osType is reported as NOT_FOUND_OS before anything is sent.
	 */
	private OsType osType;
	private ServiceType serviceType;
	private String uuid;
	private String chnl_dv;
	private String custNo;
	private String custName;
	/**
	 * Holds either Base64 text of the face, or the hex form of the app's TLV (uuid, random, hash,
	 * encrypted block). In the hex form the hash is checked, and a mismatch gives
	 * INVALID_ENCRYPT_ERROR without a call. BULKVERIFY without it reports NOT_FOUND_IMG.
	 */
	private String image;
	/**
	 * The ID image is compared with image by the untact and ID-compared registration types, and
	 * UNTACT without it gives NOT_FOUND_IDIMG. PASSPORT_OCR reads it on its own.
	 */
	private String idImage;
	private String depthImage;
	private String image2;
	private String image3;
	private String image4;
	private String image5;
	/**
	 * A Base64 template that REGIST_T and VERIFY_T send in place of an image; REGIST_T without it
	 * gives NOT_FOUND_FEATURE.
	 */
	private String feature;
	/**
	 * Age is kept as text; age, gender and egVersion go with the template calls.
	 */
	private String age;
	private GenderType gender;
	private EgVersionType egVersion;
	private UntactType untactType;
	private VerifyType verifyType;
	private ImagePosType imagePosType;
	private RegiType regiType;
	private String deviceName;
	/**
	 * A result code the app already received, needed by APPLOG; when absent the call stops with
	 * NOT_FOUND_RESP_CODE.
	 */
	private String resp_code;
	/**
	 * Required by TESTFAKE, which reports NOT_FOUND_TESTTYPE when it is null. TestType.ALL is
	 * still sent, and the answer then carries FAKE_DETECT's message.
	 */
	private TestType testType;
	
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
	public OsType getOsType() {
		return osType;
	}
	public void setOsType(OsType osType) {
		this.osType = osType;
	}
	public ServiceType getServiceType() {
		return serviceType;
	}
	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getChnl_dv() {
		return chnl_dv;
	}
	public void setChnl_dv(String chnl_dv) {
		this.chnl_dv = chnl_dv;
	}
	public String getCustNo() {
		return custNo;
	}
	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}
	public String getCustName() {
		return custName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getIdImage() {
		return idImage;
	}
	public void setIdImage(String idImage) {
		this.idImage = idImage;
	}
	public String getDepthImage() {
		return depthImage;
	}
	public void setDepthImage(String depthImage) {
		this.depthImage = depthImage;
	}
	public String getImage2() {
		return image2;
	}
	public void setImage2(String image2) {
		this.image2 = image2;
	}
	public String getImage3() {
		return image3;
	}
	public void setImage3(String image3) {
		this.image3 = image3;
	}
	public String getImage4() {
		return image4;
	}
	public void setImage4(String image4) {
		this.image4 = image4;
	}
	public String getImage5() {
		return image5;
	}
	public void setImage5(String image5) {
		this.image5 = image5;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public GenderType getGender() {
		return gender;
	}
	public void setGender(GenderType gender) {
		this.gender = gender;
	}
	public EgVersionType getEgVersion() {
		return egVersion;
	}
	public void setEgVersion(EgVersionType egVersion) {
		this.egVersion = egVersion;
	}
	public UntactType getUntactType() {
		return untactType;
	}
	public void setUntactType(UntactType untactType) {
		this.untactType = untactType;
	}
	public VerifyType getVerifyType() {
		return verifyType;
	}
	public void setVerifyType(VerifyType verifyType) {
		this.verifyType = verifyType;
	}
	public ImagePosType getImagePosType() {
		return imagePosType;
	}
	public void setImagePosType(ImagePosType imagePosType) {
		this.imagePosType = imagePosType;
	}
	public RegiType getRegiType() {
		return regiType;
	}
	public void setRegiType(RegiType regiType) {
		this.regiType = regiType;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getResp_code() {
		return resp_code;
	}
	public void setResp_code(String resp_code) {
		this.resp_code = resp_code;
	}
	public TestType getTestType() {
		return testType;
	}
	public void setTestType(TestType testType) {
		this.testType = testType;
	}
}
