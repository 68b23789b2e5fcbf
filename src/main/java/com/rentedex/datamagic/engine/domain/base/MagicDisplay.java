package com.rentedex.datamagic.engine.domain.base;

/**
 * 展示文本，只作为类型使用
 */
public class MagicDisplay {

}
