/*
 * Reads a whole file into a string, logging any failure and returning null instead of throwing.
 */
package com.rentedex.datamagic.engine.utils;

import com.rentedex.datamagic.engine.log.LogRecordFactory;

import java.io.File;
import java.io.FileReader;

import org.songjian.utils.StreamUtils;

public class PrivateFileUtils {
	 public static final String DEFAULT_LINESEPARATOR = System.getProperty("line.separator", "\n") ;
     public static final String DEFAULT_FILE_CHARSET = "UTF-8";
      private static final LogRecordFactory logRecord=LogRecordFactory.registerService(PrivateFileUtils.class);
   /**
    * Any exception, such as a missing file, is logged through logRecord and ends in the null
    * return below, so callers must check for null.
    */
   public static String readFileData(File f){
	   try{
		   FileReader aReader=new FileReader(f);
		   return StreamUtils.readReader(aReader);
	   }catch(Exception e){
		    logRecord.error(e);
	   }
	    return null;
   }
   /**
    * The string is taken as a file path for java.io.File.
    */
   public static String  readFileData(String url){
	   File f=new File(url);
	   return readFileData(f);
   }
}
