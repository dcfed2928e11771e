/*
 * Talks to a server over one TCP socket using fixed-position ASCII framing. Init connects and sets
 * the read timeout. Service builds a 12-byte header and a body made of a 59-byte fixed part plus
 * the payload. Request sends both and reads the reply into rcvByte, and Response, ResponseByte,
 * getEZError and getEZMessage then read fields out of that reply. Calls must go Init, Service,
 * Request, then the accessors, with Close last; head is shared by send and receive, so after
 * Request it holds the reply header, and the static helpers copy, pad and convert bytes for this
 * framing.
 */
package com.dalterio.face.ezway;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.nio.charset.Charset;

public class EzWay
{
	private Socket socket;
    /**
     * Send header layout: bytes 0-7 hold the total body length as zero-padded decimal, byte 8 is a
     * flag set to '0', and bytes 9-11 are spaces. Request overwrites it with the reply header.
     */
    private byte[] head = new byte[12];
    /**
     * Request body built by Service: a 32-byte space-padded service name, blank reserved bytes
     * 32-50, an 8-digit payload length at 51, and the payload from 59.
     */
    private byte[] sndByte;
    /**
     * Reply body filled by Request; it stays null until a Request completes.
     */
    private byte[] rcvByte;
    /**
     * Socket read timeout in milliseconds; the timeout exception reports it divided by 1000 as
     * seconds.
     */
    private int timeout = 5000;

    // exceptions class
    public class ezWayIOException extends Exception {

        ezWayIOException(String e) {
            super("ezWayIOException: " + e);
        }
    }   // for socket connection error

    public class ezWayWriteException extends Exception {

        ezWayWriteException(IOException e) {
            super("ezWayWriteException: " + e);
        }
    }

    public class ezWayReadException extends Exception {

        ezWayReadException(IOException e) {
            super("ezWayReadException: " + e);
        }
    }

    public class ezWayTimeOutException extends Exception {

        ezWayTimeOutException(int sec) {
            super("ezWay TimeOut:" + sec + " seconds");
        }
    }


    /**
     * Opens the connection and applies TIMEOUT, given in seconds, as the socket read timeout; a
     * connect failure is wrapped with the address and port.
     */
    public void Init(String IP, int PORT,int TIMEOUT) throws ezWayIOException
    {
        try {
            socket = new Socket(IP, PORT);
            this.ezSetTimeOut(TIMEOUT);
            socket.setSoTimeout(this.timeout);
        } catch (IOException e) {
            throw new ezWayIOException(IP+"/"+PORT+" : "+e);
        }
    }

    /**
     * Errors while closing are printed rather than rethrown, and with no socket it does nothing.
     */
    public void Close() throws ezWayIOException{
        try {
            if (socket != null) {
                socket.close();

            }
        } catch (Exception e) {
            // 에러발생
            e.printStackTrace();
        }
    }

    /**
     * Encodes text as KSC5601 and fills head and sndByte. For a 100-byte payload, size is 159, so
     * head starts with "00000159" and the body carries "00000100" at offset 51.
     */
    public void Service(String svc,String text) {
        byte[] txtByte = text.getBytes(Charset.forName("KSC5601"));
        int size = 59 + txtByte.length;
        String totLen = zString(size, 8);
        String usrLen = zString(txtByte.length, 8);

        bytecpy(head, 0, totLen.getBytes(), totLen.length());

        byteset(head, 8, '0', 1);  //STX/ETX Flag
        byteset(head, 9, ' ', 3);  //Version

        sndByte = new byte[size];
        // The service name is space-padded to 32 bytes, or cut to 32 bytes if it is longer.
        bytecpy_s(sndByte, 0, svc.getBytes(), 32);

        byteset(sndByte, 32, ' ', 6); //Reserved1
        byteset(sndByte, 38, ' ', 1); //Format
        byteset(sndByte, 39, ' ', 1); //lenType
        byteset(sndByte, 40, ' ', 11);//reserved2
        bytecpy(sndByte, 51, usrLen.getBytes(), usrLen.length());

        bytecpy(sndByte, 59, txtByte, txtByte.length);
    }
    /**
     * Uses the same framing as the String overload, but sends the payload bytes as given with no
     * encoding step.
     */
    public void Service(String svc,byte[] text) {
        byte[] txtByte = text;
        int size = 59 + txtByte.length;
        String totLen = zString(size, 8);
        String usrLen = zString(txtByte.length, 8);

        bytecpy(head, 0, totLen.getBytes(), totLen.length());

        byteset(head, 8, '0', 1);  //STX/ETX Flag
        byteset(head, 9, ' ', 3);  //Version

        sndByte = new byte[size];
        bytecpy_s(sndByte, 0, svc.getBytes(), 32);

        byteset(sndByte, 32, ' ', 6); //Reserved1
        byteset(sndByte, 38, ' ', 1); //Format
        byteset(sndByte, 39, ' ', 1); //lenType
        byteset(sndByte, 40, ' ', 11);//reserved2
        bytecpy(sndByte, 51, usrLen.getBytes(), usrLen.length());

        bytecpy(sndByte, 59, txtByte, txtByte.length);
    }
    /**
     * Takes seconds and stores milliseconds. Only Init passes the value to the socket, so calling
     * this alone after Init does not change the open connection.
     */
    public void ezSetTimeOut(int value) {
        timeout = value*1000;
    }

    /**
     * Service must have run first so that sndByte is set. Writes head, then sndByte, then reads a
     * 12-byte reply header into head and a body whose length is that header's first 8 digits. A
     * socket timeout, which is an InterruptedIOException, becomes ezWayTimeOutException; other I/O
     * errors become the write or read exception.
     */
    public void Request() throws Exception,ezWayIOException,ezWayTimeOutException,ezWayWriteException,ezWayReadException {
        int rcvLen;
        byte[] totLen = new byte[8];

        try {
            DataOutputStream os = new DataOutputStream(socket.getOutputStream());
            try {
                os.write(head, 0, head.length);
                os.flush();
                os.write(sndByte, 0, sndByte.length);
                os.flush();
            } catch (InterruptedIOException ex) {
                throw new ezWayTimeOutException(timeout/1000);
            } catch (IOException ex) {
                throw new ezWayWriteException(ex);
            }
            DataInputStream is = new DataInputStream(socket.getInputStream());
            try {
                // readn returns fewer bytes only when the stream ends early, so a short count
                // means the peer closed in mid-header.
                if (readn(is, head, head.length) < head.length) throw new EOFException("short header");
            } catch (InterruptedIOException ex) {
                throw new ezWayTimeOutException(timeout/1000);
            } catch (IOException ex) {
                throw new ezWayReadException(ex);
            }
            try {
                // atoi_n does not check its input, so non-digit length bytes are rejected here
                // before they can set the size of rcvByte.
                if (!isDigits(head, 0, 8)) {
                    throw new IOException("invalid length header");
                }
                rcvLen = atoi_n(head, 0, 8);
                rcvByte = new byte[rcvLen];
                if (readn(is, rcvByte, rcvLen) < rcvLen) throw new EOFException("short body");
            } catch (InterruptedIOException ex) {
                throw new ezWayTimeOutException(timeout/1000);
           } catch (IOException ex) {
                throw new ezWayReadException(ex);
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Decodes the whole reply body as KSC5601.
     */
    public String Response() {
        return Byte2Hangul(rcvByte);
    }
    public byte[] ResponseByte() {
        return rcvByte;
    }

    /**
     * Returns the 6 bytes at reply offset 32, the field right after the 32-byte service name,
     * decoded as KSC5601.
     */
    public String getEZError() {
        byte[] code = new byte[6];
        bytecpy(code,0,rcvByte,32,6);
        return Byte2Hangul(code);
    }

    /**
     * Decodes the payload that starts at offset 59, sized by the 8-digit length at offset 51.
     */
    public String getEZMessage() {
        int len = messageLength();
        byte[] msg = new byte[len];
        bytecpy(msg, 0, rcvByte, 59, len);
        return Byte2Hangul(msg);
    }

    public byte[] getEZMessageBytes() {
        int len = messageLength();
        byte[] msg = new byte[len];
        bytecpy(msg, 0, rcvByte, 59, len);
        return msg;
    }

    /**
     * Rejects a declared length that is negative or runs past the received body; a 159-byte body
     * allows at most 100.
     */
    private int messageLength() {
        int len = atoi_n(rcvByte, 51, 8);
        if (len < 0 || len > rcvByte.length - 59) {
            throw new ArrayIndexOutOfBoundsException("message length " + len);
        }
        return len;
    }

    /**
     * True only if all len bytes from pos are ASCII '0' to '9'.
     */
    private static boolean isDigits(byte[] buf, int pos, int len) {
        for (int i = 0; i < len; i++) {
            if (buf[i + pos] < '0' || buf[i + pos] > '9') return false;
        }
        return true;
    }

    /**
     * Loops because one read may return fewer bytes than asked. It reads at most 32768 bytes at a
     * time into a scratch buffer and appends them at read_byte, stops early when read reports end
     * of stream, and returns the count actually read.
     */
    public int readn(DataInputStream is, byte rbuf[], int rlen) throws IOException
    {
        int cnt;
        byte rcv[] = new byte[32768];
        int left = rlen;
        int read_byte = 0;
        int len; /*data need to read*/

        while(left > 0){
            if (left > 32768) len = 32768;
            else         len = left;

            try {
                cnt = is.read(rcv,0,len);
                if(cnt > 0){
                    bytecpy(rbuf,read_byte,rcv,cnt);
                    read_byte += cnt;
                    left -= cnt;
                } else break;
            } catch (IOException ex) {
                throw ex;
            }

        }

        return read_byte;
    }

    /**
     * Zero-pads num to len characters by prefixing len zeros and keeping the last len.
     * zString(159, 8) gives "00000159"; a number wider than len loses its leading digits, so
     * 123456789 gives "23456789".
     */
    public static String zString(int num, int len) {
        StringBuffer buf = new StringBuffer();
        for (int i=0; i < len; i++){
            buf.append("0");
        }
        buf.append(num);
        return buf.substring(buf.length()-len);
    }
    //src = val + ' ' , ' '는 byte 값으로 0x20 이다.
    public static void bytecpy_s(byte[] dst, int pos, byte[] v, int len){
        //source data is bigger than size
        if(v.length >= len){
            // A source of len bytes or more is cut to len, and a shorter one is space-padded
            // below, so the field always spans exactly len bytes.
            for(int i=0; i<len; i++)
                dst[i+pos] = v[i];
            return;
        }
        int i;
        for(i=0; i<v.length; i++){
            dst[i+pos] = v[i];
        }

        for(; i<len; i++){
            dst[i+pos] = (byte)0x20;
        }
    }

    /**
     * Works like bytecpy_s but pads the short tail with zero bytes instead of spaces.
     */
    public static void bytecpy_z(byte[] dst, int pos, byte[] v, int len){
        //source data is bigger than size
        if(v.length >= len){
            for(int i=0; i<len; i++)
                dst[i+pos] = v[i];
            return;
        }
        int i;
        for(i=0; i<v.length; i++){
            dst[i+pos] = v[i];
        }
        for(; i<len; i++){
            dst[i+pos] = (byte)0x00;
        }
    }

    /**
     * Copies min(v.length, len) bytes to dst at pos with no padding, leaving the rest of dst
     * untouched.
     */
    public static void bytecpy(byte[] dst, int pos, byte[] v, int len){
        //source data is bigger than size
        if(v.length >= len){
            for(int i=0; i<len; i++)
                dst[i+pos] = v[i];
        }else {
            for(int i=0; i<v.length; i++)
                dst[i+pos] = v[i];
        }
    }

    /**
     * Copies ln bytes from v at pos2 to dst at pos1, with no range check beyond the arrays' own.
     */
    public static void bytecpy(byte[] dst, int pos1, byte[] v, int pos2, int ln){
        for(int i=0; i < ln; i++)
            dst[i+pos1] = v[i+pos2];
    }

    public static void byteset(byte[] dst, int pos, char c, int len){
        for(int i=0; i<len; i++){
            dst[i+pos] = (byte)c;
        }
    }
    public static void memset(byte[] dst, char c, int len){
        for(int i=0; i<len; i++) dst[i] = (byte)c;
    }
    /**
     * Turns each byte into its value minus 0x30, written in decimal. Digit bytes "159" give "159",
     * while 'A' (0x41) gives "17".
     */
    public static String Byte2String(byte[] buf){
        char ch[] = new char[buf.length];
        String rt = "";
        for(int i=0; i<buf.length; i++){
            rt += Integer.toString(buf[i] - 0x30);
        }
        return rt;
    }

    public static String Byte2HexString(byte[] buf){
        String rt = "";
        for(int i=0; i<buf.length; i++){
            // Splits each byte into its high and low nibbles so that each prints as one hex digit;
            // 0x3A gives "3A" and 0x05 gives "05".
            byte c1 = (byte)((buf[i] & 0xf0) >> 4);
            byte c2 = (byte)(buf[i] & 0xf);
            rt += (Dec2Hex(c1) + Dec2Hex(c2));
        }
        return rt;
    }

    /**
     * Returns an empty string if the runtime lacks the KSC5601 charset.
     */
    public String Byte2Hangul(byte[] dat){
        String rt = "";
        try{
            rt = new String(dat,"KSC5601");
        }catch (UnsupportedEncodingException e){
            System.out.println("Ezway Byte Encoding Err :: " + e);
        }
        return rt;
    }

    public static String Dec2Hex(byte dat)
    {
        String rt = "";
        rt = Integer.toHexString(dat);
        rt = rt.trim().toUpperCase();
        return rt;
    }
    /**
     * Parses len ASCII digits from pos as a decimal int with no digit check, and len must be at
     * least 1. "00000159" gives 159, and 8 digits stay below int overflow.
     */
    public static int atoi_n(byte[] dst, int pos, int len) {
        byte buf[] = new byte[len];
        for (int i=0; i<len; i++) {
            buf[i] = dst[i+pos];
        }
        int value = buf[0] - 0x30;
        for (int i=1; i<len; i++) {
            value = (value*10) + (buf[i] -0x30);
        }
        return value;
    }
}
