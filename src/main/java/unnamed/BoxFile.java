/*
 * Parses a data source into a container of boxes and exposes it as a closeable whole that can be
 * sized and written back out. Each constructor hands a data source and a parser to parseContainer.
 * The String constructor builds its own file-backed source and closes it again if parsing throws.
 * close and toString both read the inherited dataSource field.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.channels.WritableByteChannel;

@SkipParseDetail
public class BoxFile extends BoxContainer implements Closeable {

    public static AppLogger LOG = AppLogger.getLogger(BoxFile.class);

    public BoxFile(DataSource dataSource) throws IOException {
        this(dataSource, new DefaultBoxParser());
    }

    /**
     * Opens the path as a file-backed source. If parsing throws an IOException or an unchecked
     * exception, the source is closed before rethrowing, so the file handle is not left open; the
     * other constructors leave closing to the caller.
     */
    public BoxFile(String file) throws IOException {
        DataSource fileDataSource = new FileDataSource(new File(file));
        try {
            parseContainer(fileDataSource, fileDataSource.size(), new DefaultBoxParser());
        } catch (IOException | RuntimeException e) {
            fileDataSource.close();
            throw e;
        }
    }

    public BoxFile(DataSource dataSource, BoxParser boxParser) throws IOException {
        parseContainer(dataSource, dataSource.size(), boxParser);
    }

    /**
     * Copies at most the first four chars into a zero-filled 4-byte array, keeping only the low
     * byte of each char. Shorter or null codes leave trailing zeros; for example, "ab" gives the
     * bytes 'a', 'b', 0, 0.
     */
    public static byte[] toFourCcBytes(String code) {
        byte[] result = new byte[4];
        if (code != null) {
            for (int i = 0; i < Math.min(4, code.length()); i++) {
                result[i] = (byte) code.charAt(i);
            }
        }
        return result;
    }

    /**
     * Reverse of toFourCcBytes: the input is padded or cut to four bytes and read as ISO-8859-1,
     * so each byte maps to one char, and a null code gives four zero chars. Every Java platform
     * must support that charset, so the catch is not expected to run.
     */
    public static String fourCcToString(byte[] code) {
        byte[] result = new byte[4];
        if (code != null) {
            System.arraycopy(code, 0, result, 0, Math.min(code.length, 4));
        }
        try {
            return new String(result, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new Error("Required character encoding is missing", e);
        }
    }

    /**
     * Returns the first direct child box that is a FullBox, or null when there is none.
     */
    public FullBox getFirstFullBox() {
        for (BaseCallback baseCallback : getBoxes()) {
            if (baseCallback instanceof FullBox) {
                return (FullBox) baseCallback;
            }
        }
        return null;
    }
    @Override
    public void close() throws IOException {
        dataSource.close();
    }

    public long getSize() {
        return this.getContainerSize();
    }

    public void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        this.writeContainer(writableByteChannel);
    }

    @Override
    public String toString() {
        return "model(" + dataSource.toString() + ")";
    }
}
