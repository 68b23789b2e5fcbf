/*
 * Carries one compilation unit, its class name and source text, from the generator to the
 * compiler.
 */
package com.rentedex.datamagic.engine.domain;

import com.rentedex.datamagic.engine.enums.MetadaEnums;

/**
 * 生成的源代码
 */
public class DataMagicSourceCode {
    //类的全名
    private String name;
    //源代码
    private String source;
    //源代码标识
    private String sourceId;
    //代码类型
    private MetadaEnums.ObjectType codeType;

    /**
     * The example looks up compiled classes by this value, so it holds the qualified class name,
     * such as vendor.ContactServiceImpl.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public MetadaEnums.ObjectType getCodeType() {
        return codeType;
    }

    public void setCodeType(MetadaEnums.ObjectType codeType) {
        this.codeType = codeType;
    }
}
