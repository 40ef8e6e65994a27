/*
 * Holds paths under the app folder on external storage, plus helpers to save and read whole text
 * files, check existence, size and delete directory trees, rename, probe a remote file's length
 * and format byte counts. The path constants are built once, when the class loads, from
 * Environment.getExternalStorageDirectory(). Exceptions are printed and swallowed, so callers see
 * failure only through return values such as an empty string, 0 or -1. The -1 from
 * getNetwordFileSize is the value FormetFileSize shows as size unknown.
 */
package com.smart.tools;

import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class FileUtil {

	public final static String COLLEC = Environment
			.getExternalStorageDirectory() + "/xincangzhou/collec";
	/**
	 * Each collection category sits under COLLEC, so deleteFile(COLLEC) removes all of them
	 * together.
	 */
	public final static String COLLEC_VIDEO_PATH = Environment
			.getExternalStorageDirectory() + "/xincangzhou/collec/video";
	public final static String COLLEC_NEWS_PATH = Environment
			.getExternalStorageDirectory() + "/xincangzhou/collec/news";
	public final static String COLLEC_PICTRUE_PATH = Environment
			.getExternalStorageDirectory() + "/xincangzhou/collec/pictrue";
	public final static String COLLEC_READ_PATH = Environment
			.getExternalStorageDirectory() + "/xincangzhou/collec/read";
	public final static String COLLEC_JIAJU_PATH = Environment
			.getExternalStorageDirectory() + "/xincangzhou/collec/jiaju";
	public final static String COLLEC_LIFE_PATH = Environment
			.getExternalStorageDirectory() + "/xincangzhou/collec/life";
	public final static String COLLEC_EAT_PATH = Environment
			.getExternalStorageDirectory() + "/xincangzhou/collec/eat";
	public final static String COLLEC_TOURISM_PATH = Environment
			.getExternalStorageDirectory() + "/xincangzhou/collec/tourism";
	public final static String COLLEC_SUBJECT_PATH = Environment
			.getExternalStorageDirectory() + "/xincangzhou/collec/subject";

	
	public final static String  COLLEC_IMAGE_PATH = Environment
			.getExternalStorageDirectory() + "/xincangzhou/collecImage";


	public final static String MY_CACHE = Environment
			.getExternalStorageDirectory() + "/xincangzhou/Cache";
	public final static String APK_PATH = Environment
			.getExternalStorageDirectory() + "/xincangzhou/update";
	public final static String GAME_PATH = Environment
			.getExternalStorageDirectory() + "/xincangzhou/game";

	/**
	 * 保存文件
	 */
	public static void saveFile(String path, String name, String content) {
		// 创建路径的file对象
		File dir = new File(path);
		// The mkdirs result is not checked; if the directory can't be created, the
		// FileOutputStream below throws and the catch swallows it.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// 创建文件的file对象
		File file = new File(dir, name);
		try {
			// 文件输出流
			FileOutputStream fos = new FileOutputStream(file);
			// The platform default charset is used here, the same one getFileContent uses to
			// decode.
			fos.write(content.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取文件内容
	 * 
	 * @param path
	 * @param name
	 */
	public static String getFileContent(String path, String name) {
		// The file is read in 1024-byte chunks.
		StringBuffer buffer = new StringBuffer();
		byte[] tempbytes = new byte[1024];
		// 创建路径的file对象
		File dir = new File(path);
		if (dir.exists()) {
			// 创建文件的file对象
			File file = new File(dir, name);
			if (file.exists()) {
				try {
					// 文件输入流
					FileInputStream in = new FileInputStream(file);
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					int len;
					while ((len = in.read(tempbytes)) != -1) {
						bytes.write(tempbytes, 0, len);
					}
					// Bytes are decoded only after the whole file is read, so a multibyte
					// character split across two chunks still decodes correctly.
					buffer.append(new String(bytes.toByteArray()));
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// An empty string comes back when the directory or file is missing, or when reading throws
		// before the append.
		return new String(buffer);
	}

	/**
	 * 判断指定目录下的文件是否存在
	 * 
	 * @param path
	 *            文件路径
	 * @param name
	 *            文件名字
	 */
	public static boolean fileIsExists(String path, String name) {
		boolean flage = false;
		// 创建路径的file对象
		File dir = new File(path);
		if (dir.exists()) {
			// 创建文件的file对象
			File file = new File(dir, name);
			if (file.exists()) {
				flage = true;
			}
		}
		return flage;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param path
	 *            地址
	 */
	public static boolean fileIsExists(String path) {
		File dir = new File(path);
		// 判断文件是否存在
		return dir.exists();
	}

	/**
	 * 递归求取目录大小
	 * 
	 * @param file
	 */
	public static long getFolderSize(File file) {
		long size = 0;
		try {
			// listFiles returns null for a plain file or an unreadable directory; the following
			// length access throws, and the catch keeps the size summed so far.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 删除指定的文件或文件夹
	 * 
	 * @param path
	 *            要删除的文件或文件夹的路径
	 */
	public static void deleteFile(String path) {
		File file = new File(path);
		// Children are deleted first because File.delete fails on a directory that still has
		// entries.
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			// An empty or unlistable directory is deleted at once.
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				deleteFile(childFiles[i].getPath());
			}
			file.delete();
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param path
	 */
	public static void removeFile(String path) {
		// A null or empty path is ignored.
		if (!TextUtils.isEmpty(path)) {
			File mImageFile = new File(path);
			if (mImageFile.exists()) {
				mImageFile.delete();
			}
		}
	}

	/**
	 * 重命名文件
	 * 
	 * @param paramOldPath
	 * @param paramNewPath
	 */
	public static void renameFile(String paramOldPath, String paramNewPath) {
		File mFile = new File(paramOldPath);
		// renameTo's boolean result is dropped, so a failed rename goes unnoticed.
		mFile.renameTo(new File(paramNewPath));
	}

	/**
	 * 获取网络文件大小
	 * 
	 * @param paramUrl
	 * @return 失败时为-1
	 */
	public static long getNetwordFileSize(String paramUrl) {
		long contentLength = -1;
		try {
			URL localURL = new URL(paramUrl);
			HttpURLConnection urlcon = (HttpURLConnection) localURL
					.openConnection();
			// getContentLength opens the connection and returns -1 when the server sends no length
			// header; the catch also leaves -1.
			contentLength = (long) urlcon.getContentLength();
			urlcon.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentLength;
	}

	/**
	 * 格式化文件大小
	 * 
	 * @param paramLong
	 */
	public static String FormetFileSize(long paramLong) {
		// "#.0" always keeps one decimal: 512 gives "512.0B".
		DecimalFormat localDecimalFormat = new DecimalFormat("#.0");
		String fileSizeStr = "0KB";
		// -1 is checked first, so it never reaches the byte branch; other negative values fall
		// into it, for example -5 gives "-5.0B".
		if (paramLong == -1) {
			fileSizeStr = "大小未知";
		} else if (paramLong == 0) {
			fileSizeStr = "0KB";
		} else if (paramLong < 1024) {
			fileSizeStr = localDecimalFormat.format(paramLong) + "B";
		} else if (paramLong < 1024 * 1024) {
			if (paramLong / (1024) < 1) {
				localDecimalFormat = new DecimalFormat("0.0");
			}
			// 1536 / 1024.0 = 1.5, giving "1.5KB".
			fileSizeStr = localDecimalFormat.format(paramLong / (1024.0d)) + "KB";
		} else if (paramLong < 1024 * 1024 * 1024) {
			if (paramLong / (1024 * 1024) < 1) {
				localDecimalFormat = new DecimalFormat("0.0");
			}
			// 5,242,880 / 1,048,576 = 5.0, giving "5.0MB".
			fileSizeStr = localDecimalFormat.format(paramLong / (1024.0d * 1024.0d)) + "MB";
		} else {
			localDecimalFormat = new DecimalFormat("0.0");
			// The cast makes the product a double, so the divisor 1,073,741,824 is computed in
			// floating point: 1,610,612,736 bytes gives "1.5GB".
			fileSizeStr = localDecimalFormat.format(paramLong / ((double) 1024*1024*1024)) + "GB";
		}
		return fileSizeStr;
	}

}
