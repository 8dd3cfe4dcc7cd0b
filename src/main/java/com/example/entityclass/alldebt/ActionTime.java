package com.example.entityclass.alldebt;

/**
 * alldebt.Page 的 actionTime。调用方不读取任何字段。
 */
public class ActionTime {
}
