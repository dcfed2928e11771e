/*
 * Mutable int holder that get_tag fills with the length of the value it found, or 0.
 */
package com.dalterio.face.ezway;

public class TAG_LENGTH {
    public int t_len;

    public TAG_LENGTH()
    {
        t_len = 0;
    }

    public  int getT_len()
    {
        return t_len;
    }
    public  void	setT_len( int tlen)
    {
        t_len = tlen;
    }
}
