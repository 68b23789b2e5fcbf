/*
 * Checks the text templates that TemplateFormatUtls fills from a DataMagicMatchValue: plain
 * placeholder filling, the shared setter, getter, method and POJO templates, and the
 * implementation skeleton built from a ServiceConfig. Everything is compared with the platform
 * line separator, so the expectations hold on any OS.
 */
package com.rentedex.datamagic.engine.template;

import static com.rentedex.datamagic.engine.Configs.arg;
import static com.rentedex.datamagic.engine.Configs.listOf;
import static com.rentedex.datamagic.engine.Configs.method;
import static com.rentedex.datamagic.engine.Configs.object;
import static com.rentedex.datamagic.engine.Configs.service;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentedex.datamagic.engine.domain.service.ServiceConfig;
import com.rentedex.datamagic.engine.template.vo.TemplateVo;
import com.rentedex.datamagic.engine.utils.PrivateFileUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TemplateFormatUtlsTest {

    /**
     * Every template line break is written with this separator, so the expected strings are built
     * with it too.
     */
    private static final String NL = PrivateFileUtils.DEFAULT_LINESEPARATOR;

    @Test
    void convertFillsEachPlaceholderFromTheMatch() {
        DataMagicMatchValue match = new DataMagicMatchValue();
        match.put("name", "a");
        // Putting the same key again adds a value unless it is already present: a, b, a leave a
        // then b, which fill ${name} as "a", a line break, then "b".
        match.put("name", "b");
        match.put("name", "a");
        assertEquals("x a" + NL + "b y" + NL + " \"\"",
                TemplateFormatUtls.convert("x ${name} y${lineSeparator} ${doubleQuote}${unknown}${doubleQuote}", match));

        // Putting a list replaces the values gathered so far, so ${name} now gives only "c".
        match.put("name", new ArrayList<String>(Arrays.asList("c")));
        assertEquals("c", TemplateFormatUtls.convert("${name}", match));
        match.clear();
        // After clear, ${name} is empty while both built-in placeholders are still filled.
        assertEquals("|" + NL + "\"", TemplateFormatUtls.convert("${name}|${lineSeparator}${doubleQuote}", match));
    }

    @Test
    void commonTemplatesWriteAccessorsAndConverters() {
        DataMagicMatchValue match = new DataMagicMatchValue();
        // The method name is given with a capital ("Age") and the setter and getter prefix it with
        // set and get; the argument name ("age") names the field.
        match.put(DataMagicMatchValue.globalTemplateKey_methodName, "Age");
        match.put(DataMagicMatchValue.POJOTemplateKey_ArgName, "age");
        match.put(DataMagicMatchValue.POJOTemplateKey_ArgType, "Integer");
        match.put(DataMagicMatchValue.globalTemplateKey_methodReturnType, "Integer");
        String setter = TemplateFormatUtls.convertSetterMethod(match);
        assertTrue(setter.startsWith("public void setAge(Integer age){") && setter.contains("this.age = age;"), setter);
        String getter = TemplateFormatUtls.convertGetterMethod(match);
        assertTrue(getter.startsWith("public Integer getAge(){") && getter.contains("return this.age;"), getter);

        match.put(DataMagicMatchValue.globalTemplateKey_methodArgs, "Person p");
        match.put(DataMagicMatchValue.globalTemplateKey_methodContent, "return 1;");
        // The plain method template is private and uses the method name exactly as given, without
        // a get or set prefix.
        assertEquals("private Integer Age(Person p){" + NL + "return 1;" + NL + "}", TemplateFormatUtls.convertMethod(match));

        DataMagicMatchValue pojo = new DataMagicMatchValue();
        pojo.put(DataMagicMatchValue.globalTemplateKey_packageName, "a.vo");
        pojo.put(DataMagicMatchValue.globalTemplateKey_className, "Person");
        pojo.put(DataMagicMatchValue.globalTemplateKey_gloalField, "private Integer age;");
        String object = TemplateFormatUtls.convertPojo(pojo);
        // The POJO template writes the package line first and puts the global field text straight
        // after the class's opening brace.
        assertTrue(object.startsWith("package a.vo;") && object.contains("public class Person{" + NL + "private Integer age;"), object);
    }

    @Test
    void serviceTemplateIsTheImplementationSkeleton() throws Exception {
        ServiceConfig config = service("000011000123456789", "2",
                method("find", "Customization", object("Person"), arg("name", "String", null)),
                method("all", "List", listOf("Person"), arg("max", "Integer", null)));
        TemplateVo vo = TemplateFormatUtls.generateServiceTemplate(config, new ArrayList<>());
        String content = vo.getContent();
        assertEquals("000011000123456789", vo.getBusinessId());
        assertEquals("2", vo.getVersion());
        // The skeleton keeps package, imports, class name and interface name as placeholders, to
        // be filled later by convert.
        assertTrue(content.startsWith("package ${packageName};" + NL + "${imports}" + NL
                + "public class ${className} implements ${interfaceName} {"), content);
        // Each method gets a DataMagicContext first, base types are fully qualified, a
        // Customization return uses the entity's simple name, and the body is a placeholder named
        // after the method, indented eight spaces.
        assertTrue(content.contains("public Person find(DataMagicContext context,java.lang.String name){" + NL + "        ${find}"), content);
        assertTrue(content.contains("public java.util.List<Person> all(DataMagicContext context,java.lang.Integer max){" + NL + "        ${all}"), content);
        // ${convertMethod} marks where conversion methods are added later.
        assertTrue(content.contains("${convertMethod}"), content);
    }
}
