/*
 * Response wrapper whose data is an inner list of GetNoPassBean project entries; the inner class
 * is non-static.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

import java.util.List;

public class GetNoPassResult extends BaseResult{

    public GetNoPassDataBean data;

    public class GetNoPassDataBean{
        public List<GetNoPassBean> list;
    }

}
