/*
 * Parses an HTTP response by streaming its body into directory/fileName, replacing any existing
 * file, and returns that file. While copying, it posts fractional progress to onProgress on the
 * shared executor whenever the body length is known.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 响应解析类，保存response到file
 */
public abstract class DownloadToFileCallback extends ResponseParser<File> {

    public String directory;
    public String fileName;

    public DownloadToFileCallback(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    public File saveToFile(Response response, final long requestId) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // OkHttp reports -1 when the length is unknown. In that case, or for an empty body,
            // total > 0 fails and no progress is posted.
            final long total = response.body().contentLength();
            long sum = 0;

            File dir = new File(directory);
            if (!dir.exists()) {
                // The mkdirs result is ignored. If the directory cannot be made, the
                // FileOutputStream constructor below throws.
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            // Opening without append truncates any existing file with the same name.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                final long finalSum = sum;
                // When the length is known, each chunk posts a progress callback to the shared
                // executor, so onProgress runs off this thread and may lag the write; finalSum
                // fixes the count for that chunk.
                if (total > 0) {
                    OkHttpUtils.getInstance().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onProgress(finalSum * 1.0f / total, total, requestId);
                        }
                    });
                }
            }
            fos.flush();
            return file;
        }finally {
            // Close errors are swallowed so they cannot replace an exception from the copy itself.
            // The response body is closed before its stream.
            try { response.body().close(); if (is != null  ) is.close();}catch (IOException e){}
            try { if (fos != null) fos.close();}catch (IOException e){}
        }
    }

    @Override
    public File parse(Response response, long requestId) throws Exception {
        return saveToFile(response, requestId);
    }
}
