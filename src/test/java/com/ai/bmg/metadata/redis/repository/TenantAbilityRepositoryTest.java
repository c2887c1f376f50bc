/*
 * Checks the tenant ability repository against a live Redis, where an entry is found only by its
 * tenant id together with its ability id. Each test first empties the store, then shows that
 * saving, updating or deleting one pair leaves the other pair of the same tenant as it was.
 */
package com.ai.bmg.metadata.redis.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ai.bmg.common.extension.bean.SimpleTenantAbilityBean;
import com.ai.bmg.metadata.redis.RedisTemplateHelper;

import org.junit.Before;
import org.junit.Test;

public class TenantAbilityRepositoryTest {

    /** A stored tenant ability with a name, so that a replaced entry can be told apart. */
    static class Named extends SimpleTenantAbilityBean {
        /**
         * Changed by update while both ids stay the same, so the replaced entry can be seen.
         */
        String name;
    }

    private final TenantAbilityRepository repository = new TenantAbilityRepository(RedisTemplateHelper.getRedisTemplate());

    private static Named ability(String tenantId, String abilityId, String name) {
        Named bean = new Named();
        bean.setTenantId(tenantId);
        bean.setAbilityId(abilityId);
        bean.name = name;
        return bean;
    }

    private String nameOf(String tenantId, String abilityId) {
        // Throws rather than returning null when the pair is absent, so use it only where an entry
        // is expected.
        return ((Named) repository.findByTenantIdAbilityId(tenantId, abilityId)).name;
    }

    @Before
    public void clean() {
        repository.clean();
    }

    @Test
    public void twoAbilitiesOfOneTenantStayApartAndUpdateReplaces() {
        repository.save(ability("TENANT-1", "ABILITY-1", "one"));
        repository.save(ability("TENANT-1", "ABILITY-2", "two"));
        assertEquals("one", nameOf("TENANT-1", "ABILITY-1"));
        assertEquals("two", nameOf("TENANT-1", "ABILITY-2"));
        assertNull(repository.findByTenantIdAbilityId("TENANT-1", "ABILITY-9"));
        // ABILITY-1 exists under TENANT-1 only, so this null shows the tenant id is part of the
        // lookup.
        assertNull(repository.findByTenantIdAbilityId("TENANT-2", "ABILITY-1"));

        repository.update(ability("TENANT-1", "ABILITY-1", "changed"));
        assertEquals("changed", nameOf("TENANT-1", "ABILITY-1"));
        // Updating ABILITY-1 must not touch ABILITY-2, whose name stays two.
        assertEquals("two", nameOf("TENANT-1", "ABILITY-2"));
    }

    @Test
    public void deleteRemovesOnlyItsOwnEntryAndCleanRemovesAll() {
        repository.save(ability("TENANT-1", "ABILITY-1", "one"));
        repository.save(ability("TENANT-1", "ABILITY-2", "two"));

        repository.delete("TENANT-1", "ABILITY-1");
        assertNull(repository.findByTenantIdAbilityId("TENANT-1", "ABILITY-1"));
        assertEquals("two", nameOf("TENANT-1", "ABILITY-2"));

        repository.clean();
        assertNull(repository.findByTenantIdAbilityId("TENANT-1", "ABILITY-2"));
    }
}
