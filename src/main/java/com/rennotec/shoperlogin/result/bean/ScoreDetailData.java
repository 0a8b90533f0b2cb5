/*
 * Top level of a three-level nesting: it holds the score totals plus ScoreDetailBean groups, and
 * each group holds ScoreDetailModel entries.
 */
package com.rennotec.shoperlogin.result.bean;

import com.rennotec.shoperlogin.result.bean.data.ScoreDetailBean;

import java.util.List;

public class ScoreDetailData {

    public int allScore;
    public int consumptionScore;
    public int sellerCountScore;

    public List<ScoreDetailBean> list;
}
