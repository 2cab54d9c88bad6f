package cn.minomex.userguide;

import app.paging.BaseActivity;

/**
 * The VIP lucky draw page, which UserBenefitsActivity opens once its reward video has been watched
 * to the end: a page of its own, with nothing on it yet.
 */
public final class LuckyDrawActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return 0;
    }
}
