/*
 * Describes an attribute's value type with four strings: a name, a description, a declared type
 * name and a concrete (entity) type name. The nested Type enum lists ten kinds, and getTypeByName
 * matches a string against their names. The constructor that takes a Type fills the fields from a
 * fixed table, treating null as Object. getEnumType maps the stored name back through
 * getTypeByName, so the round trip holds when the name came from that constructor.
 */
package com.rentedex.datamagic.engine.domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AttributeType {
	/**
	 * Each constant carries a key (1 to 10 in declaration order), the name that getTypeByName
	 * matches, and a display label.
	 */
	public static enum Type {
		Integer(1, "Integer", "整数", ""),
		Long(2, "Long", "长整数", ""),
		Double(3, "Double", "小数", ""),
		String(4, "String", "文本", ""),
		ByteArray(5, "ByteArray", "二进制数组", ""),
		DateTime(6, "DateTime", "日期", ""),
		/**
		 * This constant's name is "List", not its identifier, so a lookup must pass "List" to find
		 * it.
		 */
		ListArray(7, "List", "数组", ""),
		Map(8, "Map", "键值对", ""),
		Object(9, "Object", "对象", ""),
		Customization(10, "Customization", "自定义对象", "");
		private int key;
		private String name;
		private String displayName;
		private String des;
		
		
		Type(int key, String name, String displayName, String des) {
			this.key = key;
			this.name = name;
			this.displayName = displayName;
			this.des = des;
		}
		public int getKey() {
			return key;
		}
		public String getName() {
			return name;
		}
		public String getDisplayName() {
			return displayName;
		}
		public String getDes() {
			return des;
		}
		
		/**
		 * Returns null for null, empty or whitespace-only input, and for any string equal to no
		 * constant's name. The comparison is case-sensitive, so "integer" gives null while
		 * "Integer" gives Integer.
		 */
		public static Type getTypeByName(String name) {
			if(StringUtils.isBlank(name)) {
				return null;
			}
			for(Type x : Type.values()) {
				if(x.getName().equals(name)) {
					return x;
				}
			}
			return null;
		}
		
	}
	
	private String name;
	
	private String des;
	
	/**
	 * 声明类型
	 */
	private String defineType;
	//实体类型
	private String entityType;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	
	
	public String getDefineType() {
		return defineType;
	}
	public void setDefineType(String defineType) {
		this.defineType = defineType;
	}
	
	public String getEntityType() {
		return entityType;
	}
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
	/**
	 * Returns null when the name is unset or is not one of the enum names, as with the lowercase
	 * names in main.
	 */
	public Type getEnumType() {
		return Type.getTypeByName(getName());
	}
	
	/**
	 * A null argument produces the same values as Type.Object.
	 */
	public AttributeType(Type type) {
		if(type == null) {
			setDefineType(	Object.class.getName());
			setEntityType(	Object.class.getName());
			setName(Type.Object.getName());
			setDes("对象类型的描述");
			return ;
		}
		
		
		// Every constant has a case, so any non-null type sets at least name and des.
		switch(type) {
			case Integer :
				setName(Type.Integer.getName());
				setEntityType(Integer.class.getName());
				setDefineType(Integer.class.getName());
				setDes("整数类型的描述");
				break;
			case Long :
				setDefineType(Long.class.getName());
				setEntityType(Long.class.getName());
				setName(Type.Long.getName());
				setDes("长整数类型的描述");
				break;
			case Double :
				setDefineType(Double.class.getName());
				setEntityType(getDefineType());
				setName(Type.Double.getName());
				setDes("小数类型的描述");
				break;
			case String :
				setDefineType(String.class.getName());
				setEntityType(getDefineType());
				setName(Type.String.getName());
				setDes("文本类型的描述");
				break;
			case ByteArray :
				// Both type names are the literal "byte[]" rather than a value taken from a Class
				// object.
				setDefineType("byte[]");
				setEntityType("byte[]");
				setName(Type.ByteArray.getName());
				setDes("二进制类型的描述");
				break;
			case DateTime :
				setDefineType(Date.class.getName());
				setEntityType(getDefineType());
				setName(Type.DateTime.getName());
				setDes("日期时间类型的描述");
				break;
			case ListArray :
				// List and Map declare the interface name but record ArrayList or HashMap as the
				// entity type.
				setDefineType(List.class.getName());
				setEntityType(ArrayList.class.getName());
				setName(Type.ListArray.getName());
				setDes("数组类型的描述");
				break;
			case Map :
				setDefineType(Map.class.getName());
				setEntityType(HashMap.class.getName());
				setName(Type.Map.getName());
				setDes("字典类型的描述");
				break;
			case Object :
				setDefineType(Object.class.getName());
				setEntityType(Object.class.getName());
				setName(Type.Object.getName());
				setDes("对象类型的描述");
				break;
			// Only name and des are set here, so defineType and entityType keep their prior
			// values, which are null on a new instance.
			case Customization :
				setName(Type.Customization.getName());
				setDes("自定义对象类型的描述");
				break;
			
		}
	}
	/**
	 * Leaves every field null, so getEnumType returns null until a matching name is set.
	 */
	public AttributeType() {}
	
	/**
	 * These entries use lowercase names, which getTypeByName does not match. The map entry appends
	 * "<String,Object>" to both type names. The collected list is neither printed nor returned.
	 */
	public static void main(String[] args) {
		AttributeType integer = new AttributeType();
		integer.setName("integer");
		integer.setEntityType(Integer.class.getName());
		integer.setDefineType(Integer.class.getName());
		integer.setDes("整数类型的描述");
		
		AttributeType longType = new AttributeType();
		longType.setDefineType(Long.class.getName());
		longType.setEntityType(Long.class.getName());
		longType.setName("long");
		longType.setDes("长整数类型的描述");
		
		AttributeType doubleType = new AttributeType();
		doubleType.setDefineType(Double.class.getName());
		doubleType.setEntityType(doubleType.getDefineType());
		doubleType.setName("double");
		doubleType.setDes("小数类型的描述");
		
		AttributeType byteA = new AttributeType();
		byteA.setDefineType("byte[]");
		byteA.setEntityType("byte[]");
		byteA.setName("byteArray");
		byteA.setDes("二进制类型的描述");
		
		AttributeType string = new AttributeType();
		string.setDefineType(String.class.getName());
		string.setEntityType(string.getDefineType());
		string.setName("string");
		string.setDes("文本类型的描述");
		
		AttributeType list = new AttributeType();
		list.setDefineType(List.class.getName());
		list.setEntityType(ArrayList.class.getName());
		list.setName("list");
		list.setDes("数组类型的描述");
		
		AttributeType map = new AttributeType();
		map.setDefineType(Map.class.getName() + "<String,Object>");
		map.setEntityType(HashMap.class.getName() + "<String,Object>");
		map.setName("map");
		map.setDes("字典类型的描述");
		
		AttributeType datetime = new AttributeType();
		datetime.setDefineType(Date.class.getName());
		datetime.setEntityType(datetime.getDefineType());
		datetime.setName("datetime");
		datetime.setDes("日期时间类型的描述");
		
		List<AttributeType> all = new ArrayList<>();
		all.add(integer);
		all.add(longType);
		all.add(doubleType);
		all.add(byteA);
		all.add(string);
		all.add(list);
		all.add(map);
		all.add(datetime);
	}
	
}
