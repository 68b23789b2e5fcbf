package com.rentedex.datamagic.engine.domain.base;

/**
 * 编译阶段的异常
 *
 */
public class CompilerException extends DataMagicException{

}
