/*
 * Checks the user repository against a live Redis: a session stored under its id is read back,
 * deleted, expires after its live time, and its id never appears on standard error.
 */
package com.ai.bmg.metadata.redis.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ai.bmg.metadata.redis.Example.SessionUser;
import com.ai.bmg.metadata.redis.RedisTemplateHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class UserInfoRepositoryTest {

    /**
     * No entries are cleared before the tests, so each test uses a session id of its own.
     */
    private final UserInfoRepository repository = new UserInfoRepository(RedisTemplateHelper.getRedisTemplate());

    @Test
    public void setGetAndDeleteUser() {
        repository.setUser(new SessionUser("TEST-SESSION-1"), 60);
        assertEquals("TEST-SESSION-1", repository.getUser("TEST-SESSION-1").getSessionId());
        assertNull(repository.getUser("TEST-SESSION-UNKNOWN"));

        repository.deleteUser("TEST-SESSION-1");
        assertNull(repository.getUser("TEST-SESSION-1"));
    }

    @Test
    public void sessionIsGoneAfterItsLiveTime() throws InterruptedException {
        repository.setUser(new SessionUser("TEST-SESSION-2"), 1);
        assertNotNull(repository.getUser("TEST-SESSION-2"));

        // 1500 ms outlasts the one-second live time by half a second.
        Thread.sleep(1500);
        assertNull(repository.getUser("TEST-SESSION-2"));
    }

    @Test
    public void sessionIdIsNotLogged() {
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // Autoflush is on, so anything written to standard error reaches the buffer before the
        // check.
        System.setErr(new PrintStream(logged, true));
        try {
            repository.setUser(new SessionUser("TEST-SESSION-3"), 60);
            repository.getUser("TEST-SESSION-3");
            repository.deleteUser("TEST-SESSION-3");
        } finally {
            // Restored in finally, so a failing call does not leave standard error redirected for
            // later tests.
            System.setErr(stderr);
        }
        assertFalse(logged.toString().contains("TEST-SESSION-3"));
    }
}
