/*
 * Shared static settings; the two URLs are not final, so they can be reassigned at runtime.
 */
package com.zalderio.tracking.c;

public class Config {

    public static String url = "http://tracker.example/sts/flume/post";

    public static String backupUrl = "http://ttracker.example/sts/flume/post";

    public static final String LOG_TAG = "tracking";

    /**
     * Milliseconds; HttpUploader uses it for both the connect and the read timeout.
     */
    public static final int timeoutMs = 2000;

    public static final int maxRetries = 6;

    public static final int maxBatchSize = 6;

}
