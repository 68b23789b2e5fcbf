/*
 * Static factory methods that wrap a message or key in the engine's generation or compiler
 * exception type, returning it for the caller to throw.
 */
package com.rentedex.datamagic.engine;

import com.rentedex.datamagic.engine.domain.base.CompilerException;
import com.rentedex.datamagic.engine.domain.base.GenerationException;

public class MagicExcpetionManager {
    
    private final static int generateExceptionCode = 10000;
    

    public static GenerationException getGenerateExcepion(String message)
    {
        return new GenerationException(message);
    }
    
    public static CompilerException getCompilerException(String key)
    {
        return new CompilerException(key);
    }
}
