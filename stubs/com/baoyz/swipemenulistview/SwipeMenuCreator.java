// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): not served; a plain replacement of
// the members this app calls, written from its callers.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
