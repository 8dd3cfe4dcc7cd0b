package com.example.entityclass.redandbalance;

/**
 * 可用红包。调用方不读取任何字段。
 */
public class InvestCouponsList {
}
