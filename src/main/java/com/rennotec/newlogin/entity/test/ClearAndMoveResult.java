/*
 * Adds a ClearAndMoveBean payload field, data, to the fields it inherits from BaseResult.
 */
package com.rennotec.newlogin.entity.test;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class ClearAndMoveResult extends BaseResult {

    public ClearAndMoveBean data;
}
