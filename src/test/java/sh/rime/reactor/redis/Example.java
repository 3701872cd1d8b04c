/*
 * Stores a Note built from the command-line arguments under a key through the blocking template
 * and prints its JSON form. It then reads the same key back through the reactive template and
 * prints the result. Both templates share one Lettuce connection factory, which must be
 * initialised before use and is destroyed in a finally block even when a Redis call fails.
 */
package sh.rime.reactor.redis;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.serializer.RedisSerializationContext;
import org.springframework.data.redis.serializer.RedisSerializer;

import sh.rime.reactor.redis.supprot.CustomizeReactiveRedisTemplate;
import sh.rime.reactor.redis.supprot.CustomizeRedisTemplate;
import sh.rime.reactor.redis.util.JacksonSerializerUtils;

/**
 * 示例：经{@link CustomizeRedisTemplate}写入localhost:6379，再经{@link CustomizeReactiveRedisTemplate}读回
 */
public class Example {

    /**
     * 非final的小对象：单词与时间
     */
    public static class Note {
        public List<String> words;
        public LocalDateTime at;

        @Override
        public String toString() {
            return "Note{words=" + words + ", at=" + at + "}";
        }
    }

    public static void main(String[] args) {
        // A key and at least one word are required; otherwise the program never connects to Redis.
        if (args.length < 2) {
            System.out.println("usage: Example KEY WORD...");
            return;
        }
        Note note = new Note();
        // Words are args[1..], so for the arguments KEY a b the list is [a, b]; copying into an
        // ArrayList turns the subList view into a separate, mutable list.
        note.words = new ArrayList<>(Arrays.asList(args).subList(1, args.length));
        note.at = LocalDateTime.now();
        LettuceConnectionFactory factory = new LettuceConnectionFactory("localhost", 6379);
        factory.afterPropertiesSet();
        RedisSerializer<Object> json = JacksonSerializerUtils.json();
        try {
            new CustomizeRedisTemplate(factory).opsForValue().set(args[0], note);
            // The printed text comes from serialising the note again with the same JSON
            // serializer, not from reading Redis.
            System.out.println("stored: " + new String(json.serialize(note), StandardCharsets.UTF_8));
            // Keys use plain string serialization and values use the same JSON serializer as the
            // print above.
            RedisSerializationContext<String, Object> context = RedisSerializationContext
                    .<String, Object>newSerializationContext(RedisSerializer.string())
                    .value(json).build();
            // block() waits for the reactive get; if the key is missing, the empty result prints
            // as null.
            System.out.println("read back: " + new CustomizeReactiveRedisTemplate<>(factory, context).opsForValue().get(args[0]).block());
        } finally {
            factory.destroy();
        }
    }
}
