/*
 * Builds a blocking Redis template that stores keys and hash keys as plain strings, and values and
 * hash values as typed JSON from the shared Jackson helper. The no-argument constructor only sets
 * serializers, so a caller must still set a connection factory and call afterPropertiesSet; the
 * factory constructor does both.
 */
package sh.rime.reactor.redis.supprot;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;

import sh.rime.reactor.redis.util.JacksonSerializerUtils;

/**
 * 自定义{@link org.springframework.data.redis.core.RedisTemplate}，使用json序列化
 */
public class CustomizeRedisTemplate extends RedisTemplate<String, Object> {

    public CustomizeRedisTemplate() {
        // One serializer instance serves both values and hash values, embedding class info so
        // objects read back as their own types.
        RedisSerializer<Object> serializer = JacksonSerializerUtils.json();
        setKeySerializer(RedisSerializer.string());
        setHashKeySerializer(RedisSerializer.string());
        setValueSerializer(serializer);
        setHashValueSerializer(serializer);
    }

    public CustomizeRedisTemplate(RedisConnectionFactory redisConnectionFactory) {
        this();
        setConnectionFactory(redisConnectionFactory);
        // Runs after the factory is set, since template initialisation requires a connection
        // factory.
        afterPropertiesSet();
    }
}
