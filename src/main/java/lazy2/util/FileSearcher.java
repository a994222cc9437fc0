/*
 * Finds which of the files FileTree lists under a root contain any of the given keywords in their
 * raw bytes. One KeywordChecker holding every keyword is fed each file's bytes in turn. It is
 * reset in the finally block after each file, whether the file matched, ended without a match or
 * failed to read.
 */
package lazy2.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileSearcher {
	private FileTree fileTree = new FileTree();
	
	/**
	 * Returns the files under fileRoot whose content contains one of the keywords.
	 * @throws FileNotFoundException if fileRoot does not exist.
	 */
	public List<File> searchInFile(String[] keywords , File fileRoot) throws FileNotFoundException{
		fileTree.changeFileRoot(fileRoot);
		List<File> files = fileTree.getFiles();
		List<File> resultFiles = new ArrayList<File>(files.size());
		
		KeywordChecker keywordChecker = new KeywordChecker();
		for(String keyword:keywords){
			keywordChecker.addKeyword(keyword);
		}
		
		BufferedInputStream input = null ;
		byte[] buffer = new byte[1024];
		
		for(File file:files){
			try{
				input = new BufferedInputStream(new FileInputStream(file));
				int len = 0;
				// The labeled break stops reading at the first match, so a matching file is added
				// once. A file that throws while being read is left out after its stack trace is
				// printed.
				outer:while((len = input.read(buffer)) != -1){
					for(int i =0;i<len;i++){
						if(keywordChecker.isChecked(buffer[i])){
							resultFiles.add(file);
							break outer;
						}
					}
				}
			}catch(IOException e){
				e.printStackTrace();
			}finally{
				keywordChecker.reset();
				if(input != null){
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return resultFiles;
	}
}
