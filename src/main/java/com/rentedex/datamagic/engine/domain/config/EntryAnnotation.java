/*
 * A ConfigAnnotation typed "entry" on construction, holding a list of EntryConfigItem that starts
 * empty. addItem recreates the list if it was set to null.
 */
package com.rentedex.datamagic.engine.domain.config;

import java.util.ArrayList;
import java.util.List;

public class EntryAnnotation extends ConfigAnnotation{
	
	List<EntryConfigItem> configList;

	public EntryAnnotation() {
		super.setType("entry");
		configList = new ArrayList<>();
	}
	
	public List<EntryConfigItem> getConfigList() {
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
