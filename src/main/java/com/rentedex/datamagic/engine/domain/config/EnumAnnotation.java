/*
 * A ConfigAnnotation typed "enum" on construction. It holds enum ids, a style string, a required
 * flag kept as an int, and a string-to-string enumLevel map. ArgsConfigGuide.getGuide parses a
 * guide string into this class when guideType is "enum".
 */
package com.rentedex.datamagic.engine.domain.config;

import java.util.Map;

public class EnumAnnotation extends ConfigAnnotation {
    private String[] enumIds;
    private String style;
    private int required;
   private Map<String,String> enumLevel;

	public EnumAnnotation() {
		super.setType("enum");
	}

	public String[] getEnumIds() {
		return enumIds;
	}

	public void setEnumIds(String[] enumIds) {
		this.enumIds = enumIds;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public int getRequired() {
		return required;
	}

	public void setRequired(int required) {
		this.required = required;
	}

	public Map<String, String> getEnumLevel() {
		return enumLevel;
	}

	public void setEnumLevel(Map<String, String> enumLevel) {
		this.enumLevel = enumLevel;
	}

	
}
