package com.rentedex.datamagic.engine.utils;

import java.util.Map;

public class ParameterUtils {
	/**
	 * Returns def when k is absent from p or mapped to null.
	 */
	public static Object getValue(Map<String,Object> p,String k,Object def,Class clazz){
		Object result=null;
		Object v=p.get(k);
		if(v==null)return def;
		return result;
	}
	
	public static void main(String[] args){
		Object c=new Integer(1);
		Integer i=(Integer)c;
		
	}
}
