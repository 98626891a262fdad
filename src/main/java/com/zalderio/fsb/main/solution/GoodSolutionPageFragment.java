/*
 * Shows one tab page per pain point from SolutionApi, or, when the list is empty, a fixed
 * placeholder list in place of the pages. loadData leads to loadSolutions, whose callback rebuilds
 * tabTitles and tabFragments from the superclass, detaches the old pages, then calls setupAdapter.
 * A page index is shared by painList, tabTitles, tabFragments and the keys of pageEmptyFlags.
 * Event bus messages update the selection bar's counts and highlight, set per-page empty flags
 * that decide whether llTopAction shows, and trigger reloads. Collapsing the app bar cross-fades
 * the tab strip against the title and the selection bar.
 */
package com.zalderio.fsb.main.solution;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.fragment.refresh.RecyclerAdapterWithHF;
import com.common.basecomponent.util.DensityUtil;
import com.common.basecomponent.widget.ScrollControlViewPager;
import com.squareup.otto.Subscribe;
import com.zalderio.basebusiness.api.SolutionApi;
import com.zalderio.basebusiness.base.BaseTabFragment;
import com.zalderio.basebusiness.entity.PainData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.ActionTipHelper;
import com.zalderio.fsb.widget.ActionTip.ActionTipType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodSolutionPageFragment extends BaseTabFragment {
    /**
     * Header view for the placeholder list; it stays null until setupEmptyAdapter first inflates
     * it.
     */
    View titleView = null;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_product_count)
    TextView tvProductCount;
    @BindView(R.id.divider_product)
    View dividerProduct;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_shop_count)
    TextView tvShopCount;
    @BindView(R.id.divider_shop)
    View dividerShop;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.iv_action)
    ImageView ivAction;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_action_count)
    TextView tvActionCount;
    @BindView(R.id.divider_action)
    View dividerAction;
    @BindView(R.id.ll_selection)
    LinearLayout llSelection;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll_product)
    RelativeLayout llProduct;
    @BindView(R.id.ll_shop)
    RelativeLayout llShop;
    @BindView(R.id.ll_action)
    RelativeLayout llAction;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.viewpager)
    ScrollControlViewPager viewpager;
    @BindView(R.id.ll_top_action)
    LinearLayout llTopAction;
    /**
     * Placeholder list shown when there are no pain points; initData hides it before any data
     * arrives.
     */
    @BindView(R.id.id_recyclerview)
    RecyclerView emptyRec;
    /**
     * 痛点列表
     */
    List<PainData> painList;
    /**
     * Rows of the placeholder list; null until the first setupEmptyAdapter call, and once it is
     * set later calls build nothing.
     */
    List<SolutionItem> adapterItems;
    /**
     * Keyed by page index; true once a page has reported through EVENT_SOLUTION_EMPTY that it has
     * no content. Each reload sets every index back to false, and page selection reads it to show
     * or hide llTopAction.
     */
    Map<Integer, Boolean> pageEmptyFlags;

    /**
     * Factory that attaches an empty argument Bundle; the fragment reads no arguments itself.
     */
    public static GoodSolutionPageFragment newInstance() {
        GoodSolutionPageFragment fragment = new GoodSolutionPageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returning true opts this fragment into the event bus that delivers the messages handled in
     * onMainEvent.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_good_solution_page;
    }

    @Override
    protected void initData(View view) {
        setUseStatePagerAdapter(false);
        emptyRec.setVisibility(View.GONE);
        tvTitle.setText("良方");

        // initListeners below sets this back to VISIBLE at alpha 0, so the bar is laid out but
        // transparent until the app bar collapses.
        llSelection.setVisibility(View.GONE);

        initListeners();

        // Created before any load because both applyPainData and the page-change listener use it.
        pageEmptyFlags = new HashMap<>();
        // The retry action on the loading or error view runs the same load again.
        setLoadingActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * Entry point for the first load and for every reload that onMainEvent triggers.
     */
    @Override
    protected void loadData() {
        loadSolutions();
    }

    private void loadSolutions() {
        // onStart shows the loading view and onSuccess rebuilds the pages. On failure onFinish
        // shows the error state and the previous pages and painList stay as they were.
        SolutionApi.getPainList(this.getContext(), new OnResponseCallback<List<PainData>>() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSuccess(List<PainData> result) {
                applyPainData(result);
            }

            @Override
            public void onFinish(boolean isSuccess, ResponseStatus status) {
                if (!isSuccess) showErrorState(status);
            }

            // Rebuilds titles and pages in list order, so tab i, page i and painList.get(i) always
            // refer to the same pain point. Old pages are removed before the new ones are set.
            public void applyPainData(List<PainData> painData) {
                painList = painData;
                // The current pages are copied before the lists are cleared, so they can still be
                // removed from the child fragment manager further down.
                List<Fragment> tempFragments = new ArrayList<>();
                tempFragments.addAll(tabFragments);

                tabTitles.clear();
                tabFragments.clear();

                if (painList.size() > 0) {
                    emptyRec.setVisibility(View.INVISIBLE);
                }

                for (int i = 0; i < painData.size(); i++) {
                    PainData temp = painData.get(i);
                    tabTitles.add(temp.getTitle());
                    // The page index passed here equals its tab position; SolutionEditActivity
                    // calls the same factory with 0 and true.
                    tabFragments.add(GoodSolutionFragment.newInstance(i, false, painList.get(i)));

                    // Every page starts as not empty, so llTopAction is shown until a page reports
                    // otherwise.
                    pageEmptyFlags.put(i, false);
                }

                // 移除旧的页面. This goes before the new adapter, which finds a page by its
                // position's tag and would otherwise show the old page again. The removal is done
                // even when the response arrives after the state was saved, and may then not
                // survive a restore.
                for (int i = 0; i < tempFragments.size(); i++) {
                    getChildFragmentManager().beginTransaction().remove(tempFragments.get(i)).commitNowAllowingStateLoss();
                }
                tempFragments.clear();

                setupAdapter();
                if (painList.size() > 0) {
                    // Selection is forced back to the first tab on every reload, even if another
                    // tab was open before.
                    tabLayout.setCurrentTab(0);
                    tabLayout.notifyDataSetChanged();

                    // The title holds the first tab's text but starts transparent; onOffsetChanged
                    // fades it in as the app bar collapses.
                    tvTitle.setText(tabTitles.get(0));
                    tvTitle.setAlpha(0);

                    showContentView();

                    emptyRec.setVisibility(View.INVISIBLE);

                    // The tip is shown only while the fragment is visible to the user;
                    // onLazyVisible shows the same tip when it becomes visible later.
                    if (userVisible) {
                        ActionTipHelper.show(getActivity(), ActionTipType.SOLUTION_ACTION);
                    }
                } else {
                    if (userVisible) {
                        ActionTipHelper.show(getActivity(), ActionTipType.SOLUTION_EMPTY);
                    }

                    showContentView();

                    // With no pain points, the placeholder list is shown in place of the pages.
                    // setupEmptyAdapter builds it only on the first call.
                    emptyRec.setVisibility(View.VISIBLE);
                    setupEmptyAdapter();
                }

                // Sets the message badge margins of each tab; with an empty list the loop does not
                // run.
                for (int i = 0; i < painList.size(); i++) {
                    tabLayout.setMsgMargin(i, 10, 16);
                }


            }
        });
    }

    /**
     * Builds six rows, a header followed by an empty-state row for each of the three sections, in
     * the same order as the selection bar. Guarded by adapterItems, so repeated empty loads reuse
     * the first list.
     */
    private void setupEmptyAdapter() {
        if (adapterItems == null) {
            emptyRec.setVisibility(View.VISIBLE);

            adapterItems = new ArrayList<>();
            SolutionHeaderData productHeader = new SolutionHeaderData("商品");
            adapterItems.add(new SolutionItem(productHeader, SolutionAdapter.TYPE_HEADER));
            SolutionEmptyData productEmpty = new SolutionEmptyData();
            adapterItems.add(new SolutionItem(productEmpty, SolutionAdapter.TYPE_EMPTY_PRODUCT));
            SolutionHeaderData serviceHeader = new SolutionHeaderData("服务");
            adapterItems.add(new SolutionItem(serviceHeader, SolutionAdapter.TYPE_HEADER));
            SolutionEmptyData serviceEmpty = new SolutionEmptyData();
            adapterItems.add(new SolutionItem(serviceEmpty, SolutionAdapter.TYPE_EMPTY_SERVICE));
            SolutionHeaderData actionHeader = new SolutionHeaderData("行动");
            adapterItems.add(new SolutionItem(actionHeader, SolutionAdapter.TYPE_HEADER));
            SolutionEmptyData actionEmpty = new SolutionEmptyData();
            adapterItems.add(new SolutionItem(actionEmpty, SolutionAdapter.TYPE_EMPTY_ACTION));

            // Tapping "look" on any placeholder row posts EVENT_SOLUTION_LOOK with no data; the
            // row position is ignored.
            SolutionAdapter adapter = new SolutionAdapter(getActivity(), adapterItems, false, new SolutionActionListener() {
                @Override
                public void onLookClick(int pos) {
                    EventBusHelper.getInstance().post(new EventMessage("EVENT_SOLUTION_LOOK", null));
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            emptyRec.setLayoutManager(manager);
            // Wrapped in RecyclerAdapterWithHF so that the title view can sit as a header above
            // the rows.
            emptyRec.setAdapter(new RecyclerAdapterWithHF(adapter));
            if (titleView != null) {
                ((RecyclerAdapterWithHF) emptyRec.getAdapter()).removeHeader(titleView);
            } else {
                titleView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_page_title, null);
            }
            // Pushes the title down by 44 dp converted to pixels for the screen density, for
            // example 132 px at a density of 3.
            titleView.setPadding(titleView.getPaddingLeft(), DensityUtil.dp2px(getActivity(), 44), titleView.getPaddingRight(), titleView.getPaddingBottom());
            ((TextView) titleView.findViewById(R.id.id_page_title)).setText("良方");
            ((RecyclerAdapterWithHF) emptyRec.getAdapter()).addHeader(titleView);
        }
    }

    /**
     * Wires the app bar fade, page selection, and the edit and share buttons. initData calls it
     * once, before any data is loaded.
     */
    private void initListeners() {
        llSelection.setVisibility(View.VISIBLE);
        llSelection.setAlpha(0);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setAlpha(1);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Until a non-empty list has filled tabTitles, collapsing the app bar leaves all
                // alphas unchanged.
                if (tabTitles.size() > 0) {
                    // 折叠程度决定标题与选择栏的透明度
                    float alpha = Math.abs(verticalOffset) * 1f / appBarLayout.getTotalScrollRange();
                    tvTitle.setAlpha(alpha);
                    tabLayout.setAlpha(1 - alpha);
                    llSelection.setAlpha(alpha);
                    if (alpha == 0) {
                        // At alpha 0 the bar is also made INVISIBLE, so its rows cannot be tapped
                        // while the tabs are fully shown.
                        llSelection.setVisibility(View.INVISIBLE);
                    } else {
                        llSelection.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears the message badge of the tab just selected.
                tabLayout.hideMsg(position);
                tvTitle.setText(tabTitles.get(position));
                // The title is reset to transparent here; the next app bar offset change computes
                // its alpha again.
                tvTitle.setAlpha(0);

                // Applies the empty flag recorded for the new page, so the top actions follow each
                // page's own state.
                if (pageEmptyFlags.get(position)) {
                    llTopAction.setVisibility(View.GONE);
                } else {
                    llTopAction.setVisibility(View.VISIBLE);
                }

                // Posts the newly selected page index to the event bus.
                EventBusHelper.getInstance().post(new EventMessage("EVENT_SOLUTION_REQUEST", viewPager.getCurrentItem()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no data loaded, or an empty list, the edit button does nothing.
                if (painList != null && painList.size() > 0) {
                    // Opens SolutionEditActivity with the current page's PainData under
                    // "request_key", the key that activity reads back.
                    launchActivityWithParcelable(SolutionEditActivity.class, "request_key", painList.get(viewPager.getCurrentItem()));
                    // Zero animation resources switch off the activity transition.
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the current page index with EVENT_SOLUTION_SHARE; this fragment does
                // nothing else for sharing.
                EventBusHelper.getInstance().post(new EventMessage("EVENT_SOLUTION_SHARE", viewPager.getCurrentItem()));
            }
        });
    }

    /**
     * Dispatches on the event type string. Events that lead to a reload call loadData, which
     * rebuilds every page.
     */
    @Override
    @Subscribe
    public void onMainEvent(EventMessage event) {
        if ("EVENT_SOLUTION".equals(event.getType())) {
            // The three counts are always updated, whatever the section type below turns out to
            // be.
            tvProductCount.setText(event.getData() + "");
            tvShopCount.setText(event.getSecondData() + "");
            tvActionCount.setText(event.getThirdData() + "");

            // 2: 商品, 3: 服务, 4: 行动
            int type = (int) event.getFourthData();
            if (type == 3) {
                ivAction.setVisibility(View.INVISIBLE);
                ivProduct.setVisibility(View.INVISIBLE);
                ivShop.setVisibility(View.VISIBLE);
                setSelectedRecursive(llShop, true);
                setSelectedRecursive(llAction, false);
                setSelectedRecursive(llProduct, false);
            } else if (type == 4) {
                setSelectedRecursive(llShop, false);
                setSelectedRecursive(llAction, true);
                setSelectedRecursive(llProduct, false);
                ivAction.setVisibility(View.VISIBLE);
                ivProduct.setVisibility(View.INVISIBLE);
                ivShop.setVisibility(View.INVISIBLE);
            } else if (type == 2) {
                setSelectedRecursive(llShop, false);
                setSelectedRecursive(llAction, false);
                setSelectedRecursive(llProduct, true);
                ivAction.setVisibility(View.INVISIBLE);
                ivProduct.setVisibility(View.VISIBLE);
                ivShop.setVisibility(View.INVISIBLE);
            }
        } else if ("EVENT_SCROLL_SOLUTION".equals(event.getType())) {
            // Like EVENT_SOLUTION, but only the highlighted section's count changes; an index
            // other than 2, 3 or 4 changes nothing.
            int index = (int) event.getData();
            int count = (int) event.getSecondData();

            if (index == 3) {
                ivAction.setVisibility(View.INVISIBLE);
                ivProduct.setVisibility(View.INVISIBLE);
                ivShop.setVisibility(View.VISIBLE);
                setSelectedRecursive(llShop, true);
                setSelectedRecursive(llAction, false);
                setSelectedRecursive(llProduct, false);
                tvShopCount.setText(count + "");
            } else if (index == 4) {
                setSelectedRecursive(llShop, false);
                setSelectedRecursive(llAction, true);
                setSelectedRecursive(llProduct, false);
                ivAction.setVisibility(View.VISIBLE);
                ivProduct.setVisibility(View.INVISIBLE);
                ivShop.setVisibility(View.INVISIBLE);
                tvActionCount.setText(count + "");
            } else if (index == 2) {
                setSelectedRecursive(llShop, false);
                setSelectedRecursive(llAction, false);
                setSelectedRecursive(llProduct, true);
                ivAction.setVisibility(View.INVISIBLE);
                ivProduct.setVisibility(View.VISIBLE);
                ivShop.setVisibility(View.INVISIBLE);
                tvProductCount.setText(count + "");
            }
        } else if ("EVENT_SOLUTION_DELETE".equals(event.getType())) {
            // A reload happens only when the component id is in painList and the flag is true; an
            // unknown id returns without any change.
            Boolean haveDelete = (Boolean) event.getData();
            int index = indexOfComponent(event.getSecondData().toString());
            if (index == -1) {
                return;
            }
            if (haveDelete) {
                loadData();
            }
        } else if ("EVENT_SOLUTION_ADD".equals(event.getType())) {
            boolean notExist = true;
            // With nothing loaded, or an empty list, any addition reloads at once and hides the
            // placeholder list first.
            if (painList == null || painList.size() == 0) {
                emptyRec.setVisibility(View.INVISIBLE);
                loadData();
                return;
            }
            // Otherwise a reload happens only when no loaded pain point has the posted component
            // id, so adding one that is already shown causes no request.
            for (int i = 0; i < painList.size(); i++) {
                if (painList.get(i).getComponentId().equals(event.getData())) {
                    notExist = false;
                    break;
                }
            }
            if (notExist) {
                loadData();
            }
        } else if ("EVENT_SOLUTION_EMPTY".equals(event.getType())) {
            int index = (int) event.getData();
            boolean isEmpty = (boolean) event.getSecondData();
            // The flag is always stored, but llTopAction changes only when the event concerns the
            // current page; other pages' flags take effect when they are selected.
            pageEmptyFlags.put(index, isEmpty);

            if (index == viewPager.getCurrentItem()) {
                if (pageEmptyFlags.get(viewPager.getCurrentItem())) {
                    llTopAction.setVisibility(View.GONE);
                } else {
                    llTopAction.setVisibility(View.VISIBLE);
                }
            }

        } else if ("EVENT_ON_LOGIN_OUT".equals(event.getType())) {
            // Login and logout both reload, since the list belongs to the signed-in user.
            loadData();
        } else if ("EVENT_ON_LOGIN".equals(event.getType())) {
            loadData();

        }
    }

    /**
     * Sets the selected state on v and then on every descendant, depth first, so that state-based
     * drawables on a row's text and icons follow the row.
     */
    public void setSelectedRecursive(View v, boolean flag) {
        if (v instanceof View) {
            ((View) v).setSelected(flag);
        }
        if (v instanceof ViewGroup) {
            int childNum = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < childNum; i++) setSelectedRecursive(((ViewGroup) v).getChildAt(i), flag);
        }
    }

    /**
     * Maps the tapped row to a code (action 4, product 2, shop 6) and posts it with the current
     * page index. Only these three ids are bound, so -1 is never sent.
     */
    @OnClick({R.id.ll_action, R.id.ll_product, R.id.ll_shop})
    public void selectionClick(View view) {
        int position = -1;
        if (view == llAction) {
            position = 4;
        } else if (llProduct == view) {
            position = 2;
        } else if (llShop == view) {
            position = 6;
        }
        EventBusHelper.getInstance().post(new EventMessage("EVENT_SOLUTION_SELECTION_CLICK", viewpager.getCurrentItem(), position));
    }


    /**
     * Linear search for the first pain point with the given component id; returns -1 when there is
     * none. painList must be non-null.
     */
    private int indexOfComponent(String cid) {
        int index = -1;
        for (int i = 0; i < painList.size(); i++) {
            if (painList.get(i).getComponentId().equals(cid)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Shows the action tip each time the fragment becomes visible with a non-empty list; the
     * empty-list tip is shown only from applyPainData.
     */
    @Override
    public void onLazyVisible(boolean isVisibleToUserNow, boolean isInit) {
        super.onLazyVisible(isVisibleToUserNow, isInit);
        if (isVisibleToUserNow && painList != null && painList.size() > 0) {
            ActionTipHelper.show(getActivity(), ActionTipType.SOLUTION_ACTION);
        }
    }
}
