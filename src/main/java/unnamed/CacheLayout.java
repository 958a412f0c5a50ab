/*
 * Bundles a cache directory with a key generator, evictor, index store and file provider. getFile
 * maps a key to a path directly under that directory.
 */
package unnamed;

import java.io.File;

public class CacheLayout {
    public final File cacheDir;
    public final FileProcessor evictor;
    public final IndexStore indexStore;
    public final FileProvider2 fileProvider;
    public final KeyGenerator keyGenerator;
    public CacheLayout(File cacheDir, KeyGenerator keyGenerator, FileProcessor evictor, IndexStore indexStore, FileProvider2 fileProvider) {
        this.cacheDir = cacheDir;
        this.keyGenerator = keyGenerator;
        this.evictor = evictor;
        this.indexStore = indexStore;
        this.fileProvider = fileProvider;
    }
    public File getFile(String key){
        String hashkey = keyGenerator.generate(key);
        // Only a path is built here, named by the generator's output for the key; java.io.File
        // creates nothing on disk.
        File file = new File(cacheDir, hashkey);
        return file;
    }
}
