/*
 * Finds every generated protobuf outer class compiled into directories under com/lanvirio and
 * checks that it loads consistently. Discovery walks the class folders, keeps names that end in
 * Proto and are not nested, and keeps only classes whose getDescriptor returns a FileDescriptor.
 * For each file it checks the packages, every message and nested message through check(), every
 * enum, and every service against its Grpc stub class. The expected count is fixed, so a proto
 * added or lost fails the test.
 */
package com.lanvirio.grpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.ServiceDescriptor;
import com.google.protobuf.Message;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

class ProtoDescriptorsTest {

    /** Every *Proto outer class of this part: its descriptor builds, every message class initialises against it, and each service matches its stub class. */
    @Test
    void everyDescriptorLoadsAndEveryMessageInitialises() throws Exception {
        List<String> protos = new ArrayList<>();
        // getResources can return several roots, such as main and test output. Only roots on the
        // file system are walked, so classes inside jars are not counted.
        for (URL root : Collections.list(getClass().getClassLoader().getResources("com/lanvirio"))) {
            if (!"file".equals(root.getProtocol())) {
                continue;
            }
            // Two levels above .../com/lanvirio is the class-path root, so relativizing gives
            // paths like com/lanvirio/x/FooProto.class.
            Path base = Path.of(root.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(Path.of(root.toURI()))) {
                // Names with "$" are nested classes and are dropped. Removing the 6 characters
                // ".class" and swapping slashes turns com/lanvirio/x/FooProto.class into
                // com.lanvirio.x.FooProto.
                files.map(p -> base.relativize(p).toString())
                        .filter(n -> n.endsWith("Proto.class") && !n.contains("$"))
                        .map(n -> n.substring(0, n.length() - 6).replace('/', '.'))
                        .filter(ProtoDescriptorsTest::isOuterClass)
                        .forEach(protos::add);
            }
        }
        // The list of names found is the failure message, so a count mismatch shows which names
        // were found.
        assertEquals(26, protos.size(), protos.toString());
        for (String name : protos) {
            // getDescriptor is static, so it is invoked with a null receiver.
            FileDescriptor file = (FileDescriptor) Class.forName(name).getMethod("getDescriptor").invoke(null);
            String javaPackage = file.getOptions().getJavaPackage();
            assertTrue(javaPackage.startsWith("com.lanvirio."), name);
            // The proto package is either empty or the same as the Java package.
            assertTrue(file.getPackage().isEmpty() || file.getPackage().equals(javaPackage), name);
            // Only top-level messages are listed here; check() recurses into nested ones.
            for (Descriptor type : file.getMessageTypes()) {
                check(javaPackage + "." + type.getName(), type);
            }
            // Each top-level enum must declare at least one value.
            file.getEnumTypes().forEach(e -> assertTrue(e.getValues().size() > 0, e.getFullName()));
            for (ServiceDescriptor service : file.getServices()) {
                // the stub class names the service and its methods as the descriptor does
                io.grpc.ServiceDescriptor stub = (io.grpc.ServiceDescriptor) Class.forName(javaPackage + "." + service.getName() + "Grpc")
                        .getMethod("getServiceDescriptor").invoke(null);
                // The stub class is found by appending Grpc to the service name in the Java
                // package.
                assertEquals(service.getFullName(), stub.getName());
                // The same descriptor instance, not just an equal name, must back each stub
                // method.
                for (MethodDescriptor<?, ?> method : stub.getMethods()) {
                    assertSame(service.findMethodByName(method.getBareMethodName()),
                            ((ProtoMethodDescriptorSupplier) method.getSchemaDescriptor()).getMethodDescriptor(), method.getFullMethodName());
                }
                // Equal counts, together with the loop, make the stub methods and the descriptor
                // methods match one to one.
                assertEquals(service.getMethods().size(), stub.getMethods().size(), service.getFullName());
            }
        }
    }

    /**
     * A message class whose name ends in Proto has a getDescriptor that returns a Descriptor, so
     * this test drops it. Loading a class that fails is rethrown and fails the test.
     */
    private static boolean isOuterClass(String name) {
        try {
            return Class.forName(name).getMethod("getDescriptor").getReturnType() == FileDescriptor.class;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static void check(String className, Descriptor type) throws Exception {
        // Map entry types have no generated Java class, so they are skipped.
        if (type.getOptions().getMapEntry()) {
            return;
        }
        // The message class shares the proto message's name inside the Java package, with nested
        // classes joined by "$".
        Message instance = (Message) Class.forName(className).getMethod("getDefaultInstance").invoke(null);
        assertSame(type, instance.getDescriptorForType(), className);
        // builds the field accessor table, which fails when a field has no accessor of its name
        assertTrue(instance.toBuilder().build().getAllFields().isEmpty(), className);
        // Nested classes are named Outer$Inner, which Class.forName needs.
        for (Descriptor nested : type.getNestedTypes()) {
            check(className + "$" + nested.getName(), nested);
        }
    }
}
