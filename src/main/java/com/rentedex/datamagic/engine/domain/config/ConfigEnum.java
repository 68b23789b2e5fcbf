/*
 * Groups the InputType enum, whose four constants each pair a fixed key string with a display
 * text, exposed through getters only.
 */
package com.rentedex.datamagic.engine.domain.config;

public class ConfigEnum {
	
	public enum InputType{
		FORM_FIELD("formField","表单字段"),
		OA_SYSTEM_VARIABLE("oa_system_variable","协同变量"),
		USER_INPUT("user_input","用户输入"),
		USER_ENUM("user_enum","用户自定义枚举");
		InputType(String key,String text){
			this.key = key;
			this.text = text;
		}
		private String key;
		private String text;
		
		public String getKey() {
			return key;
		}
		public String getText() {
			return text;
		}
		
		
	}
}
