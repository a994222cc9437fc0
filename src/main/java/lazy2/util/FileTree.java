/*
 * Flattens a directory tree into the list of regular files found by a recursive depth-first walk.
 * changeFileRoot rebuilds that list, and getFiles hands out a copy.
 */
package lazy2.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class FileTree {
	private List<File> files = new ArrayList<>();
	
	private void listFiles(File file){

		if(file.isDirectory()){
			File[] subFiles = file.listFiles();
			// unreadable directories yield null
			if(subFiles == null){
				return;
			}
			for(File subFile :subFiles){
				listFiles(subFile);
			}
		}else if(file.isFile()){
			files.add(file);
		}

	}
	
	/**
	 * @param root
	 * @throws FileNotFoundException if root is not exists.
	 */
	public void changeFileRoot(File root) throws FileNotFoundException{

		if(!root.exists()){
			throw new FileNotFoundException();
		}

		// Clearing first keeps files from an earlier root out of the new list.
		files.clear();
		listFiles(root);
	}
	
	public List<File> getFiles(){
		return new ArrayList<>(files);
	}
}
