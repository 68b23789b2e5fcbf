/*
 * Element limits for a list attribute; the tests write its JSON form as {"entityType":...}, naming
 * the element type.
 */
package com.rentedex.datamagic.engine.domain.base.attr;

/**
 * 集合的限制配置
 */
public class ListAttrConfig {
	//元素类型
	private String entityType;
	//元素是map时的配置
	private MapAttrConfig subConfig;

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public MapAttrConfig getSubConfig() {
		return subConfig;
	}

	public void setSubConfig(MapAttrConfig subConfig) {
		this.subConfig = subConfig;
	}
}
