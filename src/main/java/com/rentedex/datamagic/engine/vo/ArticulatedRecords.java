package com.rentedex.datamagic.engine.vo;

/**
 * 关联记录，只作为类型使用
 */
public class ArticulatedRecords {

}
