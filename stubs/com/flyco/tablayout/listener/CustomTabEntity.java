// Stand-in for FlycoTabLayout's tab entry (com.flyco.tablayout, served only by JitPack, not Maven Central).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
