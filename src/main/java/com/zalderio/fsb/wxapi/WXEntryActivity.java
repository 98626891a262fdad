/*
 * Declares no members of its own and inherits all of its behavior from the imported callback
 * activity base class.
 */
package com.zalderio.fsb.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
