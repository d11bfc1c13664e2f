/*
 * Static helpers over java.io.File that report each outcome as a boolean instead of throwing, plus
 * externalCacheDir, which builds a cache path from the activity's external files directory.
 */
package com.almeza.android;

import java.io.File;

class FileUtil{
	static String externalCacheDir(){
		// Example: a parent of /base/pkg gives /base/pkg/files/cache/, always with a trailing
		// slash.
		return ActivityManager.getActivity().getExternalFilesDir(null).getParent() + "/files/cache/";
	}

	/**
	 * Empties the directory but keeps it. The top call passes false, and the recursion passes true
	 * so that subdirectories are removed as well.
	 */
	static boolean delDirectory(String filepath){
		return delDirectory(filepath,false);
	}
	
	/**
	 * Stops at the first entry that cannot be deleted and returns false; entries already deleted
	 * stay deleted. A missing path or a non-directory returns false, and any exception, such as
	 * from a null listFiles result, is printed and returns false.
	 */
	private static boolean delDirectory(String filepath,boolean del){
		try{
			File f = new File(filepath);   
			if(f.exists() && f.isDirectory()){
				File[] files=f.listFiles();
				for(int i=0;i<files.length;i++){
					if(files[i].isFile()){
						if(!files[i].delete())return false;
					}else{
						if(!delDirectory(files[i].getAbsolutePath(),true))return false;
					}
				}
			}else return false;
			if(del){
				if(!f.delete())return false;
			}		
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	static boolean isDirectoryExist(String path){
		File f= new File(path);
		if(f.exists() && f.isDirectory())return true;
		return false;
	}
	
	static boolean addDirectory(String path){
		File f= new File(path);
		// Anything already at the path, even a directory, gives false. mkdir creates only the last
		// path segment, so a missing parent also gives false.
		if(f.exists())return false;
		return f.mkdir();
	}
	
	public static boolean isFileExist(String filePath)
	{
		File file=new File(filePath);
		return file.exists();
	}
	
	static boolean delFile(String filePath){
		File file=new File(filePath);
		if(!file.exists())return false;
		return file.delete();
	}
}
