/*
 * Drives the live wallpaper engine and BallView3 against a SurfaceHolder that draws into a bitmap.
 * Each test sleeps for real time, then reads the count of posted frames and the number of painted
 * pixels. A third test draws BallView directly and tracks the ball's centre to measure each step.
 */
package com.syvetor.wallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Live1WallpaperServiceTest {

    /** The host's part: a surface whose canvas draws into a bitmap, keeping the last frame posted. */
    static class BitmapHolder implements SurfaceHolder {
        /**
         * 200x120 matches getSurfaceFrame and the size passed to onSurfaceChanged, so drawing and
         * reported size agree.
         */
        final Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        final AtomicInteger frames = new AtomicInteger();
        /**
         * Written by the refresh thread in unlockCanvasAndPost and read by the test thread, hence
         * volatile.
         */
        volatile int[] posted;

        /**
         * Every lock returns a canvas over the same bitmap with nothing erased, so the trail check
         * below holds only if each frame clears what the previous one drew.
         */
        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) {
            posted = pixels(bitmap);
            frames.incrementAndGet();
        }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, 200, 120); }
        @Override public Surface getSurface() { return null; }
    }

    static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    static long painted(int[] pixels) {
        // Counts every pixel that isn't 0, meaning fully transparent black; a transparent
        // background therefore counts as unpainted.
        return Arrays.stream(pixels).filter(c -> c != 0).count();
    }

    /** Gives the refresh thread time to draw; returns the frames posted by then. */
    static int run(BitmapHolder holder, long millis) throws InterruptedException {
        Thread.sleep(millis);
        return holder.frames.get();
    }

    /**
     * Waits up to 2 seconds for each refresh thread found in the first snapshot, then takes a
     * fresh snapshot to confirm none is still alive.
     */
    static boolean refreshThreadsEnd() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof BallView3.RefreshThread) {
                thread.join(2000);
            }
        }
        return Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof BallView3.RefreshThread && t.isAlive());
    }

    /** Robolectric ends an infinite animator after one repeat: a long duration keeps the refresh animator going. */
    @Before
    public void stretchAnimators() {
        ValueAnimator.setDurationScale(1000);
    }

    @Test
    public void engineDrawsMovingBallsOnlyWhileVisible() throws Exception {
        Live1WallpaperService service =
                Robolectric.buildService(Live1WallpaperService.class).create().bind().get();
        // This checks only the type the service creates; the engine actually driven below is a
        // subclass whose getSurfaceHolder returns the bitmap holder, so frames reach the bitmap.
        assertTrue(service.onCreateEngine() instanceof Live1WallpaperService.LiveEngine);
        BitmapHolder holder = new BitmapHolder();
        Live1WallpaperService.LiveEngine engine = service.new LiveEngine(service) {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        // These calls follow the host's order: create, surface created, surface sized, then
        // visible, which is what starts drawing.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 200, 120);
        engine.onVisibilityChanged(true);
        int frames = run(holder, 200);
        int[] before = holder.posted;
        assertTrue(painted(before) > 0);
        // More frames and a different picture over the next 200 ms show that the balls keep moving
        // rather than redrawing one still frame.
        assertTrue(run(holder, 200) > frames);
        assertNotEquals(Arrays.hashCode(before), Arrays.hashCode(holder.posted));
        // For 200x120 this bound is 2400 pixels; balls that left trails on the uncleared bitmap
        // would cover far more.
        assertTrue("balls, not their trails", painted(holder.posted) < holder.posted.length / 10);
        // Only checks that a touch on a running engine doesn't throw; nothing about its effect is
        // asserted.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));

        engine.onVisibilityChanged(false);
        // The first 100 ms lets any frame already in progress be posted; after that, the count
        // must not rise over another 200 ms while hidden.
        int hidden = run(holder, 100);
        assertEquals(hidden, run(holder, 200));
        engine.onVisibilityChanged(true);
        // Showing the engine again must restart posting without a new surface.
        assertTrue(run(holder, 200) > hidden);

        engine.onSurfaceDestroyed(holder);
        // Destroying the surface must end every refresh thread, or later tests would inherit
        // running threads.
        assertTrue(refreshThreadsEnd());
    }

    @Test
    public void ballView3DrawsItsBallsThroughItsHolder() throws Exception {
        BallView3 view = new BallView3(RuntimeEnvironment.getApplication());
        BitmapHolder holder = new BitmapHolder();
        view.setSurfaceHolder(holder);
        view.surfaceCreated(holder);
        // More than one frame shows that drawing repeats on its own after surfaceCreated.
        assertTrue(run(holder, 200) > 1);
        assertTrue(painted(holder.posted) > 0);
        assertTrue(view.getBallCount() > 0 && view.getBallSpeed() > 0);
        view.surfaceDestroyed(holder);
        assertTrue(refreshThreadsEnd());
    }

    /** Each draw moves a ball by its speed, and the edges turn it back: it neither leaves nor sticks there. */
    @Test
    public void ballsMoveByTheirSpeedAndBounceAtTheEdges() {
        // One ball at speed 5 on a 100x100 bitmap gets radius max(2, 100/20) = 5.
        BallView ballView = new BallView(RuntimeEnvironment.getApplication(), 1, 5);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        double lastX = 0, lastY = 0, longestStep = 0;
        for (int frame = 0; frame < 1000; frame++) {
            // draw paints onto whatever is already in the bitmap, so it is erased each frame to
            // isolate the ball's current position.
            bitmap.eraseColor(0);
            ballView.draw(new Canvas(bitmap));
            int[] pixels = pixels(bitmap);
            double x = 0, y = 0, n = painted(pixels);
            // At least one painted pixel every frame means the clamping never lets the ball leave
            // the canvas.
            assertTrue("the ball left the canvas at frame " + frame, n > 0);
            for (int i = 0; i < pixels.length; i++) {
                x += pixels[i] != 0 ? i % 100 / n : 0;
                // The centre is the mean column and row of painted pixels; pixel 250, for example,
                // contributes column 50 and row 2, each weighted 1/n.
                y += pixels[i] != 0 ? i / 100 / n : 0;
            }
            // Only steps after frame 900 count, and the largest is kept, because a clamped step at
            // an edge is shorter than the speed.
            longestStep = frame < 900 ? 0 : Math.max(longestStep, Math.hypot(x - lastX, y - lastY));
            lastX = x;
            lastY = y;
        }
        // The largest step must match the speed of 5 within 0.5, which allows for antialiased
        // edges shifting the centre; a ball stuck at an edge would give steps near 0 and fail.
        assertEquals(ballView.getBallSpeed(), longestStep, 0.5);
    }
}
