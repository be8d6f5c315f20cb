// Stand-in for the Baichuan trade SDK (served by no Maven registry): the affiliate ids of a trade
// (ad zone, pid and extra parameters); kept, not sent anywhere.
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {

    private String adzoneid;
    private String pid;
    private String extParams;

    public AlibcTaokeParams(String adzoneid, String pid, String extParams) {
        this.adzoneid = adzoneid;
        this.pid = pid;
        this.extParams = extParams;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAdzoneid(String adzoneid) {
        this.adzoneid = adzoneid;
    }
}
