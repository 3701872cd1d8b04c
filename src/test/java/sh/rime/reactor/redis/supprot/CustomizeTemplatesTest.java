/*
 * Integration tests that write through the blocking and reactive templates, then check both the
 * decoded values and the raw stored strings. A plain StringRedisTemplate on the same factory reads
 * the raw text, exposing the JSON that the templates wrote. They need a Redis server on
 * localhost:6379; the keys are fixed and stay in Redis after each run.
 */
package sh.rime.reactor.redis.supprot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializationContext;
import org.springframework.data.redis.serializer.RedisSerializer;

import sh.rime.reactor.redis.util.JacksonSerializerUtils;

/**
 * 两个模板对localhost:6379上真实的Redis读写
 */
class CustomizeTemplatesTest {

    private static final LettuceConnectionFactory FACTORY = new LettuceConnectionFactory("localhost", 6379);
    private static final StringRedisTemplate RAW = new StringRedisTemplate(FACTORY);

    static {
        // The shared factory is initialised once when the class loads and is never destroyed, so
        // every test reuses it.
        FACTORY.afterPropertiesSet();
    }

    @Test
    void redisTemplateStoresJsonUnderStringKeys() {
        CustomizeRedisTemplate template = new CustomizeRedisTemplate(FACTORY);
        template.opsForValue().set("test:value", new ArrayList<>(List.of("a")));
        template.opsForHash().put("test:hash", "field", "v");
        assertEquals(List.of("a"), template.opsForValue().get("test:value"));
        assertEquals("v", template.opsForHash().get("test:hash", "field"));
        // The raw value is a two-element JSON array holding the class name and then the list
        // contents, while the typed read above still returns an equal plain list.
        assertEquals("[\"java.util.ArrayList\",[\"a\"]]", RAW.opsForValue().get("test:value"));
        // Hash values are JSON too, so the string v is stored with its quotes.
        assertEquals("\"v\"", RAW.opsForHash().get("test:hash", "field"));
    }

    @Test
    void reactiveTemplateUsesGivenContext() {
        RedisSerializationContext<String, Object> context = RedisSerializationContext
                .<String, Object>newSerializationContext(RedisSerializer.string())
                .value(JacksonSerializerUtils.json()).build();
        CustomizeReactiveRedisTemplate<String, Object> template = new CustomizeReactiveRedisTemplate<>(FACTORY, context);
        // Reactor calls are lazy: without block() the set would never be subscribed, and the get
        // below could find nothing.
        template.opsForValue().set("test:reactive", new ArrayList<>(List.of("c"))).block();
        assertEquals(List.of("c"), template.opsForValue().get("test:reactive").block());
        assertEquals("[\"java.util.ArrayList\",[\"c\"]]", RAW.opsForValue().get("test:reactive"));
    }
}
