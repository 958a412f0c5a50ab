package unnamed;

import java.io.File;

/**
 * 文件是否加载完成监听
 */
public interface FileReadyListener {
    /**
     * 回调方法
     */
    void onFileReady(File file, String url, int imageType);
}
