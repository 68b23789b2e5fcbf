/*
 * Declares saving of key pairs, metadata, service configs and mappings, and loading of them by
 * service name and identifier. The key-pair methods have the same signatures as in
 * LoadConfigDataService.
 */
package com.rentedex.datamagic.engine.service;

import com.rentedex.datamagic.engine.domain.DataMagicKeyPair;
import com.rentedex.datamagic.engine.domain.mapping.ServiceMapping;
import com.rentedex.datamagic.engine.domain.metadata.Metadata;
import com.rentedex.datamagic.engine.domain.service.ServiceConfig;

import java.util.List;

public interface LoadDataService {

    boolean saveKeyPair(String business, DataMagicKeyPair keyPair);

    DataMagicKeyPair loadKeyPairByBusiness(String business);

    boolean saveMetadata(Metadata metadata);

    boolean saveServiceConfig(ServiceConfig serviceConfig);

    boolean saveServiceMapping(ServiceMapping serviceMapping);

    List<ServiceConfig> getStandardServiceConfigs();

    /**
     * Metadata and mappings come back as lists for one service name and identifier, while a
     * third-party config comes back as a single object.
     */
    List<Metadata> loadMetadata(String serviceName, String identifier);

    ServiceConfig getThirdServiceConfig(String serviceName, String identifier);

    List<ServiceMapping> loadMapping(String serviceName, String identifier);

    /**
     * Returns raw class bytes chosen by service, identifier, standard service identifier and a
     * type string.
     */
    byte[] loadClassBinary(String serviceName, String identifier, String standardServiceIdentifier, String type);

    List<ServiceConfig> getThirdServiceConfigs(String identifier);
}
