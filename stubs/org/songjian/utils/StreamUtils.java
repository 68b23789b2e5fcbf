/*
 * Stand-in for the stream helper org.songjian.utils.StreamUtils: only the members the engine
 * calls, on the JDK's own streams. Each reader closes what it was given once it has read it all.
 */
package org.songjian.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public class StreamUtils {

    private StreamUtils() {
    }

    /**
     * A class-path resource as UTF-8 text; null when it is absent or cannot be read.
     */
    public static String readResourceText_UTF8(String resource) {
        InputStream in = StreamUtils.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            return null;
        }
        try {
            return readReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }

    public static String readReader(Reader reader) throws IOException {
        try (Reader in = reader) {
            StringWriter out = new StringWriter();
            in.transferTo(out);
            return out.toString();
        }
    }

    public static byte[] readBinaryStream(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            return in.readAllBytes();
        }
    }
}
