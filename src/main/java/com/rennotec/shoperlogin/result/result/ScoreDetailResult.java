/*
 * BaseResult subclass whose data field is a ScoreDetailData object from the bean package.
 */
package com.rennotec.shoperlogin.result.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.shoperlogin.result.bean.ScoreDetailData;

/**
 *  我的收益   --- 返回数据model
 */
public class ScoreDetailResult extends BaseResult {
     public ScoreDetailData data;
}
