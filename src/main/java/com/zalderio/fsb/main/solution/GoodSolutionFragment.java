/*
 * Shows one pager page of solutions for a pain item, split into goods, service and action
 * sections, each starting with a header row. onDataRequest fetches all items in one call, and
 * handleData flattens them into displayList and per-section counts for SolutionAdapter. In read
 * mode the page hides its toolbar and fills empty sections with placeholders. On scroll it posts
 * the current section and the counts over the event bus. In edit mode it shows a toolbar and
 * action bar so selected items can be shared or deleted. Incoming bus events reload the list, open
 * sharing or scroll to a section when they name this page or pain.
 */
package com.zalderio.fsb.main.solution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.common.basecomponent.widget.ToolBarEx;
import com.squareup.otto.Subscribe;
import com.zalderio.basebusiness.api.SolutionApi;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.zalderio.basebusiness.entity.ComponentChildData;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.PainData;
import com.zalderio.basebusiness.entity.PrescriptionData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.fsb.R;
import com.zalderio.fsb.core.UrlRouter;
import com.zalderio.fsb.health.article.ArticleDetailActivity;
import com.zalderio.fsb.share.ShareEditActivity;
import com.zalderio.fsb.widget.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

// Item view types: 1 header, 2 goods, 3 service, 4 action, 5/6/7 empty placeholders of goods/service/action
public class GoodSolutionFragment extends BasePullToRefreshRecyclerViewFragment {

    /**
     * Bottom bar holding the share and delete buttons; visible only in edit mode.
     */
    @BindView(R.id.ll_action)
    LinearLayout llAction;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    /**
     * Flattened rows handed to the adapter: for each section a header, then its items or, in read
     * mode, one empty placeholder. handleData clears and refills it on each load.
     */
    List<SolutionItem> displayList = new ArrayList<>();
    private SolutionAdapter adapter;
    /**
     * Fixed at creation from the arguments. It decides toolbar and action bar visibility, auto
     * refresh, whether empty sections get placeholders and whether the adapter reports selection
     * changes.
     */
    private boolean edit;
    /**
     * True after a failed request or when all three lists came back empty. It blocks select-all
     * and triggers the empty notice in read mode.
     */
    private boolean empty;
    /**
     * This page's index in its pager; events naming this index are meant for this instance.
     */
    private int position;
    /**
     * Only loadList fills these; the server path in handleData writes straight to displayList.
     */
    List<SolutionItem> goodsItems = new ArrayList<>();
    List<SolutionItem> serviceItems = new ArrayList<>();
    List<SolutionItem> actionItems = new ArrayList<>();
    /**
     * Item count per section, keyed by the section view type (2 goods, 3 service, 4 action). Read
     * mode seeds all three with zero so event payloads are never null before the first load.
     */
    Map<Integer, Integer> sectionCounts = new HashMap<>();
    View topPaddingView;
    PainData pain;
    /**
     * Set when a delayed EVENT_SOLUTION post is scheduled. While it is true, further scrolls
     * schedule nothing until an incoming request, add or delete event clears it.
     */
    boolean solutionEventPending;
    /**
     * Section last announced by EVENT_SCROLL_SOLUTION. It starts at 0, so the first scroll report
     * always posts.
     */
    private int lastScrollTab;
    /**
     * Latest value from the adapter's select listener; it is sent with EVENT_SOLUTION_DELETE.
     */
    private boolean selectionMode;

    /**
     * initArguments reads back the bundle keys written here, so the fragment must be created
     * through this factory.
     */
    public static GoodSolutionFragment newInstance(int position, boolean edit, PainData data) {
        GoodSolutionFragment fragment = new GoodSolutionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, position);
        bundle.putBoolean("edit", edit);
        bundle.putParcelable("pain", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        setLoadMoreEnabled(false);
        position = getArguments().getInt(POSITION_KEY);
        edit = getArguments().getBoolean("edit");
        pain = getArguments().getParcelable("pain");
        // Read mode loads through the pull header as soon as the page shows.
        setAutoRefreshOnStart(!edit);
        // Edit mode leaves the map empty; its counts appear only once handleData finds items.
        if (!edit) {
            sectionCounts.put(2, 0);
            sectionCounts.put(4, 0);
            sectionCounts.put(3, 0);
        }
    }


    /**
     * Treats null and zero-size lists alike.
     */
    public boolean isListEmpty(List l) {
        return l == null || l.size() == 0;
    }

    @Override
    protected void initData(View view) {
        if (!edit) {
            setupReadMode();
        } else {
            setupEditMode();
        }
        // The retry action on the loading or error view runs the request again.
        setLoadingActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
    }

    /**
     * The padding view is inflated once and reused if this runs again. Every scroll callback
     * reports the section at the top of the list.
     */
    private void setupReadMode() {
        if (topPaddingView == null) {
            topPaddingView = layoutInflater.inflate(R.layout.layout_health_toppadding, null);
        }
        addHeader(topPaddingView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                reportScrollSolution();
            }
        });
        getToolBar().hide();
        llAction.setVisibility(View.GONE);
    }

    /**
     * Needs pain to be set, since its title goes on the toolbar. The right button toggles
     * select-all on the adapter unless the last load was empty or failed.
     */
    private void setupEditMode() {
        getToolBar().setTitle(pain.getTitle()).setBackVisible(true).setRightButton("", new ToolBarEx.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (!empty)
                    ((SolutionAdapter) getRecycleAdapter()).toggleSelectAll();
            }
        });
        getToolBar().show();
        llAction.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDataRequest(boolean loadMore, boolean showLoadingUI) {
        // Page 1 with size 1000 asks for all items at once, which is why load-more is turned off
        // in initArguments.
        SolutionApi.getPrescription(context, pain.getComponentId(), 1, 1000, new OnResponseCallback<PrescriptionData>() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSuccess(PrescriptionData data) {
                handleData(data);
            }

            @Override
            public void onFinish(boolean isSuccess, ResponseStatus responseStatus) {
                // Stops the pull animation first, then picks the final view; a failure counts as
                // empty.
                finishRefreshing();
                if (!isSuccess) {
                    empty = true;
                    showErrorState(responseStatus);
                } else {
                    // In edit mode an empty result shows the common status view. Read mode always
                    // shows content because its empty sections carry placeholders.
                    if (edit) {
                        if (empty) {
                            setLoadingStatus(LoadingStatus.COMMON);
                        } else {
                            showContentView();
                        }
                    } else {
                        showContentView();
                    }
                }
                // Only read-mode pages tell the pager they have nothing, tagged with their index.
                if (!edit && empty) {
                    EventBusHelper.getInstance().post(new EventMessage("EVENT_SOLUTION_EMPTY", position, empty));
                }
            }

            // Example in read mode with 2 goods, no service and 1 action: the rows become header,
            // goods, goods, header, service placeholder, header, action, and sectionCounts becomes
            // 2→2, 3→0, 4→1. In edit mode the same data gives header, goods, goods, header, action
            // and leaves key 3 unchanged.
            public void handleData(PrescriptionData data) {
                displayList.clear();
                // When all three lists are empty, no rows are added, not even placeholders, so the
                // list stays empty in both modes.
                if (isListEmpty(data.getGoodsList()) && isListEmpty(data.getServiceList()) && isListEmpty(data.getActionList())) {
                    empty = true;
                } else {
                    empty = false;
                    List<ComponentData> goodsList = data.getGoodsList();
                    if (goodsList != null && goodsList.size() > 0) {
                        displayList.add(new SolutionItem(new SolutionHeaderData(""), SolutionAdapter.TYPE_HEADER));
                        sectionCounts.put(2, goodsList.size());
                        for (ComponentData goodsData : goodsList) {
                            displayList.add(new SolutionItem(goodsData, SolutionAdapter.TYPE_SOLUTION));
                        }
                    } else {
                        if (!edit) {
                            displayList.add(new SolutionItem(new SolutionHeaderData(""), SolutionAdapter.TYPE_HEADER));
                            sectionCounts.put(2, 0);
                            displayList.add(new SolutionItem(new SolutionEmptyData(), SolutionAdapter.TYPE_EMPTY_PRODUCT));
                        }
                    }
                    List<ComponentData> serviceList = data.getServiceList();
                    if (serviceList != null && serviceList.size() > 0) {
                        sectionCounts.put(3, serviceList.size());
                        displayList.add(new SolutionItem(new SolutionHeaderData(""), SolutionAdapter.TYPE_HEADER));
                        for (ComponentData goodsData : serviceList) {
                            displayList.add(new SolutionItem(goodsData, SolutionAdapter.TYPE_SOLUTION_ALT));
                        }
                    } else {
                        if (!edit) {
                            displayList.add(new SolutionItem(new SolutionHeaderData(""), SolutionAdapter.TYPE_HEADER));
                            sectionCounts.put(3, 0);
                            displayList.add(new SolutionItem(new SolutionEmptyData(), SolutionAdapter.TYPE_EMPTY_SERVICE));
                        }
                    }
                    List<ComponentData> actionList = data.getActionList();
                    if (actionList != null && actionList.size() > 0) {
                        sectionCounts.put(4, actionList.size());
                        displayList.add(new SolutionItem(new SolutionHeaderData(""), SolutionAdapter.TYPE_HEADER));
                        for (ComponentData goodsData : actionList) {
                            displayList.add(new SolutionItem(goodsData, SolutionAdapter.TYPE_ACTION));
                        }
                    } else {
                        if (!edit) {
                            displayList.add(new SolutionItem(new SolutionHeaderData(""), SolutionAdapter.TYPE_HEADER));
                            sectionCounts.put(4, 0);
                            displayList.add(new SolutionItem(new SolutionEmptyData(), SolutionAdapter.TYPE_EMPTY_ACTION));
                        }
                    }
                }
                // An empty list stops taking part in nested scrolling with its parent.
                if (displayList.size() == 0) {
                    recyclerView.setNestedScrollingEnabled(false);
                } else {
                    recyclerView.setNestedScrollingEnabled(true);
                }
                // Old selected ids are dropped before the rows are replaced, so share and delete
                // act only on items from this load.
                adapter.getSelectedIds().clear();
                getRecycleAdapter().replaceItems(displayList);
                getRecycleAdapter().notifyDataSetChanged();
            }
        });

    }


    @OnClick(R.id.btn_share)
    public void share() {
        // Both share and delete need at least one selected item; otherwise a tip is shown and
        // nothing else happens.
        if (adapter.getSelectedIds().size() == 0) {
            ToastUtil.showTip(context, "请至少选择一个");
        } else {
            openShareEdit();
        }
    }


    @OnClick(R.id.btn_delete)
    public void delete() {
        if (adapter.getSelectedIds().size() == 0) {
            ToastUtil.showTip(context, "请至少选择一个");
        } else {
            // The selected ids go out together with the pain id. On success the list reloads and
            // the deletion is broadcast; on failure only a toast is shown.
            SolutionApi.deleteSolutions(context, adapter.getSelectedIds(), pain.getComponentId(), new OnResponseCallback<Void>() {
                @Override
                public void onStart() {
                    showLoadingDialog("");
                }

                @Override
                public void onSuccess(Void data) {
                    handleDeleted(data);
                }

                @Override
                public void onFinish(boolean isSuccess, ResponseStatus responseStatus) {
                    hideLoadingDialog();
                    if (!isSuccess) {
                        ToastUtil.showText(context, "");
                    }
                }

                public void handleDeleted(Void data) {
                    hideLoadingDialog();
                    reload();
                    // Other pages for the same pain reload on this message only when the posted
                    // selection flag is false, as checked in onMainEvent.
                    EventBusHelper.getInstance().post(new EventMessage("EVENT_SOLUTION_DELETE", selectionMode, pain.getComponentId()));
                    ToastUtil.showText(context, "");
                }
            });

        }
    }


    /**
     * Finds the section of the first visible row and announces it. A header at the top counts as
     * the section below it. For example, if row 3 is the service header, row 4's type 3 makes the
     * tab 3, and EVENT_SCROLL_SOLUTION carries 3 and the service count. A message is posted only
     * when the tab changes.
     */
    public void reportScrollSolution() {
        // Nothing is reported for an empty list, and a position outside the adapter range is
        // ignored.
        if (getRecycleAdapter().getItemCount() == 0) return;
        int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstVisibleItemPosition < 0 || firstVisibleItemPosition >= getRecycleAdapter().getItemCount())
            return;
        int viewType = getRecycleAdapter().getItemViewType(firstVisibleItemPosition);
        if (viewType == SolutionAdapter.TYPE_HEADER) {
            viewType = getRecycleAdapter().getItemViewType(firstVisibleItemPosition + 1);
        }

        if (viewType == SolutionAdapter.TYPE_EMPTY_PRODUCT || viewType == SolutionAdapter.TYPE_SOLUTION) {
            if (lastScrollTab != 2) {
                lastScrollTab = 2;
                EventBusHelper.getInstance().post(new EventMessage("EVENT_SCROLL_SOLUTION", 2, sectionCounts.get(2)));
            }
        } else if (viewType == SolutionAdapter.TYPE_EMPTY_SERVICE || viewType == SolutionAdapter.TYPE_SOLUTION_ALT) {
            if (lastScrollTab != 3) {
                lastScrollTab = 3;
                EventBusHelper.getInstance().post(new EventMessage("EVENT_SCROLL_SOLUTION", 3, sectionCounts.get(3)));
            }
        } else if (viewType == SolutionAdapter.TYPE_EMPTY_ACTION || viewType == SolutionAdapter.TYPE_ACTION) {
            if (lastScrollTab != 4) {
                lastScrollTab = 4;
                EventBusHelper.getInstance().post(new EventMessage("EVENT_SCROLL_SOLUTION", 4, sectionCounts.get(4)));
            }
        }

        // Independent of tab changes, one EVENT_SOLUTION with all three counts and the tab is
        // scheduled 100 ms later. The runnable reads the counts and the tab when it runs, so it
        // carries the latest values.
        if (!solutionEventPending) {
            solutionEventPending = true;
            postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBusHelper.getInstance().post(new EventMessage("EVENT_SOLUTION", sectionCounts.get(2), sectionCounts.get(3), sectionCounts.get(4), lastScrollTab));
                }
            }, 100);
        }

    }

    /**
     * Gives the item 0 to 4 parent log entries and 0 to 14 children with blank titles and a fixed
     * icon address; the bound passed to nextInt is exclusive.
     */
    private void fillRandomData(ComponentData data) {
        int parentLogCount = new Random().nextInt(5);
        List<ComponentChildData> parentLogList = new ArrayList<>();
        for (int j = 0; j < parentLogCount; j++) {
            ComponentChildData childData = new ComponentChildData();
            childData.setTitle("");
            parentLogList.add(childData);
        }
        data.setParentLogList(parentLogList);

        int childCount = new Random().nextInt(15);
        List<ComponentChildData> childList = new ArrayList<>();
        for (int j = 0; j < childCount; j++) {
            ComponentChildData childData = new ComponentChildData();
            childData.setTitle("");
            childData.setMediumHomeIcon("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1495532678358&di=6c24d7cc9a453a6e34d87491d1d227d3&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fforum%2Fpic%2Fitem%2Fbd670124ab18972bc4a56985e6cd7b899f510a56.jpg");
            childList.add(childData);
        }
        data.setGoodsList(childList);
    }

    /**
     * Each branch acts only when the event names this page's index or this pain's id.
     */
    @Subscribe
    @Override
    public void onMainEvent(EventMessage event) {
        // The data is cast to int, so a request event must carry an Integer; handling it allows
        // the next EVENT_SOLUTION post.
        if ("EVENT_SOLUTION_REQUEST".equals(event.getType()) && (int) event.getData() == position) {
            solutionEventPending = false;
            reportScrollSolution();
        } else if ("EVENT_SOLUTION_ADD".equals(event.getType()) && event.getData().equals(pain.getComponentId())) {
            // Adding items for this pain refreshes the page and allows the next EVENT_SOLUTION
            // post.
            reload();
            solutionEventPending = false;
        } else if ("EVENT_SOLUTION_DELETE".equals(event.getType()) && event.getSecondData().equals(pain.getComponentId()) && event.getData() == Boolean.FALSE) {
            reload();
            solutionEventPending = false;
        } else if ("EVENT_SOLUTION_SHARE".equals(event.getType()) && TextUtils.equals(event.getData().toString(), position + "")) {
            openShareEdit();
        } else if ("EVENT_SOLUTION_SELECTION_CLICK".equals(event.getType()) && (int) event.getData() == position) {
            // The tapped row's group header is scrolled to the very top, with no offset.
            int itemPosition = (int) event.getSecondData();
            int groupPosition = adapter.findGroupHeaderPosition(itemPosition);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(groupPosition, 0);
        }
    }


    /**
     * The cast requires getSelectedIds to return an ArrayList. The ids and the pain id go to the
     * share editor.
     */
    private void openShareEdit() {
        List<String> selectedIds = adapter.getSelectedIds();
        Intent intent = new Intent(context, ShareEditActivity.class);
        ComponentData componentData = new ComponentData();
        componentData.setPainId(pain.getComponentId());
        intent.putExtra("request_key", componentData);
        intent.putStringArrayListExtra("request_key2", (ArrayList<String>) selectedIds);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_good_collect;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    /**
     * The adapter starts without items, and handleData supplies them later. The listener maps row
     * actions to navigation.
     */
    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        SolutionAdapter solutionAdapter = new SolutionAdapter(context, null, edit, new SolutionActionListener() {
            @Override
            public void onBuyClick(ComponentData data) {
                // The loading dialog appears only if the router opened something; onResume hides
                // it when the user comes back.
                if (UrlRouter.open(context, data.getJumpUrl(), "tbopen://m.store.example/detail.html")) {
                    showLoadingDialog(null);
                }

            }

            @Override
            public void onComponentClick(ComponentData data, int position) {
                // The pain is attached to article details when one is known.
                if (pain != null) {
                    data.setPainData(pain);
                    data.setPainId(pain.getComponentId());
                }
                launchActivityWithParcelable(ArticleDetailActivity.class, "request_key", data);
            }

            @Override
            public void onChildClick(ComponentChildData data) {
                // A child row carries only an id and an icon, so a new ComponentData is built for
                // the detail page.
                ComponentData componentData = new ComponentData();
                if (pain != null)
                    componentData.setPainId(pain.getComponentId());
                componentData.setComponentId(data.getComponentId() + "");
                componentData.setMediumHomeIcon(data.getMediumHomeIcon());
                launchActivityWithParcelable(ArticleDetailActivity.class, "request_key", componentData);
            }

            @Override
            public void onLookClick(int viewType) {
                EventBusHelper.getInstance().post(new EventMessage("EVENT_SOLUTION_LOOK", pain.getComponentId()));
            }
        });
        // Selection changes matter only in edit mode, where they update selectionMode and the
        // toolbar button text.
        if (edit) {
            solutionAdapter.setSelectListener(new SolutionAdapter.OnSelectChangedListener() {
                @Override
                public void onSelectChanged(boolean selectMode) {
                    selectionMode = selectMode;
                    if (selectMode) {
                        getToolBar().getButton(0).setText("");
                    } else {
                        getToolBar().getButton(0).setText("");
                    }
                }
            });
        }
        // Kept as a typed reference because share, delete and handleData call adapter methods
        // directly.
        adapter = solutionAdapter;
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a dialog left open by onBuyClick when the user returns to this page.
        hideLoadingDialog();
    }

    /**
     * Builds 30 items locally: indices 0–9 become goods, 10–20 service (11 items) and 21–29 action
     * (9 items), with each section preceded by a header in displayList.
     */
    @Override
    public List loadList(boolean isRefresh) {

        for (int i = 0; i < 30; i++) {
            ComponentData data = new ComponentData();
            data.setTitle("");
            data.setSubtitle("");
            data.setMediumHomeIcon("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1495532678358&di=6c24d7cc9a453a6e34d87491d1d227d3&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fforum%2Fpic%2Fitem%2Fbd670124ab18972bc4a56985e6cd7b899f510a56.jpg");
            fillRandomData(data);
            if (i < 10) {
                data.setComponentType(ComponentData.TYPE_PRODUCT);
                goodsItems.add(new SolutionItem(data, SolutionAdapter.TYPE_SOLUTION));
            } else if (i > 20) {
                data.setComponentType(ComponentData.TYPE_ACTION);
                actionItems.add(new SolutionItem(data, SolutionAdapter.TYPE_ACTION));
            } else {
                data.setComponentType(ComponentData.TYPE_SHOP);
                serviceItems.add(new SolutionItem(data, SolutionAdapter.TYPE_SOLUTION_ALT));
            }
        }
        if (goodsItems.size() > 0) {
            displayList.add(new SolutionItem(new SolutionHeaderData(""), SolutionAdapter.TYPE_HEADER));
            displayList.addAll(goodsItems);
        }
        if (serviceItems.size() > 0) {
            displayList.add(new SolutionItem(new SolutionHeaderData(""), SolutionAdapter.TYPE_HEADER));

            displayList.addAll(serviceItems);
        }
        if (actionItems.size() > 0) {
            displayList.add(new SolutionItem(new SolutionHeaderData(""), SolutionAdapter.TYPE_HEADER));
            displayList.addAll(actionItems);
        }

        return displayList;
    }
}
