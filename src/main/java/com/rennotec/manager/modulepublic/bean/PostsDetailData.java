/*
 * Body of the post detail response, reached through PostsDetailResult.data. It gathers the post
 * text and media, like and collect state, share data, a first page of remarks in remark, vote
 * fields, and tags whose comma-joined entries TagsEntity.addToMap expands.
 */
package com.rennotec.manager.modulepublic.bean;

import java.util.List;

public class PostsDetailData {

    public String teamId;         //界面分享要用到
    public String title;
    public String clubId;
    public String imgs;
    public int imgCount;
    public String id;
    public String uuids;
    public VideoPostEntity videoInfo;
    public String content;
    public String createDate;
    public long createDateFormat;
    public boolean isParise;
    public boolean isCollect;
    public String clubName;
    public String remarkTimes;
    public String memberTotal;
    public String pariseCount;  //详情接口只传这个
    public String topFlag;


    public String essence;
    public ShareEntity share;
    public List<PraiseUserEntity> pariseList;
    public User userInfo;


    public PostDetailRemarkData remark;

    /**
     * Each entry holds comma-joined uuid and value lists, which TagsEntity.addToMap splits into
     * per-uuid items.
     */
    public TagsEntity[] tags;

    public String isVote;
    public String totalVote;
    public String voteType;
    public List<VoteEntity> voteList;
    public String voteStatus;  // 0 有效 ,1 过期

    public String userVoteFlag; //0 自己已投票,1 未投票
    /**
     * Starts as "1" on any instance made with new, until something writes another value.
     */
    public String isAdmin = "1";

}
