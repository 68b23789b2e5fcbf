/*
 * Holds a template's text together with the business id and version it was made for.
 */
package com.rentedex.datamagic.engine.template.vo;

/**
 * 业务模板
 */
public class TemplateVo {
    private String businessId;
    private String version;
    //模板内容
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
