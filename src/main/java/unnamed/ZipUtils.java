package unnamed;

import com.mm.michat.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Overloads with a comment parameter, and the zipFiles2 variants, create archives. The
 * two-parameter zipFiles overloads extract archives into a folder.
 */
public class ZipUtils {
	public ZipUtils() {
		throw new UnsupportedOperationException("u can't instantiate me...");
	}

	/**
	 * Copy buffer size used both when writing and when extracting entries.
	 */
	public static final int BUFFER_SIZE = 1024;

	/**
	 * 批量压缩文件
	 *
	 * @param resFileList 要压缩的文件（夹）列表
	 * @param zipFilePath 生成的zip
	 * @param comment     压缩文件的注释
	 * @return true为成功，其他false
	 * @throws IOException IO错误时抛出
	 */
	public static boolean zipFiles(Collection<File> resFileList, String zipFilePath, String comment) throws IOException {
		return zipFiles(resFileList, FileUtil.getFileByPath(zipFilePath), comment);
	}

	/**
	 * 批量压缩文件
	 *
	 * @param resFileList 要压缩的文件（夹）列表
	 * @param zipFilePath 生成的zip
	 * @return true为成功，其他false
	 * @throws IOException IO错误时抛出
	 */
	public static boolean zipFiles2(Collection<File> resFileList, String zipFilePath) throws IOException {
		return zipFiles(resFileList, zipFilePath, null);
	}

	/**
	 * Each file or folder in the list becomes a top-level entry named after it. An empty list
	 * still writes an archive with no entries. The first failing item stops the loop, and the
	 * archive is still finished with what was already written.
	 */
	public static boolean zipFiles(Collection<File> resFileList, File zipFile, String comment) throws IOException {
		if (resFileList == null || zipFile == null) {
			return false;
		}
		ZipOutputStream zipOutputStream = null;
		try {
			zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFile));
			for (File resFile : resFileList) {
				if (!zipFile(resFile, "", zipOutputStream, comment)) {
					return false;
				}
			}
			return true;
		} finally {
			if (zipOutputStream != null) {
				// Finishing writes the archive's central directory even on the early false return.
				zipOutputStream.finish();
				try {
					zipOutputStream.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * 批量压缩文件
	 *
	 * @param resFileList 要压缩的文件（夹）列表
	 * @param zipFile     生成的zip
	 * @return true为成功，其他false
	 * @throws IOException IO错误时抛出
	 */
	public static boolean zipFiles2(Collection<File> resFileList, File zipFile) throws IOException {
		return zipFiles(resFileList, zipFile, null);
	}

	/**
	 * 压缩文件
	 *
	 * @param resFilePath 要压缩的文件（夹）
	 * @param zipFilePath 生成的zip
	 * @return true为成功，其他false
	 * @throws IOException IO错误时抛出
	 */
	public static boolean zipFiles2(String resFilePath, String zipFilePath) throws IOException {
		return zipFiles(resFilePath, zipFilePath, null);
	}

	/**
	 * 压缩文件
	 *
	 * @param resFile 要压缩的文件（夹）
	 * @param zipFile 生成的zip
	 * @return true为成功，其他false
	 * @throws IOException IO错误时抛出
	 */
	public static boolean zipFiles2(File resFile, File zipFile) throws IOException {
		return zipFiles(resFile, zipFile, null);
	}

	/**
	 * 查看压缩文件中含有的文件名
	 *
	 * @param zipFilePath 压缩文件路径
	 * @return 压缩文件中含有的文件名
	 * @throws IOException IO错误时抛出
	 */
	@SuppressWarnings("unchecked")
	public static List<String> listEntryNames(String zipFilePath) throws IOException {
		return listEntryNames(FileUtil.getFileByPath(zipFilePath));
	}

	/**
	 * 查看压缩文件中含有的文件名
	 *
	 * @param zipFile 压缩文件
	 * @return 压缩文件中含有的文件名
	 * @throws IOException IO错误时抛出
	 */
	@SuppressWarnings("unchecked")
	public static List<String> listEntryNames(File zipFile) throws IOException {
		if (zipFile == null) {
			return null;
		}
		List<String> entryNameList = new ArrayList<>();
		ZipFile zf = new ZipFile(zipFile);
		try {
		Enumeration enumeration = zf.entries();
		while (enumeration.hasMoreElements()) {
			ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
			entryNameList.add(zipEntry.getName());
		}
		} finally {
			zf.close();
		}
		return entryNameList;
	}

	/**
     * 压缩文件
     *
     * @param resFilePath 要压缩的文件（夹）
     * @param zipFilePath 生成的zip
     * @param comment     压缩文件的注释
     * @return true为成功，其他false
     * @throws IOException IO错误时抛出
     */
    public static boolean zipFiles(String resFilePath, String zipFilePath, String comment) throws IOException {
        return zipFiles(FileUtil.getFileByPath(resFilePath), FileUtil.getFileByPath(zipFilePath), comment);
    }

    /**
     * 压缩文件
     *
     * @param resFile 要压缩的文件（夹）
     * @param zipFile 生成的zip
     * @param comment 压缩文件的注释
     * @return true为成功，其他false
     * @throws IOException IO错误时抛出
     */
    public static boolean zipFiles(File resFile, File zipFile, String comment) throws IOException {
        // Returns false without touching zipFile when either argument is null. Otherwise zipFile
        // is created or truncated before anything is written.
        if (resFile == null || zipFile == null) {
            return false;
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            return zipFile(resFile, "", zos, comment);
        } finally {
            if (zos != null) {
                zos.close();
            }
        }
    }

	/**
	 * Adds resFile under rootpath, recursing into folders. An empty or unlistable folder gets its
	 * own entry ending in "/", so it survives extraction. A non-empty folder gets no entry of its
	 * own, only its children. The comment, when non-empty, is set on every entry.
	 */
	public static boolean zipFile(File resFile, String rootpath, ZipOutputStream zipOutputSteam, String comment)
			throws IOException {
		// Builds the entry name with File.separator; e.g. root "" and folder "a" give "a", and
		// then its child "b.txt" becomes "a/b.txt" on Android.
		rootpath = rootpath + (StringUtils2.isBlank(rootpath) ? "" : File.separator) + resFile.getName();
		if (resFile.isDirectory()) {
			File[] fileList = resFile.listFiles();
			// The order of files inside a folder follows listFiles, which guarantees no order.
			if (fileList != null && fileList.length > 0) {
				for (File file : fileList) {
					if (!zipFile(file, rootpath, zipOutputSteam, comment)) {
						return false;
					}
				}
			} else {
				ZipEntry zipEntry = new ZipEntry(rootpath + "/");
				if (!StringUtils2.isEmpty((CharSequence) comment)) {
					zipEntry.setComment(comment);
				}
				zipOutputSteam.putNextEntry(zipEntry);
				zipOutputSteam.closeEntry();
			}
		} else {
			InputStream is = null;
			try {
				is = new BufferedInputStream(new FileInputStream(resFile));
				ZipEntry zipEntry = new ZipEntry(rootpath);
				if (!StringUtils2.isEmpty((CharSequence) comment)) {
					zipEntry.setComment(comment);
				}
				zipOutputSteam.putNextEntry(zipEntry);
				byte[] buffer = new byte[BUFFER_SIZE];
				int len;
				// Reads in BUFFER_SIZE chunks until end of stream. Only the bytes actually read
				// are written, since the last chunk is usually shorter.
				while ((len = is.read(buffer, 0, BUFFER_SIZE)) != -1) {
					zipOutputSteam.write(buffer, 0, len);
				}
				zipOutputSteam.closeEntry();
			} finally {
				try {
					is.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * 批量解压文件
	 *
	 * @param resFileList 压缩文件集合
	 * @param zipFilePath 解压目标目录路径
	 * @return true为成功，其他false
	 * @throws IOException IO错误时抛出
	 */
	public static boolean zipFiles(Collection<File> resFileList, String zipFilePath) throws IOException {
		return zipFiles(resFileList, FileUtil.getFileByPath(zipFilePath));
	}

	/**
	 * 批量解压文件
	 *
	 * @param resFileList 压缩文件集合
	 * @param zipFile     解压目标目录
	 * @return true为成功，其他false
	 * @throws IOException IO错误时抛出
	 */
	public static boolean zipFiles(Collection<File> resFileList, File zipFile) throws IOException {
		if (resFileList == null || zipFile == null) {
			return false;
		}
		// Every archive is extracted into the same folder. Files with the same entry name are
		// overwritten by later archives, and the first failure stops the loop.
		for (File resFile : resFileList) {
			if (!zipFiles(resFile, zipFile)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 解压文件
	 *
	 * @param resFilePath 压缩文件路径
	 * @param zipFilePath 解压目标目录路径
	 * @return true为成功，其他false
	 * @throws IOException IO错误时抛出
	 */
	public static boolean zipFiles(String resFilePath, String zipFilePath) throws IOException {
		return zipFiles(FileUtil.getFileByPath(resFilePath), FileUtil.getFileByPath(zipFilePath));
	}

	/**
	 * 解压文件
	 *
	 * @param resFile 压缩文件
	 * @param zipFile 解压目标目录
	 * @return true为成功，其他false
	 * @throws IOException IO错误时抛出
	 */
	public static boolean zipFiles(File resFile, File zipFile) throws IOException {
		// With a null filter every entry is extracted. A non-null list means success, even if the
		// list is empty.
		return unzipFiles(resFile, zipFile, null) != null;
	}

	/**
	 * 批量解压缩文件
	 *
	 * @param zipFilePath 压缩文件路径
	 * @param folderPath  解压目标根目录路径
	 * @param filter      过滤文件名
	 * @return 解压出的文件列表，失败时返回null
	 * @throws IOException IO错误时抛出
	 */
	public static List<File> unzipFiles(String zipFilePath, String folderPath, String filter) throws IOException {
		return unzipFiles(FileUtil.getFileByPath(zipFilePath), FileUtil.getFileByPath(folderPath), filter);
	}

	/**
	 * Returns the extracted files and folders in archive order. Returns null on the first failure,
	 * and entries already written before it stay on disk.
	 */
	public static List<File> unzipFiles(File zipFile, File folderFile, String filter) throws IOException {
		if (zipFile == null || folderFile == null) {
			return null;
		}
		List<File> fileList = new ArrayList<>();
		ZipFile zf = new ZipFile(zipFile);
		try {
		for (Enumeration entries = zf.entries(); entries.hasMoreElements(); ) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			String zipEntryName = entry.getName();
			// The filter is a case-insensitive substring match on the entry's file name only; e.g.
			// "PNG" keeps "img/a.png". Skipped entries are left out of the result.
			if (!StringUtils2.isEmpty((CharSequence) filter)) {
				String name = FileUtil.getFileName(zipEntryName);
				if (!name.toLowerCase().contains(filter.toLowerCase())) {
					continue;
				}
			}
			// The entry name is appended to the folder as a plain string, so ".." parts in it
			// survive until the canonical check below.
			File file = new File(folderFile + File.separator + zipEntryName);
			// entries must not escape the target folder
			if (!file.getCanonicalPath().startsWith(folderFile.getCanonicalPath() + File.separator)) {
				return null;
			}
			fileList.add(file);
			if (entry.isDirectory()) {
				boolean flag = FileUtil.createOrExistsDir(file);
				if (!flag) {
					return null;
				}
			} else {
				boolean flag = FileUtil.createOrExistsFile(file);
				if (!flag) {
					return null;
				}
				InputStream in = null;
				OutputStream out = null;
				try {
					in = new BufferedInputStream(zf.getInputStream(entry));
					out = new BufferedOutputStream(new FileOutputStream(file));
					byte buffer[] = new byte[BUFFER_SIZE];
					int realLength;
					// Copies until end of stream, writing only the bytes each read returned.
					while ((realLength = in.read(buffer)) != -1) {
						out.write(buffer, 0, realLength);
					}
				} finally {
					try {
						in.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					try {
						out.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		return fileList;
		} finally {
			zf.close();
		}
	}

	/**
	 * 查看压缩文件中注释内容
	 *
	 * @param zipFilePath 压缩文件路径
	 * @return Entry注释列表
	 * @throws IOException IO错误时抛出
	 */
	@SuppressWarnings("unchecked")
	public static List<String> listEntryComments(String zipFilePath) throws IOException {
		return listEntryComments(FileUtil.getFileByPath(zipFilePath));
	}

	/**
	 * 查看压缩文件中注释内容
	 *
	 * @param zipFile 压缩文件
	 * @return Entry注释列表
	 * @throws IOException IO错误时抛出
	 */
	@SuppressWarnings("unchecked")
	public static List<String> listEntryComments(File zipFile) throws IOException {
		if (zipFile == null) {
			return null;
		}

		List<String> commentList = new ArrayList<>();
		ZipFile zf = new ZipFile(zipFile);
		try {
		Enumeration enumeration = zf.entries();
		while (enumeration.hasMoreElements()) {
			ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
			commentList.add(zipEntry.getComment());
		}
		} finally {
			zf.close();
		}
		return commentList;
	}

	/**
	 * 返回压缩文件实体类
	 *
	 * @param zipFile 压缩文件路径
	 * @return 压缩文件实体类
	 * @throws IOException IO错误时抛出
	 */
	public static Enumeration<?> getZipEntries(String zipFile) throws IOException {
		return getZipEntries(FileUtil.getFileByPath(zipFile));
	}

	/**
	 * 返回压缩文件实体类
	 *
	 * @param zipFile 压缩文件
	 * @return 压缩文件实体类
	 * @throws IOException IO错误时抛出
	 */
	public static Enumeration<?> getZipEntries(File zipFile) throws IOException {
		// Each call opens a new ZipFile. Entries come back in the archive's directory order.
		if (zipFile == null) {
			return null;
		}
		return (new ZipFile(zipFile)).entries();
	}
}
