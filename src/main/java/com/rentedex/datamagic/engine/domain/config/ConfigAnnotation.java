/*
 * The tests read this type back as, for example, "entry" or "enum".
 */
package com.rentedex.datamagic.engine.domain.config;

/**
 * 配置参数的基类，type 区分具体的配置
 */
public class ConfigAnnotation {
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
