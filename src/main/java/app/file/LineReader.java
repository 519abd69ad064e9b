/*
 * Reads '\n'-terminated lines from an InputStream through an 8192-byte buffer, dropping a '\r'
 * just before the '\n'. Bytes from bufferPos to bufferEnd are read but not yet returned. A line
 * found within them is decoded in place, while a longer one is gathered in a LineBuffer across
 * refills. readLine and close lock on the stream, and after close, reads throw IOException.
 */
package app.file;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    final Charset charset;
    private final InputStream stream;
    private      byte[]      buffer;

    public LineReader(InputStream in, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        // With US-ASCII each byte is one character, so decoding any byte range cannot split a
        // character.
        if (!charset.equals(FileUtils.ASCII_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    private int bufferPos;

    private int bufferEnd;

    private void fillBuffer() throws IOException {
        int result = stream.read(buffer, 0, buffer.length);
        // End of stream throws EOFException rather than returning null, so bytes after the last
        // '\n' are never returned as a line.
        if (result == -1) {
            throw new EOFException();
        }
        bufferPos = 0;
        bufferEnd = result;
    }

    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (bufferPos >= bufferEnd) {
                fillBuffer();
            }
            for (int i = bufferPos; i != bufferEnd; ++i) {
                if (buffer[i] == '\n') {
                    int lineEnd = (i != bufferPos) && (buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(this.buffer, this.bufferPos, lineEnd - this.bufferPos, charset.name());
                    this.bufferPos = i + 1;
                    return res;
                }
            }
            LineBuffer out = new LineBuffer(this, (bufferEnd - bufferPos) + 80);

            while (true) {
                out.write(buffer, bufferPos, bufferEnd - bufferPos);
                // Marks the buffer empty before refilling. If fillBuffer throws, the next readLine
                // refills instead of rescanning bytes already copied into out.
                bufferEnd = -1;
                fillBuffer();
                for (int i = bufferPos; i != bufferEnd; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != bufferPos) {
                            out.write(buffer, bufferPos, i - bufferPos);
                        }
                        this.bufferPos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

}
