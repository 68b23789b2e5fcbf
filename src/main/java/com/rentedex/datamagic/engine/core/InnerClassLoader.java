/*
 * Class loader that defines classes from compiled bytecode held in memory, falling back to class
 * files under an optional save directory and then to normal lookup. Bytecode is registered through
 * add, which queues unsaved entries for saveClasses to write to disk. If a name this loader has
 * already defined is added again, add raises a flag, since a loader cannot define one name twice.
 * reNewLoader then builds a fresh loader that shares the class maps but starts with an empty
 * record of defined names. All state lives in one InnerClassLoaderData object.
 */
package com.rentedex.datamagic.engine.core;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.tools.JavaFileObject;

public class InnerClassLoader extends ClassLoader {

    InnerClassLoaderData              fClassLoaderData;

    /**
     * Set by add when new bytecode arrives for a name this loader has already defined;
     * needRenewClassLoader reports it.
     */
    AtomicBoolean                     fNeedRenewClassLoader = new AtomicBoolean(false);

    File getSavePath() {
        return fClassLoaderData.fSavePath;
    }

    void setSavePath(File aSavePath) {
        fClassLoaderData.fSavePath = aSavePath;
    }

    Collection<InnerFileObject> files() {
        return Collections.unmodifiableCollection(fClassLoaderData
                .fClasses.values());
    }

    InnerClassLoader(ClassLoader aParentClassLoader) {
        super(aParentClassLoader);
        fClassLoaderData = new InnerClassLoaderData();
        fClassLoaderData.fParentClassLoader = aParentClassLoader;
    }

    /**
     * Collects one loader's URLs and returns its parent so getURLs can climb the chain. A loader
     * that is not a URLClassLoader adds nothing but still passes control upward, and a null loader
     * ends the walk.
     */
    private final ClassLoader putURLs(ArrayList<URL> aList,
            ClassLoader aClassLoader) {
        if (aClassLoader == null)
            return null;
        if (!(aClassLoader instanceof URLClassLoader))
            return aClassLoader.getParent();
        URLClassLoader fLoader = (URLClassLoader) aClassLoader;
        URL[] fArray = fLoader.getURLs();
        if (fArray != null) {
            aList.addAll(Arrays.asList(fArray));
        }
        return aClassLoader.getParent();
    }

    /**
     * 获取可用的URL资源。
     * @see java.net.URLClassLoader#getURLs()
     */
    public final URL[] getURLs() {
        ArrayList<URL> resultList = new ArrayList<URL>();
        ClassLoader fNowClassLoader = fClassLoaderData.fParentClassLoader;
        // Climbs from the parent until putURLs returns null, so this loader adds no URLs of its
        // own. Example: a URLClassLoader holding two jars whose parent is a plain loader with a
        // null parent yields just those two URLs.
        while (fNowClassLoader != null) {
            fNowClassLoader = putURLs(resultList, fNowClassLoader);
        }
        if (resultList.isEmpty())
            return new URL[0];
        URL[] result = new URL[resultList.size()];
        return resultList.toArray(result);
    }

    /**
     * The new loader shares this one's compiled and unsaved maps by reference, so earlier bytecode
     * can be defined again. Its defined-name record starts empty, and its save path is unset.
     */
    public InnerClassLoader reNewLoader() {
        InnerClassLoader result = new InnerClassLoader(
                fClassLoaderData.fParentClassLoader);
        result.fClassLoaderData.assign(fClassLoaderData);
        return result;
    }

    /**
     * Exposes the protected superclass lookup to package code; the underscore-suffixed methods
     * below do the same for other protected ClassLoader members.
     */
    URL findResource_(String name) {
        return super.findResource(name);
    }

    Enumeration<URL> findResources_(String aName) throws IOException {
        return super.findResources(aName);
    }

    Package definePackage_(String aName, String aSpecTitle,
            String aSpecVersion, String aSpecVendor, String aImplTitle,
            String aImplVersion, String aImplVendor, URL sealBase)
            throws IllegalArgumentException {
        return super.definePackage(aName, aSpecTitle, aSpecVersion, aSpecVendor,
                aImplTitle, aImplVersion, aImplVendor, sealBase);
    }

    Package getPackage_(String aName) {
        return super.getPackage(aName);
    }

    Package[] getPackages_() {
        return super.getPackages();
    }

    String findLibrary_(String aLibname) {
        return super.findLibrary(aLibname);
    }

    @Override 
    public InputStream getResourceAsStream(String aName) {
        String fQualifiedClassName = null;
        // A request for an in-memory class's .class resource returns its bytecode. For example,
        // "a/b/C.class" maps to the key "a.b.C". An IOException while reading falls through to the
        // superclass lookup.
        if (aName.endsWith(".class")) {
            fQualifiedClassName = (aName.substring(0, aName.length()
                    - ".class".length()).replace('/', '.'));
            InnerFileObject file = fClassLoaderData.fClasses
                    .get(fQualifiedClassName);
            if (file != null) {
                try {
                    return new ByteArrayInputStream(InnerCompilerUtils
                            .toByteArray(file.openInputStream()));
                } catch (IOException e) {
                }
            }
        }
        return super.getResourceAsStream(aName);
    }

    /**
     * Replaces any earlier bytecode under the name. If this loader has already defined that name,
     * the renew flag is raised. Bytecode not yet saved is queued for the next saveClasses.
     */
    void add(String aQualifiedClassName, InnerFileObject aJavaFile) {
        fClassLoaderData.fClasses.put(aQualifiedClassName, aJavaFile);
        if (fClassLoaderData.fLoadedClassMap.containsKey(aQualifiedClassName)) {
            fNeedRenewClassLoader.set(true);
        }
        if (!aJavaFile.isSaved())
            fClassLoaderData.fNotSavedClasses.put(aQualifiedClassName,
                    aJavaFile);
    }

    /**
     * The name must already have been added; for an absent name the lookup gives null and
     * openInputStream throws NullPointerException.
     */
    public byte[] getClassByte(String aQualifiedClassName) throws IOException {
        JavaFileObject file = fClassLoaderData.fClasses
                .get(aQualifiedClassName);
        return InnerCompilerUtils.toByteArray(file
                .openInputStream());
    }

    private final void putLoadedClassName(String aQualifiedClassName) {
        fClassLoaderData.fLoadedClassMap.put(aQualifiedClassName,
                aQualifiedClassName);
    }

    /**
     * Records the name before defining, so a later add of the same name raises the renew flag.
     * Returns null when nothing was added under the name, so findClass can try the disk.
     */
    private final Class<?> findClass_inMemory(String aQualifiedClassName)
            throws ClassNotFoundException, IOException {// load in memory

        JavaFileObject file = fClassLoaderData.fClasses
                .get(aQualifiedClassName);
        if (file != null) {
            byte[] bytes = InnerCompilerUtils.toByteArray(file
                    .openInputStream());
            putLoadedClassName(aQualifiedClassName);
            return defineClass(aQualifiedClassName, bytes, 0, bytes.length);
        }
        return null;
    }

    /**
     * Returns null when there is no save path, the directory is missing, or the mapped class file
     * is absent. makeSaveFile may create package directories even on a miss.
     */
    private final Class<?> findClass_inPath(String aQualifiedClassName)
            throws ClassNotFoundException, IOException {
        // load form disk class file
        if (fClassLoaderData.fSavePath == null) {
            return null;
        }
        if (!fClassLoaderData.fSavePath.exists())
            return null;
        final File fLoadFile = makeSaveFile(aQualifiedClassName,
                fClassLoaderData.fSavePath);
        if (!fLoadFile.exists())
            return null;

        byte[] bytes = InnerCompilerUtils.readFileToByteArray(fLoadFile);
        putLoadedClassName(aQualifiedClassName);
        return defineClass(aQualifiedClassName, bytes, 0, bytes.length);
    }

    /**
     * 查找类
     * @see java.lang.ClassLoader#findClass(java.lang.String)
     */
    @Override 
    protected Class<?> findClass(String aQualifiedClassName)
            throws ClassNotFoundException {
        // load in memory
        try {
            Class<?> result;
            // In-memory bytecode is tried before the disk, so a fresh compilation wins over an
            // older saved file.
            result = findClass_inMemory(aQualifiedClassName);
            if (result != null)
                return result;
            // load form disk class file
            result = findClass_inPath(aQualifiedClassName);
            if (result != null)
                return result;

        } catch (IOException ex) {
            // Read failures are not ClassNotFoundException, so they surface unchecked.
            throw new RuntimeException(ex);
        }
        try {
            // Next tries Class.forName through the loader that defined this class; if that also
            // fails, the superclass findClass throws ClassNotFoundException.
            return Class.forName(aQualifiedClassName);
        } catch (ClassNotFoundException e) {
        }
        return super.findClass(aQualifiedClassName);
    }

    /**
     * 类加载
     * @see java.lang.ClassLoader#loadClass(java.lang.String, boolean)
     */
    @Override 
    protected synchronized Class<?> loadClass(String aName, boolean aResolve)
            throws ClassNotFoundException {
        // The superclass asks the parent first and reaches findClass only when the parent fails;
        // synchronized so two threads cannot define the same name at once.
        return super.loadClass(aName, aResolve);
    }

    /**
     * For example, a.b.C under /out becomes /out/a/b/C.class, with the a/b directories created if
     * needed.
     */
    private final File makeSaveFile(String aQualifiedClassName, File aPath)
            throws IOException {
        String fName = aQualifiedClassName.replace('.', '/') + ".class";
        File result = new File(aPath, fName);
        File fSaveParent = result.getParentFile();
        if (!fSaveParent.exists()) {
            fSaveParent.mkdirs();
        }
        return result;
    }

    private final void saveClassFile(InnerFileObject aFileObj, File aFile)
            throws IOException {
        FileOutputStream fOut = new FileOutputStream(aFile);
        try {
            InnerCompilerUtils.copy(aFileObj
                    .openInputStream(), fOut);
        } finally {
            fOut.close();
        }
    }
    public final synchronized boolean needRenewClassLoader() throws IOException,
            ClassNotFoundException{
        return fNeedRenewClassLoader.get();
    }

    /**
     * Writes each queued class under the save path, marks it saved, then empties the queue; with
     * no save path the queue is left as is. An IOException exits before clear, so every entry,
     * written or not, stays queued for the next call.
     */
    public final synchronized void saveClasses() throws IOException {
        if (fClassLoaderData.fSavePath == null) {
            return;
        }
        if (!fClassLoaderData.fSavePath.exists()) {
            fClassLoaderData.fSavePath.mkdirs();
        }
        for (Map.Entry<String, InnerFileObject> fItem : fClassLoaderData.fNotSavedClasses.entrySet()) {
            File fSaveFile = makeSaveFile(fItem.getKey(),
                    fClassLoaderData.fSavePath);
            saveClassFile(fItem.getValue(), fSaveFile);
            fItem.getValue().setSaved(true);
        }
        fClassLoaderData.fNotSavedClasses.clear();
    }
}
