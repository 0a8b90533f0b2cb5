/*
 * Scene entry pairing an int id with a sceneName string.
 */
package com.rennotec.newlogin.entity.bean;

public class SceneListBean {

    /**
     * id : 1481
     * sceneName : 1 2 14
     */

    public int id;
    public String sceneName;
}
