/*
 * Response whose data is a JSON array of SetData entries, not a single object.
 */
package com.rennotec.newlogin.entity.result.result;

import java.util.List;

public class SetResult extends BaseResult {

    public List<SetData> data;
}
