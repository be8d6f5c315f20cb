// Stand-in for the Baichuan trade SDK (served by no Maven registry): how a trade page is to be
// opened; Native means in the Taobao app.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
