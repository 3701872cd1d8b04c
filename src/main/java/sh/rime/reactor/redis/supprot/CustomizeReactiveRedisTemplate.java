/*
 * Provides a reactive Redis template fixed to String keys and Object values, whose serializers
 * come entirely from the context passed in; it adds nothing beyond the parent's constructors.
 */
package sh.rime.reactor.redis.supprot;

import org.springframework.data.redis.connection.ReactiveRedisConnectionFactory;
import org.springframework.data.redis.core.ReactiveRedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializationContext;

/**
 * 自定义{@link ReactiveRedisTemplate}，key为字符串，value为任意对象，序列化方案由传入的上下文决定
 */
public class CustomizeReactiveRedisTemplate<K, V> extends ReactiveRedisTemplate<String, Object> {
    public CustomizeReactiveRedisTemplate(ReactiveRedisConnectionFactory connectionFactory, RedisSerializationContext<String, Object> serializationContext) {
        // Delegates with exposeConnection set to false, passing the factory and context on
        // unchanged.
        this(connectionFactory, serializationContext, false);
    }

    public CustomizeReactiveRedisTemplate(ReactiveRedisConnectionFactory connectionFactory, RedisSerializationContext<String, Object> serializationContext, boolean exposeConnection) {
        // The context supplies the key, value and hash serializers that the parent template uses.
        super(connectionFactory, serializationContext, exposeConnection);
    }
}
