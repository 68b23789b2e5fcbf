/*
 * Describes one API method: its name, localized display name and description, the argument list,
 * the return value, a service type string, and guide data for arguments and the result. A
 * free-form otherAttr map holds extra values. Every list and the map start null, and the add
 * methods create them on first use, so a method can be built step by step without setting
 * containers first. Values from otherAttr come back as Object, so callers must cast them
 * themselves.
 */
package com.rentedex.datamagic.engine.domain.service;

import com.rentedex.datamagic.engine.domain.base.MagicDisplay;
import com.rentedex.datamagic.engine.domain.config.ArgsConfigGuide;
import com.rentedex.datamagic.engine.domain.config.ResultConfigGuide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceMethodConfig {

    //展示名称
    private List<MagicDisplay> displayName;
    //描述
    private List<MagicDisplay> des;

    private String methodName;

    private List<ServiceArgumentConfig> argsConfig;
    private ReturnConfig returnConfig;

    //标准API类型
    private String serviceType;

    //-----标准字段说明----------
    private List<ArgsConfigGuide> argsConfigGuide;
    private ResultConfigGuide resultConfigGuide;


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

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public List<ServiceArgumentConfig> getArgsConfig() {
        return argsConfig;
    }

    public void setArgsConfig(List<ServiceArgumentConfig> argsConfig) {
        this.argsConfig = argsConfig;
    }

    public ReturnConfig getReturnConfig() {
        return returnConfig;
    }

    public void setReturnConfig(ReturnConfig returnConfig) {
        this.returnConfig = returnConfig;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public List<ArgsConfigGuide> getArgsConfigGuide() {
        return argsConfigGuide;
    }

    public void setArgsConfigGuide(List<ArgsConfigGuide> argsConfigGuide) {
        this.argsConfigGuide = argsConfigGuide;
    }

    public ResultConfigGuide getResultConfigGuide() {
        return resultConfigGuide;
    }

    public void setResultConfigGuide(ResultConfigGuide resultConfigGuide) {
        this.resultConfigGuide = resultConfigGuide;
    }

    /**
     * Returns the whole map, which is null until addOtherAttr or setOtherAttr runs. The keyed
     * overload below returns null in that case instead of failing.
     */
    public Map<String, Object> getOtherAttr() {
        return otherAttr;
    }

    public void setOtherAttr(Map<String, Object> otherAttr) {
        this.otherAttr = otherAttr;
    }

    //其他附加信息
    private Map<String, Object> otherAttr;

    /**
     * Creates the map even when key is null, then drops the pair. A null value is stored under a
     * non-null key. A repeated key overwrites the earlier value, as HashMap.put does.
     */
    public void addOtherAttr(String key, Object value) {
        if (otherAttr == null) {
            otherAttr = new HashMap<String, Object>();
        }
        if (key != null) {
            otherAttr.put(key, value);
        }
    }

    /**
     * Returns null for a null key, for a missing key and for a key stored with a null value, so
     * these cases can't be told apart here.
     */
    public Object getOtherAttr(String key) {
        if (otherAttr != null && key != null) {
            return otherAttr.get(key);
        }
        return null;
    }

    /**
     * Re-creates the list if it is null and skips null configs. Entries keep the order of the
     * calls.
     */
    public void addArgumentConfig(ServiceArgumentConfig ssc) {
        //防止为空默认值
        if (argsConfig == null) {
            setArgsConfig(new ArrayList<ServiceArgumentConfig>());
        }
        if (ssc != null) {
            getArgsConfig().add(ssc);
        }
    }

    /**
     * Same pattern as addArgumentConfig, applied to the guide list. Null guides are skipped.
     */
    public void addArgumentConfigGuide(ArgsConfigGuide ssc) {
        //防止为空默认值
        if (argsConfigGuide == null) {
            setArgsConfigGuide(new ArrayList<ArgsConfigGuide>());
        }
        if (ssc != null) {
            getArgsConfigGuide().add(ssc);
        }
    }

    /**
     * Unlike the two methods above, this appends a null argument as an entry.
     */
    public void addDes(MagicDisplay dess) {
        if (this.des == null) {
            this.des = new ArrayList<MagicDisplay>();
        }
        this.des.add(dess);
    }

    /**
     * Lazy creation for displayName as in addDes. A null argument is appended too.
     */
    public void addName(MagicDisplay dess) {
        if (this.displayName == null) {
            this.displayName = new ArrayList<MagicDisplay>();
        }
        this.displayName.add(dess);
    }

}
