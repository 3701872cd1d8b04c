/*
 * Unit tests for the serializers from JacksonSerializerUtils. They cover round trips of a Note, a
 * LocalDateTime and a Long through the untyped serializer, and failure on malformed bytes. They
 * also cover typed serializers built from a class alone, from a class with an empty module array,
 * and from a supplied ObjectMapper; no Redis connection is used.
 */
package sh.rime.reactor.redis.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static sh.rime.reactor.redis.util.JacksonSerializerUtils.json;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;
import org.springframework.data.redis.serializer.SerializationException;

import sh.rime.reactor.redis.Example.Note;

/**
 * {@link JacksonSerializerUtils}的各个序列化器
 */
class JacksonSerializerUtilsTest {

    private final Note note = new Note();

    {
        note.words = new ArrayList<>(List.of("a", "b"));
        note.at = LocalDateTime.of(2026, 1, 2, 3, 4, 5);
    }

    @Test
    void jsonKeepsClassAndTime() {
        Note back = assertInstanceOf(Note.class, json().deserialize(json().serialize(note)));
        // Note does not override equals, so the round trip is compared through toString, which
        // includes both the words and the time.
        assertEquals(note.toString(), back.toString());
        assertEquals(note.at, json().deserialize(json().serialize(note.at)));
        // The value must come back as a Long, not an Integer, for this equality to hold.
        assertEquals(5L, json().deserialize(json().serialize(5L)));
        assertThrows(SerializationException.class, () -> json().deserialize("{bad".getBytes()));
    }

    @Test
    void typedSerializersUseTheirModulesOrMapper() {
        assertEquals(note.at, json(Note.class).deserialize(json().serialize(note)).at);
        // With no modules supplied, serialising a Note, which holds a LocalDateTime, is expected
        // to fail.
        assertThrows(SerializationException.class, () -> json(Note.class, new Module[0]).serialize(note));
        // A plain ObjectMapper writes the map with no type information added.
        assertEquals("{\"a\":1}", new String(json(Map.class, new ObjectMapper()).serialize(Map.of("a", 1))));
    }
}
