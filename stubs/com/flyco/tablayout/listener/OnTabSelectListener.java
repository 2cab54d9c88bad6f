// Stand-in for FlycoTabLayout's tab listener (com.flyco.tablayout, served only by JitPack, not Maven Central).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
