/*
 * Holds a search entry source as a plain int fixed at construction, with named constants 0 to 5;
 * the constructor does not check the value.
 */
package com.rennotec.manager.modulepublic.datacollection;

public class SearchAction {

    // 搜索入口来源
    public static final int source_0 = 0;
    public static final int source_1 = 1;
    public static final int source_2 = 2;
    public static final int source_3 = 3;
    public static final int source_4 = 4;
    public static final int source_5 = 5;


    public int mSource;

    public SearchAction(int source) {
        mSource = source;
    }
}
