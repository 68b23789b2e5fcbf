/*
 * Compiles Java source held as strings into classes at run time. Each source is wrapped in an
 * InnerFileObject and registered with an InnerFileManager, which wraps the standard javac file
 * manager, the ProxyClassLoader and an optional class path. After the javac task succeeds, each
 * requested class is loaded through the ProxyClassLoader, and the loader is then asked to save its
 * classes. Diagnostics go to one collector, which the single-class overload replaces before each
 * call; both compile overloads synchronize on this instance.
 */
package com.rentedex.datamagic.engine.core;

import com.rentedex.datamagic.engine.loader.PrivateClassLoader;
import com.rentedex.innercompiler.tools.javac.api.JavacTool;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.StandardLocation;

public class InnerCompiler { 

    private final JavaCompiler                 fCompiler = JavacTool.create();

    private ProxyClassLoader                   fClassLoader;

    private DiagnosticCollector<JavaFileObject>  fDiagnostics;

    private final InnerFileManager   fJavaFileManager;

    private final List<String>                 fOptions;

    private File                               fSavePath;

    /**
     * 获取保存的路径
     */
    public File getSavePath() {
        return fSavePath;
    }

    /**
     * 设置保存的路径
     */
    public void setSavePath(File aSavePath) {
        // Keeps the loader's save path in step with this field, since saveClasses in compile reads
        // the loader's copy.
        fSavePath = aSavePath;
        fClassLoader.setSavePath(aSavePath);
    }

    /**
     * 构造函数
     * @param aLoader 父类的ClassLoader
     * @param aOptions 编译器选项列表，参考javac命令行语法
     * @exception IllegalStateException 找不到编译器
     */
    public InnerCompiler(PrivateClassLoader aLoader, Collection<String> aOptions)
            throws IllegalStateException {
        // JavacTool.create() supplies the compiler; a null result is rejected here.
        if (fCompiler == null) {
            throw new IllegalStateException(
                    "系统java编译器无法找到，请确认类路径中已经包含tools.jar（注：JDK 6中默认自带，JRE 6中默认不带）。");
        }
        // With no private loader, the loader that defined this class becomes the parent and no
        // extra class path reaches the file manager.
        if(aLoader == null) {
            fClassLoader = new ProxyClassLoader(getClass().getClassLoader());
        }else {
            fClassLoader = new ProxyClassLoader(aLoader);
        }
        
        fOptions = new ArrayList<String>();
        if(aOptions != null) {
            fOptions.addAll(aOptions);
        }
        fDiagnostics = new DiagnosticCollector<JavaFileObject>();
        
        // Sources are decoded with the platform default charset held in
        // InnerCompilerUtils.ENCODING, and file-manager messages go to the collector that exists
        // at construction.
        JavaFileManager javaFileNanager = fCompiler.getStandardFileManager(fDiagnostics, null, Charset.forName(InnerCompilerUtils.ENCODING));
        fJavaFileManager = new InnerFileManager(javaFileNanager,fClassLoader,aLoader == null ? null : aLoader.getClassPath());

    }

    /**
     * 编译
     * @param aClasses 要编译的类名 => 源代码 的映射
     * @return 类名 => 编译后生成的类对象 的映射
     * @throws InnerCompilerException 编译失败
     */
    public synchronized Map<String, Class<?>> compile(
            Map<String, CharSequence> aClasses) throws InnerCompilerException,IOException {

        List<JavaFileObject> sources = new ArrayList<JavaFileObject>();
        for (Map.Entry<String, CharSequence> entry : aClasses.entrySet()) {
            String fQualifiedClassName = entry.getKey();
            CharSequence fJavaSource = entry.getValue();
            // An entry with null source is not compiled but is still loaded below, so that class
            // must already be loadable.
            if (fJavaSource != null) {
                // For example, com.x.Foo becomes package com.x and source Foo.java. A name without
                // a dot goes in the default package.
                int dotPos = fQualifiedClassName.lastIndexOf('.');
                String fClassName = dotPos == -1 ? fQualifiedClassName : fQualifiedClassName.substring(dotPos + 1); 
                String fPackageName = dotPos == -1 ? "" : fQualifiedClassName.substring(0, dotPos); 
                InnerFileObject fSource = new InnerFileObject(fClassName, fJavaSource,fQualifiedClassName);
                sources.add(fSource);
                fJavaFileManager.putFileForInput(StandardLocation.SOURCE_PATH, fPackageName,
                        fClassName + ".java", fSource);
            }
        }
        // Only this call's sources are compiled. A null writer sends extra compiler output to
        // System.err, and null class names give annotation processing no extra classes.
        JavaCompiler.CompilationTask task = fCompiler.getTask(null, fJavaFileManager, fDiagnostics,
                fOptions, null, sources);
        Boolean result = task.call();
        // A null or false result means compilation failed; the exception carries every requested
        // name and the collected diagnostics.
        if (result == null || !result) {
            throw new InnerCompilerException("Compilation failed.", aClasses.keySet(), fDiagnostics);
        } 
        try {
            if (fClassLoader.needRenewClassLoader())
                fClassLoader.reNewLoader();
            Map<String,Class<?>> compiled = new HashMap<String, Class<?>>();
            for (String qualifiedClassName : aClasses.keySet()) {
                Class<?> clazz  = loadClass(qualifiedClassName);
                classForName(qualifiedClassName, clazz);
                compiled.put(qualifiedClassName, clazz);
            }
            // Saving runs only after every class has loaded, so a load failure leaves this batch
            // unsaved.
            fClassLoader.saveClasses();
            return compiled;
        } catch(ClassNotFoundException ex) {
            throw new InnerCompilerException(aClasses.keySet(), ex,fDiagnostics);
        } catch(IllegalArgumentException ex) {
            throw new InnerCompilerException(aClasses.keySet(), ex,fDiagnostics);
        } catch(SecurityException ex) {
            throw new InnerCompilerException(aClasses.keySet(), ex,fDiagnostics);
        }
    }

    /**
     * 编译
     * @param aQualifiedClassName 要编译的类名
     * @param aJavaSource 要编译的源码
     * @param aClass 类形参
     * @return 编译后生成的类对象
     * @throws InnerCompilerException 编译失败
     * @throws ClassCastException 编译后生成的类型不匹配
     * @throws ClassNotFoundException 编译器找不到编译之后的类
     */
    public synchronized <T> Class<T> compile(final String aQualifiedClassName,
            final CharSequence aJavaSource, final Class<T> aClass)
            throws InnerCompilerException, ClassCastException, IOException,
            ClassNotFoundException {
        // A fresh collector per call keeps earlier messages out of this compilation's report. The
        // map overload does not reset it.
        fDiagnostics = new DiagnosticCollector<JavaFileObject>();
        Map<String, CharSequence> classes = new HashMap<String, CharSequence>(
                1);
        classes.put(aQualifiedClassName, aJavaSource);
        this.compile(classes);
        return classForName(aQualifiedClassName, aClass);

    }

    /**
     * 装入类
     * @param aQualifiedClassName 要装入的类名
     * @return 类对象
     * @exception ClassNotFoundException 找不到类
     */
    public Class<?> loadClass(String aQualifiedClassName)
            throws ClassNotFoundException {
        return fClassLoader.loadClass(aQualifiedClassName);
    }


    /**
     * 装入类
     * @param aQualifiedClassName 要装入的类名
     * @param aClass 类型
     * @return 类对象
     * @exception ClassNotFoundException 找不到类
     */
    @SuppressWarnings("unchecked")
    public final <T> Class<T> classForName(final String aQualifiedClassName,
            Class<T> aClass) throws ClassNotFoundException {
        // aClass only fixes T; no runtime check against it is made before the unchecked cast.
        return (Class<T>)fClassLoader.loadClass(aQualifiedClassName);
    }
}
