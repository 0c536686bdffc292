package com.fentevel.jnwtv.adopt;

import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J1: the launcher fades in its welcome image, fetches the login config and the resources, then logs in. */
public class StartTest extends AppTest {

    @Test
    public void startGoesToLogin() throws Exception {
        assertNotNull(startToLogin());
        assertEquals(1, server.received("common/logincfg").size());
        assertNotNull(SharedPreferencesUtils.getLoginConfigEntity().getDomainName());
    }
}
