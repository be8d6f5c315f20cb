package com.renmefen.tjp.fragment.target;

/**
 * 商城网页：参数 "1" 为带商城网址的 TargetType1，按 TargetWebFragment 加载。
 */
public class TargetMallFragment extends TargetWebFragment {
}
