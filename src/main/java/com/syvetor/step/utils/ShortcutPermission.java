/*
 * Reports whether the app may add home-screen shortcuts as one of four int states.
 * checkPermissionState reads the lowercased manufacturer, which is read once when the class loads,
 * and tests it against a chain of substrings. The first match hands the query to a per-vendor
 * check in VendorShortcutPermission, and no match leaves STATE_UNSUPPORTED. The two no-argument
 * queries get their context from ContextHolder, so callers without a Context can still use them.
 */
package com.syvetor.step.utils;

import android.content.Context;
import android.os.Build;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ContextHolder;
import unnamed.Strings;
import unnamed.VendorShortcutPermission;

/**
 * @ClassName ShortcutPermission
 * <p>
 * 获取桌面快捷方式添加权限的工具类
 **/
public class ShortcutPermission {
    /** 权限查询结果 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionResult {}
    /** 未知 */
    public static final int STATE_UNKNOWN = -1;
    /** 授予 */
    public static final int STATE_GRANTED = 0;
    /** 拒绝 */
    public static final int STATE_DENIED = 1;
    /** 不支持 */
    public static final int STATE_UNSUPPORTED = 2;

    /** TAG */
    private static final String TAG = Strings.text(
            new byte[]{}, new byte[]{});
    /** 当前设备的制造商名称 */
    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();

    /**
     * 判断查询结果是否为 STATE_UNSUPPORTED
     *
     * @return true表示结果为 STATE_UNSUPPORTED
     */
    public static boolean isDenied() {
        return checkPermissionState(ContextHolder.getContext()) == STATE_UNSUPPORTED;
    }

    /**
     * 判断是否授权
     *
     * @return true表示已经授权，false表示没有授权
     */
    public static boolean isGranted() {
        // Only STATE_GRANTED gives true; STATE_UNKNOWN, STATE_DENIED and STATE_UNSUPPORTED all
        // give false.
        return checkPermissionState(ContextHolder.getContext()) == STATE_GRANTED;
    }

    /**
     * 权限查询
     *
     * @param context 上下文
     * @return 权限查询结果
     */
    @PermissionResult
    public static int checkPermissionState(Context context) {
        // 未匹配到的厂商按不支持处理
        int result = STATE_UNSUPPORTED;
        String infoColumn = Strings.text(
                new byte[]{},
                new byte[]{});

        String info = infoColumn + manufacturer + Strings.text(new byte[]{},
                new byte[]{}) + Build.VERSION.SDK_INT;
        // Branches are tried in order and contains matches substrings, so a manufacturer string
        // that matched more than one pattern goes to the earliest branch.
        if (manufacturer.contains(Strings.text(new byte[]{},
                new byte[]{})))
        {
            // Each vendor check gets the caller's context, and its return value is passed back
            // unchanged.
            result = VendorShortcutPermission.checkFirstVendor(context);
        } else if (manufacturer.contains(Strings.text(new byte[]{},
                new byte[]{})))
        {
            result = VendorShortcutPermission.checkSecondVendor(context);
        } else if (manufacturer.contains(Strings.text(new byte[]{},
                new byte[]{}))) {
            result = VendorShortcutPermission.checkThirdVendor(context);
        } else if (manufacturer.contains(Strings.text(new byte[]{},
                new byte[]{}))) {
            result = VendorShortcutPermission.checkFourthVendor(context);
        } else if (manufacturer.contains(Strings.text(new byte[]{},
                new byte[]{}))) {
            // These two matches keep STATE_UNSUPPORTED explicitly, the same value an unmatched
            // manufacturer ends with.
            result = STATE_UNSUPPORTED;
        } else if (manufacturer.contains(Strings.text(new byte[]{}, new byte[]{}))) {
            result = STATE_UNSUPPORTED;
        }
        return result;
    }
}
