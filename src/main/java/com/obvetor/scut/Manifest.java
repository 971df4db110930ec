/*
 * Exposes the app's custom message permission name as a compile-time constant.
 */
package com.obvetor.scut;

public final class Manifest { 
    public static final class permission { 
        public static final String JPUSH_MESSAGE="com.obvetor.scut.permission.JPUSH_MESSAGE"; 
    } 
}
