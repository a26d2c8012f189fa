package com.evsafen.activity;

/**
 * Facebook分享圖片頁面
 */
public class JieFBSharePhotoActivity extends JieActivity {
}
