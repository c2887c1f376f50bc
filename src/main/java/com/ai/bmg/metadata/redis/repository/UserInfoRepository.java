/*
 * Caches logged-in user info in Redis as one value per session, under the key prefix plus the
 * session id, with a lifetime in seconds. getUser and deleteUser rebuild that key from a session
 * id, so it must match the stored user's getSessionId.
 */
package com.ai.bmg.metadata.redis.repository;

import com.asiainfo.uspa.common.service.interfaces.UserInfoInterface;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class UserInfoRepository {

    private static final Logger log = LoggerFactory.getLogger(UserInfoRepository.class);

    private String keyNamePrefix = "BMG-USER-LOGIN|";

    /**
     * This field is static, so every instance uses the template passed to whichever constructor
     * ran last.
     */
    private static RedisTemplate redisTemplate;

    public UserInfoRepository(RedisTemplate redisTemplate) {
        UserInfoRepository.redisTemplate = redisTemplate;
    }

    public void setUser(UserInfoInterface userInfo, long liveTime) {
        log.info(String.format("LiveTime: %s; setUser()", liveTime));
        String keyName = keyNamePrefix + userInfo.getSessionId();
        // Session abc with liveTime 1800 is stored as BMG-USER-LOGIN|abc and expires 1800 seconds
        // later; setting it again replaces the value and restarts the expiry.
        redisTemplate.opsForValue().set(keyName, userInfo, liveTime, TimeUnit.SECONDS);
        log.info("setUser(); **************************************************");
    }

    public UserInfoInterface getUser(String sessionId) {
        log.info("getUser()");
        String keyName = keyNamePrefix + sessionId;
        boolean keyExist = redisTemplate.hasKey(keyName);

        if (keyExist) {
            long curLiveTime = redisTemplate.getExpire(keyName, TimeUnit.SECONDS);
            log.info(String.format("getUser(); Time Left: %s", curLiveTime));
        } else {
            log.info(String.format("getUser(); KeyExisted: %s", keyExist));
        }

        // The value is read separately from the existence check, so it can be null even after the
        // key was found, for example if it expired in between.
        UserInfoInterface userInfoInterface = (UserInfoInterface) redisTemplate.opsForValue().get(keyName);
        if (userInfoInterface == null) {
            log.info("getUser(); ++++++++++++++++++++++++++++++++++++++++++++++++++");
        }
        log.info("getUser(); --------------------------------------------------");
        return userInfoInterface;
    }

    public void deleteUser(String sessionId) {
        String keyName = keyNamePrefix + sessionId;
        boolean keyExist = redisTemplate.hasKey(keyName);
        if (keyExist) {
            log.info("deleteUser();");
            redisTemplate.delete(keyName);
        }
    }
}
