package com.renmefen.tjp.yunzhong.activity;

/**
 * 网页分享面板（WebFragment 右上角分享，请求码 3000）：同 YzShareActivity，
 * 参数 "0" 为 YzShareModel，path 为网页截图的本地文件，用作微信缩略图。
 */
public class YzWebShareActivity extends YzShareActivity {
}
