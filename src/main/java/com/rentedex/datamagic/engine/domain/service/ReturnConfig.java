/*
 * Describes a method's return value: a type name, a description list, and a restriction config
 * kept as a JSON string and, separately, as a map. getEntityType derives the entity type by
 * parsing the JSON string, not from the map, and chooses the parse target from the type. addDes
 * builds the description list lazily.
 */
package com.rentedex.datamagic.engine.domain.service;

import com.rentedex.datamagic.engine.domain.AttributeType;
import com.rentedex.datamagic.engine.domain.base.MagicDisplay;
import com.rentedex.datamagic.engine.domain.base.attr.ListAttrConfig;
import com.rentedex.datamagic.engine.domain.base.attr.ObjectAttrConfig;
import com.rentedex.datamagic.engine.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReturnConfig {
    //返回值类型
    private String type;
    //描述
    private List<MagicDisplay> des;
    //返回值限制配置（JSON）
    private String limitConfig;
    /**
     * Not read by getEntityType. It is held only for callers that set and get it directly.
     */
    private Map<String, Object> limitConfigObj;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public Map<String, Object> getLimitConfigObj() {
        return limitConfigObj;
    }

    public void setLimitConfigObj(Map<String, Object> limitConfigObj) {
        this.limitConfigObj = limitConfigObj;
    }

    //获取实体类型（一般多用于List型）
    public String getEntityType() {
        // For ListArray, parses limitConfig as ListAttrConfig and returns its entityType. For
        // Customization, parses it as ObjectAttrConfig. Any other type, including null, falls
        // through to return null.
        if (AttributeType.Type.ListArray.getName().equals(getType())) {
            //集合类型
            ListAttrConfig c = JSONUtils.parseJSonStr_Class(getLimitConfig(), ListAttrConfig.class);
            return c.getEntityType();
        } else if (AttributeType.Type.Customization.getName().equals(getType())) {
            //对象类型
            ObjectAttrConfig c = JSONUtils.parseJSonStr_Class(getLimitConfig(), ObjectAttrConfig.class);
            // Prefers the parsed type and falls back to the name. For example, a config with type
            // null and name "Order" yields "Order".
            return c.getType() != null ? c.getType() : c.getName();
        }
        return null;
    }

    /**
     * Creates des on the first call. A null argument is added as an entry.
     */
    public void addDes(MagicDisplay dess) {
        if (this.des == null) {
            this.des = new ArrayList<MagicDisplay>();
        }
        this.des.add(dess);
    }

}
