/*
 * Read from JSON such as {"name":"Person","type":"a.Person"}, as the tests parse it.
 */
package com.rentedex.datamagic.engine.domain.base.attr;

/**
 * 自定义对象的限制配置
 */
public class ObjectAttrConfig {
	//对象名称
	private String name;
	//对象类型
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
