/*
 * Weather forecast for one location, kept as lists where the same index in each list describes one
 * period that ends at endTimeList at that index. Each getter finds that index with getTimeIndex,
 * using either the current time from JieDateTools or a time the caller passes in yyyy/MM/dd
 * HH:mm:ss. It then reads that slot, so every list must be filled in step with endTimeList.
 */
package com.evsafen.vo;

import com.evsafen.util.JieDateTools;

import java.util.ArrayList;

public class JieWeather {
	public String location = "";
	public ArrayList<String> startTimeList = new ArrayList<String>();
	public ArrayList<String> endTimeList = new ArrayList<String>();
	public ArrayList<String> wxList = new ArrayList<String>();
	public ArrayList<String> maxTList = new ArrayList<String>();
	public ArrayList<String> minTList = new ArrayList<String>();
	public ArrayList<String> ciList = new ArrayList<String>();
	public ArrayList<String> popList = new ArrayList<String>();
	
	/**
	 * Reads the clock on every call, so the period it picks changes as time passes.
	 */
	public String getWx(){
		return wxList.get(getTimeIndex(JieDateTools.getTodayString("yyyy/MM/dd HH:mm:ss")));
	}
	
	public String getMaxT(){
		return maxTList.get(getTimeIndex(JieDateTools.getTodayString("yyyy/MM/dd HH:mm:ss")));
	}
	
	public String getMinT(){
		return minTList.get(getTimeIndex(JieDateTools.getTodayString("yyyy/MM/dd HH:mm:ss")));
	}
	
	public String getCi(){
		return ciList.get(getTimeIndex(JieDateTools.getTodayString("yyyy/MM/dd HH:mm:ss")));
	}
	
	public String getPop(){
		return popList.get(getTimeIndex(JieDateTools.getTodayString("yyyy/MM/dd HH:mm:ss")));
	}
	
	public String getWx(String time){
		return wxList.get(getTimeIndex(time));
	}
	
	public String getMaxT(String time){
		return maxTList.get(getTimeIndex(time));
	}
	
	public String getMinT(String time){
		return minTList.get(getTimeIndex(time));
	}
	
	public String getCi(String time){
		return ciList.get(getTimeIndex(time));
	}
	
	public String getPop(String time){
		return popList.get(getTimeIndex(time));
	}
	
	// Index of the last forecast period for which compareDate(time, endTime) holds
	private int getTimeIndex(String time){
		// Stays 0 when endTimeList is empty or nothing matches; the getters then call get(0),
		// which throws IndexOutOfBoundsException if that list is empty.
		int index=0;
		for(int i = 0; i < endTimeList.size(); i++){
			if(JieDateTools.compareDate(time, endTimeList.get(i), "yyyy/MM/dd HH:mm:ss")){
				index = i;
			}
		}
		return index;
	}

}
