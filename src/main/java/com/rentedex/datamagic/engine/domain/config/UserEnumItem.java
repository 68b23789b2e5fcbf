/*
 * One node of a user-defined enum tree: an id, display names, a level number, extra attributes,
 * and child nodes in subEnums. displayName and otherAttrs start null and are created on first use
 * by addName and addOtherAttr. subEnums has no add method and can only be replaced whole.
 */
package com.rentedex.datamagic.engine.domain.config;

import com.rentedex.datamagic.engine.domain.base.MagicDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserEnumItem {
	
	private List<MagicDisplay> displayName;
	private String enumId;
	//枚举的层级
	private int level;
	
	private Map<String,Object> otherAttrs;
	
	private List<UserEnumItem> subEnums;

	public List<MagicDisplay> getDisplayName() {
		return displayName;
	}

	public void setDisplayName(List<MagicDisplay> displayName) {
		this.displayName = displayName;
	}

	public String getEnumId() {
		return enumId;
	}

	public void setEnumId(String enumId) {
		this.enumId = enumId;
	}

	/**
	 * Returns the level as stored; nothing here ties it to the node's depth among subEnums.
	 */
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Map<String, Object> getOtherAttrs() {
		return otherAttrs;
	}

	public void setOtherAttrs(Map<String, Object> otherAttrs) {
		this.otherAttrs = otherAttrs;
	}

	public List<UserEnumItem> getSubEnums() {
		return subEnums;
	}

	public void setSubEnums(List<UserEnumItem> subEnums) {
		this.subEnums = subEnums;
	}

	public void addName(MagicDisplay dess) {
		if(displayName == null) {
			displayName = new ArrayList<>();
		}
		displayName.add(dess);
	}
	
	/**
	 * Creates a HashMap on first call; a later call with the same key replaces the earlier value.
	 */
	public void addOtherAttr(String key,Object value) {
		if(otherAttrs == null) {
			otherAttrs = new HashMap<>();
		}
		otherAttrs.put(key, value);
	}
}
