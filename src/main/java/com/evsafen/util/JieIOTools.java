/*
 * Stores strings in the app's private files using DataOutputStream's writeUTF encoding, reads them
 * back, and reads whole files from the bundled assets. Writes go through AtomicFile, so the named
 * file holds either the old content or the complete new content. The list format starts with a
 * count and the single-string format does not, so a file must be read by the reader paired with
 * its writer. Errors are logged through JiePrint and not rethrown.
 */
package com.evsafen.util;

import android.content.Context;
import android.util.AtomicFile;

import com.evsafen.activity.JieActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class JieIOTools {
	
	/**
	 * Writes the element count as an int, then each string with writeUTF; readStringList expects
	 * exactly this layout. A complete write replaces any existing file of that name; a failed
	 * one leaves that file as it was.
	 */
	public static void writeStringList(ArrayList<String> dataList , String fileName){
		
		try
		{
			//先寫進暫存檔，全部寫好才換掉舊檔；失敗時關閉並刪除暫存檔，舊檔不變
			AtomicFile file = new AtomicFile(JieActivity.context.getFileStreamPath(fileName));
			FileOutputStream fs = null;
			try
	        {
				
	            fs = file.startWrite();
	            DataOutputStream ds = new DataOutputStream(fs);
	            
	            //第一次寫入大小
	            ds.writeInt(dataList.size());
	           
	            // writeUTF throws an IOException for a string whose modified UTF-8 form exceeds
	            // 65535 bytes. The whole write then goes to failWrite, and the old file stays.
	            for(String data : dataList){
	            	//寫入資料
	                ds.writeUTF(data);
	            }
	            
	            ds.flush();
	            file.finishWrite(fs);
	        }
	        catch (IOException e)
	        {
	        	file.failWrite(fs);
	        	JiePrint.printError("JieIOTools.writeSaveDataList" , e);
	        }
		}
        catch (Exception e)
        {
        	// Runtime failures, such as a null JieActivity.context, end here and are only logged.
        	JiePrint.printError("JieIOTools.writeSaveDataList" , e);
        }
		
	}
	
	/**
	 * Reads the count written by writeStringList, then that many writeUTF strings. A missing file
	 * yields an empty list. Other failures before the count is read yield null. An error after the
	 * count is read returns the items read so far, because dataList already exists by then.
	 */
	public static ArrayList<String> readStringList(String fileName){
		
		ArrayList<String> dataList = null;
		
		try
		{
			try
	        {
				
	            FileInputStream fs = JieActivity.context.openFileInput(fileName);
	            DataInputStream ds = new DataInputStream(fs);
	            
	            //讀取大小
	            int size = ds.readInt();
	            
	            dataList = new ArrayList<String>();
	            
	            for(int i=0 ; i<size ; i++){
	            	//讀取資料
	                String data = ds.readUTF();
	                dataList.add(data);
	            }
	            
	            ds.close();
	            
	        }
	        catch (IOException e)
	        {
	        	//找不到檔案
	        	if(e.getMessage().indexOf("No such file or directory") != -1){
	        		// Reached only when the exception message contains the no-such-file text. An
	        		// empty list lets a first run continue as if nothing had been saved.
	        		JiePrint.println("JieIOTools.readSaveDataList = 找不到檔案：" + fileName);
	                dataList = new ArrayList<String>();
	        	}
	        	else{
	        		JiePrint.printError("JieIOTools.readSaveDataList" , e);
	        	}
	            
	        }
		}
        catch (Exception e)
        {
        	JiePrint.printError("JieIOTools.readSaveDataList" , e);
        }
		
		return dataList;
		
	}
	
	/**
	 * Single-string counterpart of writeStringList, using the caller's Context. The file holds one
	 * writeUTF record with no count in front of it.
	 */
	public static void writeString(Context context , String data , String fileName){
		
		try
		{
			//同 writeStringList：寫不進時舊檔不變
			AtomicFile file = new AtomicFile(context.getFileStreamPath(fileName));
			FileOutputStream fs = null;
			try
	        {
				
	            fs = file.startWrite();
	            DataOutputStream ds = new DataOutputStream(fs);
	            
	            //寫入資料
	            ds.writeUTF(data);
	            ds.flush();
	            file.finishWrite(fs);
	        }
	        catch (IOException e)
	        {
	        	file.failWrite(fs);
	        	JiePrint.printError("JieIOTools.writeSaveData" , e);
	        }
		}
        catch (Exception e)
        {
        	JiePrint.printError("JieIOTools.writeSaveData" , e);
        }
		
	}
	
	/**
	 * Returns "" when the file does not exist and null on any other failure, so the two cases can
	 * be told apart.
	 */
	public static String readString(Context context , String fileName){
		
		String data = null;
		
		try
		{
			try
	        {
				
	            FileInputStream fs = context.openFileInput(fileName);
	            DataInputStream ds = new DataInputStream(fs);
	            
	            //讀取資料
	            data = ds.readUTF();
	            
	            ds.close();
	            
	        }
	        catch (IOException e)
	        {
	        	//找不到檔案
	        	if(e.getMessage().indexOf("No such file or directory") != -1){
	        		JiePrint.println("JieIOTools.readSaveData = 找不到檔案：" + fileName);
	                data = "";
	        	}
	        	else{
	        		JiePrint.printError("JieIOTools.readSaveData" , e);
	        	}
	            
	        }
		}
        catch (Exception e)
        {
        	JiePrint.printError("JieIOTools.readSaveData" , e);
        }
		
		return data;
		
	}
	
	/**
	 * Sizes the buffer from available(), fills it with a single read call and decodes it with the
	 * platform default charset. Returns "" when the asset cannot be opened or read.
	 */
	public static String readAssets(String fileName) {
		
		String data = "";
		
		try {
			
			InputStream is = JieActivity.context.getAssets().open(fileName);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			
			data = new String(buffer);
			
		} catch (IOException e) {
			JiePrint.printError("JieIOTools.readAssetsData" , e);
		}
		
		return data;
		
	}
	
}
