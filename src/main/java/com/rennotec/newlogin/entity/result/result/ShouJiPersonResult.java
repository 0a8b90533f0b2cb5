/*
 * Response whose data holds orgId, userId and trueName for one person; in the sample trueName is
 * empty while both ids are set.
 */
package com.rennotec.newlogin.entity.result.result;

public class ShouJiPersonResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"orgId":44,"userId":134,"trueName":""}
     */

    public ShouJiPersonBean data;

    public class ShouJiPersonBean {
        /**
         * orgId : 44
         * userId : 134
         * trueName :
         */

        public int orgId;
        public int userId;
        public String trueName;
    }
}
