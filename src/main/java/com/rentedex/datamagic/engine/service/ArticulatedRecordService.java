/*
 * Declares how ArticulatedRecords are saved, looked up by name and service name, and updated.
 */
package com.rentedex.datamagic.engine.service;

import com.rentedex.datamagic.engine.vo.ArticulatedRecords;

public interface ArticulatedRecordService {

    boolean saveServiceMapping(ArticulatedRecords records);

    ArticulatedRecords getServiceMapping(String name, String serviceName);

    boolean update(ArticulatedRecords records);
}
