package com.rentedex.datamagic.engine.core;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

/**
 * Forwards to a current InnerClassLoader, which reNewLoader replaces, so that a class compiled
 * again under the same name is defined afresh.
 */
public class ProxyClassLoader extends ClassLoader {

    private volatile InnerClassLoader fLoader;

    public ProxyClassLoader(ClassLoader aParentClassLoader) {
        super(aParentClassLoader);
        fLoader = new InnerClassLoader(aParentClassLoader);
    }

    public void setSavePath(File aSavePath) {
        fLoader.setSavePath(aSavePath);
    }

    public void saveClasses() throws IOException {
        fLoader.saveClasses();
    }

    public boolean needRenewClassLoader() throws IOException, ClassNotFoundException {
        return fLoader.needRenewClassLoader();
    }

    /**
     * The new loader shares the compiled classes and keeps the save path.
     */
    public synchronized void reNewLoader() {
        InnerClassLoader fOld = fLoader;
        InnerClassLoader fNew = fOld.reNewLoader();
        fNew.setSavePath(fOld.getSavePath());
        fLoader = fNew;
    }

    @Override
    public Class<?> loadClass(String aQualifiedClassName) throws ClassNotFoundException {
        return fLoader.loadClass(aQualifiedClassName);
    }

    void add(String aQualifiedClassName, InnerFileObject aJavaFile) {
        fLoader.add(aQualifiedClassName, aJavaFile);
    }

    Collection<InnerFileObject> files() {
        return fLoader.files();
    }
}
