/*
 * Describes one API argument: its name, type, restriction config as a JSON string, and localized
 * display name and description lists. The two lists start null and are created on the first
 * addName or addDes call, after which entries keep insertion order.
 */
package com.rentedex.datamagic.engine.domain.service;

import com.rentedex.datamagic.engine.domain.base.MagicDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * API参数配置
 */
public class ServiceArgumentConfig {
    private List<MagicDisplay> displayName;
    private List<MagicDisplay> des;
    private String argsName;
    private String type;
    /**
     * Kept only as raw text. Unlike ReturnConfig, this class has no parsed map form and no method
     * that reads it.
     */
    private String limitConfig;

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

    public String getArgsName() {
        return argsName;
    }

    public void setArgsName(String argsName) {
        this.argsName = argsName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLimitConfig() {
        return limitConfig;
    }

    public void setLimitConfig(String limitConfig) {
        this.limitConfig = limitConfig;
    }

    /**
     * Creates des on the first call. A null argument is appended like any other entry.
     */
    public void addDes(MagicDisplay dess) {
        if (this.des == null) {
            this.des = new ArrayList<MagicDisplay>();
        }
        this.des.add(dess);
    }

    /**
     * Same lazy creation for displayName. A null argument is appended as well.
     */
    public void addName(MagicDisplay dess) {
        if (this.displayName == null) {
            this.displayName = new ArrayList<MagicDisplay>();
        }
        this.displayName.add(dess);
    }
}
