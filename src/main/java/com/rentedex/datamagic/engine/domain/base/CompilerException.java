/*
 * Exception for the compile stage, with a no-argument constructor and a message constructor.
 */
package com.rentedex.datamagic.engine.domain.base;

/**
 * 编译阶段的异常
 *
 */
public class CompilerException extends DataMagicException{

    public CompilerException() {
    }

    public CompilerException(String message) {
        super(message);
    }
}
