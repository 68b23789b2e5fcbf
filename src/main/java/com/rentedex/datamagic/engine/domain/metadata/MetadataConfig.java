/*
 * Defines one metadata entity: its name, path, business id, version, localized display name and
 * description lists, plus a list of ObjAttributeDef attribute definitions. Each attribute
 * definition can nest its own sub-attributes. The constructor creates an empty attribute list so
 * callers can append through addAttr right away. addDes and addName create their lists lazily, so
 * displayName and des stay null until the first add or set.
 */
package com.rentedex.datamagic.engine.domain.metadata;

import com.rentedex.datamagic.engine.domain.base.MagicDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * 元数据定义领域对象
 */
public class MetadataConfig {
    //子属性定义信息
    List<ObjAttributeDef> attributes;

    //实体名称
    private String objName;
    //实体展示名
    private List<MagicDisplay> displayName;

    //描述
    private List<MagicDisplay> des;
    //元数据路径
    private String objPath;
    //实体业务ID(标准元数据ID)
    private String businessId;

    public List<ObjAttributeDef> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<ObjAttributeDef> attributes) {
        this.attributes = attributes;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public List<MagicDisplay> getDisplayName() {
        return displayName;
    }

    public void setDisplayName(List<MagicDisplay> displayName) {
        this.displayName = displayName;
    }

    public List<MagicDisplay> getDes() {
        return des;
    }

    public void setDes(List<MagicDisplay> des) {
        this.des = des;
    }

    public String getObjPath() {
        return objPath;
    }

    public void setObjPath(String objPath) {
        this.objPath = objPath;
    }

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

    //契约版本
    private String version;

    /**
     * The check always succeeds here, because attributes has no field initializer. So every new
     * instance starts with an empty attribute list.
     */
    public MetadataConfig() {
        //属性列表赋予初始值，以便规避空异常
        if (getAttributes() == null) {
            setAttributes(new ArrayList<ObjAttributeDef>());
        }
    }

    /**
     * Checks for null again because setAttributes(null) can clear the list after construction.
     * Null attributes are skipped.
     */
    public void addAttr(ObjAttributeDef oad) {
        //防止为空默认值
        if (getAttributes() == null) {
            setAttributes(new ArrayList<ObjAttributeDef>());
        }
        if (oad != null) {
            getAttributes().add(oad);
        }
    }

    /**
     * Unlike addAttr, this appends a null argument as-is, so des may contain null entries.
     */
    public void addDes(MagicDisplay dess) {
        if (this.des == null) {
            this.des = new ArrayList<MagicDisplay>();
        }
        this.des.add(dess);
    }

    /**
     * Same lazy creation as addDes, applied to displayName. A null argument is also stored as an
     * entry.
     */
    public void addName(MagicDisplay dess) {
        if (this.displayName == null) {
            this.displayName = new ArrayList<MagicDisplay>();
        }
        this.displayName.add(dess);
    }
}
