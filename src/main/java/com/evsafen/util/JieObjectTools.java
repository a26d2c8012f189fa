/*
 * Converts an object's fields to a flat text record and back using reflection. Each field becomes
 * its key, SPLIT_KEY_VALUE_TAG and its value, and fields are joined by SPLIT_OBJECT_TAG.
 * stringToObject splits on the same tags, creates a new instance and assigns each pair through
 * setValueByKey. Field names come from getDeclaredFields, but values go through getField, which
 * only finds public fields.
 */
package com.evsafen.util;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class JieObjectTools {
	
	/**
	 * String.split treats both tags as regex patterns. They contain no regex metacharacters, so
	 * they match literally.
	 */
	public static String SPLIT_KEY_VALUE_TAG = "#splitKeyValueTag#";
	public static String SPLIT_OBJECT_TAG = "#splitObjectTag#";
	
	public static String objectToString(Object object){
		
		String objectString = "";
		
		String[] keyArray = getKeyArray(object);
		
		for(int i=0 ; i<keyArray.length ; i++){
			
			String key = keyArray[i];
			// A null field value becomes the text "null" here and is then stored as an empty
			// string.
			String value = "" + getValueByKey(key , object);
			if(value.equals("null")){
				value = "";
			}
			
			if(i < keyArray.length-1){
				objectString = objectString + key + SPLIT_KEY_VALUE_TAG + value + SPLIT_OBJECT_TAG;
			}
			else{
				objectString = objectString + key + SPLIT_KEY_VALUE_TAG + value;
			}
			
		}
		
		return objectString;
		
	}
	
	public static String objectToStringByKey(Object object , String[] filterKeyArray){
		
		String objectString = "";
		
		String[] keyArray = getKeyArray(object);
		
		for(int i=0 ; i<keyArray.length ; i++){
			
			String key = keyArray[i];
			String value = "" + getValueByKey(key , object);
			if(value.equals("null")){
				value = "";
			}
			
			// The filter only decides which fields are written. The separator still depends on the
			// field's position among all fields, so with fields a, b, c and filter {a, b}, the
			// result ends with SPLIT_OBJECT_TAG after b.
			if(JieArrayTools.checkInArray(key, filterKeyArray)){
				
				if(i < keyArray.length-1){
					objectString = objectString + key + SPLIT_KEY_VALUE_TAG + value + SPLIT_OBJECT_TAG;
				}
				else{
					objectString = objectString + key + SPLIT_KEY_VALUE_TAG + value;
				}
				
			}
			
		}
		
		return objectString;
		
	}
	
	public static Object stringToObject(String string , Class<?> cls){
		
		Object object = null;
		
		try {
			// Needs an accessible no-argument constructor. If creation fails, the error is logged
			// and object stays null.
			object = Class.forName(cls.getName()).newInstance();
		} catch (InstantiationException e) {
			JiePrint.printError("JieObject.stringToObject" , e);
		} catch (IllegalAccessException e) {
			JiePrint.printError("JieObject.stringToObject" , e);
		} catch (ClassNotFoundException e) {
			JiePrint.printError("JieObject.stringToObject" , e);
		}
		
		String[] dataArray = string.split(SPLIT_OBJECT_TAG);
		for(int i=0 ; i<dataArray.length ; i++){
			
			// An empty stored value leaves the key and tag with nothing after them, and split
			// drops the trailing empty piece. The array then has length 1, so that field keeps its
			// default.
			String[] keyValueArray = dataArray[i].split(SPLIT_KEY_VALUE_TAG);
			
			if(keyValueArray.length == 2){
				String key = keyValueArray[0];
				String value = keyValueArray[1];
				setValueByKey(key , value , object);
			}
			
		}
		
		return object;
		
	}
	
	public static ArrayList<String> objectListToStringList(ArrayList<?> objectList){
		
		ArrayList<String> stringList = new ArrayList<String>();
		
		for(int i=0 ; i<objectList.size() ; i++){
			Object object = objectList.get(i);
			stringList.add(objectToString(object));
		}
		
		return stringList;
		
	}
	
	public static ArrayList<Object> stringListToObjectList(ArrayList<String> stringList , Class<?> cls){
		
		ArrayList<Object> objectList = new ArrayList<Object>();
		
		for(int i=0 ; i<stringList.size() ; i++){
			String string = stringList.get(i);
			objectList.add(stringToObject(string, cls));
		}
		
		return objectList;
		
	}
	
	/**********************/
	/** Internal Methods **/
	/**********************/
	
	public static String[] getKeyArray(Object object){
		
		@SuppressWarnings("unchecked")
		Class<? extends Object> m_class = object.getClass();
		
		Field[] fields = m_class.getDeclaredFields();
		ArrayList<String> keyList = new ArrayList<String>();
		for (int i = 0; i < fields.length; i++) {
			// Excluding CREATOR keeps a Parcelable's static creator out of the record.
			if(fields[i].getName().equals("CREATOR") == false){
				keyList.add(fields[i].getName());
			}
		}
		
		return JieArrayTools.listToStringArray(keyList);
		
	}
	
	public static Object getValueByKey(String key , Object object){
		
		@SuppressWarnings("unchecked")
		Class<? extends Object> m_class = object.getClass();
		
		Field f = null;
		Object value = null;
		try {
			f = m_class.getField(key);
		} catch (NoSuchFieldException e) {
			JiePrint.printError("JieObject.getValueByKey" , e);
		}
		
		try {
			value = f.get(object);
		} catch (IllegalAccessException e) {
			JiePrint.printError("JieObject.getValueByKey" , e);
		} catch (IllegalArgumentException e) {
			JiePrint.printError("JieObject.getValueByKey" , e);
		}
		
		return value;
		
	}
	
	/**
	 * Only primitive double and int fields are parsed from text, because their Class.toString is
	 * exactly "double" or "int". Any other field, including boxed numbers, is given the value
	 * as-is, and a type mismatch is logged.
	 */
	public static void setValueByKey(String key , Object value , Object object){
		
		@SuppressWarnings("unchecked")
		Class<? extends Object> m_class = object.getClass();
		
		Field f = null;
		try {
			f = m_class.getField(key);
		} catch (NoSuchFieldException e) {
			JiePrint.printError("JieObject.setValueByKey" , e);
		}
		
		try {
			if(f.getType().toString().equals("double")){
				f.setDouble(object , Double.parseDouble(value.toString()));
			}
			else if(f.getType().toString().equals("int")){
				f.setInt(object , Integer.parseInt(value.toString()));
			}
			else{
				f.set(object, value);
			}
		} catch (IllegalAccessException e) {
			JiePrint.printError("JieObject.setValueByKey" , e);
		} catch (IllegalArgumentException e) {
			JiePrint.printError("JieObject.setValueByKey" , e);
		} catch (Exception e) {
			JiePrint.printError("JieObject.setValueByKey" , e);
		}
		
	}
	
	/**
	 * Returns Class.toString of the public field's type, such as "int" or "class
	 * java.lang.String".
	 */
	public static String getKeyType(String key , Object object){
		
		@SuppressWarnings("unchecked")
		Class<? extends Object> m_class = object.getClass();
		
		Field f = null;
		try {
			f = m_class.getField(key);
		} catch (NoSuchFieldException e) {
			JiePrint.printError("JieObject.getKeyType" , e);
		}
		
		return f.getType().toString();
		
	}
	
	/**
	 * True for anything Double.parseDouble accepts, including "NaN", "1e3" and text padded with
	 * whitespace. A null argument throws NullPointerException, because only NumberFormatException
	 * is caught.
	 */
	public static boolean isNumeric(String str){
		boolean flag = false;
		try{
			@SuppressWarnings("unused")
			double d = Double.parseDouble(str);
			flag = true;
		}catch(NumberFormatException e){}
		return flag;
	}
	
}
