package com.rennotec.newlogin.entity.result.result;

import java.io.Serializable;

/**
 * Serializable so that it can be passed between components; picUrl and wxPicUrl are relative
 * paths.
 */
public class RetrieveTypeSecondList implements Serializable {
    /**
     * wxPicUrl : /image/1.png
     * id : 4
     * code : 1
     * picUrl : /image/可回收.png
     * title : 塑料制品
     * parent_id : 3
     * status : 0
     */

    public String wxPicUrl;
    public int id;
    public int code;
    public String picUrl;
    public String title;
    public int parent_id;
    public int status;
}
