/*
 * Flagged words for one request field: field names the field and risk lists the matched words.
 */
package com.rennotec.manager.modulepublic.bean;

import java.util.List;

public class SensitiveWordEntity extends BaseEntity {
    /**
     * risk : ["pppppppppppp"]
     * field : content
     */

    public String field;
    public List<String>  risk;
}
