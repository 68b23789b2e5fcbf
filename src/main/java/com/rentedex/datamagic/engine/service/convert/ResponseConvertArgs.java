/*
 * Stores one response conversion's data in nine mutable fields, all null until set. copy gives a
 * new object that points at the same maps, attribute defs and configs. Callers can change a field
 * on the copy without touching the original, but changes to a shared map are seen by both.
 */
package com.rentedex.datamagic.engine.service.convert;

import com.rentedex.datamagic.engine.domain.mapping.ArgumentMappingConfig;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;
import com.rentedex.datamagic.engine.domain.metadata.ObjAttributeDef;

import java.util.List;
import java.util.Map;

/**
 * Holds the same two-sided data for a response, named by side: third and rentedex each have an
 * attribute def, a metadata mapper and a config.
 */
public class ResponseConvertArgs {

    /**
     * Key of this conversion, as in RequestConvert.
     */
    private String convertKey;

    /**
     * Attribute definitions for the third side and the rentedex side.
     */
    private ObjAttributeDef third;

    private ObjAttributeDef rentedex;

    private Map<String, MetadataConfig> thirdMetadataMapper;

    private Map<String, MetadataConfig> rentedexMetadataMapper;

    /**
     * Maps a string key to a list of argument mappings.
     */
    private Map<String, List<ArgumentMappingConfig>> argsMapper;

    /**
     * One MetadataConfig per side, separate from the name-keyed mapper maps.
     */
    private MetadataConfig rentedexConfig;

    private MetadataConfig thirdConfig;

    /**
     * A plain name string passed along with the other values and kept by copy.
     */
    private String argsName;

    public String getConvertKey() {
        return convertKey;
    }

    public void setConvertKey(String convertKey) {
        this.convertKey = convertKey;
    }

    public ObjAttributeDef getThird() {
        return third;
    }

    public void setThird(ObjAttributeDef third) {
        this.third = third;
    }

    public ObjAttributeDef getRentedex() {
        return rentedex;
    }

    public void setRentedex(ObjAttributeDef rentedex) {
        this.rentedex = rentedex;
    }

    public Map<String, MetadataConfig> getThirdMetadataMapper() {
        return thirdMetadataMapper;
    }

    public void setThirdMetadataMapper(Map<String, MetadataConfig> thirdMetadataMapper) {
        this.thirdMetadataMapper = thirdMetadataMapper;
    }

    public Map<String, MetadataConfig> getRentedexMetadataMapper() {
        return rentedexMetadataMapper;
    }

    public void setRentedexMetadataMapper(Map<String, MetadataConfig> rentedexMetadataMapper) {
        this.rentedexMetadataMapper = rentedexMetadataMapper;
    }

    public Map<String, List<ArgumentMappingConfig>> getArgsMapper() {
        return argsMapper;
    }

    public void setArgsMapper(Map<String, List<ArgumentMappingConfig>> argsMapper) {
        this.argsMapper = argsMapper;
    }

    public MetadataConfig getRentedexConfig() {
        return rentedexConfig;
    }

    public void setRentedexConfig(MetadataConfig rentedexConfig) {
        this.rentedexConfig = rentedexConfig;
    }

    public MetadataConfig getThirdConfig() {
        return thirdConfig;
    }

    public void setThirdConfig(MetadataConfig thirdConfig) {
        this.thirdConfig = thirdConfig;
    }

    public String getArgsName() {
        return argsName;
    }

    public void setArgsName(String argsName) {
        this.argsName = argsName;
    }

    /**
     * Shallow copy: copy sets all nine fields from this object's getters, so the copy shares every
     * map and object. A field added to the class must also be set here, or the copy leaves it
     * null.
     */
    public ResponseConvertArgs copy() {
        ResponseConvertArgs convertArgs = new ResponseConvertArgs();
        convertArgs.setArgsMapper(this.getArgsMapper());
        convertArgs.setArgsName(this.getArgsName());
        convertArgs.setConvertKey(this.getConvertKey());
        convertArgs.setRentedex(this.getRentedex());
        convertArgs.setRentedexConfig(this.getRentedexConfig());
        convertArgs.setRentedexMetadataMapper(this.getRentedexMetadataMapper());
        convertArgs.setThird(this.getThird());
        convertArgs.setThirdConfig(this.getThirdConfig());
        convertArgs.setThirdMetadataMapper(this.getThirdMetadataMapper());
        return convertArgs;
    }
}
