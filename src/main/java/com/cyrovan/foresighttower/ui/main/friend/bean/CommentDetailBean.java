package com.cyrovan.foresighttower.ui.main.friend.bean;

/** 评论详情(仅作类型占位) */
public class CommentDetailBean {
}
