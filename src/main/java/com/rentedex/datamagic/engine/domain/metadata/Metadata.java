/*
 * Groups the entity definitions of one business id and version; the generator receives either the
 * whole object or just its entity list.
 */
package com.rentedex.datamagic.engine.domain.metadata;

import java.util.List;

/**
 * 一个业务版本下的全部元数据
 */
public class Metadata {
    /**
     * The example and the tests store a mutable ArrayList here.
     */
    private List<MetadataConfig> metadatas;
    //契约版本
    private String version;
    //业务ID
    private String businessId;

    public List<MetadataConfig> getMetadatas() {
        return metadatas;
    }

    public void setMetadatas(List<MetadataConfig> metadatas) {
        this.metadatas = metadatas;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
