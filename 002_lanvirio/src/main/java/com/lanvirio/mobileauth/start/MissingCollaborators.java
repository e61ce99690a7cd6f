/*
 * Runs as a bean factory post-processor before any bean is made and prunes definitions in repeated
 * passes over all names. Each pass first drops factory-method beans whose factory bean is gone.
 * For scanned definitions in the application's own package, it then runs missingReference,
 * missingCollaborator and missingLookup in turn; each returns a reason text or null, and the first
 * reason removes the definition. missingLookup reads the class file with ASM and leaves what it
 * found in a thread-local list, which the caller turns into depends-on entries.
 */
package com.lanvirio.mobileauth.start;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.servlet.ServletContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.asm.AnnotationVisitor;
import org.springframework.asm.ClassReader;
import org.springframework.asm.ClassVisitor;
import org.springframework.asm.MethodVisitor;
import org.springframework.asm.SpringAsmInfo;
import org.springframework.asm.Type;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.ConstructorArgumentValues;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.annotation.ScannedGenericBeanDefinition;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.context.support.GenericWebApplicationContext;
import org.springframework.web.context.support.StandardServletEnvironment;

/**
 * Leaves out, with a warning, each scanned bean of the application that requires a collaborator
 * (an @Autowired field, setter or constructor parameter) of which there is no bean, or looks such a
 * bean up while it is being made; then the beans that required those (and the beans these make),
 * until none is left. A scanned class whose constructor takes plain values, or that has several
 * constructors and none without parameters, is no bean either. The beans that a bean looks up while
 * it is being made are made before it (depends-on). Beans named in the XML and beans of the libraries
 * are never left out.
 */
public class MissingCollaborators implements BeanFactoryPostProcessor {
    private static final Logger LOGGER = LogManager.getLogger(MissingCollaborators.class);
    /** The beans and types the class last checked by missingLookup looks up while being made. */
    private static final ThreadLocal<List<String>> LOOKED_UP = ThreadLocal.withInitial(ArrayList::new);

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        // The cast assumes a DefaultListableBeanFactory; any other factory type throws
        // ClassCastException.
        DefaultListableBeanFactory registry = (DefaultListableBeanFactory) beanFactory;
        // One removal can take away what another bean needed, so passes repeat until one removes
        // nothing. Example: A needs B, and B needs a missing C; if A is visited first, pass 1
        // keeps A and removes B, pass 2 removes A, and pass 3 removes nothing and ends.
        boolean removed = true;
        while (removed) {
            removed = false;
            for (String name : registry.getBeanDefinitionNames()) {
                BeanDefinition definition = registry.getBeanDefinition(name);
                // A factory-method bean whose factory bean was removed, in this pass or an earlier
                // one, is removed as well.
                if (definition.getFactoryBeanName() != null && !registry.containsBeanDefinition(definition.getFactoryBeanName())) {
                    LOGGER.warn("No bean {}: the bean {} that makes it was left out", name, definition.getFactoryBeanName());
                    registry.removeBeanDefinition(name);
                    removed = true;
                    continue;
                }
                String className = definition.getBeanClassName();
                // Only scanned classes of the application package are checked; XML definitions and
                // library beans pass unchanged.
                if (!(definition instanceof ScannedGenericBeanDefinition) || !className.startsWith("com.lanvirio.mobileauth.")) {
                    continue;
                }
                String missing = missingReference(registry, definition);
                if (missing == null) {
                    // Constructor parameters are checked only when the definition supplies no
                    // constructor arguments of its own.
                    missing = missingCollaborator(registry, className, definition.getConstructorArgumentValues().isEmpty());
                }
                if (missing == null) {
                    missing = missingLookup(registry, className);
                    // The empty string means the class does look beans up and all of them exist.
                    if ("".equals(missing)) {
                        // it looks its collaborators up while being made: those are made before it
                        definition.setDependsOn(beanNames(registry, LOOKED_UP.get()));
                        // This reads LOOKED_UP as the missingLookup call just above left it, so
                        // nothing may run between the two. setDependsOn replaces any depends-on
                        // the definition had.
                        missing = null;
                    }
                }
                if (missing != null) {
                    LOGGER.warn("No bean {} ({}): it requires {}, and there is none", name, className, missing);
                    registry.removeBeanDefinition(name);
                    removed = true;
                }
            }
        }
    }

    /** The names of the beans of the given names and types. */
    private static String[] beanNames(DefaultListableBeanFactory registry, List<String> lookups) {
        // Ordered and free of duplicates. Each entry is taken as a bean name when such a bean
        // exists; otherwise it is read as a class name, and all beans of that type are added,
        // including non-singletons and without eager initialisation. An entry that is neither is
        // skipped.
        Set<String> names = new LinkedHashSet<>();
        for (String lookup : lookups) {
            if (registry.containsBean(lookup)) {
                names.add(lookup);
            } else {
                try {
                    names.addAll(Arrays.asList(registry.getBeanNamesForType(
                            ClassUtils.forName(lookup, registry.getBeanClassLoader()), true, false)));
                } catch (ClassNotFoundException | LinkageError e) {
                    // not a bean type
                }
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * A bean that the class looks up (StaticContextHolder.getBean, ComponentAccessor.getComponent) while it
     * is being made: in its constructors, static initializer, @PostConstruct methods and the methods of its
     * own that these call. "" when it looks beans up and all of them exist.
     */
    private static String missingLookup(DefaultListableBeanFactory registry, String className) {
        // Keyed by method name only, so overloads of one name share their entries.
        Map<String, List<Object>> lookups = new HashMap<>(); // method -> types and names it looks up
        Map<String, List<String>> calls = new HashMap<>();   // method -> own methods it calls
        // Entry points: constructors, the static initializer and afterPropertiesSet; methods
        // annotated @PostConstruct are appended while the class is visited.
        List<String> starts = new ArrayList<>(List.of("<init>", "<clinit>", "afterPropertiesSet"));
        String owner = className.replace('.', '/');
        // A class file that is missing or fails to parse leads to the catch below and to null, as
        // if the class looked nothing up.
        try (InputStream in = registry.getBeanClassLoader().getResourceAsStream(owner + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(SpringAsmInfo.ASM_VERSION) {
                @Override
                public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                    List<Object> found = lookups.computeIfAbsent(name, k -> new ArrayList<>());
                    List<String> called = calls.computeIfAbsent(name, k -> new ArrayList<>());
                    return new MethodVisitor(SpringAsmInfo.ASM_VERSION) {
                        // The last constant pushed by an LDC instruction: a String, or a Type for
                        // a class literal.
                        private Object constant;

                        @Override
                        public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                            if (annotation.equals("Ljavax/annotation/PostConstruct;")) {
                                starts.add(name);
                            }
                            return null;
                        }

                        @Override
                        public void visitLdcInsn(Object value) {
                            constant = value;
                        }

                        @Override
                        public void visitMethodInsn(int opcode, String methodOwner, String method, String methodDescriptor, boolean isInterface) {
                            // A getBean or getComponent call records the constant loaded last, so
                            // getBean("foo") records a name and getBean(Foo.class) records a type;
                            // an argument that is not a constant records nothing.
                            if ((methodOwner.endsWith("/StaticContextHolder") && method.equals("getBean"))
                                    || (methodOwner.endsWith("/ComponentAccessor") && method.equals("getComponent"))) {
                                if (constant != null) {
                                    found.add(constant);
                                }
                            } else if (methodOwner.equals(owner)) {
                                // Calls to other methods of this same class are kept so they can
                                // be followed from the entry points.
                                called.add(method);
                            }
                            // Cleared after every call, so a constant counts only for the call
                            // that comes right after it.
                            constant = null;
                        }
                    };
                }
            }, ClassReader.SKIP_FRAMES);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        Set<String> seen = new HashSet<>();
        boolean looksUp = false;
        // Emptied for this class before it is filled; the caller reads the list only when "" comes
        // back.
        LOOKED_UP.get().clear();
        for (String start : starts) {
            for (String method : List.of(start)) {
                // Each entry point is checked together with the methods it calls directly; methods
                // that those call in turn are not followed.
                List<String> reached = new ArrayList<>(List.of(method));
                reached.addAll(calls.getOrDefault(method, List.of()));
                for (String each : reached) {
                    // seen keeps a method shared by several entry points from being checked twice.
                    if (!seen.add(each)) {
                        continue;
                    }
                    for (Object lookup : lookups.getOrDefault(each, List.of())) {
                        looksUp = true;
                        // Recorded before the check, so the list also holds a lookup that turns
                        // out to be missing.
                        LOOKED_UP.get().add(lookup instanceof Type ? ((Type) lookup).getClassName() : String.valueOf(lookup));
                        // A String constant is a bean name, and a bean of that name must exist.
                        if (lookup instanceof String && !registry.containsBean((String) lookup)) {
                            return "the bean " + lookup;
                        }
                        if (lookup instanceof Type) {
                            Class<?> type;
                            try {
                                type = ClassUtils.forName(((Type) lookup).getClassName(), registry.getBeanClassLoader());
                            } catch (ClassNotFoundException | LinkageError e) {
                                return "a " + ((Type) lookup).getClassName();
                            }
                            // A class literal needs at least one bean of that type, counting
                            // ancestor factories and non-singletons, without eager initialisation.
                            if (BeanFactoryUtils.beanNamesForTypeIncludingAncestors(registry, type, true, false).length == 0) {
                                return "a " + type.getName();
                            }
                        }
                    }
                }
            }
        }
        return looksUp ? "" : null;
    }

    /** A bean named as a constructor argument (RegistryArguments) that does not exist. */
    private static String missingReference(DefaultListableBeanFactory registry, BeanDefinition definition) {
        // Only indexed arguments that are bean references are checked; generic arguments and plain
        // values are not.
        for (ConstructorArgumentValues.ValueHolder argument : definition.getConstructorArgumentValues().getIndexedArgumentValues().values()) {
            if (argument.getValue() instanceof RuntimeBeanReference
                    && !registry.containsBean(((RuntimeBeanReference) argument.getValue()).getBeanName())) {
                return "the bean " + ((RuntimeBeanReference) argument.getValue()).getBeanName();
            }
        }
        return null;
    }

    private static String missingCollaborator(DefaultListableBeanFactory registry, String className, boolean constructorAutowired) {
        Class<?> type;
        try {
            type = ClassUtils.forName(className, registry.getBeanClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            // A class that cannot be loaded is reported with the exception text, and its
            // definition is removed.
            return e.toString();
        }
        List<Object[]> points = new ArrayList<>(); // {type, qualifier}
        // doWithFields and doWithMethods also walk superclasses, so inherited injection points
        // count.
        ReflectionUtils.doWithFields(type, field -> addIfRequired(points, field, field.getType()));
        ReflectionUtils.doWithMethods(type, method -> {
            // Any method with exactly one parameter is treated like a setter when it carries a
            // required injection annotation.
            if (method.getParameterCount() == 1) {
                addIfRequired(points, method, method.getParameterTypes()[0]);
            }
        });
        Constructor<?>[] constructors = type.getDeclaredConstructors();
        // With several constructors and none that takes no arguments, the class is reported and
        // removed.
        if (constructorAutowired && constructors.length > 1
                && Arrays.stream(constructors).noneMatch(constructor -> constructor.getParameterCount() == 0)) {
            return "one of its constructors' values";
        }
        // For a lone constructor, a simple value parameter (such as a String, number or enum)
        // without @Value makes the class no bean; any other parameter without @Value must find a
        // bean, as a field would.
        if (constructors.length == 1 && constructorAutowired) {
            for (Parameter parameter : constructors[0].getParameters()) {
                if (BeanUtils.isSimpleValueType(parameter.getType()) && !parameter.isAnnotationPresent(Value.class)) {
                    return "a value for its constructor (" + parameter.getType().getSimpleName() + ")";
                }
                if (!parameter.isAnnotationPresent(Value.class)) {
                    points.add(new Object[] {parameter.getType(), qualifier(parameter)});
                }
            }
        }
        for (Object[] point : points) {
            Class<?> required = (Class<?>) point[0];
            String qualifier = (String) point[1];
            // Types that optional lists as allowed to lack a bean are skipped.
            if (optional(required)) {
                continue;
            }
            // A qualifier is looked up as a bean name; otherwise any bean of the type, in this
            // factory or an ancestor, is enough.
            boolean found = qualifier != null ? registry.containsBean(qualifier)
                    : BeanFactoryUtils.beanNamesForTypeIncludingAncestors(registry, required, true, false).length > 0;
            if (!found) {
                return qualifier != null ? "the bean " + qualifier : "a " + required.getName();
            }
        }
        return null;
    }

    private static void addIfRequired(List<Object[]> points, AnnotatedElement element, Class<?> type) {
        // A merged lookup, so @Autowired placed through a composed annotation counts too;
        // @Autowired(required = false) is not checked.
        Autowired autowired = AnnotatedElementUtils.findMergedAnnotation(element, Autowired.class);
        // Matched by annotation name, so javax.inject need not be on the class path.
        boolean inject = hasAnnotation(element, "javax.inject.Inject");
        if ((autowired != null && autowired.required()) || inject) {
            points.add(new Object[] {type, qualifier(element)});
        }
    }

    private static boolean hasAnnotation(AnnotatedElement element, String annotation) {
        for (Annotation present : element.getAnnotations()) {
            if (present.annotationType().getName().equals(annotation)) {
                return true;
            }
        }
        return false;
    }

    private static String qualifier(AnnotatedElement element) {
        Qualifier qualifier = AnnotatedElementUtils.findMergedAnnotation(element, Qualifier.class);
        // An empty @Qualifier value counts as none, and the point is then matched by type.
        return qualifier == null || qualifier.value().isEmpty() ? null : qualifier.value();
    }

    /** Injection points that tolerate absence, and the context itself (application context, bean factory, environment), are not checked. */
    private static boolean optional(Class<?> type) {
        // isAssignableFrom against the two context classes skips any of their supertypes, for
        // example ApplicationContext, BeanFactory or Environment.
        return type.isPrimitive() || type.isAssignableFrom(GenericWebApplicationContext.class)
                || type.isAssignableFrom(StandardServletEnvironment.class) || type == ServletContext.class || ObjectProvider.class.isAssignableFrom(type) || ObjectFactory.class.isAssignableFrom(type)
                || Optional.class == type || Collection.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type)
                || type.isArray() || type == String.class;
    }
}
