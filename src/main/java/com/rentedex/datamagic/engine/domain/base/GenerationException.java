/*
 * Exception raised during generation, with a no-argument constructor and a message constructor.
 */
package com.rentedex.datamagic.engine.domain.base;

/**
 * 编译生成时抛出的异常
 *
 */
public class GenerationException extends  DataMagicException{

    public GenerationException() {
    }

    public GenerationException(String message) {
        super(message);
    }
}
