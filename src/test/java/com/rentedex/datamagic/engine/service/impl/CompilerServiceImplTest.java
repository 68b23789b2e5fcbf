/*
 * Exercises CompilerServiceImpl through its entry points: one source compiled to an instance of a
 * given type, a batch compiled to classes keyed by name, and loadClass. Class files are written
 * under the temporary directory by package path. The last test lists saved names in a file, so
 * that a new PrivateClassLoader with that directory on its class path loads them back.
 */
package com.rentedex.datamagic.engine.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentedex.datamagic.engine.domain.DataMagicSourceCode;
import com.rentedex.datamagic.engine.loader.PrivateClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompilerServiceImplTest {

    /**
     * Writes a Supplier<String> class whose get returns value as a Java expression. className must
     * contain a dot: one.Hello gives package one, class Hello.
     */
    private static String supplier(String className, String value) {
        int dot = className.lastIndexOf('.');
        return "package " + className.substring(0, dot) + "; public class " + className.substring(dot + 1)
                + " implements java.util.function.Supplier<String> { public String get() { return " + value + "; } }";
    }

    private static DataMagicSourceCode code(String name, String source) {
        DataMagicSourceCode c = new DataMagicSourceCode();
        c.setName(name);
        c.setSource(source);
        return c;
    }

    /**
     * A new loader on each call, so tests share no loaded classes.
     */
    private PrivateClassLoader loader() {
        return new PrivateClassLoader(getClass().getClassLoader());
    }

    @Test
    @SuppressWarnings("unchecked")
    void compilesOneSourceIntoAnInstance(@TempDir File save) throws Exception {
        CompilerServiceImpl compiler = new CompilerServiceImpl(loader(), save);
        Supplier<String> s = compiler.compiler("one.Hello", supplier("one.Hello", "\"hi\""), Supplier.class);
        assertEquals("hi", s.get());
        assertTrue(new File(save, "one/Hello.class").isFile());

        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Diagnostics go to standard output, so it is captured for the check and restored in
        // finally.
        System.setOut(new PrintStream(out, true));
        try {
            // The broken initializer is on the third line, after two newlines, hence line=3; a
            // failed compile returns null.
            assertNull(compiler.compiler("one.Broken", "package one;\npublic class Broken {\n int x = ; }", Object.class));
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString().contains("line=3"), out.toString());
        // A name that was never compiled gives null, not an exception.
        assertNull(compiler.loadClass("one.Missing"));
    }

    @Test
    void compilesBatchesThatUseEachOther(@TempDir File save) throws Exception {
        // No loader is passed; the batch still compiles and loads.
        CompilerServiceImpl compiler = new CompilerServiceImpl(null, save);
        Map<String, Class<?>> first = compiler.compiler(Arrays.asList(
                code("two.A", "package two; public class A { public String name() { return \"A\" + new B().name(); } }"),
                code("two.B", "package two; public class B { public String name() { return \"B\"; } }")));
        assertEquals(new HashSet<String>(Arrays.asList("two.A", "two.B")), first.keySet());
        assertTrue(new File(save, "two/A.class").isFile() && new File(save, "two/B.class").isFile());

        // A later batch can use an earlier batch's classes: get returns "A" plus "B".
        Map<String, Class<?>> second = compiler.compiler(Arrays.asList(code("two.C", supplier("two.C", "new A().name()"))));
        assertEquals("AB", ((Supplier<?>) second.get("two.C").getConstructor().newInstance()).get());
        assertSame(first.get("two.A"), compiler.loadClass("two.A"));
        // D uses a type that does not exist, so the batch returns null.
        assertNull(compiler.compiler(Arrays.asList(code("two.D", "package two; class D { Missing m; }"))));
    }

    @Test
    @SuppressWarnings("unchecked")
    void compilingAgainUnderTheSameNameGivesTheNewClass(@TempDir File save) throws Exception {
        CompilerServiceImpl compiler = new CompilerServiceImpl(loader(), save);
        Supplier<String> v1 = compiler.compiler("three.V", supplier("three.V", "\"v1\""), Supplier.class);
        Supplier<String> v2 = compiler.compiler("three.V", supplier("three.V", "\"v2\""), Supplier.class);
        Class<?> v3 = compiler.compiler(Arrays.asList(code("three.V", supplier("three.V", "\"v3\"")))).get("three.V");
        assertEquals("v1", v1.get());
        assertEquals("v2", v2.get());
        // Compiling under an existing name gives a new class, while v1 keeps running the old one.
        assertNotSame(v1.getClass(), v2.getClass());
        assertEquals("v3", ((Supplier<String>) v3.getConstructor().newInstance()).get());
        // After recompiling, loadClass gives the newest class under the name.
        assertSame(v3, compiler.loadClass("three.V"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void savedClassesLoadThroughAFreshPrivateClassLoader(@TempDir File save, @TempDir File later) throws Exception {
        new CompilerServiceImpl(loader(), save).compiler(Arrays.asList(
                code("four.A", "package four; public class A { public String name() { return \"A\"; } }"),
                code("four.B", supplier("four.B", "\"B\""))));
        // One name per line. four.Gone was never compiled, so two classes are loaded from three
        // names.
        Files.write(new File(save, "ext").toPath(), Arrays.asList("four.A", "four.B", "four.Gone"));

        PrivateClassLoader fresh = loader();
        fresh.addClassPath(save.getPath());
        List<Class<?>> ext = fresh.loadExtClasses("ext");
        assertEquals(2, ext.size());
        // The class is defined by the fresh loader itself, not by its parent.
        assertSame(fresh, ext.get(0).getClassLoader());
        // loading the list again gives the classes the loader already holds
        assertEquals(new HashSet<Class<?>>(ext), new HashSet<Class<?>>(fresh.loadExtClasses("ext")));

        PrivateClassLoader other = loader();
        other.addClassPath(save.getPath());
        CompilerServiceImpl compiler = new CompilerServiceImpl(other, later);
        // five.C compiles against four.A, which is found on other's class path.
        Supplier<String> c = compiler.compiler("five.C", supplier("five.C", "\"C\" + new four.A().name()"), Supplier.class);
        assertEquals("CA", c.get());
        Class<?> a = other.loadClass("four.A");
        assertSame(other, a.getClassLoader());
        assertSame(a, compiler.loadClass("four.A"));
        assertTrue(other.isExists("four.B"));
        assertFalse(other.isExists("four.Nothing"));
    }
}
