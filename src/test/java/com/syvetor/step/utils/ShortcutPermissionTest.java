/*
 * Checks that ShortcutPermission follows the device's INSTALL_SHORTCUT grant. It checks both the
 * call that takes a context and the no-argument queries, once after granting and once after
 * denying.
 */
package com.syvetor.step.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class ShortcutPermissionTest {

    /** The answer follows the device's grant, through the context the Application handed on. */
    @Test
    public void answersWhetherTheAppMayAddShortcuts() {
        Application app = RuntimeEnvironment.getApplication();
        // This proves that VipGiftApplication.onCreate already ran under Robolectric, so the
        // holder is filled before the no-argument queries below.
        assertEquals(app, ContextHolder.getContext());

        shadowOf(app).grantPermissions(Manifest.permission.INSTALL_SHORTCUT);
        assertEquals(ShortcutPermission.STATE_GRANTED, ShortcutPermission.checkPermissionState(app));
        assertTrue(ShortcutPermission.isGranted());
        assertFalse(ShortcutPermission.isDenied());

        shadowOf(app).denyPermissions(Manifest.permission.INSTALL_SHORTCUT);
        assertEquals(ShortcutPermission.STATE_DENIED, ShortcutPermission.checkPermissionState(app));
        assertFalse(ShortcutPermission.isGranted());
        // isDenied also stays false after a denial, so it is not simply the opposite of isGranted.
        assertFalse(ShortcutPermission.isDenied());
    }
}
