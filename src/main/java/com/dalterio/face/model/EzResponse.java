/*
 * Parses a received tagged byte message into string result fields, which can only be read
 * afterwards because the class has getters and no setters. setResponseData looks up each field by
 * its tag type constant through MKUtil_SH.get_tag, decodes the bytes as UTF-8 and trims them. The
 * code and message are filled even when their tags are missing, taking the SERVICE_SEND_ERROR code
 * or message. Other fields are written only when their tag is found. Any exception during parsing
 * blanks every field and puts the exception text in the message.
 */
package com.dalterio.face.model;

import static com.dalterio.face.constants.ResponseTagConstants.*;

import com.dalterio.face.enums.FrResultType;
import com.dalterio.face.ezway.MKUtil_SH;
import com.dalterio.face.ezway.TAG_LENGTH;

public class EzResponse {

    /***
     표준전문 STUFF 필드 
     ***/
    public EzResponse(){}

    /**
     * Ends up empty after a parse exception but holds the SERVICE_SEND_ERROR code when the tag is
     * merely absent, so the two failures can be told apart.
     */
    private String resp_code;   // 응답코드
    private String resp_msg;    // 메세지
    private String resp_score;  // 얼굴유사도 점수
    private String resp_age;  // 자신의 나이
    private String resp_gender;  // 성별정보(M/F)
    private String resp_threshold;  //임계값
    
    private String resp_cust_no;  //고객번호
    private String resp_chnl_dv;   //채널구분
    private String resp_ids;  //객체아이디
    private String resp_id;  //사용자 ID
    private String resp_name;  //"이름"
    private String resp_json ;  //"JSON"
    
    
    public String getResp_code() {
        return resp_code;
    }
    public String getResp_score() {
        return resp_score;
    }
    public String getResp_age() {
        return resp_age;
    }
    public String getResp_gender() {
        return resp_gender;
    }
    public String getResp_threshold() {
        return resp_threshold;
    }
    public String getResp_cust_no() {
        return resp_cust_no;
    }
    public String getResp_chnl_dv() {
        return resp_chnl_dv;
    }
    public String getResp_ids() {
        return resp_ids;
    }
    public String getResp_id() {
        return resp_id;
    }
    public String getResp_msg() {
        return resp_msg;
    }
    public String getResp_name() {
        return resp_name;
    }
    public String getResp_json() {
        return resp_json;
    }
    //응답 받은 byte[] 데이타의 TAG 값을 추출 
    public void setResponseData(byte[] rcvData) {

    	// rbuf refers to the same array as rcvData; nothing is copied.
    	byte rbuf[] = rcvData;

    	byte[] resp = null;
    	// A single TAG_LENGTH instance is handed to every get_tag call in turn, rather than a
    	// fresh one per tag.
    	TAG_LENGTH tag_length =new TAG_LENGTH();

    	try 
    	{
    		//응답코드 
    		resp = MKUtil_SH.get_tag((byte) TAG_TYPE_RESP_CODE , rbuf , tag_length);
    		if (resp == null)
    			resp_code = FrResultType.SERVICE_SEND_ERROR.getCode();
    		else
    			resp_code = new String(resp,"UTF-8").trim();

    		//응답 메세지 
    		resp = MKUtil_SH.get_tag((byte) TAG_TYPE_RESP_MSG , rbuf, tag_length);
    		if (resp == null)
    			resp_msg = FrResultType.SERVICE_SEND_ERROR.getMsg();
    		else
    			resp_msg = new String(resp,"UTF-8").trim();

    		//score
    		resp = MKUtil_SH.get_tag((byte) TAG_TYPE_SCORE , rbuf, tag_length);
    		// This and the later tags are optional: when a tag is absent, its field keeps its
    		// prior value, which is null on a new instance or whatever an earlier setResponseData
    		// call left if the object is reused.
    		if (resp != null)   resp_score = new String(resp,"UTF-8").trim();

    		//age
    		resp = MKUtil_SH.get_tag((byte) TAG_TYPE_AGE, rbuf, tag_length);
    		if (resp != null)  resp_age = new String(resp,"UTF-8").trim();

    		//gender 
    		resp = MKUtil_SH.get_tag((byte) TAG_TYPE_GENDER , rbuf, tag_length);
    		if (resp != null)  resp_gender = new String(resp,"UTF-8").trim();

    		//resp_threshold 
    		resp = MKUtil_SH.get_tag((byte) TAG_TYPE_THRESHOLD , rbuf, tag_length);
    		if (resp != null) resp_threshold = new String(resp,"UTF-8").trim();


    		//고객번호
    		resp = MKUtil_SH.get_tag( (byte) TAG_TYPE_CUST_NO , rbuf, tag_length);
    		if (resp != null)  resp_cust_no = new String(resp,"UTF-8").trim();

    		//채널구분
    		resp = MKUtil_SH.get_tag( (byte) TAG_TYPE_CHNL_DV, rbuf, tag_length);
    		if (resp != null)  resp_chnl_dv = new String(resp,"UTF-8").trim();


    		//resp_ids
    		resp = MKUtil_SH.get_tag((byte) TAG_TYPE_BATCH_IDS, rbuf, tag_length);
    		if (resp != null)  resp_ids = new String(resp,"UTF-8").trim();

    		//resp_id
    		resp = MKUtil_SH.get_tag((byte) TAG_TYPE_ID, rbuf, tag_length);
    		if (resp != null)  resp_id  = new String(resp,"UTF-8").trim();


    		//resp_name
    		resp = MKUtil_SH.get_tag((byte) TAG_TYPE_NAME, rbuf, tag_length);
    		if (resp != null)  resp_name = new String(resp,"UTF-8").trim();
    		
    		//resp_json
    		resp = MKUtil_SH.get_tag((byte) TAG_TYPE_JSON_DATA, rbuf, tag_length);
    		if (resp != null)  resp_json = new String(resp,"UTF-8").trim();
    		

    	} 
    	catch (Exception e) 
    	{
		    // Reached from any exception in the try block, including a decoding failure; fields
		    // set before the failure are overwritten with empty strings too.
		    resp_code 		= "";
		    resp_msg 		= e.toString();
		    resp_score 		= "";
		    resp_age 		= "";
		    resp_gender 	= "";
		    resp_threshold 	= "";  

		    resp_cust_no 	= "";  //고객번호
		    resp_chnl_dv 	= "";   //채널구분
		    resp_ids 		= "";  //객체아이디
		    resp_id 		= "";  //사용자 ID
		    resp_name 		= "";  //"이름"
		    resp_json 		= "";  //JSON
    	}
    }
}
