package com.evsafen.activity;

/**
 * Facebook分享網址頁面
 */
public class JieFBShareUrlActivity extends JieActivity {
}
