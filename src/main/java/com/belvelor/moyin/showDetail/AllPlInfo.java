package com.belvelor.moyin.showDetail;

/**
 * 全部评论的一条数据（onAllPinglunClickListener 的参数类型）。
 */
public class AllPlInfo {
}
