/*
 * Tests GenerateServiceImplByTemplate, which turns configs and metadata into Java source and
 * identifiers. The service interfaces and the converter's statements are checked as text, the
 * entity sources are compiled and driven by reflection, and the identifiers are compared across
 * equal and changed inputs. Most tests build their metadata with people(): a Person with String,
 * Integer, DateTime, List, Map and entity attributes, and the Address it nests.
 */
package com.rentedex.datamagic.engine.service.impl;

import static com.rentedex.datamagic.engine.Configs.arg;
import static com.rentedex.datamagic.engine.Configs.attr;
import static com.rentedex.datamagic.engine.Configs.entity;
import static com.rentedex.datamagic.engine.Configs.hook;
import static com.rentedex.datamagic.engine.Configs.listOf;
import static com.rentedex.datamagic.engine.Configs.map;
import static com.rentedex.datamagic.engine.Configs.metadata;
import static com.rentedex.datamagic.engine.Configs.method;
import static com.rentedex.datamagic.engine.Configs.object;
import static com.rentedex.datamagic.engine.Configs.returns;
import static com.rentedex.datamagic.engine.Configs.service;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentedex.datamagic.engine.domain.DataMagicSourceCode;
import com.rentedex.datamagic.engine.domain.base.GenerationException;
import com.rentedex.datamagic.engine.domain.mapping.ServiceMapping;
import com.rentedex.datamagic.engine.domain.metadata.Metadata;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;
import com.rentedex.datamagic.engine.domain.metadata.ObjAttributeDef;
import com.rentedex.datamagic.engine.domain.service.ServiceConfig;
import com.rentedex.datamagic.engine.loader.PrivateClassLoader;
import com.rentedex.datamagic.engine.utils.GenerateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenerateServiceImplByTemplateTest {

    private final GenerateServiceImplByTemplate generator = new GenerateServiceImplByTemplate();

    /**
     * JUnit makes a new instance per test, so each test gets one id that its metadata and service
     * configs share.
     */
    private final String id = GenerateUtils.generateRentedexBusinessId();

    /**
     * Builds new Metadata on each call, so a test can change it freely.
     */
    private Metadata people() {
        return metadata(id, "1",
                entity("Person", attr("name", "String", null), attr("age", "Integer", null), attr("born", "DateTime", null),
                        attr("tags", "List", listOf("String")),
                        attr("props", "Map", "{\"keyType\":\"String\",\"velueType\":\"Integer\"}"),
                        attr("home", "Customization", object("Address"))),
                entity("Address", attr("city", "String", null)));
    }

    @Test
    void standardServiceIsAnInterfaceWithTheContextFirst() throws Exception {
        ServiceConfig config = service(id, "1",
                method("find", "Customization", object("Person"), arg("name", "String", null)),
                method("all", "List", listOf("Person"), arg("filter", "Map", null)),
                method("count", "Long", null, arg("p", "Person", null)));
        Metadata md = people();
        String packageN = GenerateUtils.generateServicePackage(id, "1");
        String entities = GenerateUtils.generateEntityPackage(id, "1");

        // Both generators must give the same interface for this config.
        for (DataMagicSourceCode code : Arrays.asList(generator.generateStandardService(config, md.getMetadatas()),
                generator.generateThirdService(config, md.getMetadatas()))) {
            String source = code.getSource();
            assertEquals(packageN + "." + GenerateUtils.generateServiceName(id), code.getName());
            assertTrue(source.startsWith("package " + packageN + ";"), source);
            assertTrue(source.contains("public interface " + GenerateUtils.generateServiceName(id) + "{"), source);
            // The context always comes first; a Customization return of Person is written by
            // simple name, a String argument as java.lang.String.
            assertTrue(source.contains("public Person find(DataMagicContext context,java.lang.String name);"), source);
            // A Map argument with no limit config gets String keys and Object values.
            assertTrue(source.contains("public java.util.List<Person> all(DataMagicContext context,"
                    + "java.util.Map<java.lang.String,java.lang.Object> filter);"), source);
            // an argument typed by an entity is qualified with the package the entities are generated in
            assertTrue(source.contains("public java.lang.Long count(DataMagicContext context," + entities + ".Person p);"), source);
        }

        // A return or argument type that no entity or base type defines, such as Nothing, throws
        // GenerationException.
        ServiceConfig undefined = service(id, "1", method("broken", "Nothing", null));
        assertThrows(GenerationException.class, () -> generator.generateStandardService(undefined, md.getMetadatas()));
        ServiceConfig undefinedArg = service(id, "1", method("broken", "Long", null, arg("x", "Nothing", null)));
        assertThrows(GenerationException.class, () -> generator.generateThirdService(undefinedArg, md.getMetadatas()));
    }

    @Test
    void metadataBecomesEntityClassesWithAccessors(@TempDir File save) throws Exception {
        Map<String, DataMagicSourceCode> codes = generator.generateMetadataCode(people());
        String entities = GenerateUtils.generateEntityPackage(id, "1");
        assertEquals(2, codes.size());

        Map<String, Class<?>> classes = new CompilerServiceImpl(new PrivateClassLoader(getClass().getClassLoader()), save)
                .compiler(codes.values());
        Class<?> person = classes.get(entities + ".Person");
        Class<?> address = classes.get(entities + ".Address");
        Object p = person.getConstructor().newInstance();
        Object home = address.getConstructor().newInstance();
        Map<String, Integer> props = new HashMap<String, Integer>();
        props.put("k", 1);
        // Each row holds the capitalised name, the setter's parameter type and a value. DateTime
        // becomes Date, and home takes the compiled Address class.
        Object[][] values = { { "Name", String.class, "Ann" }, { "Age", Integer.class, 41 }, { "Born", Date.class, new Date(5) },
                { "Tags", List.class, Arrays.asList("a", "b") }, { "Props", Map.class, props }, { "Home", address, home } };
        for (Object[] v : values) {
            // The setter is looked up by its exact parameter type, and the getter must return the
            // value that was set.
            person.getMethod("set" + v[0], (Class<?>) v[1]).invoke(p, v[2]);
            assertEquals(v[2], person.getMethod("get" + v[0]).invoke(p));
        }
        // The generic type of props follows its limit config.
        assertEquals("java.util.Map<java.lang.String, java.lang.Integer>",
                person.getDeclaredField("props").getGenericType().getTypeName());
        assertNotNull(person.getDeclaredField("tags"));
        // Null metadata gives an empty map.
        assertTrue(generator.generateMetadataCode(null).isEmpty());
    }

    @Test
    void identifiersAreStableAndFollowTheConfig() throws Exception {
        ServiceConfig config = service("crm", "1", method("find", "String", null, arg("name", "String", null)));
        String first = generator.generateConfigIdentifier(config);
        // 32 lowercase hex digits, and equal for a separately built equal config, so the value
        // depends on content, not identity.
        assertTrue(first.matches("[0-9a-f]{32}"), first);
        assertEquals(first, generator.generateConfigIdentifier(service("crm", "1", method("find", "String", null, arg("name", "String", null)))));
        // Changing only name's type from String to Long changes the identifier.
        assertNotEquals(first, generator.generateConfigIdentifier(service("crm", "1", method("find", "String", null, arg("name", "Long", null)))));
        assertNull(generator.generateConfigIdentifier(null));

        String md = generator.generateMetadateIdentifier(people());
        assertEquals(md, generator.generateMetadateIdentifier(people()));
        Metadata changed = people();
        // Adding zip to Address, the second entity, changes the identifier.
        changed.getMetadatas().get(1).addAttr(attr("zip", "String", null));
        assertNotEquals(md, generator.generateMetadateIdentifier(changed));
        assertNull(generator.generateMetadateIdentifier(null));

        assertEquals(generator.generateMappingIdentifier(mapping("fullName")), generator.generateMappingIdentifier(mapping("fullName")));
        // two mappings that differ only in their return mapping
        assertNotEquals(generator.generateMappingIdentifier(mapping("fullName")), generator.generateMappingIdentifier(mapping("nickName")));
        ServiceMapping noReturn = mapping("fullName");
        // A hook without a return mapping still gets an identifier.
        noReturn.getHookList().get(0).setReturnMapping(null);
        assertNotNull(generator.generateMappingIdentifier(noReturn));
        assertNull(generator.generateMappingIdentifier(null));
    }

    @Test
    void objectAttributeSetterIsCalledByTheNameItIsWrittenUnder() {
        ObjAttributeDef home = attr("home", "Address", null);
        home.setLimitConfigObj(Collections.<String, Object>singletonMap("entityType", "Address"));
        ObjAttributeDef place = attr("place", "Place", null);
        place.setLimitConfigObj(Collections.<String, Object>singletonMap("entityType", "Place"));
        Metadata md = people();
        generator.generateMetadataCode(md);
        Map<String, MetadataConfig> entities = new HashMap<String, MetadataConfig>();
        for (MetadataConfig m : md.getMetadatas()) {
            entities.put(m.getObjName(), m);
        }
        entities.get("Person").addAttr(home);
        MetadataConfig contact = entity("Contact", place);
        // Contact takes its id and version by hand, since it does not come from people().
        contact.setBusinessId(GenerateUtils.generateThirdBusinessId());
        contact.setVersion("1");
        entities.put("Contact", contact);

        Stack<String> stack = new Stack<String>();
        List<String> setters = new ArrayList<String>();
        // Maps person to contact, home to place, and city to town. Statements are pushed onto
        // stack, and helper methods are added to setters.
        generator.getArgsConverts1(new HashSet<String>(), stack, arg("person", "Person", null), arg("contact", "Contact", null),
                map("person", "contact", map("home", "place", map("city", "town"))), entities, setters);
        // The nested value goes through a helper named set, then Contact, then Place, which takes
        // person.getHome().
        assertTrue(stack.contains("contact.setPlace(setContactPlace(person.getHome()))"), stack.toString());
        // The first helper written is that same method, so the call and the declaration agree on
        // its name.
        assertTrue(setters.get(0).contains(" setContactPlace("), setters.get(0));
    }

    /**
     * Maps standard service crm version 1 to version 2 with one hook, find to lookup; the return
     * maps name to thirdReturnAttr, the argument name to key.
     */
    private static ServiceMapping mapping(String thirdReturnAttr) {
        ServiceMapping m = new ServiceMapping();
        m.setStantardBusinessId("crm");
        m.setStandardVersion("1");
        m.setServiceVersion("2");
        m.addMethodMapping(hook("find", "lookup", returns(map("name", thirdReturnAttr)), map("name", "key")));
        return m;
    }
}
