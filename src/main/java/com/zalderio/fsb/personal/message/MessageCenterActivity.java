/*
 * Screen that titles the toolbar 消息中心 with a back button and puts a MessageListFragment into
 * fragment_content of the shared activity_fragment layout.
 */
package com.zalderio.fsb.personal.message;

import android.os.Bundle;

import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.fsb.R;

/**
 * 消息中心：分页列出站内信（MessageListFragment），点击一条看详情
 */
public class MessageCenterActivity extends CommonBaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbar().setTitle("消息中心").setBackVisible(true);
        addFragment(new MessageListFragment(), R.id.fragment_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }
}
