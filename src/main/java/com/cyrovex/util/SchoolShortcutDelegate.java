/*
 * Publishes, pins and removes one launcher shortcut that opens SplashActivity, labelled with a
 * school's name. addShortcut finds the icon through a drawable named from the school ID and
 * replaces the app's dynamic shortcuts with this one. pinShortcut asks the launcher to pin that
 * same shortcut by ID, so it should follow a successful addShortcut. Each method first checks the
 * Android version and that ShortcutManager is available, and returns quietly when either is
 * missing.
 */
package com.cyrovex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.cyrovex.ui.SplashActivity;

import java.util.Collections;
import java.util.List;

public final class SchoolShortcutDelegate {

    /**
     * One ID serves every school, so adding a shortcut for a second school overwrites the first,
     * and pinning and removal always target this entry.
     */
    private static final String SCHOOL_SHORTCUT_ID = "SCHOOL";
    private static final String DRAWABLE_DEF_TYPE = "drawable";
    private static final String ICON_RES_PREFIX = "ic_launcher_";

    /**
     * Used for the system service, resource lookup and package name, and as the shortcut's owner.
     */
    private final Context context;

    public SchoolShortcutDelegate(final Context context) {
        this.context = context;
    }

    /**
     * Add a shortcut for a school.
     *
     * @param schoolId The ID of the school.
     * @param schoolName The name of the school.
     */
    public boolean addShortcut(final String schoolId, final String schoolName) {
        // Returns false below API 25, where ShortcutManager does not exist.
        if (!shortcutsSupported()) {
            return false;
        }

        final ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return false;
        }

        // Returns false when the app has no drawable for the school; schoolId "42", for example,
        // is looked up as ic_launcher_42.
        final Icon icon = getSchoolIcon(this.context, schoolId);
        if (icon == null) {
            return false;
        }

        final ShortcutInfo shortcut =
            new ShortcutInfo.Builder(this.context, SCHOOL_SHORTCUT_ID)
                .setShortLabel(schoolName)
                .setLongLabel(schoolName)
                .setIcon(icon)
                .setIntent(getLaunchIntent(this.context))
                .build();

        final List<ShortcutInfo> shortcuts = Collections.singletonList(shortcut);
        // setDynamicShortcuts replaces the app's whole dynamic list, so afterwards this shortcut
        // is the only one.
        shortcutManager.setDynamicShortcuts(shortcuts);

        return true;
    }

    /**
     * Pin the shortcut for a school.
     */
    public void pinShortcut() {
        // Pin requests need API 26 or later.
        if (!pinningShortcutsSupported()) {
            return;
        }
        final ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }
        // The default launcher may not accept pin requests even on API 26 or later.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(this.context)) {
            return;
        }
        // Only the ID is set, so the request works only if a shortcut with this ID was already
        // published by addShortcut; the null callback means no result is reported.
        final ShortcutInfo shortcutInfo =
            new ShortcutInfo.Builder(this.context, SCHOOL_SHORTCUT_ID).build();
        shortcutManager.requestPinShortcut(shortcutInfo, null);
    }

    /**
     * Remove existing shortcuts for a school.
     */
    public void removeExistingShortcuts() {
        if (!shortcutsSupported()) {
            return;
        }
        final ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }

        // Removes only the fixed school ID; other dynamic shortcuts stay.
        shortcutManager
            .removeDynamicShortcuts(Collections.singletonList(SCHOOL_SHORTCUT_ID));
    }

    /**
     * Given a school ID return an icon resource.
     *
     * @param context The application context.
     * @param schoolId The ID of the school.
     */
    @Nullable
    private static Icon getSchoolIcon(@NonNull final Context context, final String schoolId) {
        final Resources resources = context.getResources();
        final int iconResId = resources
            .getIdentifier(ICON_RES_PREFIX + schoolId, DRAWABLE_DEF_TYPE, context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name in this package.
        if (iconResId == 0) {
            return null;
        }
        return Icon.createWithResource(context, iconResId);
    }

    /**
     * Helper method to create an intent for launching the main activity.
     *
     * @param context Application context.
     * @return An intent for launching the main activity.
     */
    @NonNull
    private static Intent getLaunchIntent(@NonNull final Context context) {
        final Intent intent = new Intent(context, SplashActivity.class);
        // A shortcut's intent must carry an action, or building the ShortcutInfo throws.
        intent.setAction(Intent.ACTION_VIEW);
        return intent;
    }

    private static boolean shortcutsSupported() {
        // API 25 (Android 7.1) introduced ShortcutManager.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    private static boolean pinningShortcutsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
