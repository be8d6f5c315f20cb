package com.renmefen.tjp.yunzhong.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.MainActivity;
import com.renmefen.tjp.utils.RouterUtils;

/**
 * 云中渠道主页：底部菜单、登录拦截与返回键处理都沿用 MainActivity，
 * 各菜单页面由 MenuUtils 按渠道生成（YzShopFragment、YzMineFragment 等）。
 */
@Route(path = RouterUtils.ROUTER_YZ_MAIN_ACTIVITY)
public class YzMainActivity extends MainActivity {

}
