/*
 * Content URIs for the two statistics tables, each made of the provider authority followed by the
 * table name.
 */
package com.mivaro.statistics.database;

import android.net.Uri;
import android.provider.BaseColumns;

import com.mivaro.statistics.contentprovider.StatisticContentProvider;

/**
 * 统计数据库各表的内容URI定义
 */
public final class StatisticContract {

    /**
     * remain_data表的内容URI
     */
    public final static class RemainDataTable implements BaseColumns {
        /**
         * The authority is read once, when this nested class is first loaded; a later change to it
         * is not reflected here.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + StatisticContentProvider.getAuthority() + "/remain_data");
    }

    /**
     * key_value表的内容URI
     */
    public final static class KeyValueTable implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + StatisticContentProvider.getAuthority() + "/key_value");
    }

}
