/*
 * Drives the whole app from a terminal under Robolectric. run launches the splash screen through
 * PhoneStandIn, and a daemon thread feeds lines from standard input into a queue. On each turn the
 * loop advances the main looper, performs at most one command, announces Wi-Fi on/off changes as
 * broadcasts and lets PhoneStandIn follow started activities. It then prints the screen. perform
 * resolves names through find, which searches open dialogs newest first and then the activity,
 * first by resource id and then by shown text. report renders each window's shown views as
 * indented lines through describe and token, and prints toasts and intents that leave the app once
 * each.
 */
package com.jalretix.controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalretix.controller.permission.PermissionActivity;
import com.jalretix.controller.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android would, under Robolectric, and stands in for the phone's touchscreen and
 * display: it reads commands from standard input and prints what the screen shows. Not one of the
 * tests; started with the README's command. Commands (VIEW is a view id, or the text a list row or
 * dialog button shows):
 * tap VIEW, long VIEW, press VIEW, release VIEW, drag VIEW VALUE (a bar's progress, a pager's page),
 * type VIEW TEXT, back, allow, deny (the permission prompt), wifi on|off, show, start (the app's icon,
 * once it has closed), quit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1400dp")
public class AppRunner {
    /**
     * Holds the app, its WifiManager and the activity stack that every command works on.
     */
    private final PhoneStandIn phone = new PhoneStandIn();
    /**
     * Filled by the reader thread and drained by the loop, so a blocking read of stdin never
     * stalls the main looper.
     */
    private final LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<>();
    /**
     * The view held down by press, so that drag can move it and release can lift it at the same
     * height; null when nothing is held.
     */
    private View pressed;
    /**
     * Height of the last touch on the held view. It starts at the view's middle.
     */
    private float pressedY;
    /**
     * Screen text last printed. report compares against it to skip repeats, and show clears it to
     * force a reprint.
     */
    private String lastScreen = "";
    /**
     * Number of toasts already printed, compared with Robolectric's running count.
     */
    private int toastsShown;
    /**
     * Index into phone.outsideIntents of the next intent to print.
     */
    private int outsideShown;
    /**
     * Wi-Fi enabled state last announced to the app, compared on each loop turn with WifiManager's
     * current value.
     */
    private boolean wifiEnabled;
    /**
     * Set once the closing notice is printed, so the notice appears only once until an activity
     * shows again.
     */
    private boolean closed;

    /**
     * Runs the single test through JUnit, so the runner starts as a plain program. The exit code
     * is 0 only if run passed.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppRunner.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to the terminal, mixed in with the screen text.
        ShadowLog.stream = System.out;
        // The phone starts connected. wifiEnabled records that state so that only later changes
        // are announced.
        phone.wifiConnected();
        wifiEnabled = phone.wifiManager.isWifiEnabled();
        // readLine blocks, so stdin is read on its own thread and not in the loop that must keep
        // idling the main looper.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                String line;
                while ((line = in.readLine()) != null) commands.put(line.trim());
            } catch (Exception ignored) {
            }
            // End of input or a read error ends the session as if quit had been typed.
            commands.add("quit");
        });
        // A daemon thread, so a reader still blocked on stdin does not keep the JVM alive after
        // the loop ends.
        reader.setDaemon(true);
        reader.start();
        phone.launch(SplashActivity.class);
        while (true) {
            // Waits at most 50 ms, so the main looper keeps advancing even while no command is
            // typed.
            String command = commands.poll(50, TimeUnit.MILLISECONDS);
            // Advances the paused main looper's clock by 50 ms and runs the posted and delayed
            // messages that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (command != null && !command.isEmpty()) {
                if (command.equals("quit")) break;
                // A failing command prints its message after "! " and the session goes on.
                try {
                    perform(command);
                } catch (RuntimeException e) {
                    System.out.println("! " + e.getMessage());
                }
                // A second idle lets the command's own posts and their follow-ups run before the
                // screen is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // Both commands and app code can toggle Wi-Fi. When the current value differs from the
            // last announced one, the broadcast a real phone would send is sent.
            if (phone.wifiManager.isWifiEnabled() != wifiEnabled) {
                wifiEnabled = !wifiEnabled;
                phone.announceWifi();
            }
            // Moves any activity the app started onto PhoneStandIn's stack before the top is
            // inspected.
            phone.follow();
            // With no activity left, the loop keeps running so that start can relaunch the app,
            // and the notice prints only once.
            if (phone.top() == null) {
                if (!closed) System.out.println("== the app has closed");
                closed = true;
                continue;
            }
            closed = false;
            // The screen is reprinted after any command; otherwise it is printed only if it
            // changed.
            report(command != null && !command.isEmpty());
        }
        // Reached only through quit.
        phone.closeAll();
    }

    private void perform(String command) {
        // Splits into at most three parts, so type keeps the spaces in its text. For example,
        // "type name Jo Ann" gives {type, name, Jo Ann}.
        String[] words = command.split(" ", 3);
        String verb = words[0];
        // rest is everything after the verb, so a name with spaces, such as a button's text, works
        // for tap, long, press and release.
        String rest = command.substring(verb.length()).trim();
        switch (verb) {
            case "tap":
                View view = find(rest);
                // performClick returns false when the view has no click listener, as with text
                // inside a list row.
                if (!view.performClick()) clickInList(view);
                break;
            case "long":
                View held = find(rest);
                while (!held.isLongClickable() && held.getParent() instanceof View) held = (View) held.getParent();
                held.performLongClick();
                break;
            case "press":
                pressed = find(rest);
                // Presses at mid-height; drag and release reuse pressedY.
                pressedY = pressed.getHeight() / 2f;
                touch(pressed, MotionEvent.ACTION_DOWN, pressedY);
                break;
            case "release":
                View released = find(rest);
                // The view is released at the last dragged height only if it is the held view; any
                // other view is released at its middle.
                touch(released, MotionEvent.ACTION_UP, released == pressed ? pressedY : released.getHeight() / 2f);
                pressed = null;
                break;
            case "drag":
                // The view is words[1] and the value is words[2], so a view named for drag cannot
                // contain spaces.
                drag(find(arg(words, 1)), Integer.parseInt(arg(words, 2)));
                break;
            case "type":
                ((EditText) find(arg(words, 1))).setText(words.length > 2 ? words[2] : "");
                break;
            case "back":
                phone.top().onBackPressed();
                break;
            case "allow":
            case "deny":
                answerPermission(verb.equals("allow"));
                break;
            case "wifi":
                // Any word other than on turns Wi-Fi off; the loop then announces the change.
                phone.wifiManager.setWifiEnabled("on".equals(rest));
                break;
            case "show":
                // Clearing the remembered screen makes the next report print it even without a
                // command.
                lastScreen = "";
                break;
            case "start":
                // Allowed only after the app has closed, like tapping its launcher icon.
                if (phone.top() != null) throw new IllegalStateException("the app is open");
                phone.launch(SplashActivity.class);
                break;
            default:
                System.out.println("! unknown command: " + verb);
        }
    }

    /**
     * The exception is thrown inside perform, so the loop prints the message and goes on.
     */
    private static String arg(String[] words, int index) {
        if (words.length <= index) throw new IllegalArgumentException("missing argument");
        return words[index];
    }

    /**
     * Sends a one-pointer touch at the view's horizontal middle, with down time and event time
     * both set to now. It goes through the view's own dispatch, so touch listeners see it.
     */
    private void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Sets a pager's page or a bar's progress. A held bar is moved by a touch event and any other
     * bar is set directly.
     */
    private void drag(View view, int value) {
        if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(value, false);
        } else if (view == pressed && view instanceof SeekBar) {
            SeekBar bar = (SeekBar) view;
            int track = bar.getHeight() - bar.getPaddingLeft() - bar.getPaddingRight();
            // Inverts VerticalSeekBar's touch mapping: the top padding is getPaddingRight and max
            // sits at the top. With height 500, padding 20 on each side, max 100 and value 25, the
            // track is 460 and y = 20 + 460*75/100 = 365. The bar then reads 100 -
            // round(100*345/460) = 25.
            pressedY = bar.getPaddingRight() + track * (bar.getMax() - value) / (float) bar.getMax();
            touch(view, MotionEvent.ACTION_MOVE, pressedY);
        } else {
            ((SeekBar) view).setProgress(value);
        }
    }

    /** A row's text: its list's item click, else the first clickable view in the row. */
    private void clickInList(View view) {
        View row = view;
        // Climbs from the tapped view to the direct child of the nearest AdapterView or
        // RecyclerView, or to the root if there is no list.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)
                && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ViewParent list = row.getParent();
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            int position = adapterView.getPositionForView(row);
            // performItemClick returns false when the list has no item-click listener, and the
            // row's first clickable view gets the click instead.
            if (adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position))) return;
        }
        // For a RecyclerView row, or when there is no list, the first clickable shown view in the
        // row, found depth first, gets the click.
        View clickable = firstClickable(row);
        if (clickable == null) throw new IllegalArgumentException("nothing to tap there");
        clickable.performClick();
    }

    /**
     * Depth first and parent before children, so a clickable parent wins over its children.
     */
    private static View firstClickable(View view) {
        if (view.isClickable() && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstClickable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void answerPermission(boolean allow) {
        Activity top = phone.top();
        if (!(top instanceof PermissionActivity)) throw new IllegalStateException("no permission is asked for");
        // Reads the permissions from the intent that started PermissionActivity, so the answer
        // covers exactly what it asked for.
        String[] permissions = top.getIntent().getStringArrayExtra(PermissionActivity.KEY_PERMISSIONS);
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            // Granting in the shadow application also makes later permission checks pass. A denial
            // leaves them as they were.
            if (allow) shadowOf(phone.app).grantPermissions(permissions[i]);
        }
        // Delivers the result to the activity's callback, as Android does after its prompt.
        top.onRequestPermissionsResult(100, permissions, results);
    }

    /** Dialogs first, newest on top, then the screen. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        // getShownDialogs lists dialogs oldest first, and some may no longer be showing. Walking
        // it backwards and keeping only those still showing puts the newest open dialog first.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) windows.add(dialogs.get(i).getWindow().getDecorView());
        }
        Activity screen = phone.screen();
        // The activity's window comes last, so find prefers views in dialogs.
        if (screen != null) windows.add(screen.getWindow().getDecorView());
        return windows;
    }

    private View find(String name) {
        // getIdentifier returns 0 when no id resource has this name, and then only text is
        // matched.
        int id = phone.app.getResources().getIdentifier(name, "id", phone.app.getPackageName());
        for (View window : windows()) {
            // Within a window, a shown id match wins over a text match. Windows are tried in
            // order, so a dialog's view shadows the screen's.
            View view = id == 0 ? null : window.findViewById(id);
            if (view != null && view.isShown()) return view;
            view = findText(window, name);
            if (view != null) return view;
        }
        throw new IllegalArgumentException("not on the screen: " + name);
    }

    private static View findText(View view, String text) {
        // A hidden view hides its whole subtree. contentEquals compares the exact text, including
        // case.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void report(boolean afterCommand) {
        // Only the newest toast is printed, so several toasts between two turns print once, with
        // the latest text.
        if (toastsShown < ShadowToast.shownToastCount()) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Each intent that left the app is printed once, in order.
        while (outsideShown < phone.outsideIntents.size()) {
            Intent intent = phone.outsideIntents.get(outsideShown++);
            System.out.println("== opens outside the app: " + intent.getAction() + " " + intent.getDataString());
        }
        StringBuilder screen = new StringBuilder();
        Activity top = phone.top();
        // PermissionActivity stands for the system prompt, so its permissions are listed before
        // the views.
        if (top instanceof PermissionActivity) {
            screen.append("Android asks for: ")
                    .append(String.join(", ", top.getIntent().getStringArrayExtra(PermissionActivity.KEY_PERMISSIONS)))
                    .append("  (allow / deny)\n");
        }
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            // Every window except the last is a dialog. The last one is titled with the activity's
            // class name.
            screen.append(i < windows.size() - 1 ? "-- dialog --\n" : "-- " + phone.screen().getClass().getSimpleName() + " --\n");
            describe(windows.get(i), screen, "");
        }
        String text = screen.toString();
        // lastScreen changes only when the screen is printed, so a repeated screen stays silent
        // until it changes or a command runs.
        if (afterCommand || !text.equals(lastScreen)) {
            System.out.print(text);
            System.out.println("==");
            lastScreen = text;
        }
    }

    private void describe(View view, StringBuilder out, String indent) {
        // Hidden views and their children are left out.
        if (!view.isShown()) return;
        String token = token(view);
        if (!token.isEmpty()) out.append(indent).append(token).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean list = view instanceof AdapterView || view instanceof RecyclerView;
            for (int i = 0; i < group.getChildCount(); i++) {
                // A ViewPager lays its pages side by side. Only the page whose left edge equals
                // the pager's scroll offset is on screen.
                if (view instanceof ViewPager && group.getChildAt(i).getLeft() != view.getScrollX()) continue;
                if (list) {
                    StringBuilder row = new StringBuilder();
                    // Each list row is described into its own buffer and joined onto one line with
                    // " | ". For example, a row with the text Pump and a bar becomes "- Pump |
                    // 3/10".
                    describe(group.getChildAt(i), row, "");
                    if (row.length() > 0) out.append(indent).append("- ").append(row.toString().trim().replace("\n", " | ")).append('\n');
                } else {
                    describe(group.getChildAt(i), out, indent);
                }
            }
        }
    }

    private String token(View view) {
        // Views without an id, and the activity's content frame, get no name; idName can also
        // return null.
        String id = view.getId() <= 0 || view.getId() == android.R.id.content ? null : idName(view);
        boolean tappable = view.isClickable() || view.isLongClickable();
        // Brackets mark a view that takes clicks or long clicks, for example [send].
        String name = id == null ? "" : tappable ? "[" + id + "]" : id;
        // EditText is checked before TextView because it is one, so fields show their text in
        // quotes.
        if (view instanceof EditText) return name + " \"" + ((EditText) view).getText() + "\"";
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty text shows only its name, and only if the view is tappable; otherwise it
            // shows nothing.
            if (text.length() == 0) return tappable ? name : "";
            return tappable && id != null ? text + " " + name : text.toString();
        }
        // Covers SeekBar and VerticalSeekBar, printed as progress/max, for example "speed 40/100".
        if (view instanceof ProgressBar) {
            ProgressBar bar = (ProgressBar) view;
            return name + " " + bar.getProgress() + "/" + bar.getMax();
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            // Robolectric records the resource each drawable was loaded from. 0 means unknown, and
            // then nothing is shown.
            int resource = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
            String image = resource <= 0 ? "" : "(" + phone.app.getResources().getResourceEntryName(resource) + ")";
            return (name + " " + image).trim();
        }
        if (view instanceof CardView && id != null) {
            // The card's colour as eight hex digits, alpha first.
            return name + " " + String.format("#%08X", ((CardView) view).getCardBackgroundColor().getDefaultColor());
        }
        if (view instanceof WebView) return "page: " + shadowOf((WebView) view).getLastLoadedUrl();
        // Other views print their name only if they are tappable or an empty group. Named
        // containers with children stay silent and let their children speak.
        if (id != null && (tappable || (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0))) return name;
        return "";
    }

    /**
     * A generated id has no resource entry, so getResourceEntryName throws, and the view is
     * treated as unnamed.
     */
    private String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
