/*
 * Stream and file helpers for the in-memory compiler and its loader: reading a stream or file
 * fully into bytes, copying streams in 4 KB chunks, and building URIs.
 */
package com.rentedex.datamagic.engine.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;

public class InnerCompilerUtils {

    /**
     * 默认编码
     */
    public static final String ENCODING = Charset.defaultCharset().name();
    
    /**
     * A malformed name surfaces as an unchecked RuntimeException wrapping the URISyntaxException.
     */
    static URI toURI(String name) {
        try {
            return new URI(name);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将输入流转换成<code>byte[]</code>
     * 
     * @param aInput 输入流
     * @return 以字节数组表示的输入流
     * @exception IOException 操作失败
     */
    public static byte[] toByteArray(InputStream aInput) throws IOException{
        // Reads the input to its end but leaves closing it to the caller.
        ByteArrayOutputStream fOutput = new ByteArrayOutputStream();
        copy(aInput, fOutput);
        return fOutput.toByteArray();
    }

    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    /**
     * 将输入流的内容拷贝到输出流中，拷贝大小仅限于int范围。
     * 
     * @param aInput 输入流
     * @param aOutput 输出流
     * @exception IOException 操作失败
     * @return 拷贝的字节数
     */
    public static int copy(InputStream aInput, OutputStream aOutput)
            throws IOException {
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        int count = 0;
        // Loops until read returns -1, writing each chunk as read. count is an int, so beyond
        // Integer.MAX_VALUE bytes it wraps negative, though every byte is still copied.
        for (int n = 0; -1 != (n = aInput.read(buffer));) {
            aOutput.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * 将文件中的内容读取到字节数组中。
     * 
     * @param aFile 文件
     * @exception IOException 操作失败
     * @return 字节数组
     */
    public static byte[] readFileToByteArray(File aFile) throws IOException {
        ByteArrayOutputStream fOut = new ByteArrayOutputStream();
        FileInputStream fIn = new FileInputStream(aFile);
        // The file stream is closed in finally even when copying throws.
        try {
            copy(fIn, fOut);
        } finally {
            fIn.close();
        }
        return fOut.toByteArray();
    }
}
