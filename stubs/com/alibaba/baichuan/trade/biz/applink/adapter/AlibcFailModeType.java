// Stand-in for the Baichuan trade SDK (served by no Maven registry): what to do when the Taobao
// app cannot be opened; AlibcNativeFailModeJumpH5 falls back to the web page.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
