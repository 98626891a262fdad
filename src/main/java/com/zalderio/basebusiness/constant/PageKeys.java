/*
 * String identifiers that mark individual pages.
 */
package com.zalderio.basebusiness.constant;

/**
 * 页面标识
 */
public class PageKeys {

    public static final String USER_PROTOCOL = "user_protocal";
    public static final String ABOUT = "about";
}
