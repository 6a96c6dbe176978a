/*
 * Thin wrapper over the shared RedisTemplate for value reads, expiring writes and channel
 * publishing.
 */
package org.galdador.gateway.common.util;

import java.time.Duration;

import lombok.RequiredArgsConstructor;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis 工具类
 */
@Component
@RequiredArgsConstructor
public class RedisUtil {

    private final RedisTemplate<String, Object> redisTemplate;

    public Object get(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    public void set(String key, Object value, Duration expire) {
        // Redis drops the key once the expire duration has passed.
        redisTemplate.opsForValue().set(key, value, expire);
    }

    /**
     * 发布消息
     */
    public void publishMessage(String channel, String message) {
        // Listeners such as those set up in GatewayBeanConfig receive the message on that channel.
        redisTemplate.convertAndSend(channel, message);
    }
}
