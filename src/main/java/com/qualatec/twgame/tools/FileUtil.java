/*
 * Reads and writes whole UTF-8 text files by path; both methods log and swallow every failure, so
 * callers see only "" or nothing written.
 */
package com.qualatec.twgame.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD卡文件读写
 */
public class FileUtil {

	/**
	 * 读取文件内容, or "" when it can't be read.
	 */
	public static String readSDFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return "";
		}
		try {
			InputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			// read may return fewer bytes than asked, so the loop repeats until the buffer is full
			// or read yields nothing more.
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			in.close();
			// Only the off bytes actually read are decoded.
			return new String(data, 0, off, "UTF-8");
		} catch (Exception e) {
			LogUtils.e("readSDFile:" + e.getMessage());
			return "";
		}
	}

	/**
	 * 写入文件, creating its folder.
	 */
	public static void writeSDFile(String filePath, String content) {
		try {
			File file = new File(filePath);
			file.getParentFile().mkdirs();
			// Opening the stream replaces the old content; nothing is appended.
			OutputStream out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			LogUtils.e("writeSDFile:" + e.getMessage());
		}
	}
}
