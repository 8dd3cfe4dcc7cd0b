package com.example.entityclass.updateMessage;

/**
 * 消息标记已读/删除(updateMessage)返回。调用方不读取任何字段。
 */
public class UpDateMessage {
}
