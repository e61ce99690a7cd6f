/*
 * Compiles small source strings in memory with the system Java compiler. It checks that the
 * annotation processor accepts @Licensing on a RestController method and reports an error for it
 * on a plain class.
 */
package com.lanvirio.licensingfilter.config;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.net.URI;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;
import javax.ws.rs.Path;

import org.junit.jupiter.api.Test;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RestController;

/** javac finds the processor through its service entry, as in the app's compile. */
class LicensingAnnotationProcessorTest {

    private static String compile(String className, String source, StringWriter out) throws Exception {
        // The classpath is the jar or directory each of these classes was loaded from. That way
        // the sources' annotations resolve, and the processor's service entry is on the classpath.
        String classpath = Stream.of(Licensing.class, RestController.class, Controller.class, Path.class)
                .map(c -> new File(c.getProtectionDomain().getCodeSource().getLocation().getPath()).getPath())
                .collect(Collectors.joining(File.pathSeparator));
        // The source stays in memory; the URI names the file after its public class, since javac
        // expects the two to match.
        SimpleJavaFileObject file = new SimpleJavaFileObject(URI.create("string:///" + className + ".java"), SimpleJavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return source;
            }
        };
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // -proc:only runs annotation processing without generating class files. With no separate
        // processor path given, processors are looked up on the classpath, and diagnostics are
        // written to out.
        boolean ok = javac.getTask(out, null, null, List.of("-proc:only", "-classpath", classpath), null, List.of(file)).call();
        // The test compares against "ok" rather than a boolean, so a failure shows the writer's
        // diagnostics.
        return ok ? "ok" : "failed";
    }

    @Test
    void acceptsControllerAndReportsPlainClass() throws Exception {
        StringWriter accepted = new StringWriter();
        assertTrue(compile("UsersApi", "@org.springframework.web.bind.annotation.RestController public class UsersApi {"
                + " @com.lanvirio.licensingfilter.config.Licensing(type = \"USER\") public void create() {} }", accepted).equals("ok"), accepted::toString);

        StringWriter reported = new StringWriter();
        // Helper carries no controller-style annotation, so the processor raises an error and the
        // task fails.
        assertFalse(compile("Helper", "public class Helper {"
                + " @com.lanvirio.licensingfilter.config.Licensing public void run() {} }", reported).equals("ok"));
        assertTrue(reported.toString().contains("only allowed in Action, Service or Controller classes"), reported::toString);
    }
}
