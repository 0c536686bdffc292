package com.fentevel.jnwtv.adopt;

import android.app.Activity;

import com.fentevel.jnwtv.adopt.controller.account.login.LoginActivity;
import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J1: the launcher fades in its welcome image, fetches the login config and the resources, then logs in. */
public class StartTest extends AppTest {

    @Test
    public void startGoesToLogin() throws Exception {
        assertNotNull(startToLogin());
        assertEquals(1, server.received("common/logincfg").size());
        assertNotNull(SharedPreferencesUtils.getLoginConfigEntity().getDomainName());
    }

    @Test
    public void skipGoesToLoginAtOnce() throws Exception {
        Activity launch = launch();
        waitFor(() -> server.received("section/resource").size() == 1);
        click(launch, R.id.launch_tv_skip);
        assertNotNull(next(launch, LoginActivity.class));
        // the welcome image's fade and the countdown then run out without opening it again
        advance(6000);
        assertNull(shadowOf(launch).getNextStartedActivity());
    }
}
