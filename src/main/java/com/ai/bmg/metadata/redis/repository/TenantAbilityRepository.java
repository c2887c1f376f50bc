/*
 * Keeps tenant-ability beans in one Redis hash whose field joins the tenant id and ability id with
 * a pipe. Save, find and delete each build that field the same way, so they must stay in step.
 */
package com.ai.bmg.metadata.redis.repository;

import com.ai.bmg.common.extension.bean.SimpleTenantAbilityBean;

import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class TenantAbilityRepository {
    private RedisTemplate redisTemplate;
    private HashOperations hashOperations;
    private String keyName = "BMG-TENANT-ABILITY";

    public TenantAbilityRepository(RedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
        this.hashOperations = redisTemplate.opsForHash();
    }

    public void save(SimpleTenantAbilityBean bean) {
        // For tenant T1 and ability A2 the field is T1|A2; a null id is concatenated as the text
        // null.
        String hashKeyName = bean.getTenantId() + "|" + bean.getAbilityId();
        hashOperations.put(keyName, hashKeyName, bean);
    }

    public SimpleTenantAbilityBean findByTenantIdAbilityId(String tenantId, String abilityId) {
        String hashKeyName = tenantId + "|" + abilityId;
        Object obj = hashOperations.get(keyName, hashKeyName);
        if (null != obj) {
            return (SimpleTenantAbilityBean) obj;
        }
        return null;
    }

    public void update(SimpleTenantAbilityBean bean) {
        save(bean);
    }

    public void delete(String tenantId, String abilityId) {
        String hashKeyName = tenantId + "|" + abilityId;
        hashOperations.delete(keyName, hashKeyName);
    }

    /**
     * Deletes the whole hash, which removes every tenant-ability entry at once.
     */
    public void clean() {
        redisTemplate.delete(keyName);
    }

}
