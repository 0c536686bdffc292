package com.fentevel.jnwtv.adopt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentevel.jnwtv.adopt.controller.account.login.LoginActivity;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameActivity;
import com.fentevel.jnwtv.adopt.core.config.manager.ActivityManager;
import com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting;
import com.fentevel.jnwtv.adopt.core.view.text.PrintTextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.GameServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in game server of stubs/server, which is
 * started once for the whole run and reset before each test.
 */
@RunWith(AppRunner.class)
public abstract class AppTest {

    protected static GameServer server;
    /** The activities the test opened through launch() and next(). */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = GameServer.start(GameServer.port());
        }
    }

    @Before
    public void resetServer() {
        server.reset();
        // toasts are shown only on the thread called "main", as on a device
        Thread.currentThread().setName("main");
    }

    /**
     * The app keeps state in statics that outlive a test's application: the EventBus subscribers,
     * the activity stack, AppSetting's preferences and Glide (whose loads still running when the
     * main looper is reset would never end). Each test starts without them.
     */
    @Before
    public void resetAppState() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ActivityManager.getInstance().finishAllActivity();
        AppSetting.clear();
        Glide.tearDown();
    }

    /**
     * Stops the typing and loading timers of every PrintTextView the test's activities show and
     * destroys the activities (which cancels their image loads), so none of them posts into the
     * next test.
     */
    @After
    public void closeActivities() {
        for (ActivityController<?> controller : opened) {
            stopTyping(controller.get().getWindow().getDecorView());
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        opened.clear();
    }

    private static void stopTyping(View view) {
        if (view instanceof PrintTextView) {
            ((PrintTextView) view).finishedPrint();
            ((PrintTextView) view).switchState(PrintTextView.PrintState.NORMAL);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopTyping(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs the main looper, and waits for the network, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's clock run on by ms. */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the manifest's launcher activity, as the system would. */
    protected static Activity launch() throws ClassNotFoundException {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return opened(Robolectric.buildActivity(type, intent));
    }

    /** From the start to the login screen (J1). */
    protected static LoginActivity startToLogin() throws ClassNotFoundException {
        Activity launch = launch();
        waitFor(() -> server.received("section/resource").size() == 1);
        advance(2000);
        return next(launch, LoginActivity.class);
    }

    /** From the start, logged in with the seeded finished role, to the game screen with its first state loaded. */
    protected static EventGameActivity startToGame() throws ClassNotFoundException {
        LoginActivity login = startToLogin();
        type(login, R.id.login_edt_account, "13800000000");
        type(login, R.id.login_edt_password, "123456");
        click(login, R.id.login_tv_loginbotton);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        EventGameActivity game = next(login, EventGameActivity.class);
        waitFor(() -> server.received("event/info").size() == 1);
        advance(3000);
        return game;
    }

    /** Starts the activity that `from` started, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return opened(Robolectric.buildActivity(type, intent));
    }

    private static <T extends Activity> T opened(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
