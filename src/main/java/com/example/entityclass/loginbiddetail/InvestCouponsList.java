package com.example.entityclass.loginbiddetail;

/**
 * 投标页可用的投资红包：字段同 InvestCouponsListModel。
 */
public class InvestCouponsList extends InvestCouponsListModel {
}
