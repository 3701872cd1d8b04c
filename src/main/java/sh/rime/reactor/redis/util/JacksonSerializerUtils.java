/*
 * Creates Jackson-backed Redis serializers, with overloads chaining from no arguments down to the
 * one taking a mapper. The default path builds a fresh mapper with JavaTimeModule and default
 * typing for every value. Each JSON document then carries its Java class name in a property and
 * reads back as that class even when the target type is Object.
 */
package sh.rime.reactor.redis.util;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import org.springframework.data.redis.serializer.Jackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * 基于jackson的序列化器
 */
public final class JacksonSerializerUtils {

    private JacksonSerializerUtils() {
        // Throwing here stops reflection from creating an instance of this static-only class.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * json序列化。
     *
     * @param targetClass : 指定反序列化的目标类型，若不指定默认为{@link Object}
     * @param objectMapper : jackson映射器
     * @param <T> : 指定的类型
     * @return 指定的类型的序列化器
     */
    public static <T> RedisSerializer<T> json(Class<T> targetClass, ObjectMapper objectMapper) {
        // The mapper is used as given; no modules or typing settings are added on this path.
        return new Jackson2JsonRedisSerializer<>(objectMapper, targetClass);
    }

    /**
     * 使用默认的{@link JavaTimeModule}模块json序列化
     * @param targetClass : 指定反序列化的目标类型，若不指定默认为{@link Object}
     * @param <T> : 指定的类型
     * @return 指定的类型的序列化器
     */
    public static <T> RedisSerializer<T> json(Class<T> targetClass) {
        // Registers only JavaTimeModule, so java.time values such as LocalDateTime can be written
        // as JSON.
        return JacksonSerializerUtils.json(targetClass, new JavaTimeModule());
    }

    /**
     * 配置objectMapper再序列化
     * @param targetClass : 指定反序列化的目标类型，若不指定默认为{@link Object}
     * @param modules : 添加自定义的模块
     * @param <T> : 指定的类型
     * @return 指定的类型的序列化器
     */
    public static <T> RedisSerializer<T> json(Class<T> targetClass, com.fasterxml.jackson.databind.Module... modules) {
        // A new mapper on each call, so every serializer has its own configuration.
        ObjectMapper objectMapper = JsonMapper.builder().build();
        objectMapper.registerModules(modules);
        // EVERYTHING adds type info to all values, including final types; PROPERTY writes it as a
        // field inside each JSON object.
        objectMapper.activateDefaultTyping(
                objectMapper.getPolymorphicTypeValidator(),
                ObjectMapper.DefaultTyping.EVERYTHING,
                JsonTypeInfo.As.PROPERTY
        );
        return JacksonSerializerUtils.json(targetClass, objectMapper);
    }

    /**
     * 无参(默认为{@link Object})的jackson序列化方案
     */
    @SuppressWarnings("unchecked")
    public static RedisSerializer<Object> json() {
        // With Object as the target, reading back relies entirely on the embedded type property.
        return JacksonSerializerUtils.json(Object.class);
    }
}
