package com.rennotec.newlogin.entity.result.result;

/**
 * Code and title pair; per the comment below, code 1 and code 2 are the two categories.
 */
public class RetrieveTypeList {
    /**
     * code : 1
     * title : 可回收
     */

   public int code;
   public String title;

    /**
     * code:1  有眼
     * code:2 无眼
     *
     */
}
