/*
 * Holds a list of EntryConfigItem that stays null until the first addItem or setConfigList.
 */
package com.rentedex.datamagic.engine.domain.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResultConfigGuide{
	
	private List<EntryConfigItem> configList;


	/**
	 * Until a list is stored, the returned list rejects additions, so callers must add through
	 * addItem.
	 */
	public List<EntryConfigItem> getConfigList() {
		if(configList == null){
			// 不保存不可变的空列表，以便之后仍可 addItem
			return Collections.emptyList();
		}
		return configList;
	}

	public void setConfigList(List<EntryConfigItem> configList) {
		this.configList = configList;
	}

	public void addItem(EntryConfigItem item) {
		if(configList == null) {
			configList = new ArrayList<>();
		}
		configList.add(item);
	}
}
