/*
 * Declares storage and lookup for business key pairs, service configs and mappings, third-party
 * service configs and templates. Each save method reports success as a boolean.
 */
package com.rentedex.datamagic.engine.service;

import com.rentedex.datamagic.engine.domain.DataMagicKeyPair;
import com.rentedex.datamagic.engine.domain.mapping.ServiceMapping;
import com.rentedex.datamagic.engine.domain.service.ServiceConfig;

import java.util.List;

public interface LoadConfigDataService {

    boolean saveKeyPair(String business, DataMagicKeyPair keyPair);

    DataMagicKeyPair loadKeyPairByBusiness(String business);

    boolean saveServiceConfig(ServiceConfig serviceConfig);

    boolean saveServiceMapping(ServiceMapping mapping);

    /**
     * Looks a config up by identifier plus service name.
     */
    ServiceConfig loadServiceConfig(String identifier, String serviceName);

    ServiceMapping loadMapping(String mappingIdentifier);

    List<ServiceConfig> loadThirdServiceConfigs(String third);

    /**
     * Finds a template by service name and third-party name.
     */
    String loadTemplate(String serviceName, String third);
}
