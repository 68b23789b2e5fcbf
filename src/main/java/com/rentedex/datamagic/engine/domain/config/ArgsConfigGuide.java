package com.rentedex.datamagic.engine.domain.config;

import com.rentedex.ctp.util.Strings;
import com.rentedex.datamagic.engine.utils.JSONUtils;

public class ArgsConfigGuide {
	//参数名称
	private String argsName;
	//控件类型
	private String guideType;
	//配置具体参数
	private ConfigAnnotation guide;
	/**
	 * 配置参数的json字符串形式
	 */
	private String guideStr;
	public String getArgsName() {
		return argsName;
	}
	public void setArgsName(String argsName) {
		this.argsName = argsName;
	}
	public String getGuideType() {
		return guideType;
	}
	public void setGuideType(String guideType) {
		this.guideType = guideType;
	}
	/**
	 * Parses guideStr only when no guide is held, as the kind guideType names, then caches the
	 * result, so later changes to guideStr are not reflected.
	 */
	public ConfigAnnotation getGuide() {
		
		if(guide == null && Strings.isNotBlank(guideStr)){
			guide = "enum".equals(guideType) ? JSONUtils.parseJSonStr_Class(guideStr, EnumAnnotation.class) : JSONUtils.parseJSonStr_Class(guideStr, EntryAnnotation.class);
		}
		return guide;
	}
	/**
	 * A non-null guide also refreshes guideStr and guideType. A null guide leaves both unchanged.
	 */
	public void setGuide(ConfigAnnotation guide) {
		this.guide = guide;
		if(guide!=null){
			this.guideStr = JSONUtils.getJSonString(guide);
			guideType = guide.getType();
		}
	}
	public String getGuideStr() {
		return guideStr;
	}
	public void setGuideStr(String guideStr) {
		this.guideStr = guideStr;
	}
	
	
}
