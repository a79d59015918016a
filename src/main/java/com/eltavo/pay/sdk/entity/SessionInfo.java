package com.eltavo.pay.sdk.entity;

/**
 * 会话信息
 */
public class SessionInfo {
}
