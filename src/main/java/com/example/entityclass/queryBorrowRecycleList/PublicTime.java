package com.example.entityclass.queryBorrowRecycleList;

/**
 * queryBorrowRecycleList.Page 的 publishTime。调用方不读取任何字段。
 */
public class PublicTime {
}
