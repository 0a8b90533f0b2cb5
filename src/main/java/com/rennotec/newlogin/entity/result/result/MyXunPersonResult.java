package com.rennotec.newlogin.entity.result.result;

import com.rennotec.newlogin.entity.result.result.bean.CheckVO;

/**
 * Envelope of three flags, hasMachine, errorMachine and noPicture, held in a CheckVO.
 */
public class MyXunPersonResult extends BaseResult {

    /**
     * errcode : 0
     * errmsg : ok
     * data : {"hasMachine":true,"errorMachine":true,"noPicture":true}
     */

    public CheckVO data;

    /**
     * hasMachine : true
     * errorMachine : true
     * noPicture : true
     */


}
