/*
 * One configuration entry: a name, display names and descriptions as MagicDisplay lists, a map of
 * further settings, a required flag kept as an int, and an array of input-type strings. The two
 * lists start null, and the getters return null until something is set or added.
 */
package com.rentedex.datamagic.engine.domain.config;

import com.rentedex.datamagic.engine.domain.base.MagicDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EntryConfigItem {
	//名称
	private String name;
	//显示在界面上的值
	//显示名称
	private List<MagicDisplay> displayName;
	//描述
	private List<MagicDisplay> des;
	//其他已经的属性
	private Map<String,Object> otherConfig;
	//是否必填
	private int required;
	//引用的定义
	private String[] inputType;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public Map<String, Object> getOtherConfig() {
		return otherConfig;
	}

	public void setOtherConfig(Map<String, Object> otherConfig) {
		this.otherConfig = otherConfig;
	}

	public int getRequired() {
		return required;
	}

	public void setRequired(int required) {
		this.required = required;
	}
	
	/**
	 * Returns the held array itself, so changing its elements changes this item.
	 */
	public String[] getInputType() {
		return inputType;
	}

	public void setInputType(String[] inputType) {
		this.inputType = inputType;
	}

	/**
	 * Creates the list on first use; a list passed to setDes must support add, or this call
	 * throws.
	 */
	public void addDes(MagicDisplay dess) {
		if(des == null) {
			des = new ArrayList<>();
		}
		des.add(dess);
	}
	
	public void addName(MagicDisplay dess) {
		if(displayName == null) {
			displayName = new ArrayList<>();
		}
		displayName.add(dess);
	}
}
