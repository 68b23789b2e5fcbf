/*
 * Generates a standard service and its implementation, which hands each call on to a third-party
 * service through a method mapping, then compiles and calls that implementation.
 * generateAndCompile runs once: it builds entity metadata and configs for both sides, generates
 * the entity classes, both interfaces and the implementation, adds a hand-written third
 * implementation from a test resource, and compiles everything in one batch. The shared static
 * fields hold the resulting instance and Person class; each test then calls one standard method
 * reflectively and checks how arguments and results were renamed, converted, reordered or dropped
 * on the way across. The expected values depend on what the resource implementation returns.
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
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentedex.datamagic.engine.domain.DataMagicSourceCode;
import com.rentedex.datamagic.engine.domain.base.DataMagicContext;
import com.rentedex.datamagic.engine.domain.mapping.ImplEntityConfig;
import com.rentedex.datamagic.engine.domain.mapping.ServiceMapping;
import com.rentedex.datamagic.engine.domain.metadata.Metadata;
import com.rentedex.datamagic.engine.domain.service.ServiceConfig;
import com.rentedex.datamagic.engine.enums.MetadaEnums;
import com.rentedex.datamagic.engine.loader.PrivateClassLoader;
import com.rentedex.datamagic.engine.utils.GenerateUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A standard service whose generated implementation calls a third-party implementation, compiled
 * together with the entity classes and both interfaces.
 */
class StandardServiceImplTest {

    /**
     * Class name of the hand-written third implementation; it is both the path in the third config
     * and the name of the source handed to the compiler, so the two must match.
     */
    private static final String THIRD_IMPL = "third.ContactServiceImpl";

    /**
     * Instance of the compiled standard implementation, shared by every test; created once in
     * generateAndCompile.
     */
    private static Object impl;

    /**
     * Compiled standard Person entity, used to build object arguments.
     */
    private static Class<?> person;

    /**
     * Generated implementation source, passed as the assertion message so that a failure prints
     * the code behind it.
     */
    private static String implSource;

    @BeforeAll
    static void generateAndCompile() throws Exception {
        String standardId = GenerateUtils.generateRentedexBusinessId();
        String thirdId = GenerateUtils.generateThirdBusinessId();
        // Two entities holding the same data under different names (name/fullName, age/years), so
        // each return and argument mapping has to rename attributes.
        Metadata standardMd = metadata(standardId, "1", entity("Person", attr("name", "String", null), attr("age", "Integer", null)));
        Metadata thirdMd = metadata(thirdId, "1", entity("Contact", attr("fullName", "String", null), attr("years", "Integer", null)));
        // Each standard method covers one case: object, list and base returns, several base
        // arguments, an object argument, arguments in another order, a method with no hook, a
        // third method with an extra argument, a List argument, Map and differently typed base
        // returns, and an object sent to a Map parameter.
        ServiceConfig standard = service(standardId, "1",
                method("getPerson", "Customization", object("Person"), arg("id", "String", null)),
                method("listPersons", "List", listOf("Person"), arg("count", "Integer", null)),
                method("countPersons", "Long", null, arg("city", "String", null)),
                method("describe", "String", null, arg("id", "Long", null), arg("weight", "Double", null), arg("since", "DateTime", null)),
                method("save", "String", null, arg("person", "Customization", object("Person"))),
                method("greet", "String", null, arg("first", "String", null), arg("last", "String", null)),
                method("unmapped", "String", null, arg("x", "String", null)),
                method("tag", "String", null, arg("x", "String", null)),
                method("pick", "String", null, arg("key", "String", null), arg("tags", "List", null)),
                method("settings", "Map", null, arg("id", "String", null)),
                method("size", "Long", null, arg("id", "String", null)),
                method("keep", "String", null, arg("person", "Customization", object("Person"))));
        ServiceConfig third = service(thirdId, "1",
                method("findContact", "Customization", object("Contact"), arg("key", "String", null)),
                method("contacts", "List", listOf("Contact"), arg("n", "Long", null)),
                method("total", "Long", null, arg("town", "String", null)),
                method("info", "String", null, arg("key", "Long", null), arg("w", "Double", null), arg("from", "DateTime", null)),
                method("store", "String", null, arg("contact", "Customization", object("Contact"))),
                method("hello", "String", null, arg("lastName", "String", null), arg("firstName", "String", null)),
                method("label", "String", null, arg("text", "String", null), arg("note", "String", null)),
                method("choose", "String", null, arg("k", "String", null), arg("items", "List", null)),
                method("options", "Map", null, arg("id", "String", null)),
                method("length", "Integer", null, arg("id", "String", null)),
                method("keepAll", "String", null, arg("data", "Map", null)));
        ImplEntityConfig implConfig = new ImplEntityConfig();
        implConfig.setPath(THIRD_IMPL);
        // Names the class that implements the third interface, which the generated implementation
        // is expected to call.
        third.setImplsConfigs(Arrays.asList(implConfig));

        ServiceMapping mapping = new ServiceMapping();
        mapping.setMappingId("m1");
        // hook takes the standard method, the third method, the return attribute mapping, then the
        // argument mappings; map(a, b) pairs a standard name with a third name, and an extra map
        // inside one argument maps that object's attributes.
        mapping.addMethodMapping(hook("getPerson", "findContact", returns(map("name", "fullName"), map("age", "years")), map("id", "key")));
        mapping.addMethodMapping(hook("listPersons", "contacts", returns(map("name", "fullName"), map("age", "years")), map("count", "n")));
        mapping.addMethodMapping(hook("countPersons", "total", null, map("city", "town")));
        mapping.addMethodMapping(hook("describe", "info", null, map("id", "key"), map("weight", "w"), map("since", "from")));
        mapping.addMethodMapping(hook("save", "store", null, map("person", "contact", map("name", "fullName"), map("age", "years"))));
        // The mapping is by name while the third method declares lastName before firstName, so the
        // arguments reach it in the third method's order.
        mapping.addMethodMapping(hook("greet", "hello", null, map("first", "firstName"), map("last", "lastName")));
        mapping.addMethodMapping(hook("tag", "label", null, map("x", "text")));
        mapping.addMethodMapping(hook("pick", "choose", null, map("key", "k"), map("tags", "items")));
        mapping.addMethodMapping(hook("settings", "options", null, map("id", "id")));
        mapping.addMethodMapping(hook("size", "length", null, map("id", "id")));
        // keepAll takes a Map, so this mapping sends a Person object to a Map parameter.
        mapping.addMethodMapping(hook("keep", "keepAll", null, map("person", "data", map("name", "name"))));
        // a plain mapping read from JSON may carry no sub-mapping list at all
        mapping.getHookList().get(3).getArgsMapping().get(0).setSubAttrMapping(null);

        // Saves the standard config first so that a template exists for its id and version before
        // the implementation is generated.
        new LoadDataServiceImpl().saveServiceConfig(standard);
        GenerateServiceImplByTemplate generator = new GenerateServiceImplByTemplate();
        List<DataMagicSourceCode> sources = new ArrayList<DataMagicSourceCode>();
        sources.addAll(generator.generateMetadataCode(standardMd).values());
        sources.addAll(generator.generateMetadataCode(thirdMd).values());
        sources.add(generator.generateStandardService(standard, standardMd.getMetadatas()));
        // The third interface is kept because its generated name is written into the resource
        // implementation below.
        DataMagicSourceCode thirdInterface = generator.generateThirdService(third, thirdMd.getMetadatas());
        sources.add(thirdInterface);
        // A single mapping is expected to give exactly one source, of type IMPLEMENT.
        List<DataMagicSourceCode> impls = generator.generateStandardServiceImpl(mapping, third, standardMd, thirdMd, standard);
        assertEquals(1, impls.size());
        assertEquals(MetadaEnums.ObjectType.IMPLEMENT, impls.get(0).getCodeType());
        implSource = impls.get(0).getSource();
        sources.addAll(impls);

        DataMagicSourceCode thirdImpl = new DataMagicSourceCode();
        thirdImpl.setName(THIRD_IMPL);
        // Reads the resource as UTF-8 and swaps its two placeholders for the third entity package
        // and the generated third interface name, so it compiles against the classes generated
        // here.
        thirdImpl.setSource(new String(StandardServiceImplTest.class.getResourceAsStream("/ContactServiceImpl.java.txt").readAllBytes(), "UTF-8")
                .replace("${contactPackage}", GenerateUtils.generateEntityPackage(thirdId, "1"))
                .replace("${thirdInterface}", thirdInterface.getName()));
        sources.add(thirdImpl);

        // Compiled classes are written to a new temporary directory.
        File save = Files.createTempDirectory("impl").toFile();
        // All sources compile in one batch so the implementation, interfaces, entities and third
        // implementation can refer to each other; a null result means compilation failed, and the
        // message then shows the generated implementation.
        Map<String, Class<?>> classes = new CompilerServiceImpl(new PrivateClassLoader(StandardServiceImplTest.class.getClassLoader()), save)
                .compiler(sources);
        assertNotNull(classes, implSource);
        // The generated implementation is built through its public no-argument constructor.
        impl = classes.get(impls.get(0).getName()).getConstructor().newInstance();
        // The standard entities live in the package derived from the standard id and version.
        person = classes.get(GenerateUtils.generateEntityPackage(standardId, "1") + ".Person");
    }

    /**
     * Invokes the first public method with this name, putting a new DataMagicContext before the
     * given arguments because each generated method takes the context first. Overloads are not
     * told apart, and a name with no match throws NoSuchMethodException.
     */
    private static Object call(String name, Object... args) throws Exception {
        for (Method m : impl.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                Object[] all = new Object[args.length + 1];
                all[0] = new DataMagicContext();
                System.arraycopy(args, 0, all, 1, args.length);
                return m.invoke(impl, all);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Object get(Object o, String property) throws Exception {
        // Reads a bean property by calling its public getter, e.g. "Name" calls getName().
        return o.getClass().getMethod("get" + property).invoke(o);
    }

    @Test
    void objectReturnIsMappedAttributeByAttribute() throws Exception {
        Object p = call("getPerson", "7");
        assertEquals("Contact 7", get(p, "Name"));
        // The third result's fullName and years reach Person's name and age through the return
        // mapping.
        assertEquals(41, get(p, "Age"));
    }

    @Test
    void listOfObjectsReturnWithIntegerToLongArgument() throws Exception {
        // The Integer count goes to the third method's Long n. The third element has name "c2" and
        // age 2, and a count of 0 gives an empty list, not null.
        List<?> people = (List<?>) call("listPersons", 3);
        assertEquals(3, people.size());
        assertEquals("c2", get(people.get(2), "Name"));
        assertEquals(2, get(people.get(2), "Age"));
        assertTrue(((List<?>) call("listPersons", 0)).isEmpty());
    }

    @Test
    void baseTypeReturnAndBaseArguments() throws Exception {
        assertEquals(5L, call("countPersons", "Paris"));
        // Long, Double and Date arguments reach info unchanged under their mapped names.
        assertEquals("7/0.5/1000", call("describe", 7L, 0.5, new Date(1000)));
    }

    @Test
    void objectArgumentIsConvertedToTheThirdObject() throws Exception {
        Object p = person.getConstructor().newInstance();
        person.getMethod("setName", String.class).invoke(p, "Bob");
        person.getMethod("setAge", Integer.class).invoke(p, 30);
        // Bob and 30 are copied into a Contact's fullName and years; a null Person reaches store
        // as null, which the third implementation renders as "null".
        assertEquals("Bob:30", call("save", p));
        assertEquals("null", call("save", (Object) null));
    }

    @Test
    void argumentsArePassedInTheThirdMethodsOrder() throws Exception {
        // Given "Ada", "Lovelace" in standard order, the third method receives lastName=Lovelace
        // before firstName=Ada.
        assertEquals("last=Lovelace first=Ada", call("greet", "Ada", "Lovelace"));
    }

    @Test
    void unmappedOrUnconvertedThirdArgumentsArePassedAsNull() throws Exception {
        // label's note has no mapping, so it gets null.
        assertEquals("a/null", call("tag", "a"));
        // tags is mapped to items, but the List still arrives as null.
        assertEquals("a/null", call("pick", "a", Arrays.asList("t")));
        // A Person sent to keepAll's Map parameter is not converted, so the third method gets
        // null.
        assertEquals("null", call("keep", person.getConstructor().newInstance()));
    }

    @Test
    void mapAndOtherBaseTypeReturnsGiveTheThirdResult() throws Exception {
        // A Map result is returned as the third method gives it.
        assertEquals(Collections.singletonMap("id", "7"), call("settings", "7"));
        // The third method's Integer 3 is handed back as the standard Long 3L.
        assertEquals(3L, call("size", "abc"));
    }

    @Test
    void unmappedMethodReturnsNull() throws Exception {
        // A method with no hook in the mapping still compiles and returns null.
        assertNull(call("unmapped", "x"), implSource);
    }
}
