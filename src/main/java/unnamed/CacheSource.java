/*
 * Contract for a byte store that is read at an offset and written from a buffer prefix, with
 * length, close and complete operations; all but isOpen may throw ProxyCacheException.
 */
package unnamed;

import com.mm.michat.videocache.ProxyCacheException;

public interface CacheSource {
    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    long length() throws ProxyCacheException;

    void write(byte[] buffer, int length) throws ProxyCacheException;

    boolean isOpen();

    void close() throws ProxyCacheException;

    void complete() throws ProxyCacheException;
}
