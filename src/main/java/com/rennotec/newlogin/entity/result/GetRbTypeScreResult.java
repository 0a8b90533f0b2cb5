/*
 * Extends BaseResult and adds no members, so it declares no data field.
 */
package com.rennotec.newlogin.entity.result;

import com.rennotec.newlogin.entity.result.result.BaseResult;

public class GetRbTypeScreResult extends BaseResult {
}
