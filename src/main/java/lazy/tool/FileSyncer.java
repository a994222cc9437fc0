/*
 * Copies files, brings new or changed entries from one folder into another, and deletes folder
 * trees. sync walks the target folder, calls copy for each file that is new or differs in size or
 * modification time, and recurses into subfolders. copy then sets the destination's modification
 * time to the source's, so an unchanged file is skipped on the next sync. Every copy reuses the
 * single buffer field, so one instance should not copy on two threads at once.
 */
package lazy.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <h1>文件同步器</h1>
 */
public class FileSyncer {

    // 缓存大小
    private byte[] buffer = new byte[10240];

    /**
     * <p>说明：把from文件拷贝为to文件，to文件可以不存在。</p>
     * @param from 被拷贝的文件对象
     * @param to 目标文件对象
     */
    public void copy(File from, File to) {
        FileInputStream in = null;
        FileOutputStream out = null;
        int len;

        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);

            len = -1;
            // read returns how many bytes it filled, at most 10240, and only that many are
            // written; -1 marks the end of the file.
            while((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            System.out.print("Copy from:");
            System.out.print(from);
            System.out.print(", to:");
            System.out.println(to);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }

            if(out != null) {
                try {
                    out.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }

            // This runs in finally, so the time is set even when copying fails partway. A later
            // sync will then see equal times and recopy only if the sizes differ.
            to.setLastModified(from.lastModified());
        }
    }

    /**
     * <p>说明：同步两个文件夹，实际上是把目标文件夹中新增或有变化的内容复制到主文件夹。</p>
     * @param mainFolder 主文件夹对象
     * @param targetFolder 目标文件夹对象
     */
    public void sync(File mainFolder, File targetFolder) {
        if(mainFolder == null || targetFolder == null || !mainFolder.exists() || !targetFolder.exists()
                || !mainFolder.isDirectory() || !targetFolder.isDirectory()) {
            throw new NotFolderException();
        }

        File[] targetFiles = targetFolder.listFiles();

        if(targetFiles != null && targetFiles.length > 0) {
            File mainFile = null;
            StringBuilder sb = new StringBuilder();

            for (File f : targetFiles) {
                sb.delete(0, sb.length());
                // The main-side path is the main folder plus the entry's name, so entries are
                // matched by name alone.
                mainFile = new File(sb.append(mainFolder.getAbsolutePath()).append("/").append(f.getName()).toString());

                if(mainFile.exists()) { // 文件存在相同名称的文件
                    if(f.isFile()) {
                        // 文件大小、文件修改时间不一致则直接将副文件的内容完全复制至主文件
                        if(f.lastModified() != mainFile.lastModified() || f.length() != mainFile.length()) {
                            copy(f, mainFile);
                        }
                    } else { // 文件夹则进行递归文件夹同步
                        // Main is passed first, which keeps the copy direction from target to main
                        // at every level. If main holds a plain file with this name, the call
                        // throws NotFolderException.
                        sync(mainFile, f);
                    }
                } else { //文件不存在相同的，则检测是文件还是文件夹
                    if (f.isFile()) {
                        copy(f, mainFile);
                    } else if (mainFile.mkdir()) {
                        sync(mainFile, f);
                    }
                }
            }
        }
    }

    /**
     * <p>描述：删除单个文件对象</p>
     * @param index 文件索引
     * @param file 文件对象
     */
    private void delete(int index, File file) {
        if(file != null) {
            System.out.print("Index:");
            System.out.print(index);
            System.out.print(". Delete:");
            // Prints the boolean returned by delete, which is false when the entry could not be
            // removed.
            System.out.print(file.delete());
            System.out.print(". Path:");
            System.out.println(file);
        }
    }

    /**
     * <p>描述：删除文件夹对象</p>
     * @param file 文件对象
     * @param index 索引起点
     */
    private void deleteFolder(File file, int index) {
        // A file is deleted directly. A folder's children are deleted first, with index one
        // higher, because a folder can only be deleted once it is empty.
        if(file.isFile()) {
            this.delete(index, file);
        } else {
            File[] fs = file.listFiles();
            if(fs != null && fs.length > 0) {
                for (File f : fs) {
                    deleteFolder(f, index + 1);
                }
            }
            this.delete(index, file);
        }
    }

    /**
     * <p>说明：删除File文件及File文件夹下的所有文件及子文件夹</p>
     * @param file 文件对象
     */
    public void deleteFolder(File file){
        this.deleteFolder(file, 0);
    }

}
