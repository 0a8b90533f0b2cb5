/*
 * Wraps the sceneList array as a list of SceneListBean entries.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class SceneListDataResult {

    /**
     * sceneList : [{"id":1481,"sceneName":"1 2 14"}]
     */


    public List<SceneListBean> sceneList;
}
