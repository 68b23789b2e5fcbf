package com.rentedex.datamagic.engine.out.service.entry;

/**
 * 只作为 OutService 的类型使用
 */
public class ServiceQueryCondition {

}
