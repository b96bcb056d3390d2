/*
 * Re-decodes a string: its bytes in the platform default charset are read back as the named
 * charset, and null input gives an empty string.
 */
package com.weldeto.oa.util;

import java.io.UnsupportedEncodingException;

public class CharsetUtils {
    public static String toUtf8(String str) throws UnsupportedEncodingException {
        return convertCharset(str,"UTF-8");
    }

    public static String convertCharset(String str, String charset) throws UnsupportedEncodingException {
        if(str!=null){
            //用默认字符编码解码字符串。
            byte[] bs = str.getBytes();
            //用新的字符编码生成字符串
            return new String(bs,charset);
        }
        return "";
    }
}
