/*
 * Holds one argument mapping: a standard argument name paired with an implementation argument
 * name, plus a required flag, a default value kept as text and an int mapping type. Mappings can
 * nest, because subAttrMapping holds further instances of this same class. That builds a tree,
 * which addMapping grows one child at a time.
 */
package com.rentedex.datamagic.engine.domain.mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数映射配置
 */
public class ArgumentMappingConfig {
    //标准参数NAME
    private String standardArgsName;
    //impl参数名称
    private String argumentName;

    public String getStandardArgsName() {
        return standardArgsName;
    }

    public void setStandardArgsName(String standardArgsName) {
        this.standardArgsName = standardArgsName;
    }

    public String getArgumentName() {
        return argumentName;
    }

    public void setArgumentName(String argumentName) {
        this.argumentName = argumentName;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getMappingType() {
        return mappingType;
    }

    public void setMappingType(int mappingType) {
        this.mappingType = mappingType;
    }

    public List<ArgumentMappingConfig> getSubAttrMapping() {
        return subAttrMapping;
    }

    public void setSubAttrMapping(List<ArgumentMappingConfig> subAttrMapping) {
        this.subAttrMapping = subAttrMapping;
    }

    //是否必填
    private boolean notNull;
    //默认值
    private String defaultValue;
    //映射类型
    private int mappingType;

    /**
     * Starts as an empty list. The setter accepts null, though, so addMapping re-creates the list
     * before adding.
     */
    private List<ArgumentMappingConfig> subAttrMapping = new ArrayList<ArgumentMappingConfig>();

    /**
     * Appends one child mapping. A null argument is ignored, so this method adds no null entries
     * to the list.
     */
    public void addMapping(ArgumentMappingConfig oap) {
        //防止为空默认值
        if (getSubAttrMapping() == null) {
            setSubAttrMapping(new ArrayList<ArgumentMappingConfig>());
        }
        if (oap != null) {
            getSubAttrMapping().add(oap);
        }
    }

}
