/*
 * Stores extension point beans as fields of one Redis hash keyed by extension code, through the
 * injected template's hash operations; save and update write the same way, find and delete act on
 * one field, and clean drops the whole hash.
 */
package com.ai.bmg.metadata.redis.repository;

import com.ai.bmg.common.extension.bean.SimpleExtensionPointBean;

import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Repository;

@Repository("ExtensionRedisRepository")
public class ExtensionRepository {

    private HashOperations hashOperations;
    private String keyName ="BMG-EXTENSION";
    private RedisTemplate redisTemplate;

    public ExtensionRepository(RedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
        this.hashOperations = redisTemplate.opsForHash(); }

    /**
     * Saving a code that is already present replaces its stored bean, since setting a hash field
     * overwrites it.
     */
    public void save(SimpleExtensionPointBean extension) {
        hashOperations.put(keyName, extension.getExtensionCode(), extension); }

    /**
     * Returns null when the code has no field in the hash.
     */
    public SimpleExtensionPointBean findByExtensionCode(String extensionCode) {
        Object obj = hashOperations.get(keyName, extensionCode);
        if( null != obj ){
            return (SimpleExtensionPointBean)obj;
        }
        return null;
    }

    public void update(SimpleExtensionPointBean extension) { save(extension); }

    public void delete(String extensionCode) {
        hashOperations.delete(keyName, extensionCode); }

    public void clean(){
        redisTemplate.delete(keyName);
    }
}
