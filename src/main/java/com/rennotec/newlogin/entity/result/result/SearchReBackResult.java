/*
 * Response wrapper whose data field holds one SearchReBackBean.
 */
package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.SearchReBackBean;

public class SearchReBackResult extends BaseResult {

    public SearchReBackBean data;
}
