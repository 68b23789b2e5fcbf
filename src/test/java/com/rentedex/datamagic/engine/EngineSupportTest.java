/*
 * Exercises the engine's support code: the attribute type registry and configuration defaults, the
 * JSON helpers and guide parsing, console logging, file reading and the setup sample. Console
 * output is captured by swapping System.out around a Runnable, so logging and SetupConfig.main can
 * be checked as text. File checks write into a JUnit temporary folder that JUnit removes after the
 * test.
 */
package com.rentedex.datamagic.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentedex.datamagic.engine.domain.AttributeType;
import com.rentedex.datamagic.engine.domain.SetupConfig;
import com.rentedex.datamagic.engine.domain.base.attr.ObjectAttrConfig;
import com.rentedex.datamagic.engine.domain.config.ArgsConfigGuide;
import com.rentedex.datamagic.engine.domain.config.EntryAnnotation;
import com.rentedex.datamagic.engine.domain.config.EnumAnnotation;
import com.rentedex.datamagic.engine.domain.metadata.ObjAttributeDef;
import com.rentedex.datamagic.engine.loader.GlobalConfigurationManager;
import com.rentedex.datamagic.engine.log.LogRecordFactory;
import com.rentedex.datamagic.engine.utils.JSONUtils;
import com.rentedex.datamagic.engine.utils.PrivateFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EngineSupportTest {

    /**
     * Autoflush makes every println reach the buffer at once; the finally block restores the old
     * stream even when the Runnable throws, so later output prints normally.
     */
    private static String stdout(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            r.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    void typeRegistry() {
        AttributeType integer = GlobalConfigurationManager.getAttributeType("Integer");
        assertEquals("java.lang.Integer", integer.getDefineType());
        assertEquals("java.util.ArrayList", GlobalConfigurationManager.getAttributeType("List").getEntityType());
        assertEquals("byte[]", GlobalConfigurationManager.getByteArrayType().getDefineType());
        // Type names match case-sensitively: "integer" finds nothing while "Integer" does.
        assertNull(GlobalConfigurationManager.getAttributeType("integer"));
        for (String base : new String[] { "Integer", "Long", "String", "Double", "DateTime", "ByteArray", "Object" }) {
            assertTrue(GlobalConfigurationManager.isBaseType(base), base);
        }
        assertFalse(GlobalConfigurationManager.isBaseType("List"));
        // The cast selects the String overload; a null name counts as not a base type rather than
        // raising an error.
        assertFalse(GlobalConfigurationManager.isBaseType((String) null));
        assertTrue(GlobalConfigurationManager.isBaseType(integer));
        // The default loader is the in-memory LoadDataServiceImpl, the same class the setup sample
        // prints below.
        assertEquals("com.rentedex.datamagic.engine.service.impl.LoadDataServiceImpl", GlobalConfigurationManager.getLoaderCalssName());
        // No log record service is configured by default.
        assertNull(GlobalConfigurationManager.getLogRecordServicePath());
    }

    @Test
    void jsonHelpers() {
        ObjectAttrConfig c = JSONUtils.parseJSonStr_Class("{\"name\":\"Person\",\"type\":\"a.Person\"}", ObjectAttrConfig.class);
        assertEquals("a.Person", c.getType());
        assertEquals(c.getName(), JSONUtils.parseJSonStr_Class(JSONUtils.getJSonString(c), ObjectAttrConfig.class).getName());
        // A blank string parses to null instead of throwing.
        assertNull(JSONUtils.parseJSonStr_Class(" ", ObjectAttrConfig.class));

        List<ObjectAttrConfig> list = new ArrayList<ObjectAttrConfig>();
        list.add(new ObjectAttrConfig());
        // Parsed elements are appended to the list passed in: one existing element plus two parsed
        // gives three, with "B" at index 2.
        JSONUtils.parseJSonListObj_Class("[{\"name\":\"A\"},{\"name\":\"B\"}]", list, ObjectAttrConfig.class);
        assertEquals(3, list.size());
        assertEquals("B", list.get(2).getName());

        ArgsConfigGuide guide = new ArgsConfigGuide();
        guide.setGuideStr("{\"configList\":[{\"name\":\"city\",\"required\":1,\"inputType\":[\"formField\"]}]}");
        // With no guide type set, this guide string comes back as an entry guide whose type reads
        // "entry".
        EntryAnnotation entry = (EntryAnnotation) guide.getGuide();
        assertEquals("entry", entry.getType());
        assertEquals("city", entry.getConfigList().get(0).getName());
        assertEquals(1, entry.getConfigList().get(0).getRequired());
        // The parsed guide is kept, so a second call returns the very same object.
        assertSame(entry, guide.getGuide());
        // No guide string means no guide.
        assertNull(new ArgsConfigGuide().getGuide());

        // a guide saved as an enum is rebuilt as one from its JSON string
        ArgsConfigGuide saved = new ArgsConfigGuide();
        saved.setGuideType("enum");
        saved.setGuideStr("{\"type\":\"enum\",\"enumIds\":[\"e1\"],\"style\":\"radio\"}");
        EnumAnnotation enumGuide = (EnumAnnotation) saved.getGuide();
        assertEquals("enum", enumGuide.getType());
        assertEquals("e1", enumGuide.getEnumIds()[0]);

        ObjAttributeDef plain = new ObjAttributeDef();
        plain.setLimitConfigObj(new HashMap<String, Object>());
        // An empty limit map yields no entity type.
        assertNull(plain.getEntityType());
    }

    @Test
    void consoleLogFilesAndSetupSample(@TempDir File dir) throws Exception {
        LogRecordFactory log = LogRecordFactory.registerService(EngineSupportTest.class);
        // The factory keeps the class it was registered for.
        assertSame(EngineSupportTest.class, log.getClazz());
        // info prints the text and error prints only the exception's message, each followed by the
        // platform line separator.
        assertEquals("hello" + System.lineSeparator() + "boom" + System.lineSeparator(),
                stdout(() -> {
                    log.info("hello");
                    log.error(new IllegalStateException("boom"));
                }));

        File f = new File(dir, "a.txt");
        Files.write(f.toPath(), "line1\nline2".getBytes(StandardCharsets.UTF_8));
        // The content comes back exactly, with no line separator added at the end.
        assertEquals("line1\nline2", PrivateFileUtils.readFileData(f.getPath()));
        // This overload takes a File; a missing file yields null rather than an exception.
        assertNull(PrivateFileUtils.readFileData(new File(dir, "missing")));

        // SetupConfig.main prints its default settings as JSON, which is parsed back so each
        // default can be checked.
        String json = stdout(() -> SetupConfig.main(new String[0])).trim();
        SetupConfig printed = JSONUtils.parseJSonStr_Class(json, SetupConfig.class);
        assertEquals("com.rentedex.datamagic.engine.service.impl.LoadDataServiceImpl", printed.getLoadDataImplPath());
        assertEquals("com.rentedex.datamagic.engine.service.impl.MappingServiceImpl", printed.getMappingLoadService());
        // As in the registry check, no log record service is set in the printed defaults.
        assertNull(printed.getLogRecordService());
    }
}
