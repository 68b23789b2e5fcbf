/*
 * Checks the response and request converters, which return generated Java methods as source text
 * keyed by method name. Some tests only search that text. The others pass the methods to compile,
 * which puts them beside the nested entity classes of ENTITIES in one class, conv.Conv, compiles
 * it into save and returns the class. make builds inputs through that class's loader, call runs a
 * generated method on a new Conv, and field reads the results back.
 */
package com.rentedex.datamagic.engine.service.convert;

import static com.rentedex.datamagic.engine.Configs.arg;
import static com.rentedex.datamagic.engine.Configs.attr;
import static com.rentedex.datamagic.engine.Configs.entity;
import static com.rentedex.datamagic.engine.Configs.listOf;
import static com.rentedex.datamagic.engine.Configs.map;
import static com.rentedex.datamagic.engine.Configs.object;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentedex.datamagic.engine.domain.DataMagicSourceCode;
import com.rentedex.datamagic.engine.domain.mapping.ArgumentMappingConfig;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;
import com.rentedex.datamagic.engine.loader.PrivateClassLoader;
import com.rentedex.datamagic.engine.service.impl.CompilerServiceImpl;
import com.rentedex.datamagic.engine.utils.GenerateUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The converters write Java methods as text; those that stand alone are compiled beside small
 * entity classes and run.
 */
class ConvertServicesTest {

    /**
     * Static classes nested in Conv, so generated methods can name Person, Contact and Line
     * without a package, and with public fields, so make and field can reach them by name.
     */
    private static final String ENTITIES = "public static class Person { public Integer age; public Object name;"
            + " public Map<String,Object> head1, head2; public Map<String,List<Map<String,Object>>> detail, detail2;"
            + " public Integer getAge(){return age;} public void setName(Object v){name=v;}"
            + " public Map<String,Object> getHead1(){return head1;} public Map<String,Object> getHead2(){return head2;}"
            + " public Map<String,List<Map<String,Object>>> getDetail(){return detail;}"
            + " public Map<String,List<Map<String,Object>>> getDetail2(){return detail2;} }"
            + "public static class Contact { public String years; public Object fullName; public List<Line> lines;"
            + " public void setYears(String v){years=v;} public void setFullName(Object v){fullName=v;}"
            + " public Object getFullName(){return fullName;} public void setLines(List<Line> v){lines=v;} }"
            + "public static class Line { public Object a, b, c;"
            + " public void setA(Object v){a=v;} public void setB(Object v){b=v;} public void setC(Object v){c=v;} }";

    /**
     * Limit config for a map whose values are lists of String-to-Object maps, the shape of
     * Person.detail and detail2.
     */
    private static final String LIST_OF_MAPS = "{\"keyType\":\"String\",\"velueType\":\"List\",\"valueSubConfig\":{\"keyType\":\"String\",\"velueType\":\"Object\"}}";

    private static final String PLAIN_MAP = "{\"keyType\":\"String\",\"velueType\":\"Object\"}";

    @TempDir
    File save;

    private Class<?> compile(Map<String, String> methods) throws Exception {
        DataMagicSourceCode code = new DataMagicSourceCode();
        code.setName("conv.Conv");
        // The methods follow the entity classes, one per line; the java.util.* import lets them
        // use Map and List unqualified.
        code.setSource("package conv; import java.util.*; public class Conv {" + ENTITIES + String.join("\n", methods.values()) + "}");
        Map<String, Class<?>> classes = new CompilerServiceImpl(new PrivateClassLoader(getClass().getClassLoader()), save)
                .compiler(Collections.singletonList(code));
        // The compiler returns null when compilation fails, so this assertion then fails with the
        // generated source as its message.
        assertNotNull(classes, code.getSource());
        return classes.get("conv.Conv");
    }

    /**
     * Runs the first declared method called name, with one argument, on a Conv made by its
     * no-argument constructor; getDeclaredMethods has no set order, so the name must not be
     * overloaded.
     */
    private static Object call(Class<?> conv, String name, Object arg) throws Exception {
        for (Method m : conv.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                // Lets invoke reach the generated method even when it is not public.
                m.setAccessible(true);
                return m.invoke(conv.getConstructor().newInstance(), arg);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Loads a nested entity by its binary name, conv.Conv$ plus the simple name, through Conv's
     * own loader, so the instance has the class the generated methods were compiled against.
     * Fields are then set from alternating names and values: make(conv, "Contact", "fullName",
     * "Ann") sets fullName to Ann. An odd number of trailing arguments fails on the missing value.
     */
    private static Object make(Class<?> conv, String entity, Object... fieldsAndValues) throws Exception {
        Object o = conv.getClassLoader().loadClass("conv.Conv$" + entity).getConstructor().newInstance();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            o.getClass().getField((String) fieldsAndValues[i]).set(o, fieldsAndValues[i + 1]);
        }
        return o;
    }

    private static Object field(Object o, String name) throws Exception {
        return o.getClass().getField(name).get(o);
    }

    /**
     * Keys each config by its object name; a later config with the same name replaces the earlier
     * one.
     */
    private static Map<String, MetadataConfig> byName(MetadataConfig... configs) {
        Map<String, MetadataConfig> m = new HashMap<String, MetadataConfig>();
        for (MetadataConfig c : configs) {
            m.put(c.getObjName(), c);
        }
        return m;
    }

    private static Map<String, List<ArgumentMappingConfig>> mapper(String key, ArgumentMappingConfig... mappings) {
        Map<String, List<ArgumentMappingConfig>> m = new HashMap<String, List<ArgumentMappingConfig>>();
        m.put(key, Arrays.asList(mappings));
        return m;
    }

    @Test
    void responseBaseConvertersDeclareTheTargetFromTheSource() {
        // Each base converter emits one declaration with a java.lang type. The Integer form
        // assigns the source as it is, with a trailing space; the String form appends an empty
        // string.
        assertEquals("java.lang.Object r = x ", ResponseConviertService.convert4Integer("r", "Object", "x"));
        assertEquals("java.lang.String r = x+\"\"", ResponseConviertService.convert4String("r", "String", "x"));
    }

    @Test
    void responseMapToMapConvertsEachValue() throws Exception {
        ResponseConvertArgs args = new ResponseConvertArgs();
        args.setThird(attr("data", "Map", "{\"keyType\":\"String\",\"velueType\":\"Contact\",\"customization\":true}"));
        args.setRentedex(attr("info", "Map", "{\"keyType\":\"String\",\"velueType\":\"Person\",\"customization\":true}"));
        args.setThirdMetadataMapper(byName(entity("Contact", attr("fullName", "String", null))));
        args.setRentedexMetadataMapper(byName(entity("Person", attr("name", "String", null))));
        // The top key joins target name and source name, info_data; its mapping takes entry a of
        // the source map to entry b of the target.
        Map<String, List<ArgumentMappingConfig>> mapper = mapper("info_data", map("a", "b"));
        // The nested key names target entry and source entry, info.b_data.a, and maps the values
        // found there: the Person's name takes the Contact's fullName.
        mapper.put("info.b_data.a", Arrays.asList(map("name", "fullName")));
        args.setArgsMapper(mapper);
        args.setConvertKey("info_data");
        Map<String, String> methods = ResponseConviertService.convertMapToMap(args);

        Class<?> conv = compile(methods);
        Map<String, Object> in = new HashMap<String, Object>();
        in.put("a", make(conv, "Contact", "fullName", "Ann"));
        // The entry method is named from the conversion key. With a Contact named Ann under a, the
        // output holds under b a Person whose name is Ann.
        Map<?, ?> out = (Map<?, ?>) call(conv, GenerateUtils.getReturnConvertMethodName("info_data"), in);
        assertEquals("Ann", field(out.get("b"), "name"));
    }

    @Test
    void responseObjectToMapPutsEachMappedProperty() {
        ResponseConvertArgs args = new ResponseConvertArgs();
        args.setThird(attr("data", "Customization", object("Contact")));
        args.setRentedex(attr("info", "Map", "{\"keyType\":\"String\",\"velueType\":\"Person\",\"customization\":true}"));
        args.setThirdMetadataMapper(byName(entity("Contact", attr("home", "Customization", object("Place"))),
                entity("Place", attr("fullName", "String", null))));
        args.setRentedexMetadataMapper(byName(entity("Person", attr("name", "String", null))));
        Map<String, List<ArgumentMappingConfig>> mapper = mapper("info_data", map("home", "h"));
        mapper.put("info.h_data.home", Arrays.asList(map("name", "fullName")));
        args.setArgsMapper(mapper);
        args.setConvertKey("info_data");
        // Only the text is checked: the method must put the converted home under key h.
        String method = ResponseConviertService.convertCustomizationToMap(args).get(GenerateUtils.getReturnConvertMethodName("info_data"));
        assertTrue(method.contains(".put(\"h\","), method);
    }

    @Test
    void requestMapLocalsDefaultToStringKeysAndObjectValues() {
        // props is a Map with no limit config, so its local gets String keys and Object values.
        List<String> locals = RequestConvertService.setRentedexNotBaseAttr(
                Collections.singletonMap("props", attr("props", "Map", null)), "p", Collections.singleton("props"), new HashMap<String, String>());
        assertTrue(locals.get(0).startsWith("java.util.Map<java.lang.String,java.lang.Object> props"), locals.get(0));
    }

    /**
     * Builds a conversion from a Person p to a List cs of elementType. p_cs is source name then
     * target name, the key the mappers use, and the generated method comes back under me1.
     */
    private static RequestConvert toList(String elementType, Map<String, List<ArgumentMappingConfig>> mapper, MetadataConfig... targets) {
        RequestConvert args = new RequestConvert();
        args.setFromArgs(arg("p", "Customization", object("Person")));
        args.setToArgs(arg("cs", "List", listOf(elementType)));
        // age is a scalar, detail and detail2 map a key to rows that are maps, and head1 and head2
        // are flat maps.
        args.setFromMetadataMapper(byName(entity("Person", attr("age", "Integer", null), attr("detail", "Map", LIST_OF_MAPS),
                attr("detail2", "Map", LIST_OF_MAPS), attr("head1", "Map", PLAIN_MAP), attr("head2", "Map", PLAIN_MAP))));
        args.setToMetadataMapper(byName(targets));
        args.setArgsMapper(mapper);
        args.setConvertKey("p_cs");
        args.setMethodName("me1");
        return args;
    }

    @Test
    void requestObjectToListOfBaseValuesDeclaresWhatItAdds() {
        assertNotNull(RequestConvertService.convertCustomizationToList(toList("String", new HashMap<String, List<ArgumentMappingConfig>>())).get("me1"));
        String method = RequestConvertService.convertCustomizationToList(toList("String", mapper("p_cs", map("age", "x")))).get("me1");
        // Captures the name of the variable added to the list, te followed by digits, to find its
        // declaration.
        Matcher added = Pattern.compile("\\.add\\((te\\d+)\\)").matcher(method);
        assertTrue(added.find(), method);
        // The Integer age reaches the String list through String.valueOf on a local of the element
        // type.
        assertTrue(method.contains("java.lang.String " + added.group(1) + " = String.valueOf("), method);
    }

    @Test
    void requestObjectToListOfEntities() throws Exception {
        MetadataConfig contact = entity("Contact", attr("years", "String", null), attr("fullName", "String", null),
                attr("lines", "List", listOf("Line")));
        // one entity: a scalar converted to the target's type and a sub-table whose rows also take
        // fields of two main maps
        Class<?> conv = compile(RequestConvertService.convertCustomizationToList(toList("Contact", mapper("p_cs", map("age", "years"),
                map("detail", "lines", map("rows", "lines", map("x", "a"))), map("head1", "lines", map("h1", "b")),
                map("head2", "lines", map("h2", "c"))), contact)));
        Map<String, Object> head1 = Collections.<String, Object>singletonMap("h1", "H1");
        Map<String, Object> head2 = Collections.<String, Object>singletonMap("h2", "H2");
        // y is left unmapped by the first conversion and mapped to fullName by the second.
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("x", "X1");
        row.put("y", "Y1");
        // Age 42 becomes years "42", detail.rows[0].x becomes line a, and head1 and head2 give b
        // and c. detail2 is set but not mapped the first time.
        Object p = make(conv, "Person", "age", 42, "head1", head1, "head2", head2, "detail",
                Collections.singletonMap("rows", Arrays.asList(row)), "detail2",
                Collections.singletonMap("rows2", Arrays.asList(Collections.<String, Object>singletonMap("y", "Y2"))));
        List<?> one = (List<?>) call(conv, "me1", p);
        assertEquals(1, one.size());
        assertEquals("42", field(one.get(0), "years"));
        Object line = ((List<?>) field(one.get(0), "lines")).get(0);
        assertEquals(Arrays.asList("X1", "H1", "H2"), Arrays.asList(field(line, "a"), field(line, "b"), field(line, "c")));

        // one entity per row of each of two sub-tables that feed a plain attribute
        conv = compile(RequestConvertService.convertCustomizationToList(toList("Contact", mapper("p_cs", map("age", "years"),
                map("detail", "lines", map("rows", "lines", map("x", "a"))), map("head1", "lines", map("h1", "b")),
                map("head2", "lines", map("h2", "c")), map("detail", "fullName", map("rows", "", map("y", "fullName"))),
                map("detail2", "fullName", map("rows2", "", map("y", "fullName")))), contact)));
        // The second compile loads new entity classes under a new loader, so the Person must be
        // made again from them.
        p = make(conv, "Person", "age", 42, "head1", head1, "head2", head2, "detail",
                Collections.singletonMap("rows", Arrays.asList(row)), "detail2",
                Collections.singletonMap("rows2", Arrays.asList(Collections.<String, Object>singletonMap("y", "Y2"))));
        // Each row block, detail.rows with y Y1 and detail2.rows2 with y Y2, gives one Contact
        // whose fullName is that row's y.
        List<?> rows = (List<?>) call(conv, "me1", p);
        // Compared as sets, so the order of the two blocks does not matter.
        assertEquals(new HashSet<Object>(Arrays.asList("Y1", "Y2")), new HashSet<Object>(Arrays.asList(field(rows.get(0), "fullName"),
                field(rows.get(1), "fullName"))));
        // the main maps' fields reach the sub-table lines of the first row block
        Set<List<Object>> lines = new HashSet<List<Object>>();
        // get(0) is read on every Contact, so each must carry at least one line.
        for (Object r : rows) {
            line = ((List<?>) field(r, "lines")).get(0);
            lines.add(Arrays.asList(field(line, "a"), field(line, "b"), field(line, "c")));
        }
        assertTrue(lines.contains(Arrays.asList("X1", "H1", "H2")), lines.toString());
    }
}
