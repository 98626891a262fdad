/*
 * Shows share template strings in a list, one text row per item, and reports which one the user
 * taps. Each bound row's text view gets this adapter as its click listener. onClick reads the
 * tapped row's text back and passes it to the listener's onTemplateSelected, so the reported
 * selection is the displayed text, not a position.
 */
package com.zalderio.fsb.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.fsb.R;

import java.util.List;

public class ShareTemplateAdapter extends BaseRecycleViewAdapter implements View.OnClickListener {

    /**
     * The same listener is also passed to the base adapter; if it is null, taps do nothing here.
     */
    private TemplateClickListener listener;

    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return createHolder(parent, viewType, inflater);
    }

    @Override
    protected void onBindHolder(BaseRecycleHolder holder, int position) {
        bindHolder((TemplateHolder) holder, position);
    }

    public ShareTemplateAdapter(Context context, List<String> objs, TemplateClickListener listener) {
        super(context, objs, listener);
        this.listener = listener;
    }

    protected TemplateHolder createHolder(ViewGroup parent, int position, LayoutInflater inflater) {
        return new TemplateHolder(inflater.inflate(R.layout.item_list_share_template, parent, false));
    }

    protected void bindHolder(TemplateHolder holder, int position) {
        // Items are cast to CharSequence, matching the List of String the constructor takes.
        holder.tvTemplate.setText((CharSequence) getItem(position));
        holder.tvTemplate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast holds because bindHolder attaches this listener only to tvTemplate views.
        TextView textView = (TextView) v;
        if (null != listener){
            listener.onTemplateSelected(textView.getText().toString());
        }
    }

    /**
     * Callers implement only onTemplateSelected; the base item-click callback does nothing.
     */
    abstract static class TemplateClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

        }

        public abstract void onTemplateSelected(String template);
    }

    static class TemplateHolder extends BaseRecycleHolder {

        @BindView(R.id.tv_template)
        TextView tvTemplate;

        TemplateHolder(View itemView) {
            super(itemView);
        }
    }
}
