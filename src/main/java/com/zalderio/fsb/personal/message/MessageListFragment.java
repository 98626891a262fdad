/*
 * Pull-to-refresh list of messages. onDataRequest asks MessageApi for page 1 on refresh or the
 * next page on load-more and passes the response to the callback the base fragment builds for that
 * loadMore flag. Tapping a row fetches the detail under a loading dialog, marks the cached item
 * read, rebinds that row so its unread dot disappears, and shows the detail's title and content in
 * an alert; on failure an error dialog shows the server message.
 */
package com.zalderio.fsb.personal.message;

import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.zalderio.basebusiness.api.MessageApi;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.MessageDialogs;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 站内信列表，按页取 MessageApi.getMessageList；点击一条取 getMessageDetail（服务端同时记为已读）后显示全文
 */
public class MessageListFragment extends BasePullToRefreshRecyclerViewFragment {

    @Override
    protected void initData(View masterView) {
    }

    @Override
    protected void onDataRequest(boolean loadMore, boolean includeCache) {
        // Load-more asks for the page after getCurrentPage, e.g. current page 3 gives 4; a refresh
        // always restarts at 1. Page size comes from getPageNum.
        int currentPage = loadMore ? getRefreshData().getCurrentPage() + 1 : 1;
        MessageApi.getMessageList(getActivity(), currentPage, getRefreshData().getPageNum(), createResponseCallback(loadMore));
    }

    @Override
    protected Type getDataType() {
        // The anonymous TypeToken subclass keeps the generic List<MessageData> type at runtime,
        // which List.class alone could not carry.
        return new TypeToken<List<MessageData>>() {
        }.getType();
    }

    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        return new MessageAdapter();
    }

    @Override
    public void onItemClick2(View view, final int position) {
        // message and position are final because the callback runs later; position is reused to
        // rebind exactly the tapped row.
        final MessageData message = (MessageData) getRecycleAdapter().getItem(position);
        MessageApi.getMessageDetail(getActivity(), message.getMessageId(), new OnResponseCallback<MessageData>() {
            @Override
            public void onStart() {
                showLoadingDialog(null);
            }

            @Override
            public void onSuccess(MessageData detail) {
                // The local item is marked read only after the detail succeeds, and only that row
                // is rebound.
                message.setReadStatus(1);
                getRecycleAdapter().notifyItemChanged(position);
                new AlertDialog.Builder(context).setTitle(detail.getTitle()).setMessage(detail.getContent())
                        .setPositiveButton("知道了", null).show();
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                // onFinish runs for both outcomes, so the dialog shown in onStart is hidden here
                // whether or not the request worked.
                hideLoadingDialog();
                if (!success) {
                    MessageDialogs.showFailDialog(context, status.getMessage());
                }
            }
        });
    }

    class MessageAdapter extends BaseRecycleViewAdapter<MessageData, MessageHolder> {

        MessageAdapter() {
            super(MessageListFragment.this.context, null);
        }

        @Override
        protected MessageHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
            return new MessageHolder(inflater.inflate(R.layout.item_list_message, parent, false));
        }

        @Override
        protected void onBindHolder(MessageHolder holder, int position) {
            MessageData message = getItem(position);
            holder.tvTitle.setText(message.getTitle());
            holder.tvContent.setText(message.getContent());
            // createTime is read as epoch milliseconds and shown as year-month-day hour:minute in
            // the device time zone.
            holder.tvTime.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getCreateTime()));
            // 未读的消息标题前显示红点
            holder.ivUnread.setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Holds the four row views, looked up once per inflated row so binding does not search the
     * view tree again.
     */
    static class MessageHolder extends BaseRecycleHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        View ivUnread;

        MessageHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivUnread = itemView.findViewById(R.id.iv_unread);
        }
    }
}
