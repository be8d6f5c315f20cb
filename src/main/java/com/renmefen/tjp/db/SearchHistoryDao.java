package com.renmefen.tjp.db;

import java.util.List;

/**
 * 搜索历史
 */
public interface SearchHistoryDao {

    /**
     * 全部搜索历史, 最新的在前
     */
    List<String> querySearchHistoryList();

    /**
     * 与关键词相同的历史记录, 用于插入前查重
     */
    List<String> querySearchHistoryByKeyWords(String keyWords);

    /**
     * 插入一条搜索历史, 已有相同关键词时移到最前
     */
    void insertSearchHistory(String keyWords);

    /**
     * 清空搜索历史
     */
    void deleteAll();
}
