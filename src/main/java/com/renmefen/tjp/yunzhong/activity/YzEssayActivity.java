package com.renmefen.tjp.yunzhong.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.college.EssayListActivity;
import com.renmefen.tjp.utils.RouterUtils;

/**
 * 商学院文章页（路由 RouterEssayListActivity 的父类）：即 EssayListActivity，
 * 栏目 全部/视频/图文，参数 "0" 商学院id、"1" 标题。
 */
@Route(path = RouterUtils.ROUTER_YZ_ESSAY_ACTIVITY)
public class YzEssayActivity extends EssayListActivity {
}
