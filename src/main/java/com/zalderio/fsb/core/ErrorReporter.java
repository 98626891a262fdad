/*
 * Sends error reports to MobclickAgent. init builds a reporter that holds the given Context and
 * installs it as the inherited static instance. onError then forwards each message with that
 * Context.
 */
package com.zalderio.fsb.core;

import android.content.Context;

import com.zalderio.tracking.ErrorHandler;
import com.umeng.analytics.MobclickAgent;

public class ErrorReporter extends ErrorHandler {
    private Context context;

    public static void init(Context context) {
        ErrorReporter reporter = new ErrorReporter();
        reporter.setContext(context);
        instance = reporter;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onError(String error) {
        MobclickAgent.reportError(context, error);
    }
}
