/*
 * Describes how a result is mapped, using a configId, an int mappingType and a flat list of
 * ArgumentMappingConfig entries. Each of those entries may carry its own nested sub-mappings.
 */
package com.rentedex.datamagic.engine.domain.mapping;

import java.util.ArrayList;
import java.util.List;

public class ReturnAttrMappingConfig {

    private String configId;
    int mappingType;

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public int getMappingType() {
        return mappingType;
    }

    public void setMappingType(int mappingType) {
        this.mappingType = mappingType;
    }

    public List<ArgumentMappingConfig> getMapping() {
        return mapping;
    }

    public void setMapping(List<ArgumentMappingConfig> mapping) {
        this.mapping = mapping;
    }

    List<ArgumentMappingConfig> mapping = new ArrayList<ArgumentMappingConfig>();

    /**
     * Appends one entry, first re-creating the list if a setter left it null. A null argument is
     * dropped.
     */
    public void addMapping(ArgumentMappingConfig oap) {
        //防止为空默认值
        if (getMapping() == null) {
            setMapping(new ArrayList<ArgumentMappingConfig>());
        }
        if (oap != null) {
            getMapping().add(oap);
        }
    }
}
