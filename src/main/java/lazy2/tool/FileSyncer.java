/*
 * Mirrors files from one directory tree into another and deletes whole trees, printing each copy
 * or deletion. sync walks targetFolder, recursing into subfolders and calling copy for each file
 * that is missing or differs in timestamp or length. copy streams through one buffer held by the
 * instance, then sets the copy's timestamp to the source's, so an unchanged file is skipped next
 * time. Failures in copy are printed, not thrown.
 */
package lazy2.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 檔案同步
 * 
 */
public class FileSyncer {
	/**
	 * Reused by every copy call on this instance.
	 */
	private byte[] buffer = new byte[1024 * 10]; // 緩衝

	/**
	 * 複製from至to，並且to的lastModified會和from一樣
	 * 
	 * @param from
	 * @param to
	 */
	public void copy(File from, File to) {
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			int len = -1;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			System.out.print("Copy from:");
			System.out.print(from);
			System.out.print(", to:");
			System.out.println(to);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} finally {
				// Runs after both streams are closed and even when copying failed, so to always
				// gets from's timestamp.
				to.setLastModified(from.lastModified());
			}
		}
	}

	/**
	 * 將targetFolder的資料同步至mainFolder，若mainFolder已存在的資料夾，會繼續往下遞迴;
	 * 即使不同檔案有同名資料夾也不會刪除原有資料夾、檔案。
	 * 
	 * @param mainFolder
	 * @param targetFolder
	 */
	public void sync(File mainFolder, File targetFolder) {
		// This check also applies in recursion: if mainFolder holds a file where targetFolder
		// holds a folder of the same name, the recursive call throws NotFolderException.
		if (mainFolder != null && targetFolder != null && mainFolder.exists()
				&& targetFolder.exists() && mainFolder.isDirectory()
				&& targetFolder.isDirectory()) {
			File[] targetFiles = targetFolder.listFiles();
			if (targetFiles != null && targetFiles.length > 0) {
				File mainFile = null;
				StringBuilder sb = new StringBuilder();
				for (File f : targetFiles) {
					sb.delete(0, sb.length());
					mainFile = new File(sb.append(
							mainFolder.getAbsolutePath()).append("/").append(
							f.getName()).toString());
					if (mainFile.exists()) {
						if (f.isFile()) {
							if (f.lastModified() != mainFile.lastModified()
									|| f.length() != mainFile.length()) {
								copy(f, mainFile);
							}
						} else {
							sync(mainFile, f);
						}
					} else {
						if (f.isFile()) {
							copy(f, mainFile);
						} else if (mainFile.mkdir()) {
							sync(mainFile, f);
						}
					}
				}
			}
		} else {
			throw new NotFolderException();
		}
	}

	private void delete(int index, File file) {
		if (file != null) {
			System.out.print("Index:");
			System.out.print(index);
			System.out.print(". Delete:");
			System.out.print(file.delete());
			System.out.print(". Path:");
			System.out.println(file);
		}
	}

	/**
	 * Depth-first: children are deleted before their folder, which must be empty to be deleted;
	 * index is the depth shown in the log.
	 */
	private void deleteFolder(File file, int index) {
		if (file.isFile()) {
			delete(index, file);
		} else {
			File[] fs = file.listFiles();
			if (fs != null && fs.length > 0) {
				for (File f : fs) {
					deleteFolder(f, index + 1);
				}
			}
			delete(index, file);
		}
	}

	/**
	 * 刪除資料夾
	 * 
	 * @param file
	 */
	public void deleteFolder(File file) {
		deleteFolder(file, 0);
	}
}
