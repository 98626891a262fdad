/*
 * Pairs a target URL with the page title, both taken unchanged from the caller.
 */
package com.zalderio.fsb.core;

/**
 * 跳转目标：链接和页面标题
 */
public class JumpData {
    private String url;
    private String title;

    public JumpData(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
