package com.renmefen.tjp.fragment.target;

/**
 * 生活服务网页：即 TargetMeituanFragment，网址取参数 "3"，标题取参数 "2"。
 */
public class TargetLifeFragment extends TargetMeituanFragment {
}
