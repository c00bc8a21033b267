/*
 * Writes timestamped log lines to standard output or to daily UTF-8 files opened in append mode.
 * The static debug flag is false by default and gates logDebug and logToFileDebug. As a result,
 * the encoder and decoder debug traces stay silent unless a caller sets the flag.
 */
package com.bririren.epbrfid.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RfidLogger {

	public static boolean debug = false;

	public static void log(String message){
		Date dCur = new Date();
		long timeToken = dCur.getTime();

		// println adds its own line break after the CRLF, so each console entry is followed by a
		// blank line.
		message = dCur.toString() + " " + message + "\r\n";
		System.out.println(message);
	}

	public static void logDebug(String message){
		if(debug) log(message);
	}
	
	public static void logToFileDebug(String logPath, String type, String message)
    {
		if(debug) logToFile(logPath, type, message);
    }

	/**
	 * The file name is type plus the current date in yyyy-MM-dd plus ".log". Backslashes in the
	 * path become slashes, and a missing folder is created. Any error is printed rather than
	 * thrown.
	 */
	public static void logToFile(String logPath, String type, String message)
    {
		/*
		message  多行顯示法 (換行用 \r\n 符號, 若用一般符號 windows 換行無效 ；除非 JTextArea setLineWrap)
			windows 換行 \r\n
			unix換行 \n
		    mac換行\r
		*/
		try
        {

			Date dCur = new Date();
			SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
			long timeToken = dCur.getTime();
			String sFileName = type + simpleDateformat.format(dCur) + ".log";

			String logPath2 = logPath.replaceAll("\\\\","/");
			if(!logPath2.endsWith("/")) logPath2 = logPath2 + "/";
			File filePath = new File(logPath2);
			if(!filePath.exists()) filePath.mkdirs();

			String fullPathFileName = logPath2 + sFileName;
			message = dCur.toString() + " " + message + "\r\n";
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(fullPathFileName, true), "UTF-8");
			BufferedWriter writer = new BufferedWriter(outputStreamWriter);
	    	writer.write(message);

			// 關閉檔案
	        writer.close();
        }
		catch (Exception ex)
        {
        	System.out.println("logToFile(): "+ex.toString());
        }
    }
	
		  
	public static void main(String args[]){  
	  try{
		  String path = "C:/aaa";
		  System.out.println(path.replaceAll("\\\\", "/"));
		  logToFile(path,"PRINT","DDDDD");
		  
	  }catch(Exception ex){  
		  ex.printStackTrace();  
	  }  
	}  
	
}
