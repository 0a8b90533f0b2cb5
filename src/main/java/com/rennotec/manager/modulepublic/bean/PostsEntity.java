/*
 * List-row form of a post on BaseEntity, with fewer fields than PostsDetailData; counts such as
 * remarkTotal and praiseTotal are strings and the author sits in userInfo.
 */
package com.rennotec.manager.modulepublic.bean;

import java.util.List;

public class PostsEntity extends BaseEntity {

    public String id;
    public String topFlag;
    public String createDate;
    public int imgCount;
    public List<VoteEntity> voteList;
    public String title;
    public String clubName;
    public boolean isPublishing;
    public User userInfo;
    public VideoPostEntity videoInfo;
    public String uuids;
    public String imgs;
    public String essence;
    public String remarkTotal;
    public String praiseTotal;
    public long index; //sql查询所在行
    public String clubId;


    public String upProgress;
    public String content;	//帖子正文
    public String username;
    public String face;
    public String isVote;
    public String totalVote;

}
