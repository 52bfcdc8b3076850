/*
 * Launches the app the way the launcher would and checks how far StartActivity gets before ARouter
 * refuses its route.
 */
package com.syvetor.vipgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.Window;

import com.alibaba.android.arouter.exception.HandlerException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** The launcher intent opens StartActivity, which asks ARouter for the hidden (here empty) home route. */
    @Test
    public void launchReachesARouterWithTheHomeRoute() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's application class, so VipGiftApplication.onCreate has
        // already initialised ARouter and ContextHolder.
        assertTrue(app instanceof VipGiftApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // StartActivity must be the manifest's launcher entry for the lookup to resolve to it.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, launch);
        // create() runs onCreate, and the navigation call inside it fails there, which surfaces as
        // ARouter's HandlerException with an invalid-parameter message.
        HandlerException e = assertThrows(HandlerException.class, controller::create);
        assertTrue(e.getMessage().contains("Parameter is invalid"));
        // controller.get() still returns the half-created activity, and its window already has
        // FEATURE_NO_TITLE, so the title request ran before the failing call.
        assertTrue(controller.get().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    }
}
