/*
 * Lets the user edit a share text, pick a ready-made template from a loaded list, and save the
 * result. The arguments supply the starting text and a component whose id selects which templates
 * to load. initData fills the editor, adds a Save button to the host activity's toolbar and hides
 * the keyboard on list scrolls. onDataRequest fetches the templates into the adapter, and tapping
 * one replaces the editor text. Saving posts the text on the event bus under
 * EVENT_SHARE_TEMPLE_SAVE and finishes the activity.
 */
package com.zalderio.fsb.share;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.common.basecomponent.activity.BaseActivity;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.common.basecomponent.widget.ToolBarEx;
import com.zalderio.basebusiness.api.AppApi;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.TemplateData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.fsb.R;

import java.util.ArrayList;
import java.util.List;

public class ShareTemplateFragment extends BasePullToRefreshRecyclerViewFragment {

    /**
     * Read from the "request_key2" argument; onDataRequest dereferences it, so this argument must
     * be present.
     */
    private ComponentData componentModel;
    private static final String TEMPLATE_TAG = "TEMPLATE";

    @BindView(R.id.et_template)
    EditText etTemplate;

    @BindView(R.id.tv_count_tip)
    TextView tvCountTip;

    /**
     * Starting editor text from "request_key", or an empty string when that key is absent.
     */
    String initialContent;

    private InputMethodManager inputMethodManager;

    /**
     * Becomes true on the first text change that inserts at most two characters, and then stays
     * true.
     */
    private boolean textEdited;

    public static ShareTemplateFragment newInstance(Bundle bundle) {
        ShareTemplateFragment fragment = new ShareTemplateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Only one list of templates is loaded, so pull-to-refresh is turned off.
        setPullToRefreshEnabled(false);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        componentModel = getArguments().getParcelable("request_key2");
        initialContent = getArguments().getString("request_key", "");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_share_template;
    }

    @Override
    protected void initData(View rootView) {
        // 标题栏在宿主页面(activity_fragment)里
        ((BaseActivity) getActivity()).getToolbar().setTransparentBackground().setRightButton("保存", new ToolBarEx.OnItemClickListener() {
            @Override
            public void onItemClick(int i, View view) {
                saveTemplate();
            }
        }).setDividerVisibility(View.GONE).show();

        etTemplate.setText(initialContent);
        // Places the cursor after the last character, for example at offset 5 for a five-character
        // text.
        etTemplate.setSelection(etTemplate.getText().toString().length());
        // Any change of scroll state, such as the start of a drag, calls hideSoftInput.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                hideSoftInput();
            }
        });
        etTemplate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted, so a single keystroke sets the flag,
                // while a setText longer than two characters does not.
                if (count <= 2 && !textEdited) {
                    textEdited = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every text change, including setText from initData(View) and from a chosen
                // template, not only on typing.
                StatisticsHelper.trackEvent(context, "{\"event_id\":310001,\"event_name\":\"点击文字编辑区域修改文字\",\"action_type\":\"点击\"}");
            }
        });
    }

    /**
     * Acts only when the editor has focus and the input method is active for it; focus moves to
     * the list first so the editor gives it up.
     */
    private void hideSoftInput() {
        if (etTemplate.isFocused()) {
            if (inputMethodManager.isActive(etTemplate)) {
                recyclerView.requestFocus();
                inputMethodManager.hideSoftInputFromWindow(etTemplate.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in initData before the view is torn down, so later scroll
        // events no longer reach hideSoftInput.
        recyclerView.clearOnScrollListeners();
        super.onDestroyView();
    }

    /**
     * Called through the view binding's TextWatcher, so it runs on every editor change, including
     * setText calls.
     */
    @OnTextChanged(R.id.et_template)
    public void onTextChanged() {
        int count = etTemplate.getText().length();
        // Shows the current length over 70; for example, 12 characters gives "12/70".
        tvCountTip.setText(String.format("%d/70", count));
    }

    @Override
    protected void onDataRequest(boolean loadMore, boolean showLoadingUI) {
        // Fetches templates for the component id: onStart shows the loading view, a failed finish
        // shows the error state, and success goes to handleTemplates.
        AppApi.listShareTemplates(getContext(), componentModel.getComponentId(), new OnResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleTemplates((TemplateData) data);
            }

            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onFinish(boolean success, ResponseStatus responseStatus) {
                if (!success) {
                    showErrorState(responseStatus);
                }
            }

            public void handleTemplates(TemplateData response) {
                getRefreshData().addPage();

                // Keeps only each template's content text, in response order, and replaces
                // whatever list was shown before.
                List<String> temps = new ArrayList<>();
                for (TemplateData.Template template : response.getTemplates()) {
                    temps.add(template.getTemplateContent());
                }

                replaceData(temps);

                // An empty response sets the COMMON loading status instead of showing the content
                // view.
                if (temps.size() > 0) {
                    showContentView();
                } else {
                    setLoadingStatus(LoadingStatus.COMMON);
                }
            }
        });
    }

    public void saveTemplate() {
        StatisticsHelper.trackEvent(context, "{\"event_id\":\"310002\",\"event_name\":\"保存\",\"action_type\":点击}");
        // Saves exactly what is in the editor, whether it was typed or taken from a template.
        String template = etTemplate.getText().toString();
        EventBusHelper.getInstance().post(new EventMessage("EVENT_SHARE_TEMPLE_SAVE", template));
        // Finishing right after posting means subscribers receive the result only through the
        // event bus.
        getActivity().finish();
    }

    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        // Starts with no items; replaceData fills the list after loading.
        return new ShareTemplateAdapter(getContext(), null, new ShareTemplateAdapter.TemplateClickListener() {
            @Override
            public void onTemplateSelected(String template) {
                hideSoftInput();
                StatisticsHelper.trackEvent(context, "{\"event_id\":\"310004\",\"event_name\":\"点击模板区域\",\"action_type\":点击}");
                // Replacing the text also triggers the counter update and the edit tracking event.
                etTemplate.setText(template);
            }
        });
    }
}
