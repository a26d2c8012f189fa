/*
 * Keeps a list of strings mirrored in a private file through JieIOTools. The constructor reads the
 * file, and each add, remove or clear rewrites the whole file. Objects are stored in their
 * JieObjectTools string form, optionally limited to some field names, so remove and checkInData
 * compare those strings. When the initial read failed, dataList is null and every method does
 * nothing or returns an empty result.
 */
package com.evsafen.util;

import java.util.ArrayList;

public class JieLocalData{
	
	/**
	 * getStringList hands out this same list, so edits made directly on it reach the file only at
	 * the next save call.
	 */
	public ArrayList<String> dataList = null;
	
	private String fileName = null;
	
	public JieLocalData(String fileName){
		
		this.fileName = fileName;
		this.dataList = JieIOTools.readStringList(fileName);
		
	}
	
	public int size(){
		int size = 0;
		if(dataList != null){
			size = dataList.size();
		}
		return size;
	}
	
	public <E> ArrayList<?> getObjectList(Class<?> cls){
		ArrayList<?> objectList;
		if(dataList != null){
			objectList = JieObjectTools.stringListToObjectList(dataList, cls);
		}
		else{
			objectList = new ArrayList<Object>();
		}
		return objectList;
	}
	
	public ArrayList<String> getStringList(){
		ArrayList<String> stringList;
		if(dataList != null){
			stringList = dataList;
		}
		else{
			stringList = new ArrayList<String>();
		}
		return stringList;
	}
	
	public void add(String str){
		if(dataList != null){
			dataList.add(str);
			save();
		}
	}
	
	public void add(Object object){
		add(object , null);
	}
	
	public void add(Object object , String[] filterKeyArray){
		if(dataList != null){
			dataList.add(getObjectString(object , filterKeyArray));
			save();
		}
	}
	
	/**
	 * Removes only the first equal entry. Any duplicates remain.
	 */
	public void remove(String str){
		if(dataList != null){
			dataList.remove(str);
			save();
		}
	}
	
	public void remove(Object object){
		remove(object , null);
	}
	
	/**
	 * The filter keys must match the ones used when the object was added. Otherwise the built
	 * string differs and nothing is removed, although the file is still rewritten.
	 */
	public void remove(Object object , String[] filterKeyArray){
		if(dataList != null){
			dataList.remove(getObjectString(object , filterKeyArray));
			save();
		}
	}
	
	public boolean checkInData(String str){
		boolean exist = false;
		if(dataList != null){
			exist = JieArrayTools.checkInArray(str , dataList);
		}
		return exist;
	}
	
	public boolean checkInData(Object object){
		return checkInData(object , null);
	}
	
	public boolean checkInData(Object object , String[] filterKeyArray){
		boolean exist = false;
		if(dataList != null){
			exist = JieArrayTools.checkInArray(getObjectString(object , filterKeyArray) , dataList);
		}
		return exist;
	}
	
	public void save(){
		if(dataList != null){
			JieIOTools.writeStringList(dataList, fileName);
		}
	}
	
	public void clear(){
		if(dataList != null){
			dataList.clear();
			save();
		}
	}
	
	/**************/
	/** 內部方法 **/
	/**************/
	
	private String getObjectString(Object object , String[] filterKeyArray){
		String objectString;
		if(filterKeyArray == null){
			objectString = JieObjectTools.objectToString(object);
		}
		else{
			objectString = JieObjectTools.objectToStringByKey(object, filterKeyArray);
		}
		return objectString;
	}
	
}
