package com.rennotec.manager.modulepublic.bean;

/**
 * All fields, even index and proportion, arrive as strings.
 */
public class VoteEntity extends BaseEntity{

    public String content;  // 投票内容
    public String index;    // 投票索引，从0开始
    public String proportion;      // 投票比例
    public String status;           // 0 投了票 , 1 没有投票

}
