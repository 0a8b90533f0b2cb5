/*
 * Response wrapper whose inner data holds one genUserSig string.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class SignBaseResult extends BaseResult {
    public Data data;

    public class Data {
        public String genUserSig;
    }
}
