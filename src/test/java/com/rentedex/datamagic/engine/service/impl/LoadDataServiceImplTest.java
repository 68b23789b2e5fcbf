/*
 * Saves service configs, a mapping and a key pair through one LoadDataServiceImpl and reads them
 * back through another, so the stored data is shared between instances. The second instance
 * returns the very objects that were saved (assertSame), not copies. Service configs are kept per
 * business id and version, and a template can be loaded for any saved config and then filled by
 * TemplateFormatUtls.convert. Each test takes a freshly generated business id so that its entries
 * cannot meet data saved by other tests in the same store.
 */
package com.rentedex.datamagic.engine.service.impl;

import static com.rentedex.datamagic.engine.Configs.arg;
import static com.rentedex.datamagic.engine.Configs.method;
import static com.rentedex.datamagic.engine.Configs.service;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentedex.datamagic.engine.domain.DataMagicKeyPair;
import com.rentedex.datamagic.engine.domain.mapping.ServiceMapping;
import com.rentedex.datamagic.engine.domain.service.ServiceConfig;
import com.rentedex.datamagic.engine.template.DataMagicMatchValue;
import com.rentedex.datamagic.engine.template.TemplateFormatUtls;
import com.rentedex.datamagic.engine.utils.GenerateUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class LoadDataServiceImplTest {

    @Test
    void savedDataLoadsByItsKeysFromAnyInstance() throws Exception {
        String id = GenerateUtils.generateRentedexBusinessId();
        ServiceConfig v1 = service(id, "1", method("find", "String", null, arg("name", "String", null)));
        ServiceConfig v2 = service(id, "2", method("find", "Long", null));
        LoadDataServiceImpl store = new LoadDataServiceImpl();
        assertTrue(store.saveServiceConfig(v1));
        assertTrue(store.saveServiceConfig(v2));
        LoadDataServiceImpl other = new LoadDataServiceImpl();
        // loadServiceConfig takes the version first and the business id second; a version never
        // saved ("3") or an id never saved gives null rather than an exception.
        assertSame(v1, other.loadServiceConfig("1", id));
        assertNull(other.loadServiceConfig("3", id));
        assertNull(other.loadServiceConfig("1", "unknown"));
        List<ServiceConfig> versions = other.loadThirdServiceConfigs(id);
        // Both sides become sets because the test pins only which versions come back, not their
        // order.
        assertEquals(new HashSet<Object>(List.of(v1, v2)), new HashSet<Object>(versions));
        // An unknown business id gives an empty list, not null.
        assertTrue(other.loadThirdServiceConfigs("unknown").isEmpty());

        ServiceMapping mapping = new ServiceMapping();
        mapping.setMappingId(id + "-m");
        store.saveServiceMapping(mapping);
        assertSame(mapping, other.loadMapping(id + "-m"));
        DataMagicKeyPair pair = new DataMagicKeyPair();
        store.saveKeyPair(id, pair);
        assertSame(pair, other.loadKeyPairByBusiness(id));
        assertNull(other.loadKeyPairByBusiness("unknown"));
    }

    @Test
    void templateOfASavedStandardConfig() throws Exception {
        String id = GenerateUtils.generateRentedexBusinessId();
        ServiceConfig config = service(id, "1", method("find", "String", null, arg("name", "String", null)));
        new LoadDataServiceImpl().saveServiceConfig(config);
        // loadTemplate takes the business id first and the version second, the reverse of
        // loadServiceConfig. Its content equals a template generated afresh from the same config.
        String template = new LoadDataServiceImpl().loadTemplate(id, "1");
        assertEquals(TemplateFormatUtls.generateServiceTemplate(config, new ArrayList<>()).getContent(), template);

        DataMagicMatchValue match = new DataMagicMatchValue();
        match.put("className", "Impl");
        match.put("find", "return name;");
        // convert(id, version, match) fills the stored template: "className" goes into the class
        // declaration and the method name "find" is the placeholder for that method's body.
        String filled = TemplateFormatUtls.convert(id, "1", match);
        assertTrue(filled.contains("public class Impl implements"), filled);
        assertTrue(filled.contains("return name;"), filled);

        // A version or business id with no saved config gives a null template.
        assertNull(new LoadDataServiceImpl().loadTemplate(id, "9"));
        assertNull(new LoadDataServiceImpl().loadTemplate("unknown", "1"));
    }
}
