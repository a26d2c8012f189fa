/*
 * Downloads an image and shows it in an ImageView. load stores the view, URL and progress flag on
 * a fresh instance, optionally shows the progress indicator, and asks JieHttpClient for the file,
 * naming loadImageResult as the callback by string. That callback hides the indicator if it was
 * shown and decodes the returned stream into a bitmap.
 */
package com.evsafen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evsafen.activity.JieActivity;

import java.io.InputStream;

public class JieImageLoader {
	
	/**
	 * Each load makes a new instance, so a second load before the first result arrives leaves
	 * the first result to its own view.
	 */
	private static JieImageLoader sharedInstance = new JieImageLoader();
	private JieActivity activity = null;
	private ImageView imageView = null;
	private String url = "";
	private boolean showProgress = false;
	
	public static void load(JieActivity activity , ImageView imageView , String url){
		
		load(activity , imageView , url , false);
		
	}
	
	public static void load(JieActivity activity , ImageView imageView , String url , boolean showProgress){
		
		sharedInstance = new JieImageLoader();
		sharedInstance.activity = activity;
		sharedInstance.imageView = imageView;
		sharedInstance.url = url;
		sharedInstance.showProgress = showProgress;
		
		if(sharedInstance.showProgress){
			JieProgress.show();
		}
		
		JieHttpClient http = new JieHttpClient(sharedInstance);
		http.GET_FILE(url , "loadImageResult");
		
	}
	
	/**
	 * Expects result to be an InputStream. A result of any other type is logged, and the view
	 * keeps its current image.
	 */
	public void loadImageResult(Object result){
		
		if(showProgress){
			JieProgress.hide();
		}
		
        try {
        	
        	InputStream input = (InputStream)result;
        	Bitmap bmp = BitmapFactory.decodeStream(input);
        	imageView.setImageBitmap(bmp);
        	
		} catch (Exception e) {
			JiePrint.printError("JieImageLoader.loadImageResult" , e);
		}

        activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
			}
		});
        
	}

}
