/*
 * Builds a tag-structured request for a face-recognition call and sends it through EzwayClient,
 * always returning an FrResponse. frCall first validates the request fields, then assembles the
 * payload with makeRequestData, and finally sends it to the request's ip and port with its
 * timeout. Validation failures come back as FRException and are copied into the response code and
 * message. A null payload becomes SERVICE_SEND_ERROR and is never sent.
 */
package com.dalterio.recognize.kbcard.face.service;

import com.dalterio.common.exception.FRException;
import com.dalterio.face.component.EzwayClient;
import com.dalterio.face.enums.FrResultType;
import com.dalterio.face.enums.ServiceType;
import com.dalterio.face.ezway.MKUtil_SH;
import com.dalterio.face.model.FrResponse;
import com.dalterio.recognize.kbcard.face.constants.TagConstants;
import com.dalterio.recognize.kbcard.face.model.FrRequest;

public class MkFRecognizeService {
    public MkFRecognizeService() {
    }

    public FrResponse frCall(FrRequest frRequest) {
        FrResponse frResponse = new FrResponse();

        try {
            this.validFrRequest(frRequest);

            byte[] snd_buf = null;

            EzwayClient ezwayClient = new EzwayClient();
            // ServiceType.UNTACT is always passed here, so the PASSPORT_OCR branch is never taken
            // from frCall. validFrRequest does not check the images. A null image makes
            // makeRequestData return null, which the next check reports as SERVICE_SEND_ERROR.
            snd_buf = makeRequestData(frRequest.getUntactType().getCode(),
                    ServiceType.UNTACT, frRequest.getCustNo(), frRequest.getChul_dv(), frRequest.getApp_dv(),
                    frRequest.getImageByte(), frRequest.getImage2Byte());

            if (snd_buf == null) {
                frResponse.setResultType(FrResultType.SERVICE_SEND_ERROR);
                return frResponse;
            }

            frResponse = ezwayClient.sendEzway(ServiceType.UNTACT, snd_buf,
                    frRequest.getIp(), frRequest.getPort(),
                    frRequest.getTimeout());
        } catch (FRException fe) {
            // The code comes from the exception's result type, e.g. NOT_FOUND_PORT for a request
            // without a port.
            frResponse.setCode(fe.getFrResultType().getType());
            frResponse.setMsg(fe.getMessage());
        }catch (Exception e) {
            frResponse.setResultType(FrResultType.UNKNOWN);
        }

        return frResponse;
    }

    /**
     * A field counts as missing when it is null or an empty String. Any other type, such as a
     * numeric port, is missing only when null. A String of spaces passes.
     */
    public boolean checkFrRequest(Object field) throws FRException {
        if (field == null) {
            return true;
        } else if (field instanceof String && field.toString().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Fields are checked in this fixed order, so only the first missing one is reported. For
     * example, a request lacking both ip and port fails with NOT_FOUND_IP.
     */
    public void validFrRequest(FrRequest frRequest) {

        if(checkFrRequest(frRequest.getIp()))
            throw new FRException(FrResultType.NOT_FOUND_IP);

        if(checkFrRequest(frRequest.getPort()))
            throw new FRException(FrResultType.NOT_FOUND_PORT);

        if(checkFrRequest(frRequest.getCustNo()))
            throw new FRException(FrResultType.NOT_FOUND_CUSTNO);

        if(checkFrRequest(frRequest.getChul_dv()))
            throw new FRException(FrResultType.NOT_FOUND_CHNL_DV);

        if(checkFrRequest(frRequest.getApp_dv()))
            throw new FRException(FrResultType.NOT_FOUND_APP_DV);

        if(checkFrRequest(frRequest.getUntactType()))
            throw new FRException(FrResultType.NOT_FOUND_UNTACT_TYPE);
    }

    /**
     * The first tag carries the bytes of "FIRST", followed by the untact type tag. Each set_tag
     * takes the buffer built so far and returns the extended one, so tags appear in call order.
     * getBytes uses the platform default charset. Any exception, including a null argument, yields
     * null.
     */
    public byte[] makeRequestData(String untactType, ServiceType serviceType, String custNo, String chnlDv, String appDv, byte[] image, byte[] idImage) {
        byte[] iReturn = null;
        try {
            iReturn = MKUtil_SH.set_tag_first((byte) TagConstants.TAG_TYPE_FIRST, "FIRST".getBytes());
            iReturn = MKUtil_SH.set_tag((byte) TagConstants.TAG_TYPE_UNTACT_TYPE, untactType.getBytes(), iReturn);

            switch (serviceType){
                case UNTACT:
                    // Empty strings and zero-length images are left out of the message instead of
                    // being sent as empty tags.
                    if (custNo.length() > 0)
                        iReturn = MKUtil_SH.set_tag((byte) TagConstants.TAG_TYPE_ID, custNo.getBytes(), iReturn);
                    if (chnlDv.length() > 0)
                        iReturn = MKUtil_SH.set_tag((byte) TagConstants.TAG_TYPE_CHNL_DV, chnlDv.getBytes(), iReturn);
                    if (appDv.length() > 0)
                        iReturn = MKUtil_SH.set_tag((byte) TagConstants.TAG_TYPE_APP_DV, appDv.getBytes(), iReturn);
                    if (image.length > 0)
                        iReturn = MKUtil_SH.set_tag((byte) TagConstants.TAG_TYPE_IMAGE, image, iReturn);
                    if (idImage.length > 0)
                        iReturn = MKUtil_SH.set_tag((byte) TagConstants.TAG_TYPE_IDIMAGE, idImage, iReturn);
                    break;
                case PASSPORT_OCR:
                    if (custNo.length() > 0)
                        iReturn = MKUtil_SH.set_tag((byte) TagConstants.TAG_TYPE_ID, custNo.getBytes(), iReturn);
                    if (image.length > 0)
                        iReturn = MKUtil_SH.set_tag((byte) TagConstants.TAG_TYPE_IDIMAGE, image, iReturn);
                    break;
            }
            return iReturn;
        } catch (Exception e) {
            return null;
        }
    }
}
