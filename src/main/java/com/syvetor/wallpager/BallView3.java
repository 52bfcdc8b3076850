/*
 * A SurfaceView that draws a BallView into its surface from a background HandlerThread instead of
 * the UI thread. When the surface is created, a RefreshThread is started and a first drawFrame is
 * posted. After that first frame, an endlessly repeating ValueAnimator fires a tick on each
 * animation frame, and each tick posts another drawFrame. drawFrame and surfaceDestroyed lock on
 * the view itself, so a frame and the thread teardown never overlap. setSurfaceHolder can swap in
 * another holder, such as a wallpaper engine's, which getHolder then returns.
 */
package com.syvetor.wallpager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import unnamed.Strings;

/**
 * 渲染弹球的SurfaceView
 */
public class BallView3 extends SurfaceView implements SurfaceHolder.Callback {

    private RefreshThread  refreshThread; //渲染弹球的线程
    private SurfaceHolder  surfaceHolder; //SurfaceHolder回调类
    /**
     * This BallView is never attached to a window; it only appears through the manual draw call in
     * drawFrame.
     */
    private BallView       ballView;      //弹球view

    public BallView3(Context context) {
        this(context, null);
    }

    public BallView3(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BallView3(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public BallView3(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Starts with the view's own holder; setSurfaceHolder may replace it later.
        surfaceHolder = super.getHolder();
        surfaceHolder.addCallback(this);

        //创建一个弹球view
        ballView = new BallView(context, 0, 0);

        //设置透明背景
        ballView.setBackgroundColor(Color.TRANSPARENT);
    }

    //surfaceView开始渲染
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // A thread left over from an earlier surface is stopped first, so two refresh loops do not
        // run side by side.
        if (refreshThread != null) {
            refreshThread.stopRefresh();
            refreshThread.quitSafely();
            refreshThread = null;
        }
        //创建渲染线程
        refreshThread = new RefreshThread(this::drawFrame);
        //启动渲染线程
        refreshThread.start();
        //抛到子线程
        refreshThread.post(this::drawFrame);
    }

    /**
     * surface改变时
     *
     * @param holder SurfaceHolder
     * @param format format
     * @param width  width
     * @param height height
     */
    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    //surfaceView终止渲染
    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        synchronized (this) {
            //退出渲染线程
            if (refreshThread != null) {
                refreshThread.quitSafely();
                refreshThread = null;
            }
        }
    }

    /** 绘制Surface */
    private void drawFrame() {
        synchronized (this) {
            SurfaceHolder surfaceHolder = null;
            Canvas canvas = null;
            try {
                surfaceHolder = this.surfaceHolder;
                // The format is set before every lock, so a holder swapped in through
                // setSurfaceHolder also gets RGBA_8888.
                surfaceHolder.setFormat(PixelFormat.RGBA_8888);
                //锁定画布
                canvas = surfaceHolder.lockCanvas();

                // lockCanvas can return null, for example when the surface is not valid, and the
                // frame is then skipped.
                if (canvas != null) {
                    //清空Canvas
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    //手动调用弹球view绘制
                    ballView.draw(canvas);
                }
            } catch (Exception ignored) {
                Strings.text(new byte[]{}, new byte[]{});
            } finally {
                // Posting sits in finally so a canvas locked before a drawing exception is still
                // released, and its own exception is caught so a failed post stays inside the
                // render thread.
                if (surfaceHolder != null) {
                    try {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception ignored) {
                        Strings.text(new byte[]{}, new byte[]{});
                    }
                }
            }
        }
    }

    /** 获取小球数量 */
    public int getBallCount() {
        return ballView.getBallCount();
    }

    /** 获取小球速度 */
    public int getBallSpeed() {
        return ballView.getBallSpeed();
    }

    @NonNull
    @Override
    public SurfaceHolder getHolder() {
        // Returning the injected holder means callers of getHolder work with the wallpaper surface
        // rather than the view's own.
        return surfaceHolder != null ? surfaceHolder : super.getHolder();
    }

    /**
     * Registering the callback on the new holder makes its lifecycle events reach surfaceCreated
     * and surfaceDestroyed.
     */
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        surfaceHolder.addCallback(this);
    }

    /** 处理触摸事件 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /** 自定义RefreshThread */
    public static class RefreshThread extends HandlerThread implements ValueAnimator.AnimatorUpdateListener {

        private final Runnable refreshRunnable;
        private Handler        handler;
        private ValueAnimator  animator;

        public RefreshThread(Runnable refreshRunnable) {
            super(Strings.text(new byte[]{}, new byte[]{}));
            this.refreshRunnable = refreshRunnable;
        }

        //运行并且安排任务
        private void runAndSchedule(Runnable runnable) {
            runnable.run();
            //开始动画
            startAnimator();
        }

        private void startAnimator() {
            // runAndSchedule runs for every frame, so the null check means only the first call
            // creates an animator.
            if (refreshRunnable != null && animator == null) {
                // The values 0 and 1 are never read; the animator is only a per-frame tick that
                // repeats until stopRefresh cancels it.
                animator = ValueAnimator.ofInt(0, 1);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(this);
                animator.start();
            }
        }

        //创建子线程handler并抛到子线程中
        public void post(Runnable runnable) {
            if (handler == null) {
                // getLooper returns null until the thread has started, so post must follow
                // start(), as in surfaceCreated.
                handler = new Handler(getLooper());
            }
            //先清空之前的消息
            handler.removeCallbacksAndMessages(null);
            handler.post(() -> runAndSchedule(runnable));
        }

        //停止刷新，先清空消息和handler，再取消动画
        public void stopRefresh() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                // With the handler cleared, a later post builds a fresh one on this thread's
                // looper.
                handler = null;
            }
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each tick queues the stored runnable, which is drawFrame for threads that BallView3
            // creates.
            post(refreshRunnable);
        }
    }
}
