/*
 * Stand-in for the template helper org.songjian.utils.ScriptReplace: copies a text and puts the
 * value that IMatchValue gives for each ${key} in place of the placeholder.
 */
package org.songjian.utils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class ScriptReplace {

    public interface IMatchValue {
        String matchValue(String key);
    }

    private final IMatchValue match;

    public ScriptReplace(IMatchValue match) {
        this.match = match;
    }

    /**
     * One pass: a value put in is not searched again. A "${" without its closing brace is copied
     * as it is.
     */
    public void doConvert(Reader reader, Writer writer) throws IOException {
        String text = StreamUtils.readReader(reader);
        int from = 0;
        while (true) {
            int start = text.indexOf("${", from);
            int end = start < 0 ? -1 : text.indexOf('}', start + 2);
            if (end < 0) {
                writer.write(text, from, text.length() - from);
                break;
            }
            writer.write(text, from, start - from);
            String value = match.matchValue(text.substring(start + 2, end));
            if (value != null) {
                writer.write(value);
            }
            from = end + 1;
        }
        writer.flush();
    }
}
