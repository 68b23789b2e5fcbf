/*
 * Top of the mapping tree. It ties a standard API (standardVersion, stantardBusinessId) to a
 * service API (serviceVersion, servicebusinessId) under one mappingId, and carries a sign and a
 * des text. Its hookList holds MethodMappingConfig entries, each with its own argument list and
 * return mapping. A full mapping is built by creating the method configs and passing them to
 * addMethodMapping. The list starts empty rather than null.
 */
package com.rentedex.datamagic.engine.domain.mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务映射配置
 */
public class ServiceMapping {
    //映射ID
    private String mappingId;

    //标准契约版本
    private String standardVersion;

    //标准API业务ID
    private String stantardBusinessId;

    //契约版本
    private String serviceVersion;

    //API业务ID
    private String servicebusinessId;

    public String getMappingId() {
        return mappingId;
    }

    public void setMappingId(String mappingId) {
        this.mappingId = mappingId;
    }

    public String getStandardVersion() {
        return standardVersion;
    }

    public void setStandardVersion(String standardVersion) {
        this.standardVersion = standardVersion;
    }

    public String getStantardBusinessId() {
        return stantardBusinessId;
    }

    public void setStantardBusinessId(String stantardBusinessId) {
        this.stantardBusinessId = stantardBusinessId;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public String getServicebusinessId() {
        return servicebusinessId;
    }

    public void setServicebusinessId(String servicebusinessId) {
        this.servicebusinessId = servicebusinessId;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds to it directly bypasses the null
     * guard in addMethodMapping.
     */
    public List<MethodMappingConfig> getHookList() {
        return hookList;
    }

    public void setHookList(List<MethodMappingConfig> hookList) {
        this.hookList = hookList;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    //方法映射配置
    private List<MethodMappingConfig> hookList = new ArrayList<MethodMappingConfig>();
    //标识
    private String sign;
    //描述
    private String des;

    /**
     * Appends a method mapping, guarding against a null list left by setHookList(null) and
     * ignoring a null argument. hookList keeps entries in the order they were added.
     */
    public void addMethodMapping(MethodMappingConfig mc) {
        //防止为空默认值
        if (getHookList() == null) {
            setHookList(new ArrayList<MethodMappingConfig>());
        }
        if (mc != null) {
            getHookList().add(mc);
        }
    }
}
