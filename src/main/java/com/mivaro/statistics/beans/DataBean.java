package com.mivaro.statistics.beans;

/**
 * 采集数据实体的标记接口，toString()输出一条上报记录
 */
public interface DataBean {
}
