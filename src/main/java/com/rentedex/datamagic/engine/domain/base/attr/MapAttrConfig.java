/*
 * Describes a map-typed attribute by its key and value type names plus a customization flag. When
 * the values are themselves maps, valueSubConfig holds a nested instance of the same shape. A
 * chain of these describes maps nested to any depth and ends where valueSubConfig is null.
 */
package com.rentedex.datamagic.engine.domain.base.attr;

public class MapAttrConfig {
	//键名类型
	private String keyType;
	//值类型
	private String velueType;
	//如果值类型也是map的话
	private MapAttrConfig valueSubConfig;
	//是否自定义
	private boolean customization;

	public String getKeyType() {
		return keyType;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public String getVelueType() {
		return velueType;
	}

	public void setVelueType(String velueType) {
		this.velueType = velueType;
	}

	public MapAttrConfig getValueSubConfig() {
		return valueSubConfig;
	}

	public void setValueSubConfig(MapAttrConfig valueSubConfig) {
		this.valueSubConfig = valueSubConfig;
	}

	public boolean isCustomization() {
		return customization;
	}

	public void setCustomization(boolean customization) {
		this.customization = customization;
	}
}
