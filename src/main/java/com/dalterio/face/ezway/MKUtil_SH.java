/*
 * Static helpers used around the face service: SHA-256 hex digests, a yyyyMMdd date stamp, hex
 * parsing, byte-safe string cutting, and routines for a TLV byte format. In that format each
 * record is a 1-byte tag, a 4-byte big-endian length and that many value bytes. set_tag_first and
 * set_tag build records, check_tag_value validates a whole array, and get_tag looks one up and
 * reports its length through a TAG_LENGTH holder. The instance method writeToFile dumps bytes to
 * /tmp and prints image dimensions.
 */
package com.dalterio.face.ezway;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.xml.bind.DatatypeConverter;

public class MKUtil_SH {

	/**
	 * Hashes the default-charset bytes of str and returns 64 lowercase hex characters. Adding
	 * 0x100 before toString and dropping the first character keeps a leading zero, so 0x0f becomes
	 * "0f". Returns null if SHA-256 is unavailable.
	 */
	public static String sha256(String str){
		String SHA = "";
		try{
			MessageDigest sh = MessageDigest.getInstance("SHA-256");
			sh.update(str.getBytes()); 
			byte byteData[] = sh.digest();
			StringBuffer sb = new StringBuffer(); 
			for(int i = 0 ; i < byteData.length ; i++){
				sb.append(Integer.toString((byteData[i]&0xff) + 0x100, 16).substring(1));
			}
			SHA = sb.toString();
            return SHA;
		}catch(NoSuchAlgorithmException e){
			SHA = null; 
		}
		return SHA;
    }
	
	/**
	 * Today's date in the default time zone, as yyyyMMdd.
	 */
	public static String getDay()
	{
		SimpleDateFormat format1 = new SimpleDateFormat ( "yyyyMMdd");
		Date time = new Date();
		String time1 = format1.format(time);
		return time1;
	}
	/**
	 * Walks the records and returns 0 only if they end exactly at the array end. It returns -1 if
	 * the array is 4 bytes or less, -2 if a record starts with fewer than 5 bytes left, and -3 for
	 * a length with its top bit set or a record that overruns the end. For {tag,0,0,0,2,a,b}, i
	 * becomes 0 + 2 + 5 = 7, which equals the length, so the result is 0.
	 */
	public static int check_tag_value(byte[] tlvArray)
	{

		int i;
		int slen = tlvArray.length;
		int len;

		if(slen <= 4 )
		{
			return -1;	//보내야 할 길이가 4바이트 밖에 되지 않음
		}
		i=0;
		while(i<slen)
		{
			if((i+4)>=slen)	//더이상 get할 tag의 length정보가 없음
			{
				return -2;
			}

			// Assembles the 4 length bytes big-endian; the masks stop sign extension of each byte.
			len = (tlvArray[i+1]<<24) & 0xFF000000 ;
			len |= (tlvArray[i+2]<<16) & 0x00FF0000;
			len |= (tlvArray[i+3]<<8)& 0x0000FF00;
			len |= (tlvArray[i+4]) & 0x000000FF ;
			if(len < 0)
			{
				return -3;
			}

			i=i + len + 5;	//pass the rest data
		}
		if(i == slen)
		{
			return 0;
		}
		else
		{
			return -3;
		}
	}

	//may return null - 같은 tag가 여러개 존재하면 첫번째 tag만 반환한다.
	public static byte[] get_tag(byte tag, byte[] tlvArray, TAG_LENGTH t_length)
	{
		int i,j;
		int length = tlvArray.length;
		byte t;
		int l;
		t_length.setT_len(0);

		// Scans records from the start and returns on the first matching tag, so a later duplicate
		// is never reached; a length with its top bit set gives null.
		for(i=0;i<(length-5);i+=(l+5))
		{
			t = tlvArray[i];
			l = (tlvArray[i+1]<<24) & 0xFF000000 ;
			l |= (tlvArray[i+2]<<16) & 0x00FF0000;
			l |= (tlvArray[i+3]<<8)& 0x0000FF00;
			l |= (tlvArray[i+4]) & 0x000000FF ;

			if(l<0)
			{
				return null;
			}
			if(tlvArray[i]== tag)
			{
				t_length.setT_len(l);
				// The result is as long as the whole input, not the value, so callers must read
				// only the first t_length bytes.
				byte[] result = new byte[length];
				for(j=0;j<l;j++)
				{
					result[j] = tlvArray[i+j+5];
				}
				return result;
			}
		}

		return null;
	}

    //length only 4 bytes
    //src = val + ' '
    public static byte[] set_tag_first(byte tag,byte[] vdata)
    {
        // Builds one record: the tag, the length as 4 big-endian bytes, then the value. A 3-byte
        // value gives 8 bytes starting tag,0,0,0,3.
        byte[] result = new byte[vdata.length + 5];

        result[0] = tag;
        int vlen = vdata.length;

        result[1] = (byte)((vlen & 0xFF000000) >> 24);
        result[2] = (byte)((vlen & 0x00FF0000) >> 16);
        result[3] = (byte)((vlen & 0x0000FF00) >> 8);
        result[4] = (byte)(vlen & 0x000000FF);

        for(int j=0;j<vlen;j++){
            result[j+5] = vdata[j];
        }

        return result;
    }


    //length only 4 bytes
    //src = val + ' '
    public static byte[] set_tag(byte tag,byte[] vdata,byte[] tlvArray)
    {
        // Returns a new array holding tlvArray followed by one new record, leaving the input array
        // unchanged.
        int i,j;
        int vlen = vdata.length;
        int newlength = 5 + vlen + tlvArray.length;

        byte[] result = new byte[newlength];

        for(i=0;i<tlvArray.length;i++)
            result[i] = tlvArray[i] ;

        result[i] = tag;
        result[i+1] = (byte)((vlen>>24) & 0xFF);
        result[i+2] = (byte)((vlen>>16)& 0xFF);
        result[i+3] = (byte)((vlen>>8)& 0xFF);
        result[i+4] = (byte)(vlen & 0xFF);
        for(j=0;j<vlen;j++)
        {
            result[i + j + 5] = vdata[j];
        }

        return result;
    }

	/**
	 * Counts bytes with the high bit set among the first str.length() bytes of the default-charset
	 * encoding. If the last of those bytes is high and the count is odd, it drops that byte, then
	 * decodes the rest. An empty string makes by[len - 1] out of range, so "" comes back.
	 */
	public static String cutString( String str ) {
	    String retVal = null;
	     
	    int len = str.length();
	    byte[] by = str.getBytes();
	    int count = 0;
	     
	    try {
	        for ( int i=0; i< len ; i++ ) {
	            if( (by[i] & 0x80) == 0x80 ) {
	                count++ ;
	            }
	        }
	         
	        if( ((by[len - 1] & 0x80) == 0x80) && (count % 2 == 1) ) len-- ;
	        retVal = new String(by, 0, len) ;
	    } catch (ArrayIndexOutOfBoundsException e) {
	        retVal = "";
	    }
	     
	    return retVal ;
	}
	/**
	 * Parses a hex string into bytes, for example "0A1B" into {0x0A, 0x1B}.
	 */
	public static byte[] toByteArray(String s) {
	    return javax.xml.bind.DatatypeConverter.parseHexBinary(s);
	}
	
	/**
	 * Writes pData to /tmp/filename and prints the image width, height and file size. Null data
	 * does nothing, and any Throwable is swallowed, including one from a file that cannot be read
	 * as an image.
	 */
	public void writeToFile(String filename, byte[] pData)
    {
        if (pData == null)
            return;
        
        // Create temporary file 
        FileOutputStream lFileOutputStream = null;
        int lByteArraySize = pData.length;
        File lOutFile = null;
        String filePath = "";
        filePath = "/tmp/" + filename;
        
        try
        {
            lOutFile = new File(filePath);
            lFileOutputStream = new FileOutputStream(lOutFile);
            lFileOutputStream.write(pData);            
             lFileOutputStream.close();
             long [] info= getImgInfo(filePath);
             System.out.println("width : "+info[0]);
             System.out.println("height : "+info[1]);
             System.out.println("size : "+info[2]);
        }
        catch (Throwable e)
        {
        }
        finally
        {
            try { if (lFileOutputStream != null) lFileOutputStream.close(); } catch (Throwable e) { }
        }
    }
	
	/**
	 * Returns width, height and byte size, or null if the file is missing or reading it throws.
	 */
	private long [] getImgInfo(String filePath)
    {
        try
        {
            File imageFile = new File(filePath);
            long [] imageInfo = null;
            if (imageFile.exists())
            {
                java.awt.image.BufferedImage bi = javax.imageio.ImageIO.read(new File(filePath)); 
                imageInfo = new long[3];
                imageInfo[0] = bi.getWidth(); 
                imageInfo[1] = bi.getHeight();
                imageInfo[2] = imageFile.length();
            }

            return (imageInfo != null) ? imageInfo : null;
        }
        catch (Exception e)
        {
            return null;
        }
    }//getImgInfo
}
