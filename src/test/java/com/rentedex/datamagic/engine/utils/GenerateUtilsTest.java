/*
 * Checks GenerateUtils' business ids, package, class and method names, and the parameter list it
 * builds for a service method from each argument's type and its JSON limit config. Ids are checked
 * against patterns, since part of each is random, and names against exact strings.
 */
package com.rentedex.datamagic.engine.utils;

import static com.rentedex.datamagic.engine.Configs.arg;
import static com.rentedex.datamagic.engine.Configs.entity;
import static com.rentedex.datamagic.engine.Configs.method;
import static com.rentedex.datamagic.engine.Configs.object;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentedex.datamagic.engine.domain.base.GenerationException;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class GenerateUtilsTest {

    @Test
    void idsAndNames() {
        // Characters 4 to 7 of a fresh id are two digits from 00 to 11 followed by "00"; the test
        // then expects the same four characters in the middle of each later id.
        String month = GenerateUtils.generateRentedexBusinessId().substring(4, 8);
        assertTrue(month.matches("(0[0-9]|1[01])00"), month);
        String rentedex = GenerateUtils.generateRentedexBusinessId();
        // After the fixed "0000" prefix and those four characters come 32 lowercase hex digits.
        assertTrue(rentedex.matches("0000" + month + "[0-9a-f]{32}"), rentedex);
        String third = GenerateUtils.generateThirdBusinessId();
        // A random third id has four letters or digits 1 to 9 as its prefix, never "FFFF", and two
        // calls give different ids.
        assertTrue(third.matches("[A-Za-z1-9]{4}" + month + "[0-9a-f]{32}") && !third.startsWith("FFFF"), third);
        assertNotEquals(third, GenerateUtils.generateThirdBusinessId());
        // An id built from a number uses the "FFFF" prefix and the MD5 hex of the number's decimal
        // text.
        assertEquals("FFFF" + month + PrivateUtils.generateMD5("42"), GenerateUtils.generateThirdBusinessId(42L));
        // Pins the MD5 helper to a known digest so the id expectations around it rest on a checked
        // hash.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", PrivateUtils.generateMD5("a"));

        // For id "00000300abcd" the service package carries "0300", characters 4 to 7 of the id,
        // while the entity package below carries "000003", its first six characters, and ends in
        // ".vo".
        assertEquals("com.rentedex.cap4.magic.p0300.v2", GenerateUtils.generateServicePackage("00000300abcd", "2"));
        assertEquals("com.rentedex.cap4.magic.p000003.v2.vo", GenerateUtils.generateEntityPackage("00000300abcd", "2"));
        assertEquals("C00000300abcd", GenerateUtils.generateServiceName("00000300abcd"));
        // The implementation name is "C" and the MD5 of the id, version and mapping id joined with
        // underscores.
        assertEquals("C" + PrivateUtils.generateMD5("id_1_m"), GenerateUtils.generateServiceImplName("id", "1", "m"));
        // Parameters are joined with a comma and no space.
        assertEquals("public void run(A a,B b)", GenerateUtils.generateAbsMethod("void", "run", Arrays.asList("A a", "B b")));
        assertEquals("Name", PrivateUtils.toUpperInitial("name"));
    }

    @Test
    void argumentsFollowTheirTypeAndLimitConfig() throws Exception {
        Map<String, MetadataConfig> mapper = new HashMap<String, MetadataConfig>();
        mapper.put("Person", entity("Person"));
        // Map and List limits are JSON (with the keys "keyType", "velueType" and "entityType"
        // exactly as spelled); the mapper holds the known entities and "p.vo" is their package.
        List<String> args = GenerateUtils.getArgs(method("m", "String", null,
                arg("text", "String", null),
                arg("scores", "Map", "{\"keyType\":\"Long\",\"velueType\":\"Double\"}"),
                arg("anything", "Object", null),
                arg("people", "List", "{\"entityType\":\"Person\"}"),
                arg("codes", "List", "{\"entityType\":\"Integer\"}"),
                arg("other", "List", "{\"entityType\":\"Unknown\"}"),
                arg("friend", "Customization", object("Friend")),
                arg("person", "Person", null),
                arg("raw", "List", null),
                arg("byId", "Map", "{\"keyType\":\"Long\",\"velueType\":\"Person\"}")), new HashSet<String>(), mapper, "p.vo");
        // The context parameter comes first. A List of a known entity uses its simple name, an
        // unknown entity type or a List with no limit becomes List<Object>, a Customization arg
        // takes its object name even when the mapper lacks it, and an entity given as the type, or
        // as a Map value, is qualified with "p.vo".
        assertEquals(Arrays.asList("DataMagicContext context", "java.lang.String text",
                "java.util.Map<java.lang.Long,java.lang.Double> scores", "java.lang.Object anything",
                "java.util.List<Person> people", "java.util.List<java.lang.Integer> codes", "java.util.List<java.lang.Object> other",
                "Friend friend", "p.vo.Person person", "java.util.List<java.lang.Object> raw",
                "java.util.Map<java.lang.Long,p.vo.Person> byId"), args);

        // A method with no arguments gives an empty list, without even the context parameter.
        assertTrue(GenerateUtils.getArgs(method("m", "String", null), new HashSet<String>(), mapper, "p.vo").isEmpty());
        // An unknown type, either the argument's own type or a Map value type, throws
        // GenerationException.
        assertThrows(GenerationException.class, () -> GenerateUtils.getArgs(method("m", "String", null, arg("x", "Nothing", null)),
                new HashSet<String>(), mapper, "p.vo"));
        assertThrows(GenerationException.class, () -> GenerateUtils.getArgs(method("m", "String", null,
                arg("x", "Map", "{\"velueType\":\"Nothing\"}")), new HashSet<String>(), mapper, "p.vo"));
    }
}
