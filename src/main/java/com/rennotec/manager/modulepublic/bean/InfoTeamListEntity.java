/*
 * Serializable team or label entry; the follower count and ids are strings, while flag and
 * labelType are integer codes.
 */
package com.rennotec.manager.modulepublic.bean;

import java.io.Serializable;

public class InfoTeamListEntity implements Serializable {
    public String followerCount;
    public String teamEnName;
    public String teamId;
    public String teamLogo;
    public String teamName;
    public String labelId; // 标签id
    public int flag;//“0”已关注，“1”未关注
    public int labelType;//（1足球，2篮球，5资讯联赛，0分类标签或个人标签）
}
