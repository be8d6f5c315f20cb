// Stand-in for the Baichuan trade SDK (served by no Maven registry): the result of a finished
// trade. No trade is ever finished through this stand-in, so it carries nothing.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
