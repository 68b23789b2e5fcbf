package com.rentedex.datamagic.engine.domain.base.attr;

/**
 * 数值和文本限制配置的基类
 */
public class NumberTypeConfig {

}
