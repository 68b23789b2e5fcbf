/*
 * Static builders that assemble metadata, service configs and mapping configs for tests, each
 * returning a fresh object filled from its arguments. Limit configs are passed as JSON strings,
 * which object and listOf produce for the two common shapes. Mappings nest: map takes
 * sub-mappings, returns gathers attribute mappings, and hook joins a standard method to a
 * third-party method with its return and argument mappings.
 */
package com.rentedex.datamagic.engine;

import com.rentedex.datamagic.engine.domain.mapping.ArgumentMappingConfig;
import com.rentedex.datamagic.engine.domain.mapping.MethodMappingConfig;
import com.rentedex.datamagic.engine.domain.mapping.ReturnAttrMappingConfig;
import com.rentedex.datamagic.engine.domain.metadata.Metadata;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;
import com.rentedex.datamagic.engine.domain.metadata.ObjAttributeDef;
import com.rentedex.datamagic.engine.domain.service.ReturnConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceArgumentConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceMethodConfig;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builders for the configs, metadata and mappings that the tests hand to the engine.
 */
public final class Configs {

    /**
     * The class has only static members, so it is never instantiated.
     */
    private Configs() {
    }

    public static String object(String name) {
        // One name fills both fields, so object("Person") gives {"name":"Person","type":"Person"};
        // the name goes in verbatim and must not contain quotes.
        return "{\"name\":\"" + name + "\",\"type\":\"" + name + "\"}";
    }

    public static String listOf(String entityType) {
        // listOf("Person") gives {"entityType":"Person"}, the field ListAttrConfig holds.
        return "{\"entityType\":\"" + entityType + "\"}";
    }

    /**
     * Takes a limit config string as well, such as the output of object or listOf.
     */
    public static ObjAttributeDef attr(String name, String type, String limitConfig) {
        ObjAttributeDef a = new ObjAttributeDef();
        a.setName(name);
        a.setType(type);
        a.setLimitConfig(limitConfig);
        return a;
    }

    public static MetadataConfig entity(String name, ObjAttributeDef... attrs) {
        MetadataConfig m = new MetadataConfig();
        m.setObjName(name);
        for (ObjAttributeDef a : attrs) {
            m.addAttr(a);
        }
        return m;
    }

    public static Metadata metadata(String businessId, String version, MetadataConfig... configs) {
        Metadata m = new Metadata();
        m.setBusinessId(businessId);
        m.setVersion(version);
        // Arrays.asList is fixed-size, so the entities are copied into an ArrayList that can grow;
        // service does the same with its methods.
        m.setMetadatas(new ArrayList<MetadataConfig>(Arrays.asList(configs)));
        return m;
    }

    public static ServiceArgumentConfig arg(String name, String type, String limitConfig) {
        ServiceArgumentConfig a = new ServiceArgumentConfig();
        a.setArgsName(name);
        a.setType(type);
        a.setLimitConfig(limitConfig);
        return a;
    }

    /**
     * Arguments are added in the order given; with none, the method has no arguments.
     */
    public static ServiceMethodConfig method(String name, String returnType, String returnLimit, ServiceArgumentConfig... args) {
        ServiceMethodConfig m = new ServiceMethodConfig();
        m.setMethodName(name);
        ReturnConfig r = new ReturnConfig();
        r.setType(returnType);
        r.setLimitConfig(returnLimit);
        m.setReturnConfig(r);
        for (ServiceArgumentConfig a : args) {
            m.addArgumentConfig(a);
        }
        return m;
    }

    public static ServiceConfig service(String businessId, String version, ServiceMethodConfig... methods) {
        ServiceConfig s = new ServiceConfig();
        s.setBusinessId(businessId);
        s.setVersion(version);
        s.setMethodConfig(new ArrayList<ServiceMethodConfig>(Arrays.asList(methods)));
        return s;
    }

    /**
     * Each sub-mapping is added under this one, so map("contact", "person", map("name",
     * "fullName")) builds a mapping holding one nested pair.
     */
    public static ArgumentMappingConfig map(String standardName, String thirdName, ArgumentMappingConfig... subs) {
        ArgumentMappingConfig a = new ArgumentMappingConfig();
        a.setStandardArgsName(standardName);
        a.setArgumentName(thirdName);
        for (ArgumentMappingConfig s : subs) {
            a.addMapping(s);
        }
        return a;
    }

    public static ReturnAttrMappingConfig returns(ArgumentMappingConfig... mappings) {
        ReturnAttrMappingConfig r = new ReturnAttrMappingConfig();
        for (ArgumentMappingConfig m : mappings) {
            r.addMapping(m);
        }
        return r;
    }

    /**
     * returnMapping is stored as given, null included, and argument mappings are added in the
     * order passed.
     */
    public static MethodMappingConfig hook(String standardMethod, String thirdMethod, ReturnAttrMappingConfig returnMapping,
            ArgumentMappingConfig... args) {
        MethodMappingConfig h = new MethodMappingConfig();
        h.setStandardMethodName(standardMethod);
        h.setMethodName(thirdMethod);
        h.setReturnMapping(returnMapping);
        for (ArgumentMappingConfig a : args) {
            h.addArgsMapping(a);
        }
        return h;
    }
}
