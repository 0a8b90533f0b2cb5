/*
 * Models the app upgrade response as nested read-only beans, data then versonVo, matching the JSON
 * shape in the class comment.
 */
package com.rennotec.newlogin.entity;

import com.rennotec.newlogin.entity.result.result.BaseResult;

/**
 * app版本升级
 * data : {"versonVo":{"versionCode":2,"downloadUrl":"","details":"","isUpdate":2}}
 */
public class UpdataResult extends BaseResult {

    /**
     * Null when nothing set it; getData returns it unchanged, so callers check it before calling
     * getVersonVo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private VersonVoBean versonVo;

        public VersonVoBean getVersonVo() {
            return versonVo;
        }

        public static class VersonVoBean {
            /**
             * A primitive int, so an absent value reads as 0.
             */
            private int versionCode;
            private String downloadUrl;
            private String details;
            private int isUpdate;//是否强制更新

            public int getVersionCode() {
                return versionCode;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public String getDetails() {
                return details;
            }

            public int getIsUpdate() {
                return isUpdate;
            }
        }
    }
}
