/*
 * The constructor starts a new thread that runs the subclass's load and then calls loadComplete in
 * a finally block, so loadComplete runs even when load throws.
 */
package com.evsafen.util;

public abstract class JieLoader {
	
	public JieLoader(){
		
		Thread loadThread = new Thread(){
			public void run(){
				try {
					load();
				} catch (Exception e) {
					JiePrint.println(e.getMessage());
				} finally {
					loadComplete();
				}
			}
		};

		loadThread.start();
		
	}
	
	/**
	 * 執行載入動作 , sub thread
	 */
	public abstract void load();
	
	/**
	 * 執行載入完畢 , sub thread
	 */
	public abstract void loadComplete();
	
}
