/*
 * Stand-in for the platform's embedded javac (com.rentedex.innercompiler.tools.javac.api.JavacTool):
 * hands on to the JDK's own compiler.
 */
package com.rentedex.innercompiler.tools.javac.api;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public final class JavacTool {

    private JavacTool() {
    }

    /**
     * Null when the JDK's compiler is not there (a JRE only).
     */
    public static JavaCompiler create() {
        return ToolProvider.getSystemJavaCompiler();
    }
}
