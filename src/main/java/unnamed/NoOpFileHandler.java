package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Does nothing with the given file.
 */
public class NoOpFileHandler implements FileProcessor {
    /**
     * Leaves the file untouched and returns without throwing.
     */
    @Override
    public void process(File file) throws IOException {
    }
}
