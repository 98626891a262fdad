package com.zalderio.basebusiness.api;

/**
 * html5
 */
public class Html5Api {
    /**
     * Only the path segment is defined. This class builds no requests.
     */
    public static final String path = "/html5";

}
