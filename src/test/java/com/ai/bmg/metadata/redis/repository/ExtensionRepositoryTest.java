/*
 * Checks the extension repository against the Redis that application.properties names: a lookup by
 * code returns the stored bean or null, update replaces an entry, delete drops one code and clean
 * drops all.
 */
package com.ai.bmg.metadata.redis.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ai.bmg.common.extension.bean.SimpleExtensionPointBean;
import com.ai.bmg.metadata.redis.RedisTemplateHelper;

import org.junit.Before;
import org.junit.Test;

public class ExtensionRepositoryTest {

    /** A stored extension point with a name, so that a replaced entry can be told apart. */
    static class Named extends SimpleExtensionPointBean {
        /**
         * The only field that differs between save and update, since both carry the same extension
         * code.
         */
        String name;
    }

    private final ExtensionRepository repository = new ExtensionRepository(RedisTemplateHelper.getRedisTemplate());

    private static Named extension(String code, String name) {
        Named bean = new Named();
        bean.setExtensionCode(code);
        bean.name = name;
        return bean;
    }

    private String nameOf(String code) {
        // Casts back to Named, so the subclass must come back from Redis intact; a missing code
        // makes this throw instead of returning null.
        return ((Named) repository.findByExtensionCode(code)).name;
    }

    /**
     * Runs before each test, so entries from earlier tests or runs never reach the assertions.
     */
    @Before
    public void clean() {
        repository.clean();
    }

    @Test
    public void saveFindAndUpdate() {
        repository.save(extension("EXT-A", "first"));
        assertEquals("first", nameOf("EXT-A"));
        assertNull(repository.findByExtensionCode("EXT-NEVER"));

        repository.update(extension("EXT-A", "second"));
        assertEquals("second", nameOf("EXT-A"));
    }

    @Test
    public void deleteRemovesOnlyItsOwnEntryAndCleanRemovesAll() {
        repository.save(extension("EXT-A", "a"));
        repository.save(extension("EXT-B", "b"));

        repository.delete("EXT-A");
        assertNull(repository.findByExtensionCode("EXT-A"));
        assertEquals("b", nameOf("EXT-B"));

        repository.clean();
        assertNull(repository.findByExtensionCode("EXT-B"));
    }
}
