/*
 * Sets up a screen from three subclass hooks in a fixed order. The title options either hide the
 * title or set its text, the layout is inflated only when its id is non-zero, and then initView
 * runs with the views already in place.
 */
package com.syvetor.basis.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;

import unnamed.TitleBarOptions;

/** 带标题栏的Activity基类 */
public abstract class BaseTitleBarActivity extends Activity {

    /** 布局id，0表示没有布局 */
    public abstract int layoutResID();

    public abstract void initView();

    /** 标题栏配置，null表示没有标题栏 */
    @Nullable
    public abstract TitleBarOptions titleBarOptions();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarOptions options = titleBarOptions();
        if (options == null) {
            // This must come before setContentView below, because the platform rejects window
            // feature requests once content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            setTitle(options.getTitle());
        }
        // layoutResID is called twice here, so it should return the same id each time.
        if (layoutResID() != 0) {
            setContentView(layoutResID());
        }
        initView();
    }
}
