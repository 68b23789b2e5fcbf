package com.rentedex.datamagic.engine.service;

import com.rentedex.datamagic.engine.domain.service.ServiceConfig;

import java.util.List;

/**
 * Declares publishing of named services for a business, each call returning a ServiceConfig.
 */
public interface MagicPublishService {

    ServiceConfig publishServices(String businessName, String servicesName);

    /**
     * Adds a list of service names to include.
     */
    ServiceConfig publishServices(String businessName, String servicesName, List<String> includeServices);
}
