/*
 * Holds the inputs for converting one request: the convert key, the target method name, name-keyed
 * metadata maps for the from and to sides, argument mappings, both sides' argument configs, and
 * which from and to metadata are being mapped now. It has no constructor logic, so every field is
 * null until a setter runs. Getters return the stored maps themselves, so a change made through a
 * getter is seen by every holder of this object.
 */
package com.rentedex.datamagic.engine.service.convert;

import com.rentedex.datamagic.engine.domain.mapping.ArgumentMappingConfig;
import com.rentedex.datamagic.engine.domain.metadata.MetadataConfig;
import com.rentedex.datamagic.engine.domain.service.ServiceArgumentConfig;

import java.util.List;
import java.util.Map;

public class RequestConvert {

    /**
     * 注解 convert mapper 里的 key
     **/
    private String convertKey;

    /**
     * toApi的方法名
     **/
    private String methodName;

    /**
     * Both maps look up MetadataConfig by a string key, one for the source side and one for the
     * target side.
     */
    private Map<String, MetadataConfig> fromMetadataMapper;
    private Map<String, MetadataConfig> toMetadataMapper;

    /**
     * Maps a string key to every ArgumentMappingConfig under it, so one key can have several
     * argument mappings.
     */
    private Map<String, List<ArgumentMappingConfig>> argsMapper;

    /**
     * The source-side and target-side argument configs of the services being converted.
     */
    private ServiceArgumentConfig fromArgs;
    private ServiceArgumentConfig toArgs;


    /**
     * 当前正在映射的from元数据
     **/
    private String currentFromMetadata;

    /**
     * 当前正在映射的to元数据
     **/
    private String currentToMetadata;

    public String getConvertKey() {
        return convertKey;
    }

    public void setConvertKey(String convertKey) {
        this.convertKey = convertKey;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public Map<String, MetadataConfig> getFromMetadataMapper() {
        return fromMetadataMapper;
    }

    public void setFromMetadataMapper(Map<String, MetadataConfig> fromMetadataMapper) {
        this.fromMetadataMapper = fromMetadataMapper;
    }

    public Map<String, MetadataConfig> getToMetadataMapper() {
        return toMetadataMapper;
    }

    public void setToMetadataMapper(Map<String, MetadataConfig> toMetadataMapper) {
        this.toMetadataMapper = toMetadataMapper;
    }

    public Map<String, List<ArgumentMappingConfig>> getArgsMapper() {
        return argsMapper;
    }

    public void setArgsMapper(Map<String, List<ArgumentMappingConfig>> argsMapper) {
        this.argsMapper = argsMapper;
    }

    public ServiceArgumentConfig getFromArgs() {
        return fromArgs;
    }

    public void setFromArgs(ServiceArgumentConfig fromArgs) {
        this.fromArgs = fromArgs;
    }

    public ServiceArgumentConfig getToArgs() {
        return toArgs;
    }

    public void setToArgs(ServiceArgumentConfig toArgs) {
        this.toArgs = toArgs;
    }

	/**
	 * These two values describe where the mapping is now, unlike the fixed maps and configs.
	 * Callers set them as they move through entries, and nothing here resets them, so a reused
	 * instance keeps the last names.
	 */
	public String getCurrentFromMetadata() {
		return currentFromMetadata;
	}

	public void setCurrentFromMetadata(String currentFromMetadata) {
		this.currentFromMetadata = currentFromMetadata;
	}

	public String getCurrentToMetadata() {
		return currentToMetadata;
	}

	public void setCurrentToMetadata(String currentToMetadata) {
		this.currentToMetadata = currentToMetadata;
	}
}
