/*
 * Thin wrappers over JSONUtil that write objects as JSON and parse JSON into given classes.
 */
package com.rentedex.datamagic.engine.utils;

import com.rentedex.ctp.util.json.JSONUtil;

import java.util.List;

public class JSONUtils {
	public static String getJSonString(Object t){
		return JSONUtil.toJSONString(t);
	}
	/**
	 * 解析JSON数组
	 */
	@SuppressWarnings("unchecked")
	public static <T> void parseJSonListObj_Class(String json,List<T> t,Class<T> clazz){
		 // Each parsed element is turned back into a string and reparsed into clazz, then appended
		 // without clearing t.
		 List<Object>  tx=(List<Object>)JSONUtil.parseJSONString(json, List.class);
		 for(Object tt:tx){
		   t.add(JSONUtil.parseJSONString(tt.toString(), clazz));
		 }
	}
	
	public static <T> T parseJSonStr_Class(String data,Class<T> clazz){
		return JSONUtil.parseJSONString(data, clazz); 
	}
}
