/*
 * Builds and sends face-recognition requests to a remote server through EzwayClient, for two
 * service types: an identity verification (XVERIFY) and a status check (CHKSTATUS). Each public
 * entry point first checks the required FrRequest fields. It then calls frConnection, which turns
 * the request into a tagged byte message with makeRequestData and passes it to EzwayClient with
 * the request's ip, port and timeout. For XVERIFY the customer fields and images go into a
 * separate SEC block, whose SHA-256 hash and encrypted form are added to the outer message.
 * Exceptions become result fields on the returned FrResponse instead of being thrown.
 */
package com.dalterio.recognize.hanabank.face.service;

import static com.dalterio.face.enums.FrResultType.*;
import static com.dalterio.recognize.hanabank.face.constants.TagConstants.*;

import com.dalterio.common.exception.FRException;
import com.dalterio.common.util.DateUtil;
import com.dalterio.common.util.SHA256;
import com.dalterio.common.util.StringUtil;
import com.dalterio.face.component.EzwayClient;
import com.dalterio.face.enums.ServiceType;
import com.dalterio.face.ezway.MKUtil_SH;
import com.dalterio.face.model.FrResponse;
import com.dalterio.face.totp.MKEncryptedDataOTP;
import com.dalterio.recognize.hanabank.face.model.FrRequest;

/**
 * Has no fields, so calls share no state, and each call to frConnection creates its own
 * EzwayClient.
 */
public class MkFRecognizeService {
    
    /**
     * Checks the request with checkfrCall, then sends an XVERIFY request. When an exception is
     * thrown, the assignment from frConnection never happens, so the catch blocks write into the
     * empty response created here. An FRException supplies its result type code and message, and
     * any other exception becomes UNKNOWN. A response returned by frConnection is passed back
     * unchanged.
     */
    public FrResponse frCall(FrRequest frRequest) {
        FrResponse frResponse = new FrResponse();
        
        try {
            checkfrCall(frRequest);
            frResponse = frConnection(ServiceType.XVERIFY, frRequest);
        } catch (FRException fe) {
            frResponse.setCode(fe.getFrResultType().getType());
            frResponse.setMsg(fe.getMessage());
            
        } catch (Exception e) {
            frResponse.setResultType(UNKNOWN);
        }
        
        return frResponse;
    }
    
    /**
     * Same flow as frCall but for CHKSTATUS, and checkFrCheck only requires ip, port and custNo,
     * the only request field the status message carries besides the connection settings.
     */
    public FrResponse frCheck(FrRequest frRequest) {
        FrResponse frResponse = new FrResponse();
        
        try {
            checkFrCheck(frRequest);
            frResponse = frConnection(ServiceType.CHKSTATUS, frRequest);
        } catch (FRException fe) {
            frResponse.setCode(fe.getFrResultType().getType());
            frResponse.setMsg(fe.getMessage());
            
        } catch (Exception e) {
            frResponse.setResultType(UNKNOWN);
        }
        
        return frResponse;
    }

    /**
     * Returns SERVICE_SEND_ERROR without contacting the server when makeRequestData returns null.
     * It does that on any exception while building, for example a null string field whose length()
     * is read. Otherwise the response comes from EzwayClient.sendEzway. Its exceptions are not
     * caught here and reach the catch blocks of frCall or frCheck.
     */
    public FrResponse frConnection(ServiceType seviceType, FrRequest frRequest) throws Exception {
        FrResponse frResponse = new FrResponse();
        EzwayClient ezwayClient = new EzwayClient();
        byte[] sendData = makeRequestData(seviceType, frRequest);
        
        if (sendData == null) {
            frResponse.setResultType(SERVICE_SEND_ERROR);
            return frResponse;
        }
        
        System.out.println("sendData Len : " + sendData.length);
        frResponse = ezwayClient.sendEzway(seviceType, sendData, frRequest.getIp(), frRequest.getPort(), frRequest.getTimeout());
            
        return frResponse;
    }
    
    /**
     * Only null and the empty String count as empty. Any other value, including an empty byte
     * array, counts as present, so an empty image passes validation and makeRequestData then
     * leaves out its tag.
     */
    private boolean isEmpty(Object field) throws FRException {
        if (field == null) {
            return true;
        }
        
        if (field instanceof String && field.toString().isEmpty()) {
                return true;
        }
        
        return false;
    }


    /**
     * Checks fields in a fixed order and throws an FRException for the first missing one, so the
     * reported code names only that field. This method declares no throws clause while isEmpty
     * declares FRException, so FRException must be an unchecked exception.
     */
    private void checkfrCall(FrRequest frRequest) {
        
        if (isEmpty(frRequest.getIp())) {
            throw new FRException(NOT_FOUND_IP);
        }
        
        if (isEmpty(frRequest.getPort())) {
            throw new FRException(NOT_FOUND_PORT);
        }
        
        if (isEmpty(frRequest.getUntactType())) {  
            throw new FRException(NOT_FOUND_UNTACT_TYPE);
        } 
        
        if (isEmpty(frRequest.getOs())) {
            throw new FRException(NOT_FOUND_OS);
        }
        
        
        // Throws only when custNo is null. An empty string makes isEmpty true but the second test
        // false, so an empty custNo is accepted here and makeRequestData then omits the
        // CUST_NO_REAL tag.
        if (isEmpty(frRequest.getCustNo()) &&  !"".equals(frRequest.getCustNo())) {
            throw new FRException(NOT_FOUND_CUSTNO);
        }
        
        if (isEmpty(frRequest.getApplicationNo())) {
            throw new FRException(NOT_FOUND_APPLICATION_NO);
        }
        
        if (isEmpty(frRequest.getLiveImage())) {
            throw new FRException(NOT_FOUND_IMG);
        }
        
        if (isEmpty(frRequest.getIdImage())) {
            throw new FRException(NOT_FOUND_IDIMG);
        }
        
        if (isEmpty(frRequest.getChul_dv())) {
            throw new FRException(NOT_FOUND_CHNL_DV);
        }
        
        if (isEmpty(frRequest.getApp_dv())) {
            throw new FRException(NOT_FOUND_APP_DV);
        }
        
        if (isEmpty(frRequest.getGlobId())) {
            throw new FRException(NOT_FOUND_GLOBAL_ID);
        }
        
        if (isEmpty(frRequest.getAuthType())) {
            throw new FRException(NOT_FOUND_AUTH_TYPE);
        }
    }
    
    private void checkFrCheck(FrRequest frRequest) {
        if (isEmpty(frRequest.getIp())) {
            throw new FRException(NOT_FOUND_IP);
        }
        
        if (isEmpty(frRequest.getPort())) {
            throw new FRException(NOT_FOUND_PORT);
        }
        
        // Unlike checkfrCall, this rejects an empty custNo as well as a null one.
        if (isEmpty(frRequest.getCustNo())) {
            throw new FRException(NOT_FOUND_CUSTNO);
        }
    }

    /**
     * 요청 데이터 생성
     *
     * @param serviceType XVERIFY / CHKSTATUS
     * @param frRequest 요청 정보
     * @return 성공 : 전문데이터 / 실패 : null
     */
    private byte[] makeRequestData(ServiceType serviceType, FrRequest frRequest) {
        // Every message starts with a FIRST tag. Each MKUtil_SH.set_tag call takes the message
        // built so far and returns it with one more tag, so the order of calls below sets the
        // order of fields. Any exception, such as a null field or a null untact type in the
        // switch, is caught at the end and turned into null.
        try {
            byte[] writeData = null;
            byte[] encrytData = null;
            // Selects the layout. With 0, the fields go into a SEC block that is sent as a hash
            // plus encrypted data. With any other value, the same fields are written in plain form
            // after an ISPLAIN flag.
            int isplain = 0;

            writeData = MKUtil_SH.set_tag_first((byte) TAG_TYPE_FIRST, "FIRST".getBytes());
            // The same random string is sent in the RANDOM tag and passed to
            // MKEncryptedDataOTP.enc, so both uses see this one value.
            String ramdom = StringUtil.random();
            
            switch (serviceType) {
                case XVERIFY:
                    {
                      // Optional outer fields are added only when non-empty. For the OS, the code
                      // string from getOs().getCode() is what gets sent.
                      if (frRequest.getNationalId().length() > 0) {
                          writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_NATIONAL_ID, frRequest.getNationalId().getBytes(), writeData);
                      }  
                   
                      if (frRequest.getFakeCnt().length() > 0) {
                          writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_FAKE_TYPE, frRequest.getFakeCnt().getBytes(), writeData);
                      }  
                      
                      if (frRequest.getOs().getCode().length() > 0) {
                          writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_OS, frRequest.getOs().getCode().getBytes(), writeData);
                      }
                      
                      if (frRequest.getBrType().length() > 0) {
                          writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_OS_BROWSER, frRequest.getBrType().getBytes(), writeData);
                      }
                      
                      if (frRequest.getAgreementImg().length() > 0) {
                          writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_USER_AGREEMENT, frRequest.getAgreementImg().getBytes(), writeData);
                      }    
                      
                      if (frRequest.getAgreementTmp().length() > 0) {
                          writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_TMPL_AGREEMENT, frRequest.getAgreementTmp().getBytes(), writeData);
                      }
                      
                      if (frRequest.getGlobId().length() > 0) {
                          writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_UUID, frRequest.getGlobId().getBytes(), writeData);
                      }
                      
                      if (ramdom.length() > 0) {
                          writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_RANDOM, ramdom.getBytes(), writeData);
                      }
                      
                      if (frRequest.getAuthType().length() > 0) {
                          writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_AUTH_TYPE, frRequest.getAuthType().getBytes(), writeData);
                      }

                      // The timestamp tag has no emptiness check, so every XVERIFY message carries
                      // one.
                      String timestamp = DateUtil.getDate(2);
                      writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_TIMESTAMP, timestamp.getBytes(), writeData);

                      if (isplain == 0) {
                          //Encrypt
                          encrytData = MKUtil_SH.set_tag_first((byte) TAG_TYPE_SEC, "SEC".getBytes());
                          
                          if (frRequest.getApplicationNo().length() > 0) {
                              encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_CUST_NO, frRequest.getApplicationNo().getBytes(), encrytData);
                          }
                              
                          if (frRequest.getCustNo().length() > 0) {
                              encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_CUST_NO_REAL, frRequest.getCustNo().getBytes(), encrytData);                          
                          }

                          if (frRequest.getApp_dv().length() > 0) {
                              encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_APP_DV, frRequest.getApp_dv().getBytes(), encrytData);
                          }

                          if (frRequest.getChul_dv().length() > 0) {

                              encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_CHNL_DV, frRequest.getChul_dv().getBytes(), encrytData);
                          }

                          if (frRequest.getLiveImage().length > 0) {
                              encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE, frRequest.getLiveImage(), encrytData);
                          }
                          
                          if (frRequest.getIdImage().length > 0) {
                              // The ID image tag depends on the untact type. DL, NID, PP and FNID
                              // each have their own tag, and any other type adds no ID image.
                              switch(frRequest.getUntactType()) {
                                  case DL: encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE_D_LICENSE, frRequest.getIdImage(), encrytData);
                                      break;
                                  case NID: encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE_NID, frRequest.getIdImage(), encrytData);
                                      break;
                                  case PP: encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE_PASSPORT, frRequest.getIdImage(), encrytData);
                                      break;
                                  case FNID: encrytData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE_FR, frRequest.getIdImage(), encrytData);
                                      break;
                                  default:
                                      break;
                              }
                          }
                          
                          // The hash is taken over the SEC block before encryption and is added as
                          // DATA_HASH ahead of ENCRYPT_DATA. The outer message therefore carries
                          // both the hash and the block encrypted from globId and the random
                          // string.
                          String mkfrHashData = SHA256.encrypt(encrytData);
                          System.out.println("HASH2:" + mkfrHashData);

                          writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_DATA_HASH, mkfrHashData.getBytes(), writeData);
                          
                          byte[] OTPdata = MKEncryptedDataOTP.enc(frRequest.getGlobId(), ramdom, encrytData);
                          writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_ENCRYPT_DATA, OTPdata, writeData);

                      } else {
                          // Plain form: the ISPLAIN flag "1" followed by the same field and image
                          // tags as the SEC block, written straight into the outer message with no
                          // hash or encryption.
                          writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_ISPLAIN, "1".getBytes(), writeData);
                          
                          if (frRequest.getApplicationNo().length() > 0) {
                              writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_CUST_NO, frRequest.getApplicationNo().getBytes(), writeData);
                          }
                              
                          if (frRequest.getCustNo().length() > 0) {
                              writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_CUST_NO_REAL, frRequest.getCustNo().getBytes(), writeData);                          
                          }

                          if (frRequest.getApp_dv().length() > 0) {
                              writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_APP_DV, frRequest.getApp_dv().getBytes(), writeData);
                          }

                          if (frRequest.getChul_dv().length() > 0) {

                              writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_CHNL_DV, frRequest.getChul_dv().getBytes(), writeData);
                          }

                          if (frRequest.getLiveImage().length > 0) {
                              writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE, frRequest.getLiveImage(), writeData);
                          }
                          
                          if (frRequest.getIdImage().length > 0) {
                              switch(frRequest.getUntactType()) {
                                  case DL: writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE_D_LICENSE, frRequest.getIdImage(), writeData);
                                      break;
                                  case NID: writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE_NID, frRequest.getIdImage(), writeData);
                                      break;
                                  case PP: writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE_PASSPORT, frRequest.getIdImage(), writeData);
                                      break;
                                  case FNID: writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_IMAGE_FR, frRequest.getIdImage(), writeData);
                                      break;
                                  default:
                                      break;
                              }
                          }
                      }
                      
                      System.out.println("isPlain : " + isplain);
                      // This break keeps XVERIFY from falling through into the CHKSTATUS tags.
                      break;
                  }
                // A status request is the FIRST tag plus custNo. Here custNo goes under CUST_NO,
                // the tag that XVERIFY fills with applicationNo.
                case CHKSTATUS:

                    if (frRequest.getCustNo().length() > 0) {
                        writeData = MKUtil_SH.set_tag((byte) TAG_TYPE_CUST_NO, frRequest.getCustNo().getBytes(), writeData); 
                    }
                    
                    break;
                // Any other service type returns a message holding only the FIRST tag.
                default:
                    break;
            }

            return writeData;

        } catch (Exception e) {
            System.out.println("makeRequestData : " + e.toString());
            return null;
        }
    }
}
