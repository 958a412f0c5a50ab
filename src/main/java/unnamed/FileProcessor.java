/*
 * Callback that handles one input file, reporting failures as IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public interface FileProcessor
{
	void process( File input ) throws IOException;
}
