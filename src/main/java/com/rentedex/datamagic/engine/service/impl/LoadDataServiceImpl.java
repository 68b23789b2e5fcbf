/*
 * Keeps service configs, mappings and key pairs in static concurrent maps, saving and loading them
 * by business id, version or mapping id. Service configs sit in two levels, business id then
 * version, so one business can hold several versions. loadTemplate reads a config back through
 * loadServiceConfig and turns it into template text with TemplateFormatUtls. When generation fails
 * it logs and returns null.
 */
package com.rentedex.datamagic.engine.service.impl;

import com.rentedex.datamagic.engine.domain.DataMagicKeyPair;
import com.rentedex.datamagic.engine.domain.base.GenerationException;
import com.rentedex.datamagic.engine.domain.mapping.ServiceMapping;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceConfig;
import com.rentedex.datamagic.engine.log.LogRecordFactory;
import com.rentedex.datamagic.engine.service.LoadConfigDataService;
import com.rentedex.datamagic.engine.template.TemplateFormatUtls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据加载的内存实现<br>
 * The store is static, so every instance, the one TemplateFormatUtls creates by reflection
 * included, sees what any other instance saved.
 */
public class LoadDataServiceImpl implements LoadConfigDataService {

    //业务ID => 版本 => 服务配置
    private static final Map<String, Map<String, ServiceConfig>> serviceConfigs = new ConcurrentHashMap<String, Map<String, ServiceConfig>>();

    /**
     * Keyed by mapping id; saving another mapping with the same id replaces it.
     */
    private static final Map<String, ServiceMapping> mappings = new ConcurrentHashMap<String, ServiceMapping>();

    private static final Map<String, DataMagicKeyPair> keyPairs = new ConcurrentHashMap<String, DataMagicKeyPair>();

    private static final LogRecordFactory logRecord = LogRecordFactory.registerService(LoadDataServiceImpl.class);

    @Override
    public boolean saveKeyPair(String business, DataMagicKeyPair keyPair) {
        // Always reports success; ConcurrentHashMap rejects a null business or key pair with
        // NullPointerException.
        keyPairs.put(business, keyPair);
        return true;
    }

    @Override
    public DataMagicKeyPair loadKeyPairByBusiness(String business) {
        return keyPairs.get(business);
    }

    @Override
    public boolean saveServiceConfig(ServiceConfig serviceConfig) {
        // The inner map is created on the first save for a business id; saving the same business
        // and version again replaces the config, and a null business id or version throws
        // NullPointerException.
        serviceConfigs.computeIfAbsent(serviceConfig.getBusinessId(), k -> new ConcurrentHashMap<String, ServiceConfig>())
                .put(serviceConfig.getVersion(), serviceConfig);
        return true;
    }

    @Override
    public boolean saveServiceMapping(ServiceMapping mapping) {
        mappings.put(mapping.getMappingId(), mapping);
        return true;
    }

    /**
     * identifier is the version and serviceName the business id.
     */
    @Override
    public ServiceConfig loadServiceConfig(String identifier, String serviceName) {
        Map<String, ServiceConfig> versions = serviceConfigs.get(serviceName);
        // Null when either the business id or the version is unknown.
        return versions == null ? null : versions.get(identifier);
    }

    @Override
    public ServiceMapping loadMapping(String mappingIdentifier) {
        return mappings.get(mappingIdentifier);
    }

    /**
     * Every version saved for the business id third.
     */
    @Override
    public List<ServiceConfig> loadThirdServiceConfigs(String third) {
        Map<String, ServiceConfig> versions = serviceConfigs.get(third);
        // A new list on each call, empty when nothing is saved, so callers can change it without
        // touching the store.
        return versions == null ? new ArrayList<ServiceConfig>() : new ArrayList<ServiceConfig>(versions.values());
    }

    /**
     * The implementation template of the standard config saved with business id serviceName and
     * version third; null when none is saved or its template cannot be built.
     */
    @Override
    public String loadTemplate(String serviceName, String third) {
        ServiceConfig config = loadServiceConfig(third, serviceName);
        if (config == null) {
            return null;
        }
        try {
            // The template is built with an empty metadata list, so only the service config feeds
            // it.
            return TemplateFormatUtls.generateServiceTemplate(config, new ArrayList<MetadataConfig>()).getContent();
        } catch (GenerationException e) {
            // The failure is logged as a line naming the business and version plus the exception
            // itself, and the method then falls through to return null.
            logRecord.info(serviceName + " " + third + " template is not generated");
            logRecord.error(e);
        }
        return null;
    }
}
