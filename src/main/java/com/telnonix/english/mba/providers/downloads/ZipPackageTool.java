/*
 * Packs a file or the contents of a directory into a zip archive, and extracts archives into a
 * directory, using java.util.zip. zip opens one ZipOutputStream and walks the source through
 * zipFileOrDirectory, which recurses into subdirectories and builds each entry name from the path
 * below the source. unzip checks every entry with checkEntryPath before writing anything for it,
 * so a name that resolves outside the output directory stops extraction with an IOException.
 * Streams are closed in finally blocks, and errors are printed and then rethrown to the caller.
 */
package com.telnonix.english.mba.providers.downloads;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 利用java自带的功能进行解压缩文件
 *
 */
public class ZipPackageTool
{   
	/**
	 * 功能：将文件或文件夹进行打包
	 * @param src：需要压缩的文件路径 比如：c:\\a.txt 或者 d:\\MM\\
	 * @param dest：压缩包绝对路径 比如: c:\\bbb.rar 或者 d:\\NN\\xx.rar
	 * @throws IOException 
	 */
	public static void zip(String src, String dest) throws IOException {
		// Declared outside the try so the finally block can close it; closing also writes the
		// archive's central directory.
		ZipOutputStream out = null;
		try {
			File outFile = new File(dest); // 输出文件
			File fileOrDirectory = new File(src); // 需要压缩的文件夹
			out = new ZipOutputStream(new FileOutputStream(outFile));
			// A single file becomes one entry named after the file. For a directory only its
			// children are added, so entry names start below it: d:\MM holding a.txt and sub\b.txt
			// gives the entries a.txt and sub/b.txt.
			if (fileOrDirectory.isFile()) {
				zipFileOrDirectory(out, fileOrDirectory, "");
			} else {
				// If src names no existing file or directory, listFiles returns null and the loop
				// throws NullPointerException, which the IOException handler does not catch.
				File[] entries = fileOrDirectory.listFiles();
				for (int i = 0; i < entries.length; i++) {
					// 递归压缩
					zipFileOrDirectory(out, entries[i], "");
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			// The exception is rethrown unchanged so the caller still sees the failure, and the
			// finally block still closes the stream.
			throw ex;
		} finally {
			// 关闭输出流
			if (out != null) {
				try {
					// A failure while closing is only printed, so it does not replace an exception
					// already thrown from the try block.
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 压缩文件
	 * @param out
	 * @param fileOrDirectory
	 * @param curPath
	 * @throws IOException
	 */
	private static void zipFileOrDirectory(ZipOutputStream out, File fileOrDirectory, String curPath) throws IOException {
		// 从文件中读取字节的输入流
		FileInputStream in = null;
		try {
			// 若是目录, 递归打包目录中的文件
			if (fileOrDirectory.isDirectory()) {
				// A directory adds no entry of its own, so an empty directory leaves nothing in
				// the archive. Each child receives curPath plus this directory's name and a slash.
				File[] entries = fileOrDirectory.listFiles();
				for (int i = 0; i < entries.length; i++) {
					zipFileOrDirectory(out, entries[i], curPath + fileOrDirectory.getName() + "/");
				}
			} 
			// 若是文件, 直接将文件写入zip文件
			else {
				// Copies the file in 4096-byte chunks: read returns -1 at end of file, and only
				// the bytes_read bytes of the last chunk are written.
				byte[] buffer = new byte[4096];
				int bytes_read = 0;
				in = new FileInputStream(fileOrDirectory);
				// Entry names always use / as the separator, whatever the platform, as the zip
				// format expects.
				ZipEntry entry = new ZipEntry(curPath + fileOrDirectory.getName());
				// putNextEntry must come before the data is written, and closeEntry ends the entry
				// before the next one can start.
				out.putNextEntry(entry);
				while ((bytes_read = in.read(buffer)) != -1) {
					out.write(buffer, 0, bytes_read);
				}
				// 关闭打包流
				out.closeEntry();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			// 关闭输入流
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
 
	
	/**
	 * 确认压缩包条目解压后位于目标文件夹内
	 */
	private static void checkEntryPath(String outputDirectory, String entryName) throws IOException {
		// Canonical paths resolve .. segments and symbolic links, so both sides are compared in
		// the same form.
		String basePath = new File(outputDirectory + File.separator).getCanonicalPath();
		// The trailing separator keeps a sibling that shares the prefix, such as /data/out2
		// against the base /data/out, from passing the startsWith test.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		String targetPath = new File(outputDirectory + File.separator + entryName).getCanonicalPath();
		// An entry that resolves to the base itself is allowed. With base /data/out, the entry
		// ../x.txt resolves to /data/x.txt, fails both tests and throws.
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + entryName);
		}
	}

	/**
	 * 说明：解压缩文件
	 * @param zipFileName 解压缩文件名，绝对路径
	 * @param outputDirectory 解压目标文件夹
	 * @throws IOException
	 */
	public static void unzip(String zipFileName, String outputDirectory) throws IOException {
		ZipFile zipFile = null;
		try {
			// Opening reads the archive's directory, so a missing or unreadable file throws here.
			zipFile = new ZipFile(zipFileName);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			// 相当于目标文件夹
			File file = new File(outputDirectory);
			file.mkdirs();
			while (entries.hasMoreElements()) {
				ZipEntry zipEntry = entries.nextElement();
				String outPath = zipEntry.getName();
				// The check runs before any directory or file is created for the entry, so a
				// rejected entry writes nothing and aborts the extraction, leaving earlier entries
				// in place.
				checkEntryPath(outputDirectory, outPath);
				// Declared for each entry so the finally block closes exactly this entry's
				// streams.
				InputStream is = null;
				FileOutputStream os = null;
				// 判断目录层级
				try {
					if (zipEntry.isDirectory()) { //如果是一个目录
						String str = zipEntry.getName();
						// Directory entry names end with /, which is dropped before the directory
						// is created: docs/img/ becomes docs/img.
						str = str.substring(0, str.length() - 1);
						File file1 = new File(outputDirectory+ File.separator + str);
						file1.mkdirs();
					} else {
						// Everything before the last / is the parent path, so docs/img/a.png
						// creates docs/img first. This is needed because a file entry may come
						// before its directory entry, or without one.
						int start = outPath.lastIndexOf("/");
						if (start != -1) {
							File temp = new File(outputDirectory + File.separator + outPath.substring(0, start));
							temp.mkdirs();
						}
						start = outPath.lastIndexOf("/");
						if (start != -1) {
							File temp = new File(outputDirectory + File.separator + outPath.substring(0, start));
							temp.mkdirs();
						}
						File outFile = new File(outputDirectory + File.separator + zipEntry.getName());
						is = zipFile.getInputStream(zipEntry);
						// FileOutputStream replaces any existing file with the same name.
						os = new FileOutputStream(outFile);
						byte[] buf = new byte[1024];
						int c;
						// Copies in 1024-byte chunks until read returns -1.
						while ((c = is.read(buf)) != -1) {// 读取ZIP文件内容
							os.write(buf, 0, c);
						}
						os.flush();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					// Rethrown as a new IOException that carries only the original's text, so the
					// original stack trace is not attached.
					throw new IOException(ex.toString());
				} finally {
					// 关闭流
					if (is != null)
						try {
							is.close();
						} catch (IOException e) {
						}
					if (os != null)
						try {
							os.close();
						} catch (IOException e) {
						}
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			// This outer handler also rewraps the exceptions from checkEntryPath and from the
			// inner handler, so a message can end up nested twice, as in java.io.IOException:
			// java.io.IOException: ...
			throw new IOException(ex.toString());
		} finally {
			if (zipFile != null)
				try {
					// Closing the ZipFile releases the archive handle, and any error from closing
					// is ignored.
					zipFile.close();
				} catch (IOException e) {
				}
		}
	   }
	}
