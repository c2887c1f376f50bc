package com.ai.bmg.metadata.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * assertSame holds only while the helper keeps handing out one cached template.
 */
public class RedisTemplateHelperTest {

    /** Runs in a JVM of its own (surefire's reuseForks is false), so no other overload has run before it. */
    @Test
    public void hostAndPortOverloadWorksOnItsOwn() {
        RedisTemplate template = RedisTemplateHelper.getRedisTemplate("localhost", 6379);
        template.opsForValue().set("BMG-TEST-HELPER", "stored");
        assertEquals("stored", template.opsForValue().get("BMG-TEST-HELPER"));
        // Removes the test key so the test leaves nothing in Redis.
        template.delete("BMG-TEST-HELPER");

        // Later calls for the same host and port reuse the template and its pool.
        assertSame(template, RedisTemplateHelper.getRedisTemplate());
        assertSame(template, RedisTemplateHelper.getRedisTemplate("localhost", 6379));
    }
}
