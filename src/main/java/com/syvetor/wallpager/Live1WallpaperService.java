/*
 * A live wallpaper service whose engine passes surface lifecycle, touch and visibility events to a
 * SurfaceView1 bound to the engine's own surface holder. The engine creates the view in its
 * onCreate and binds it with getSurfaceHolder and the engine's isPreview check. Each later
 * callback runs the superclass method first and then hands the same arguments to the view, so the
 * view must exist before any surface callback arrives.
 */
package com.syvetor.wallpager;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import unnamed.Strings;

/** 壁纸1SurfaceView Service Live Engine For Wallpaper */
public class Live1WallpaperService extends WallpaperService {

    @Override
    public void onCreate() {
        super.onCreate();
        Strings.text(new byte[]{}, new byte[]{});
        Strings.text(new byte[]{}, new byte[]{});
    }

    @Override
    public Engine onCreateEngine() {
        Strings.text(new byte[]{}, new byte[]{});
        Strings.text(new byte[]{}, new byte[]{});
        // Each request gets a new engine, and the system can run a preview and the home-screen
        // wallpaper at once, each with its own SurfaceView1.
        return new LiveEngine(this);
    }

    public class LiveEngine extends WallpaperService.Engine {
        private final   Context     context;
        private SurfaceView1 surfaceView;

        public LiveEngine(Context context) {
            // The context is the service itself, as passed in onCreateEngine, and it is used to
            // build the view.
            this.context = context;
        }

        private void setupSurface() {
            // The null check keeps a single SurfaceView1 per engine if setupSurface runs again.
            if (surfaceView == null) {
                surfaceView = new SurfaceView1(context);
            }
            // isPreview is passed as a method reference, so the view can read the current value
            // later instead of a value fixed at bind time.
            surfaceView.bindSurfaceHolder(getSurfaceHolder(), this::isPreview);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            Strings.text(new byte[]{}, new byte[]{});
            Strings.text(new byte[]{}, new byte[]{});
            setupSurface();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            Strings.text(new byte[]{}, new byte[]{});
            Strings.text(new byte[]{}, new byte[]{});
            surfaceView.surfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            Strings.text(new byte[]{}, new byte[]{});
            Strings.text(new byte[]{}, new byte[]{});
            surfaceView.surfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            Strings.text(new byte[]{}, new byte[]{});
            Strings.text(new byte[]{}, new byte[]{});
            surfaceView.surfaceDestroyed(holder);

        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            surfaceView.onTouchEvent(event);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            Strings.text(new byte[]{}, new byte[]{});
            String message = Strings.text(new byte[]{}, new byte[]{}) + visible;
            // Forwards each visibility change to the view, so it can react when the wallpaper is
            // hidden or shown.
            surfaceView.setWallpaperVisible(visible);
        }
    }
}
