/*
 * Sends one request through an EzWay connection and returns the reply bytes wrapped in an
 * EzResponse inside a new FrResponse. The calls on EzWay run in a fixed order: Init with address,
 * port and timeout, then Service with the service code and payload, then Request, then Response,
 * then reading the message bytes. Each EzWay failure becomes an FRException with a matching
 * FrResultType, and the connection is closed on every path.
 */
package com.dalterio.face.component;

import com.dalterio.common.exception.FRException;
import com.dalterio.face.enums.FrResultType;
import com.dalterio.face.enums.ServiceType;
import com.dalterio.face.ezway.EzWay;
import com.dalterio.face.model.EzResponse;
import com.dalterio.face.model.FrResponse;

public class EzwayClient {
	public FrResponse sendEzway(ServiceType serviceType, byte [] sData, String ip, int port, int timeout) throws Exception {
		EzWay ezWay = new EzWay();
		FrResponse frResponse = new FrResponse();
		
		EzResponse ezResponse = new EzResponse();
		
		try{
			System.out.println(serviceType.getCode());
			ezWay.Init(ip, port, timeout);
			ezWay.Service(serviceType.getCode(), sData);
			ezWay.Request();
			ezWay.Response();
			byte[] rcvByte = ezWay.getEZMessageBytes();
			
			ezResponse.setResponseData(rcvByte);
			
			frResponse.setEzResponse(ezResponse);
	        
	        return frResponse;
			
		} catch(EzWay.ezWayTimeOutException ete){
	        System.out.println("sendEzway : " + ete.toString());
	        throw new FRException(FrResultType.SERVICE_SEND_ERROR, FrResultType.SERVICE_SEND_ERROR.getCode());
		} catch(EzWay.ezWayWriteException ewe){
	        System.out.println("sendEzway : " + ewe.toString());
			throw new FRException(FrResultType.SERVICE_WRITE_ERROR, FrResultType.SERVICE_WRITE_ERROR.getCode());
		} catch(EzWay.ezWayReadException ere){
	        System.out.println("sendEzway : " + ere.toString());
			throw new FRException(FrResultType.SERVICE_READ_ERROR, FrResultType.SERVICE_READ_ERROR.getCode());
		} catch(EzWay.ezWayIOException eie){
	        System.out.println("sendEzway : " + eie.toString());
			throw new FRException(FrResultType.SERVICE_INFO_ERROR, FrResultType.SERVICE_INFO_ERROR.getCode());
		}catch (Exception e) {
	        System.out.println("sendEzway : " + e.toString());
			throw new FRException(FrResultType.MIDDLE_WARE_ERROR, FrResultType.MIDDLE_WARE_ERROR.getCode());
		}finally{
			// Close errors are swallowed so they cannot replace the result or FRException already
			// produced.
			try{if(ezWay != null) ezWay.Close();}catch(Exception e){}
		}
		
	
	}
}
