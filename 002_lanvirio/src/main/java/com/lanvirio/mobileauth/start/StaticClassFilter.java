package com.lanvirio.mobileauth.start;

import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.core.type.filter.TypeFilter;
import org.springframework.util.ClassUtils;

/**
 * Matches a holder of static members, which is no bean: a class with only static methods and fields
 * (its constructor may refuse, as the code's utility classes do). A class made by its static
 * createInstance method is a bean.
 */
public class StaticClassFilter implements TypeFilter {

    @Override
    public boolean match(MetadataReader metadataReader, MetadataReaderFactory metadataReaderFactory) {
        try {
            Class<?> type = ClassUtils.forName(metadataReader.getClassMetadata().getClassName(), getClass().getClassLoader());
            return StartConfiguration.RegistryArguments.factoryMethod(type) == null
                    && type.getSuperclass() == Object.class && type.getDeclaredMethods().length > 0
                    && Arrays.stream(type.getDeclaredMethods()).allMatch(method -> Modifier.isStatic(method.getModifiers()))
                    && Arrays.stream(type.getDeclaredFields()).allMatch(field -> Modifier.isStatic(field.getModifiers()));
        } catch (ClassNotFoundException | LinkageError e) {
            return true;
        }
    }
}
