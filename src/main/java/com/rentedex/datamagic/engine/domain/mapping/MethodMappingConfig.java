/*
 * Maps one method. It pairs methodName with standardMethodName, holds a list of
 * ArgumentMappingConfig entries for the arguments and holds one ReturnAttrMappingConfig for the
 * result. Argument mappings are appended through addArgsMapping, while the return mapping is set
 * directly and starts null.
 */
package com.rentedex.datamagic.engine.domain.mapping;

import java.util.ArrayList;
import java.util.List;

public class MethodMappingConfig {

    String methodName;
    String standardMethodName;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getStandardMethodName() {
        return standardMethodName;
    }

    public void setStandardMethodName(String standardMethodName) {
        this.standardMethodName = standardMethodName;
    }

    public List<ArgumentMappingConfig> getArgsMapping() {
        return argsMapping;
    }

    public void setArgsMapping(List<ArgumentMappingConfig> argsMapping) {
        this.argsMapping = argsMapping;
    }

    public ReturnAttrMappingConfig getReturnMapping() {
        return returnMapping;
    }

    public void setReturnMapping(ReturnAttrMappingConfig returnMapping) {
        this.returnMapping = returnMapping;
    }

    /**
     * Package-private and pre-filled with an empty list. setArgsMapping may replace it with null,
     * which addArgsMapping then repairs.
     */
    List<ArgumentMappingConfig> argsMapping = new ArrayList<ArgumentMappingConfig>();
    ReturnAttrMappingConfig returnMapping;

    /**
     * Skips a null argument, so this method appends no null entries, and entries keep the order of
     * the calls.
     */
    public void addArgsMapping(ArgumentMappingConfig amc) {
        if (getArgsMapping() == null) {
            setArgsMapping(new ArrayList<ArgumentMappingConfig>());
        }
        if (amc != null) {
            getArgsMapping().add(amc);
        }
    }
}
