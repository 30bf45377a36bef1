/*
 * Defines a permission name string as a constant in a nested permission class.
 */
package com.mall.qbb;

/**
 * 极光推送的权限
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.mall.qbb.permission.JPUSH_MESSAGE";
    }


}
