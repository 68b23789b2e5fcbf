/*
 * Serializable base with an extra-attribute map. getExtAttrs returns the live map, and addExtAttr
 * replaces any value already stored under the key.
 */
package com.rentedex.datamagic.engine.domain.base;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseEntity implements Serializable{
	Map<String,Object> extAttrs = new HashMap<String,Object>();

	public Map<String,Object> getExtAttrs() {
		return extAttrs;
	}
	public void addExtAttr(String key,Object value) {
		extAttrs.put(key, value);
	}
	
}
