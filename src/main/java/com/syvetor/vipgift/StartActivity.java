/*
 * Acts as a pass-through entry screen: once its view is set up, it routes to another page through
 * ARouter and closes itself without showing a layout or title bar.
 */
package com.syvetor.vipgift;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.base.activity.BaseTitleBarActivity;

import unnamed.Strings;
import unnamed.TitleBarOptions;

public class StartActivity extends BaseTitleBarActivity {
    @Override
    public int layoutResID() {
        return 0;
    }

    @Override
    public void initView() {
        ARouter.getInstance().build(Strings.text(new byte[]{}, new byte[]{}))
                .navigation();
        // Finishing right after navigating takes this screen off the back stack, so Back skips it.
        finish();
    }

    @Nullable
    @Override
    public TitleBarOptions titleBarOptions() {
        return null;
    }
}
