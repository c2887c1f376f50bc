package com.ai.bmg.metadata.redis;

import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

import redis.clients.jedis.JedisPoolConfig;

/**
 * Redis模板操作对象连接器
 */
public class RedisTemplateHelper {
    private static final Logger log = LoggerFactory.getLogger(RedisTemplateHelper.class);

    private static Properties properties = new Properties();

    private static RedisTemplate<String, Object> redisTemplate;

    private static String redisHostName;

    private static String sRedisPort;

    /**
     * Loads application.properties on first use, then reads host and port from it. A missing port
     * property makes parseInt throw NumberFormatException.
     */
    public static RedisTemplate getRedisTemplate() {
        initProperties();
        redisHostName = properties.getProperty("spring.redis.hostName");
        sRedisPort = properties.getProperty("spring.redis.port");
        int redisPort = Integer.parseInt(sRedisPort);
        return getRedisTemplate(redisHostName, redisPort);
    }

    /**
     * Reads pool settings from the shared properties, loading them on first use, so it works
     * whichever overload is called first. Calls for the host and port of the static template get
     * that template back; another host or port builds a new pool and connection factory and
     * replaces it.
     */
    public static synchronized RedisTemplate getRedisTemplate(String hostName, int port) {
        if (redisTemplate != null) {
            JedisConnectionFactory current = (JedisConnectionFactory) redisTemplate.getConnectionFactory();
            if (current.getHostName().equals(hostName) && current.getPort() == port) {
                return redisTemplate;
            }
        }
        initProperties();
        Integer connTimeout = Integer.parseInt(properties.getProperty("spring.redis.timeout"));
        Integer maxActive = Integer.parseInt(properties.getProperty("spring.redis.jedis.pool.max-active"));
        Integer maxIdle = Integer.parseInt(properties.getProperty("spring.redis.jedis.pool.max-idle"));
        Integer minIdle = Integer.parseInt(properties.getProperty("spring.redis.jedis.pool.min-idle"));
        Integer maxWait = Integer.parseInt(properties.getProperty("spring.redis.jedis.pool.max-wait"));

        JedisPoolConfig poolConfig = new JedisPoolConfig();
        poolConfig.setMaxTotal(maxActive);
        poolConfig.setMaxIdle(maxIdle);
        poolConfig.setMinIdle(minIdle);
        poolConfig.setMaxWaitMillis(maxWait);
        // Connections are checked when borrowed from the pool and again when returned, so a broken
        // connection is dropped rather than handed out.
        poolConfig.setTestOnBorrow(true);
        poolConfig.setTestOnReturn(true);

        JedisConnectionFactory connectionFactory = new JedisConnectionFactory();
        connectionFactory.setHostName(hostName);
        connectionFactory.setPort(port);
        connectionFactory.setPoolConfig(poolConfig);
        connectionFactory.setTimeout(connTimeout);
        // The factory and the template must each be initialised before use. The factory must be
        // ready before it is set on the template.
        connectionFactory.afterPropertiesSet();

        redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(connectionFactory);
        redisTemplate.afterPropertiesSet();

        return redisTemplate;
    }

    private static void initProperties() {
        // Loads only while the properties are empty. After a failed load they stay empty, so the
        // next call tries again.
        if (properties.isEmpty()) {
            try (InputStream is = RedisTemplateHelper.class.getClassLoader().getResourceAsStream("application.properties");) {
                properties.load(is);
            } catch (Exception ex) {
                // A missing resource or read error is logged with its cause. Callers then fail when
                // parsing the absent values.
                log.error("业务中台Redis配置文件application.properties加载失败", ex);
            }
        }
    }
}
