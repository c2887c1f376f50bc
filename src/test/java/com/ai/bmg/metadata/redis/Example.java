/*
 * Runs the three repositories end to end against a live Redis: extension points and tenant
 * abilities go through save, find, update, delete and clean, then two sessions are stored with a
 * two-second live time. Each section prints what a lookup returns after every step, so a missing
 * entry shows as null, and each ends by removing what it wrote.
 */
package com.ai.bmg.metadata.redis;

import java.io.Serializable;

import com.ai.bmg.common.extension.bean.SimpleExtensionPointBean;
import com.ai.bmg.common.extension.bean.SimpleTenantAbilityBean;
import com.ai.bmg.metadata.redis.repository.ExtensionRepository;
import com.ai.bmg.metadata.redis.repository.TenantAbilityRepository;
import com.ai.bmg.metadata.redis.repository.UserInfoRepository;
import com.asiainfo.uspa.common.service.interfaces.UserInfoInterface;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * What a caller does with the three repositories, against the Redis named in application.properties.
 */
public class Example {

    /** A logged-in user as the caller's user service would hand it in. */
    public static class SessionUser implements UserInfoInterface, Serializable {
        /**
         * The session id is fixed at construction; it is the key getUser later takes, as SESSION-1
         * and SESSION-2 are read back by it.
         */
        private final String sessionId;

        public SessionUser(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        // A caller may name its own host and port; the pool settings still come from application.properties.
        UserInfoRepository users = new UserInfoRepository(RedisTemplateHelper.getRedisTemplate("localhost", 6379));
        RedisTemplate template = RedisTemplateHelper.getRedisTemplate();
        ExtensionRepository extensions = new ExtensionRepository(template);
        TenantAbilityRepository abilities = new TenantAbilityRepository(template);

        for (String code : new String[] {"EXT-ORDER", "EXT-PAY"}) {
            SimpleExtensionPointBean extension = new SimpleExtensionPointBean();
            extension.setExtensionCode(code);
            extensions.save(extension);
        }
        // EXT-NEVER was never saved, so its lookup is concatenated as the word null; calling
        // getExtensionCode on it would throw a NullPointerException.
        System.out.println("EXT-PAY: " + extensions.findByExtensionCode("EXT-PAY").getExtensionCode()
                + ", EXT-ORDER: " + extensions.findByExtensionCode("EXT-ORDER").getExtensionCode()
                + ", EXT-NEVER: " + extensions.findByExtensionCode("EXT-NEVER"));
        // Writing back the bean just read leaves EXT-PAY unchanged, so the next line still finds
        // it.
        extensions.update(extensions.findByExtensionCode("EXT-PAY"));
        extensions.delete("EXT-ORDER");
        System.out.println("after update and delete, EXT-PAY: " + extensions.findByExtensionCode("EXT-PAY").getExtensionCode()
                + ", EXT-ORDER: " + extensions.findByExtensionCode("EXT-ORDER"));
        // clean takes no code, so it removes EXT-PAY too and the following lookup prints null.
        extensions.clean();
        System.out.println("after clean, EXT-PAY: " + extensions.findByExtensionCode("EXT-PAY"));

        for (String abilityId : new String[] {"ABILITY-1", "ABILITY-2"}) {
            SimpleTenantAbilityBean ability = new SimpleTenantAbilityBean();
            ability.setTenantId("TENANT-A");
            ability.setAbilityId(abilityId);
            abilities.save(ability);
        }
        // Kept in a variable so the same bean can be passed to update below.
        SimpleTenantAbilityBean found = abilities.findByTenantIdAbilityId("TENANT-A", "ABILITY-2");
        System.out.println("TENANT-A|ABILITY-2: " + found.getTenantId() + "|" + found.getAbilityId()
                + ", TENANT-A|ABILITY-1: " + abilities.findByTenantIdAbilityId("TENANT-A", "ABILITY-1").getAbilityId()
                + ", TENANT-A|ABILITY-9: " + abilities.findByTenantIdAbilityId("TENANT-A", "ABILITY-9"));
        abilities.update(found);
        abilities.delete("TENANT-A", "ABILITY-1");
        System.out.println("after update and delete, TENANT-A|ABILITY-2: " + abilities.findByTenantIdAbilityId("TENANT-A", "ABILITY-2").getAbilityId()
                + ", TENANT-A|ABILITY-1: " + abilities.findByTenantIdAbilityId("TENANT-A", "ABILITY-1"));
        abilities.clean();
        System.out.println("after clean, TENANT-A|ABILITY-2: " + abilities.findByTenantIdAbilityId("TENANT-A", "ABILITY-2"));

        // The last argument is the live time in seconds, as the repository test's one-second live
        // time and 1500 ms sleep show.
        users.setUser(new SessionUser("SESSION-1"), 2);
        users.setUser(new SessionUser("SESSION-2"), 2);
        System.out.println("SESSION-1: " + users.getUser("SESSION-1").getSessionId()
                + ", SESSION-2: " + users.getUser("SESSION-2").getSessionId());
        users.deleteUser("SESSION-1");
        System.out.println("after deleteUser, SESSION-1: " + users.getUser("SESSION-1"));
        // 2500 ms outlasts SESSION-2's two-second live time by half a second, so getUser is
        // expected to print null.
        Thread.sleep(2500);
        System.out.println("after the live time, SESSION-2: " + users.getUser("SESSION-2"));
    }
}
