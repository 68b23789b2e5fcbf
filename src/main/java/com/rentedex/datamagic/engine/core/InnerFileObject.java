/*
 * Serves as both input and output of in-memory compilation. The public constructor holds source
 * text under a mem: URI. The other holds a byte buffer that javac writes class bytes into and that
 * is read back later.
 */
package com.rentedex.datamagic.engine.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.tools.SimpleJavaFileObject;

/**
 * A source held as text, or a compiled class held as bytes, in memory.
 */
public class InnerFileObject extends SimpleJavaFileObject {

    private final String              fQualifiedName;

    private CharSequence              fSource;

    private ByteArrayOutputStream     fByteCode = new ByteArrayOutputStream();

    private boolean                   fSaved;

    /**
     * 源代码
     */
    public InnerFileObject(String aSimpleName, CharSequence aSource, String aQualifiedName) {
        super(InnerCompilerUtils.toURI("mem:///" + aQualifiedName.replace('.', '/') + Kind.SOURCE.extension), Kind.SOURCE);
        fQualifiedName = aQualifiedName;
        fSource = aSource;
    }

    /**
     * 编译输出
     */
    InnerFileObject(String aQualifiedName, Kind aKind) {
        super(InnerCompilerUtils.toURI("mem:///" + aQualifiedName.replace('.', '/') + aKind.extension), aKind);
        fQualifiedName = aQualifiedName;
    }

    String getQualifiedName() {
        return fQualifiedName;
    }

    @Override
    public CharSequence getCharContent(boolean aIgnoreEncodingErrors) {
        // Null for class outputs, whose constructor never sets the source.
        return fSource;
    }

    @Override
    public OutputStream openOutputStream() {
        // Each open starts a fresh buffer, so writing a class again drops the old bytes.
        fByteCode = new ByteArrayOutputStream();
        return fByteCode;
    }

    @Override
    public InputStream openInputStream() {
        // Gives a copy of the bytes written so far.
        return new ByteArrayInputStream(fByteCode.toByteArray());
    }

    public boolean isSaved() {
        return fSaved;
    }

    public void setSaved(boolean aSaved) {
        fSaved = aSaved;
    }
}
