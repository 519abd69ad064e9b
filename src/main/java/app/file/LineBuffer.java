/*
 * Gathers a line that spans more than one fill of LineReader's buffer. toString drops a trailing
 * '\r', where a "\r\n" ending split across reads ends up, and decodes with the owner's charset.
 */
package app.file;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

class LineBuffer extends ByteArrayOutputStream {
    LineBuffer(LineReader lineReader, int expectedLineLength) {
        super(expectedLineLength);
        owner = lineReader;
    }
    final LineReader owner;
    @Override public String toString() {
        int length = count;
        if (length > 0 && buf[length - 1] == '\r') {
            length--;
        }
        try {
            return new String(buf, 0, length, owner.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e); // Since we control the charset this will never happen.
        }
    }
}
