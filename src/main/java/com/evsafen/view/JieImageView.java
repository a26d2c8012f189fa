package com.evsafen.view;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

/**
 * 實作圖片元素
 * 圖片可從網路、sdcard取得，此元素使用第三方套件 android-universal-image-loader
 */
@SuppressWarnings("deprecation")
public class JieImageView extends ImageView {

    /*********************************************** ImageLoader 設定 ***********************************************/

    public static DisplayImageOptions options;				//圖片顯示相關設定的物件
    /**
     * Shared by all instances; options and the loader configuration are static, so they are set up
     * once per process.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();	//實作圖片的物件

    /**
     * 建構子
     */
    public JieImageView(Context context) {
        super(context);
        initImageView(context, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * 建構子
     */
    public JieImageView(Context context, ScaleType scaleType) {
        super(context);
        initImageView(context, scaleType);
    }

    /**
     * 初始化圖示
     */
    private void initImageView(Context context, ScaleType scaleType) {
        setScaleType(scaleType);		//縮放模式

        // Only the first view created configures the loader; later constructors skip this block
        // because options is already set.
        if (options == null) {			//尚未設定
            options = new DisplayImageOptions.Builder()			//建立圖片設定參數
                    .cacheInMemory(true)						//記憶體快取
                    .cacheOnDisc(true)							//硬碟快取
                    .build();
            // Built from the application context because the loader is a process-wide singleton
            // that outlives any one view.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(				//建立圖片載入器設定參數
                    context.getApplicationContext()).defaultDisplayImageOptions(options)
                    .build();

            imageLoader.init(config);	//初始化圖片載入器
        }
    }

    /*********************************************** Public Function ***********************************************/

    /**
     * 設定圖片網址
     *
     * @param imageUrl 圖片網址
     */
    public void setImageURL(String imageUrl) {
        setImageURL(imageUrl, 0, false);
    }

    /**
     * 設定圖片網址(用來決定是否清除錯誤的網址快取)
     *
     * @param imageUrl 圖片網址
     * @param resetImageCache 是否清除快取
     */
    public void setImageURL(String imageUrl, boolean resetImageCache) {
        setImageURL(imageUrl, 0, resetImageCache);
    }

    /**
     * 設定圖片網址(用來個別設定圖片的Placeholder)
     *
     * @param imageUrl 圖片網址
     * @param placeHolder 無法載入圖片時顯示的離線圖片
     */
    public void setImageURL(String imageUrl, int placeHolder) {
        setImageURL(imageUrl, placeHolder, false);
    }

    /**
     * 設定圖片網址(用來個別設定圖片的Placeholder及清除快取)
     *
     * @param imageUrl 圖片網址
     * @param placeHolder 無法載入圖片時顯示的離線圖片
     * @param resetImageCache 是否清除快取
     */
    public void setImageURL(String imageUrl, int placeHolder, boolean resetImageCache) {
        //清除圖片Cache
        if(resetImageCache) clearCache(imageUrl);

        //設定特定的Placeholder
        DisplayImageOptions displayOptions = options;
        if(placeHolder != 0) {
            // Kept to this call, so the shared static options stay without a placeholder.
            displayOptions = new DisplayImageOptions.Builder()		    //建立圖片設定參數
                    .showStubImage(placeHolder)						//設定圖片網址的stub(web相關)
                    .showImageForEmptyUri(placeHolder)				//圖片位址無效錯誤時會顯示這張圖片
                    .showImageOnFail(placeHolder)					//其他錯誤時呈現的圖片
                    .cacheInMemory(true)					    	//記憶體快取
                    .cacheOnDisc(true)								//硬碟快取
                    .build();
        }
        // getInstance() returns the same singleton held in imageLoader.
        ImageLoader.getInstance().displayImage(imageUrl, this, displayOptions);	//顯示圖片
    }

    /**
     * 清除圖片Cache(For URL)
     *
     * @param imageUrl 圖片網址
     */
    public void clearCache(String imageUrl) {			//移除快取快照
        // Removes only the in-memory copies of this URL; the disc cache is left as is, so the next
        // load can still come from disc.
        MemoryCacheUtil.removeFromCache(imageUrl, imageLoader.getMemoryCache());
    }
}
