/*
 * Gives each notice kind a fixed integer type and finds the kind for an integer.
 */
package com.example.enumtype;

/**
 *公告类型类
 */
public enum Notice {
    WEB_NOTICE (1), // 网站公告
    BID_NOTICE (2),
    MONEY_MANAGEMENT_NOTICE(3);
    private final int type;

    private Notice(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans values() for a matching type. A null argument, or an unknown number such as 4, returns
     * null instead of throwing.
     */
    public static Notice valueOf(Integer type) {
        for (Notice obj : Notice.values()) {
            if (type != null && obj.type == type) {
                return obj;
            }
        }
        return null;
    }
}
