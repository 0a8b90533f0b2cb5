/*
 * Middle level of ScoreDetailData that groups ScoreDetailModel entries under one time string.
 */
package com.rennotec.shoperlogin.result.bean.data;

import com.rennotec.shoperlogin.result.bean.ScoreDetailModel;

import java.util.List;

public class ScoreDetailBean {

    public String time;
    public List<ScoreDetailModel> details;
}
