// Stand-in for FlycoTabLayout (com.flyco.tablayout): not served; a plain replacement of the
// members this app calls, written from the callers.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
