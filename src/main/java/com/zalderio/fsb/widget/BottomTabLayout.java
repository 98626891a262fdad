/*
 * Bottom navigation bar that lays out one TabView per Tab in a horizontal row and keeps a single
 * selected tab. Tabs come from newTab(), which ties each Tab to this layout and to its TabView.
 * They are then placed with an addTab overload that keeps the tabs list, the tabViews list and the
 * child order aligned by position. A click on a TabView or a call to Tab.select() goes through
 * selectTab, which flips the views' selected state and then notifies listeners, unselect before
 * select. setupWithViewPager adds one listener that moves the pager to the chosen tab's position.
 */
package com.zalderio.fsb.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderio.fsb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航
 */
public class BottomTabLayout extends LinearLayout {

    /**
     * Holds each tab's TabView at the same index as in tabs; setSelectedTabView walks this list,
     * not the layout's children.
     */
    private List<TabView> tabViews = new ArrayList<>();

    /**
     * Ordered by position; insertTab keeps each Tab's position field equal to its index here.
     */
    private final ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * Null until the first selection; getSelectedTabPosition reports INVALID_POSITION then.
     */
    private Tab selectedTab;

    private final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * The one listener created by setupWithViewPager, kept so a later call can remove it before
     * adding a new one.
     */
    private OnTabSelectedListener viewPagerListener;

    ViewPager viewPager;

    public BottomTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Calling again replaces the earlier pager's listener, and passing null only removes it. The
     * link is one way: tab selection moves the pager, but this class does not move the tabs when
     * the pager changes page.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        if (viewPagerListener != null) {
            // Drop the listener of a previously set up ViewPager
            removeOnTabSelectedListener(viewPagerListener);
            viewPagerListener = null;
        }

        if (viewPager != null) {
            this.viewPager = viewPager;

            // Switch the ViewPager's page whenever a tab gets selected
            viewPagerListener = new ViewPagerTabListener(viewPager);
            addOnTabSelectedListener(viewPagerListener);
        }
    }

    public static class ViewPagerTabListener implements OnTabSelectedListener {

        private final ViewPager viewPager;

        public ViewPagerTabListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            // smoothScroll false jumps straight to the page instead of animating through the pages
            // between.
            viewPager.setCurrentItem(tab.getPosition(), false);
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {

        }
    }


    public interface OnTabSelectedListener {

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public int getTabCount() {
        return tabs.size();
    }

    @Nullable
    public Tab getTabAt(int position) {
        // Out-of-range positions, including negatives, give null instead of throwing.
        return (position < 0 || position >= getTabCount()) ? null : tabs.get(position);
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.getPosition() : Tab.INVALID_POSITION;
    }

    private TabView createTabView(@NonNull final Tab tab) {
        TabView tabView = new TabView(getContext());
        tabView.setTab(tab);
        tabView.setFocusable(true);
        return tabView;
    }

    @NonNull
    public Tab newTab() {
        // The Tab needs its parent before select() works, and gets its view here so later setters
        // can refresh it. Creating a tab does not add it to the bar.
        Tab tab = new Tab(getContext());
        tab.parent = this;
        tab.view = createTabView(tab);
        return tab;
    }

    /**
     * 添加一个TAB
     * 添加到最后面去
     */
    public void addTab(@NonNull Tab tab) {
        // The first tab added to an empty bar is selected automatically; later ones are not.
        addTab(tab, tabs.isEmpty());
    }

    /**
     * 添加一个TAB
     * 添加到指定的位置
     *
     * @param position 需要添加到的位置
     */
    public void addTab(@NonNull Tab tab, int position) {
        addTab(tab, position, tabs.isEmpty());
    }

    /**
     * 添加一个TAB
     * 添加到最后面去
     *
     * @param setSelected 是否设置为选中
     */
    public void addTab(@NonNull Tab tab, boolean setSelected) {
        addTab(tab, tabs.size(), setSelected);
    }

    /**
     * 添加一个TAB
     * 添加到指定的位置
     *
     * @param position    需要添加到的位置
     * @param setSelected 是否设置为选中
     */
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        // Order matters: insertTab sets the position that addTabView uses as the child index.
        // select() then needs the view already in tabViews so its selected state can be set.
        insertTab(tab, position);
        addTabView(tab);
        if (setSelected) {
            tab.select();
        }
    }

    /**
     * position must lie from 0 to the current count, or ArrayList.add throws. Tabs after it are
     * renumbered: inserting at 1 into tabs 0, 1, 2 moves the old 1 and 2 to 2 and 3.
     */
    private void insertTab(Tab tab, int position) {
        tab.setPosition(position);
        tabs.add(position, tab);
        tabViews.add(position, tab.view);

        final int count = tabs.size();
        for (int i = position + 1; i < count; i++) {
            tabs.get(i).setPosition(i);
        }

    }

    /**
     * 添加TAB布局
     */
    private void addTabView(Tab tab) {
        // The child index equals the tab position, so the visual order matches tabs only while the
        // layout holds nothing but tab views.
        addView(tab.view, tab.getPosition(), createTabLayoutParams());
    }


    private void setSelectedTabView(int position) {
        // A position at or past the view count changes nothing; otherwise exactly one view ends
        // selected and all others are cleared.
        final int tabCount = tabViews.size();
        if (position < tabCount) {
            for (int i = 0; i < tabCount; i++) {
                final View child = tabViews.get(i);
                child.setSelected(i == position);
            }
        }
    }

    /**
     * Choosing the already selected tab does nothing, so no reselect event is sent. Views are
     * updated first, then the old tab is reported unselected, selectedTab changes, and the new tab
     * is reported selected. Passing null clears selectedTab and sends only the unselect event,
     * leaving the views' selected state unchanged.
     */
    void selectTab(Tab tab) {
        final Tab currentTab = selectedTab;
        if (currentTab != tab) {
            final int newPosition = tab != null ? tab.getPosition() : Tab.INVALID_POSITION;
            if (newPosition != Tab.INVALID_POSITION) {
                setSelectedTabView(newPosition);
            }
            if (currentTab != null) {
                dispatchTabUnselected(currentTab);
            }
            selectedTab = tab;
            if (tab != null) {
                dispatchTabSelected(tab);
            }
        }
    }

    /**
     * Add a {@link BottomTabLayout.OnTabSelectedListener} that will be invoked when tab selection
     * changes.
     * <p>
     * 添加一个 监听
     * </p>
     */
    public void addOnTabSelectedListener(@NonNull BottomTabLayout.OnTabSelectedListener listener) {
        // Duplicates, by equals, are ignored, so a listener is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Remove the given {@link BottomTabLayout.OnTabSelectedListener} that was previously added via
     * {@link #addOnTabSelectedListener(OnTabSelectedListener)}.
     */
    public void removeOnTabSelectedListener(@NonNull BottomTabLayout.OnTabSelectedListener listener) {
        listeners.remove(listener);
    }


    /**
     * Dispatch a selected event to all {@link BottomTabLayout.OnTabSelectedListener#onTabSelected(Tab) listeners}.
     */
    private void dispatchTabSelected(@NonNull final Tab tab) {
        // Walks from the last listener to the first, so the most recently added one hears the
        // event first.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onTabSelected(tab);
        }
    }

    /**
     * Dispatch a unselected event to all {@link BottomTabLayout.OnTabSelectedListener#onTabUnselected(Tab) listeners}.
     */
    private void dispatchTabUnselected(@NonNull final Tab tab) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onTabUnselected(tab);
        }

    }


    private LinearLayout.LayoutParams createTabLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // WRAP_CONTENT width with weight 1 on every tab shares the leftover width equally among
        // them, and MATCH_PARENT height fills the bar.
        layoutParams.weight = 1;
        return layoutParams;
    }

    /**
     * Data for one tab. Each setter stores its value, refreshes the tab's view so the change shows
     * at once, and returns this for chaining.
     */
    public static class Tab {

        public static final int INVALID_POSITION = -1;

        private BottomTabLayout parent;
        private TabView view;

        private int position = INVALID_POSITION;
        private String text;

        private Drawable normalIcon, selectedIcon;

        private StateListDrawable iconStates;

        ColorStateList textColors;

        private int normalColorRes;
        private int selectedColorRes;


        private int badgeNumber;

        private Context context;

        Tab(Context context) {
            this.context = context;
        }

        /**
         * StateListDrawable uses the first entry whose states match, so the selected entry must
         * come before the not-selected one.
         */
        private StateListDrawable createIconStates(Drawable normal, Drawable selected) {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
            drawable.addState(new int[]{-android.R.attr.state_selected}, normal);

            return drawable;
        }

        /**
         * EMPTY_STATE_SET matches every state, so it goes last as the fallback, with
         * SELECTED_STATE_SET first. Both constants are View's, reachable here because Tab is
         * nested in a View subclass.
         */
        private static ColorStateList createTextColors(final int normalColor, final int selectedColor) {
            return new ColorStateList(
                    new int[][]{
                            SELECTED_STATE_SET,
                            EMPTY_STATE_SET
                    },
                    new int[]{selectedColor, normalColor}
            );
        }

        /**
         * Takes drawable resource ids and resolves them now into the state drawable that TabView
         * shows. The icon then switches whenever the view's selected state does.
         */
        public Tab setIcons(int normal, int selected) {
            normalIcon = context.getResources().getDrawable(normal);
            selectedIcon = context.getResources().getDrawable(selected);
            iconStates = createIconStates(normalIcon, selectedIcon);
            update();
            return this;
        }

        /**
         * Takes color resource ids, resolves them to colors now and keeps the ids for the getters.
         */
        public Tab setTextColors(@ColorRes int normal, @ColorRes int selected) {
            normalColorRes = normal;
            selectedColorRes = selected;
            textColors = createTextColors(context.getResources().getColor(normalColorRes), context.getResources().getColor(selectedColorRes));
            update();
            return this;
        }

        public ColorStateList getTextColors() {
            return textColors;
        }

        public int getPosition() {
            return position;
        }

        void setPosition(int position) {
            this.position = position;
        }

        public StateListDrawable getIconStates() {
            return iconStates;
        }

        public Drawable getSelectedIcon() {
            return selectedIcon;
        }

        public Drawable getNormalIcon() {
            return normalIcon;
        }

        public int getSelectedColorRes() {
            return selectedColorRes;
        }

        public int getNormalColorRes() {
            return normalColorRes;
        }

        public String getText() {
            return text;
        }

        public Tab setText(String text) {
            this.text = text;
            update();
            return this;
        }

        public Tab setBadgeNumber(int badgeNumber) {
            this.badgeNumber = badgeNumber;
            update();
            return this;
        }

        public int getBadgeNumber() {
            return badgeNumber;
        }

        /**
         * Throws for a Tab not made by newTab, since only newTab sets parent.
         */
        public void select() {
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            parent.selectTab(this);
        }

        public boolean isSelected2() {
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            // Compares positions, so a tab not yet inserted, still at INVALID_POSITION, also
            // matches while nothing is selected.
            return parent.getSelectedTabPosition() == position;
        }

        /**
         * While view is still null, changes are only stored.
         */
        void update() {
            if (view != null) {
                view.refresh();
            }
        }
    }

    /**
     * Item view for one tab: an icon, a title and a badge inflated from item_nav_bar, stacked
     * vertically and centered.
     */
    public static class TabView extends LinearLayout {

        private Tab tab;

        ImageView iconView;
        TextView titleView, badgeView;

        public TabView(Context context) {
            this(context, null);
        }

        public TabView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            View.inflate(context, R.layout.item_nav_bar, this);
            iconView = (ImageView) findViewById(R.id.iv_icon);
            titleView = (TextView) findViewById(R.id.tv_title);
            badgeView = (TextView) findViewById(R.id.tv_num);
            titleView.setFocusable(true);
            setGravity(Gravity.CENTER);
            setOrientation(LinearLayout.VERTICAL);
            setClickable(true);
        }

        @Override
        public boolean performClick() {
            // super still runs any OnClickListener and click feedback. A bound tab then selects
            // itself, and the click counts as handled.
            final boolean handled = super.performClick();

            if (tab != null) {
                tab.select();
                return true;
            } else {
                return handled;
            }
        }

        @Override
        public void setSelected(final boolean selected) {
            // Compared before super changes the state, so the accessibility event fires only on a
            // real switch to selected.
            final boolean changed = isSelected() != selected;
            super.setSelected(selected);

            if (changed && selected && Build.VERSION.SDK_INT < 16) {
                // Pre-JB we need to manually send the TYPE_VIEW_SELECTED event
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            }
            // Passing the state down lets the title's ColorStateList and the icon's
            // StateListDrawable switch appearance. The null checks cover calls made before the
            // constructor has found the children.
            if (titleView != null) {
                titleView.setSelected(selected);
            }
            if (iconView != null) {
                iconView.setSelected(selected);
            }
        }


        /**
         * A null tab is ignored and the earlier binding kept.
         */
        void setTab(@Nullable Tab tab) {
            if (tab != null) {
                this.tab = tab;
                refresh();
            }
        }

        final void refresh() {
            bindTab();
        }

        /**
         * Needs a bound tab; it is reached only through setTab and Tab.update, and both paths have
         * one. Missing colors or icons leave the view's current ones in place.
         */
        private void bindTab() {
            titleView.setText(tab.getText());
            if (tab.getTextColors() != null) {
                titleView.setTextColor(tab.getTextColors());
            }
            if (tab.getIconStates() != null) {
                iconView.setImageDrawable(tab.getIconStates());
            }
            // A positive count shows as text, e.g. 3 gives "3". Zero or a negative count clears
            // the badge and makes it INVISIBLE, so it keeps its space and the layout does not
            // shift.
            if (tab.getBadgeNumber() > 0) {
                badgeView.setText(tab.getBadgeNumber() + "");
                badgeView.setVisibility(VISIBLE);
            } else {
                badgeView.setText("");
                badgeView.setVisibility(INVISIBLE);

            }

        }


    }


}
