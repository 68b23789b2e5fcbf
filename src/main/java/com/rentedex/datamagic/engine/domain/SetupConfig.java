/*
 * Holds three fully qualified class names as strings, for data loading, mapping and log recording.
 * main fills two of them and prints the object as JSON through JSONUtils.getJSonString, leaving
 * logRecordService null.
 */
package com.rentedex.datamagic.engine.domain;

import com.rentedex.datamagic.engine.utils.JSONUtils;

public class SetupConfig {
	//数据加载实例开放类
	private String loadDataImplPath;
	//属性映射
	private String mappingLoadService;
	//日志记录
	private String logRecordService;
	
	/**
	 * 测试方法
	 */
	public static void main(String[] args) {
		SetupConfig sc = new SetupConfig();
		sc.setLoadDataImplPath("com.rentedex.datamagic.engine.service.impl.LoadDataServiceImpl");
		sc.setMappingLoadService("com.rentedex.datamagic.engine.service.impl.MappingServiceImpl");
		String data = JSONUtils.getJSonString(sc);
		System.out.println(data);
	}

	public String getLoadDataImplPath() {
		return loadDataImplPath;
	}

	public void setLoadDataImplPath(String loadDataImplPath) {
		this.loadDataImplPath = loadDataImplPath;
	}

	public String getMappingLoadService() {
		return mappingLoadService;
	}

	public void setMappingLoadService(String mappingLoadService) {
		this.mappingLoadService = mappingLoadService;
	}

	public String getLogRecordService() {
		return logRecordService;
	}

	public void setLogRecordService(String logRecordService) {
		this.logRecordService = logRecordService;
	}
	
}
