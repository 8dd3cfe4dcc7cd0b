package com.example.entityclass;

/**
 * 推送附加字段(JPush EXTRA_EXTRA)。调用方只解析，不读取任何字段。
 */
public class PushMessage {
}
