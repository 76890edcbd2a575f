/*
 * Drives MainActivity by button name. BUTTONS and IDS are parallel lists that turn a name into a
 * view id. tap clicks that view and drains the main looper, tapPayType picks a cell in the open
 * pay dialog, and waitForToast idles until a new toast appears. start runs the tapping loop with
 * System.exit trapped. MainActivityTest reuses tap, tapPayType, waitForToast, trapExit and Exited
 * for its own checks.
 */
package com.qualatec.test1;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.qualatec.twOfflineSdk.RedeemServer;
import com.qualatec.twgame.tools.Resource;
import com.rovio.fusion.pf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "## Start"): starts MainActivity under Robolectric, types -Dkey into
 * the key field, taps the buttons named by -Dtaps in order (default: all, exit last; after pay the
 * pay dialog's first pay type) and prints each toast; MainActivity prints its callback lines
 * itself. Redeem asks the stand-in RedeemServer, which runs while the taps do. Its System.exit
 * ends the run. Not a test: surefire runs it only by -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * tap uses a name's index here as the index into IDS, so the two lists must stay in the same
     * order; an unknown name gives -1 and an ArrayIndexOutOfBoundsException.
     */
    static final List<String> BUTTONS = Arrays.asList("init", "login", "pay", "check", "exit", "query", "get", "redeem");
    /**
     * The button view ids, in BUTTONS' order.
     */
    private static final int[] IDS = {R.style.Base_Widget_AppCompat_DrawerArrowToggle,
            R.style.Base_Theme_AppCompat_DialogWhenLarge, R.style.Base_Theme_AppCompat_Light_DialogWhenLarge,
            R.style.Base_TextAppearance_AppCompat_Inverse, R.style.Base_TextAppearance_AppCompat_Large_Inverse,
            R.style.Base_TextAppearance_AppCompat_Subhead_Inverse, R.style.Base_TextAppearance_AppCompat_Title_Inverse,
            R.style.Base_Theme_AppCompat_Dialog};

    /** What MainActivity's System.exit throws while trapExit is on. */
    static class Exited extends Error {
        /**
         * The status System.exit was called with.
         */
        final int status;

        Exited(int status) {
            // Exited extends Error rather than Exception, so app code that catches Exception does
            // not swallow it on its way out of System.exit.
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.style.Base_TextAppearance_AppCompat_Medium_Inverse)).setText(System.getProperty("key", ""));
        // The redeem server runs for the whole loop and is closed in finally.
        RedeemServer server = new RedeemServer();
        trapExit(true);
        try {
            // The default order ends with exit, since exit ends the loop.
            for (String name : System.getProperty("taps", "init,login,pay,check,query,get,redeem,exit").split(",")) {
                System.out.println("> " + name);
                // The toast count before the tap tells whether the tap showed a new toast.
                int toasts = ShadowToast.shownToastCount();
                tap(activity, name);
                // A dialog still showing after pay is the pay dialog waiting for a pay type, so
                // the first one is tapped.
                if (name.equals("pay") && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                    System.out.println("> pay type 1");
                    tapPayType(0);
                }
                // Only redeem waits, up to 15 seconds; with 0 the deadline is already reached, so
                // other buttons don't wait at all.
                waitForToast(toasts, name.equals("redeem") ? 15000 : 0);
                // A toast is printed only if this tap added one, not a stale one from earlier.
                if (ShadowToast.shownToastCount() > toasts) {
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
        } catch (Exited e) {
            // exit shows its toast before System.exit, so the latest toast is printed, then the
            // exit status from the error's message.
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            System.out.println(e.getMessage());
        } finally {
            // The security manager is removed before the server closes, so later code exits
            // normally.
            trapExit(false);
            server.close();
        }
    }

    /** Taps the button by its name in BUTTONS and runs what it posts to the main thread. */
    static void tap(Activity activity, String name) {
        activity.findViewById(IDS[BUTTONS.indexOf(name)]).performClick();
        // Idling runs what the click posted to the main thread before the caller checks toasts or
        // dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a pay type in the open pay dialog. */
    static void tapPayType(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The grid is looked up by resource name in the dialog's own context.
        GridView grid = dialog.findViewById(Resource.getId(dialog.getContext(), "payGridView"));
        // performItemClick needs the item view, which getView builds for the position; the
        // position also serves as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's posts until a toast beyond the first count shows, or the time is out. */
    static void waitForToast(int count, long millis) {
        // For example, 15000 keeps looping for up to 15 seconds; 0 skips the loop.
        long deadline = System.currentTimeMillis() + millis;
        while (ShadowToast.shownToastCount() <= count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Yielding gives background threads a chance to post their results between idles.
            Thread.yield();
        }
    }

    /** Turns System.exit into Exited, or back. */
    @SuppressWarnings("removal")
    static void trapExit(boolean on) {
        // On installs a manager that allows every permission check but throws Exited from
        // checkExit, which System.exit calls first; off removes it.
        System.setSecurityManager(!on ? null : new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit before the JVM ends.
                throw new Exited(status);
            }
        });
    }
}
