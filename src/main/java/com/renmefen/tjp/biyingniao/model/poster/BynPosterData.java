/*
 * Several poster URLs in one list. getPosters returns the stored list, or null.
 */
package com.renmefen.tjp.biyingniao.model.poster;

import java.util.List;

/**
 * 邀请海报(v2 /api/user/invite_poster)。
 */
public class BynPosterData {

    //海报图片地址
    private List<String> posters;

    public List<String> getPosters() {
        return posters;
    }
}
