/*
 * Adapts BallView3 to a wallpaper engine: the engine's holder becomes the drawing target, and
 * visibility changes reuse the surface created and destroyed callbacks to start and stop drawing.
 */
package com.syvetor.wallpager;

import android.content.Context;
import android.view.SurfaceHolder;

import java.util.function.BooleanSupplier;

/** 壁纸引擎里的弹球SurfaceView：画到引擎的SurfaceHolder，随壁纸隐藏和显示停止或恢复绘制 */
public class SurfaceView1 extends BallView3 {

    public SurfaceView1(Context context) {
        super(context);
    }

    /** 绘制到引擎的SurfaceHolder；预览与否绘制相同，isPreview无需调用 */
    public void bindSurfaceHolder(SurfaceHolder holder, BooleanSupplier isPreview) {
        setSurfaceHolder(holder);
    }

    /** 隐藏时停止渲染线程，显示时重新开始绘制 */
    public void setWallpaperVisible(boolean visible) {
        if (visible) {
            surfaceCreated(getHolder());
        } else {
            surfaceDestroyed(getHolder());
        }
    }
}
