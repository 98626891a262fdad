package com.baoyz.swipemenulistview;

/**
 * Stand-in for baoyz SwipeMenuListView (com.baoyz.swipemenulistview), which no registry serves:
 * fills the menu of a list row with its items.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
