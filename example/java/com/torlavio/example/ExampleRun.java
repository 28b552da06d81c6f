// Example launcher, run under Robolectric (the Android host here) by the README's start command.
// It builds the host Activity, opens the splash that the plug-in started, then makes the calls
// read from a file (-Dcalls=..., default example/calls.txt), opening a splash that a call started,
// and prints what the framework and the plug-in log.
package com.torlavio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.renberix.sdk.adapter.AdapterClassNames;
import com.renberix.sdk.model.AdSpec;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.gg.sg.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * Index of the next ShadowLog entry to look at; printLogs moves it forward, so each log line
     * is printed at most once as long as the log is never cleared during the run.
     */
    private int printed = 0;
    /**
     * The open splash activity, or null. front() sends clicks to it while it is set, and the loop
     * drops it once it is finishing.
     */
    private Activity splash;

    @Test
    public void run() throws Exception {
        // setup() drives the host through create, start and resume, so the plug-in is initialized
        // and may already have started a splash before any call is read.
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        printLogs();
        openStarted(host.get());
        // The whole call file is read at once from the path in the calls system property; a
        // missing file ends the run with an exception.
        List<String> calls = Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")));
        for (String line : calls) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped. The rest are split on runs of
            // whitespace, and the first word picks the command.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+");
            switch (words[0]) {
                case "wait":
                    // Advances the main looper's clock by the given milliseconds and runs the
                    // tasks that fall due in that span; for example, wait 3000 runs posts delayed
                    // up to 3 seconds.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
                    break;
                case "click":
                    // Clicks go to the splash while one is open, otherwise to the host.
                    click(front(host.get()), words[1]);
                    break;
                case "pause":
                    host.pause();
                    break;
                case "resume":
                    host.resume();
                    break;
                case "adapter":
                    // Takes channel, ad type and render type, for example adapter 16 4 1, and only
                    // prints the names looked up for them.
                    adapter(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                    break;
                case "result":
                    // Split into at most three parts so the message keeps its spaces. For example,
                    // result 61 native inters limits gives code 61 with message native inters
                    // limits, and with no message an empty string is passed.
                    String[] parts = line.split("\\s+", 3);
                    MARSDK.getInstance().onResult(Integer.parseInt(parts[1]), parts.length > 2 ? parts[2] : "");
                    break;
                default:
                    // Any other first word is taken as an IMgg method name, with the remaining
                    // words as its arguments.
                    call(host.get().sgAd, words);
            }
            // After every command the new log lines are printed and any splash the command started
            // is opened, so the splash's own start-up output follows the command.
            printLogs();
            openStarted(host.get());
            // isFinishing turns true once the splash has called finish; the reference is then
            // dropped so later clicks go back to the host.
            if (splash != null && splash.isFinishing()) {
                System.out.println("SplashAdActivity finished");
                splash = null;
            }
        }
    }

    /** Opens the splash activity that the plug-in started from the host, if it started one. */
    private void openStarted(Activity host) {
        // getNextStartedActivity removes the intent from the queue, so a started activity is
        // opened only once even though this runs after every command.
        Intent started = shadowOf(host).getNextStartedActivity();
        if (started != null) {
            System.out.println("> open " + started.getComponent().getShortClassName());
            // The intent is handed to a SplashAdActivity whatever component it names; setup runs
            // it up to resumed, and its log follows.
            splash = Robolectric.buildActivity(SplashAdActivity.class, started).setup().get();
            printLogs();
        }
    }

    private Activity front(Activity host) {
        return splash != null ? splash : host;
    }

    /**
     * Clicks the shown view with that id name, or else with that tag (the ad SDK's placeholders);
     * a view that is not clickable is not clicked.
     */
    private static void click(Activity activity, String name) {
        // getIdentifier returns 0 when no id has that name, and find then matches by tag alone.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = find(activity.getWindow().getDecorView(), id, name);
        if (view == null) {
            System.out.println("no shown view " + name);
        } else if (!view.isClickable()) {
            System.out.println("not clickable " + name);
        } else {
            view.performClick();
        }
    }

    private static View find(View view, int id, String name) {
        // A view that is not shown hides its whole subtree, so no children are searched; the first
        // match in depth-first order wins.
        if (!view.isShown()) {
            return null;
        }
        if ((id != 0 && view.getId() == id) || name.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void adapter(int channel, int adType, int renderType) {
        AdSpec spec = new AdSpec(channel, "channel" + channel, adType, renderType, false, null, null);
        System.out.println("adapter " + AdapterClassNames.getAdapterClassName(spec)
                + " init " + AdapterClassNames.getAdapterInitClassName(spec)
                + " code " + AdapterClassNames.getAdapterCode(channel));
    }

    /** Calls the IMgg method of that name with the words that follow it as its arguments. */
    private static void call(IMgg ad, String[] words) throws Exception {
        for (Method method : IMgg.class.getMethods()) {
            // Overloads are told apart only by argument count; among same-name methods with equal
            // count, the first one that getMethods returns is called.
            if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                Object[] args = new Object[words.length - 1];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    // Only int and double parameters are parsed; every other parameter gets the
                    // word as a String. For example, for a method taking (int, String), the words
                    // name 2 x pass 2 and x.
                    args[i] = type == int.class ? (Object) Integer.parseInt(words[i + 1])
                            : type == double.class ? (Object) Double.parseDouble(words[i + 1]) : words[i + 1];
                }
                Object result = method.invoke(ad, args);
                // Only boolean results are printed; other return values are dropped.
                if (method.getReturnType() == boolean.class) {
                    System.out.println(words[0] + " -> " + result);
                }
                return;
            }
        }
        // When no method has that name and argument count, the run stops here with the whole line
        // in the message.
        throw new IllegalArgumentException("no IMgg call " + String.join(" ", words));
    }

    /** Prints the framework's, the plug-in's and the ad SDK's log lines not printed yet. */
    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            // Only tags starting with MARSDK or TBViva are printed, but the index still moves past
            // the other lines so they are not examined again.
            if (item.tag.startsWith("MARSDK") || item.tag.startsWith("TBViva")) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
    }
}
