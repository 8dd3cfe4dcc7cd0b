/*
 * Holds one process-wide flag, false at start.
 */
package com.example.tools;

/**
 * 用来存放本地验证码判断是否生效
 */
public class IsSMSVerification {
	public static boolean flag = false;
}
