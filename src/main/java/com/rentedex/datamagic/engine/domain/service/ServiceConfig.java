/*
 * Describes one business's service at one version: its methods and the classes implementing it.
 * LoadDataServiceImpl files it under businessId, then version, so both must be set before saving.
 */
package com.rentedex.datamagic.engine.domain.service;

import com.rentedex.datamagic.engine.domain.mapping.ImplEntityConfig;

import java.util.List;

/**
 * 服务配置
 */
public class ServiceConfig {
    //业务ID
    private String businessId;
    //契约版本
    private String version;
    //方法配置
    private List<ServiceMethodConfig> methodConfig;
    //实现类配置
    private List<ImplEntityConfig> implsConfigs;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ServiceMethodConfig> getMethodConfig() {
        return methodConfig;
    }

    public void setMethodConfig(List<ServiceMethodConfig> methodConfig) {
        this.methodConfig = methodConfig;
    }

    /**
     * The example lists the hand-written implementation here by its qualified path; the list stays
     * null when never set.
     */
    public List<ImplEntityConfig> getImplsConfigs() {
        return implsConfigs;
    }

    public void setImplsConfigs(List<ImplEntityConfig> implsConfigs) {
        this.implsConfigs = implsConfigs;
    }
}
