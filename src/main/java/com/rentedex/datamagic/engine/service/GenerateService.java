/*
 * Declares the steps that turn service and metadata configuration into DataMagicSourceCode, plus
 * the identifiers that name mappings, metadata and configs. Standard and third services are
 * generated separately from a ServiceConfig and outer metadata.
 */
package com.rentedex.datamagic.engine.service;

import com.rentedex.datamagic.engine.domain.DataMagicSourceCode;
import com.rentedex.datamagic.engine.domain.base.GenerationException;
import com.rentedex.datamagic.engine.domain.mapping.ServiceMapping;
import com.rentedex.datamagic.engine.domain.metadata.Metadata;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceConfig;

import java.util.List;
import java.util.Map;

public interface GenerateService {

    DataMagicSourceCode generateStandardService(ServiceConfig config, List<MetadataConfig> outerMetadata) throws GenerationException;

    DataMagicSourceCode generateThirdService(ServiceConfig config, List<MetadataConfig> outerMetadata) throws GenerationException;

    /**
     * Takes the mapping, both service configs and both sides' metadata, and may return several
     * source units, unlike the single-unit service methods.
     */
    List<DataMagicSourceCode> generateStandardServiceImpl(ServiceMapping mapping, ServiceConfig thirdConfig, Metadata rentedexMetadata,
                                                          Metadata thirdMetadata, ServiceConfig standardConfig) throws GenerationException;

    /**
     * Returns source units keyed by a string, one map per metadata.
     */
    Map<String, DataMagicSourceCode> generateMetadataCode(Metadata metadata) throws GenerationException;

    /**
     * The three identifier methods return a string per object, not code, so they need no
     * GenerationException.
     */
    String generateMappingIdentifier(ServiceMapping mapping);

    String generateMetadateIdentifier(Metadata metadata);

    String generateConfigIdentifier(ServiceConfig config);
}
