/*
 * Describes one attribute of an entity: name, type, localized display name and description, and a
 * restriction config kept both as a JSON string and as a map. Attributes form a tree through
 * subAtts, which the constructor sets to an empty list and addAttr extends. The two restriction
 * fields are set independently, and nothing here parses limitConfig into limitConfigObj. So
 * getEntityType sees only what was passed to setLimitConfigObj; for example, a map holding
 * entityType 42 makes it return "42" via toString.
 */
package com.rentedex.datamagic.engine.domain.metadata;

import com.rentedex.datamagic.engine.domain.base.MagicDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 属性描述领域模型
 */
public class ObjAttributeDef {
    //子属性集合
    List<ObjAttributeDef> subAtts;

    //属性名称
    private String name;
    //属性类型
    private String type;
    //属性展示名
    private List<MagicDisplay> displayName;
    //描述
    private List<MagicDisplay> des;


    //存储限制配置的JSON样式
    private String limitConfig;
    //存储限制配置的转换对象
    private Map<String, Object> limitConfigObj;

    public List<ObjAttributeDef> getSubAtts() {
        return subAtts;
    }

    public void setSubAtts(List<ObjAttributeDef> subAtts) {
        this.subAtts = subAtts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getLimitConfig() {
        return limitConfig;
    }

    public void setLimitConfig(String limitConfig) {
        this.limitConfig = limitConfig;
    }

    /**
     * Returned without copying, so changes the caller makes to the map are seen by getEntityType.
     */
    public Map<String, Object> getLimitConfigObj() {
        return limitConfigObj;
    }

    public void setLimitConfigObj(Map<String, Object> limitConfigObj) {
        this.limitConfigObj = limitConfigObj;
    }

    /**
     * Unlike MetadataConfig, this sets the list unconditionally. A later setSubAtts(null) is
     * handled inside addAttr.
     */
    public ObjAttributeDef() {
        //属性列表赋予初始值，以便规避空异常
        setSubAtts(new ArrayList<ObjAttributeDef>());
    }

    /**
     * Re-creates the list if it was set to null, and skips null children.
     */
    public void addAttr(ObjAttributeDef oad) {
        //防止为空默认值
        if (getSubAtts() == null) {
            setSubAtts(new ArrayList<ObjAttributeDef>());
        }
        if (oad != null) {
            getSubAtts().add(oad);
        }
    }

    /**
     * Creates des on the first call. A null argument is stored as an entry.
     */
    public void addDes(MagicDisplay dess) {
        if (this.des == null) {
            this.des = new ArrayList<MagicDisplay>();
        }
        this.des.add(dess);
    }

    /**
     * Creates displayName on the first call. A null argument is stored as an entry.
     */
    public void addName(MagicDisplay dess) {
        if (this.displayName == null) {
            this.displayName = new ArrayList<MagicDisplay>();
        }
        this.displayName.add(dess);
    }

    //获取实体类型（一般多用于List型）
    public String getEntityType() {
        //对象类型
        if (limitConfigObj != null) {
            // Reads the entityType key from the parsed map only. Returns null when no map was set,
            // even if limitConfig holds JSON, or when the map has no entityType.
            return limitConfigObj.get("entityType") == null ? null : limitConfigObj.get("entityType").toString();
        }
        return null;
    }
}
