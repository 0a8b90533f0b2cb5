/*
 * Records one check result as a single pipe-separated line. The constructor stamps the creation
 * time, and setters supply the duration, top page, page trace, sampling mark and stack text.
 * toString joins them in a fixed order. Only the stack text goes through
 * StatisticsUtils.encodeBase64 before it is joined.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.StatisticsUtils;

 public final class AdrData implements DataBean {

    /**
     * 收集数据时间
     */
    private String createTime;

    /**
     * 检测耗时
     */
    private long checkSpendTime;

    /**
     * 顶层activity页面名（堆栈）
     */
    private String topPageName;

    /**
     * 页面追踪（堆栈）
     */
    private String pageTrace;

    /**
     * 采样标志
     */
    private long samplingMark;


    /**
     * 发生异常类的堆栈信息
     */
    private String stackInfo;


    /**
     * The creation time is taken here, not when toString runs, so it marks when the object was
     * built rather than when it was written out.
     */
    public AdrData() {
        this.createTime = StatisticsUtils.getCurrentTimestamp();

    }

    public final void setCheckSpendTime(long checkSpendTime) {
        this.checkSpendTime = checkSpendTime;
    }

    public final void setTopPageName(String topPageName) {
        this.topPageName = topPageName;
    }

    public final void setSamplingMark(long samplingMark) {
        this.samplingMark = samplingMark;
    }

    public final void setPageTrace(String pageTrace) {
        this.pageTrace = pageTrace;
    }

    public final void setStackInfo(String stackInfo) {
        this.stackInfo = stackInfo;
    }

    @Override
    public final String toString() {
        // Debug trace of the fields; its text is separate from the record returned below and has
        // no effect on it.
        Logger2.debug("AdrData [createTime=" + createTime
                + ", checkSpendTime=" + checkSpendTime
                + ", topPageName=" + topPageName + ", pageTrace=" + pageTrace
                + ", stackInfo=" + ", sm = " + samplingMark + "]");

        StringBuffer sb = new StringBuffer(50);
        // Field order is createTime|checkSpendTime|topPageName|pageTrace|samplingMark|encoded
        // stackInfo. Unset strings append as "null" and unset longs as 0, and any reader splitting
        // on "|" depends on this order.
        sb.append(createTime).append("|").append(checkSpendTime)
                .append("|").append(topPageName).append("|").append(pageTrace)
                .append("|").append(samplingMark).append("|").append(StatisticsUtils.encodeBase64(stackInfo));
        return sb.toString();
    }

}
