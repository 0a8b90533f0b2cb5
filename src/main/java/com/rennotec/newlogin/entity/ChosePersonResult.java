/*
 * Response wrapper carrying a ChosePersonData list of users.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class ChosePersonResult extends BaseResult {
    public ChosePersonData data;//信息
}
