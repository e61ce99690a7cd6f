package com.lanvirio.mobileauth.start;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;
import org.springframework.util.ClassUtils;

/**
 * Names the scanned beans as the code's setters and getBean calls name them: a Jdbc* DAO after the
 * *Dao interface it implements (JdbcCustomerLicenseDao is "customerLicenseDao"), and a leading
 * acronym in lower case (SMTPHandler is "smtpHandler", OAuthProviderHandler "oauthProviderHandler").
 * A name given in a stereotype annotation is kept. Of two classes with one simple name, the second
 * found is named by its fully qualified name.
 */
public class StartBeanNameGenerator extends AnnotationBeanNameGenerator {

    @Override
    public String generateBeanName(BeanDefinition definition, BeanDefinitionRegistry registry) {
        String name = super.generateBeanName(definition, registry);
        if (registry.containsBeanDefinition(name)
                && !definition.getBeanClassName().equals(registry.getBeanDefinition(name).getBeanClassName())) {
            return definition.getBeanClassName();
        }
        return name;
    }

    @Override
    protected String buildDefaultBeanName(BeanDefinition definition, BeanDefinitionRegistry registry) {
        String simpleName = ClassUtils.getShortName(definition.getBeanClassName());
        if (simpleName.startsWith("Jdbc")) {
            try {
                for (Class<?> type : ClassUtils.forName(definition.getBeanClassName(), null).getInterfaces()) {
                    if (type.getSimpleName().endsWith("Dao")) {
                        simpleName = type.getSimpleName();
                        break;
                    }
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // keeps the class's own name
            }
        }
        return beanName(simpleName.substring(simpleName.lastIndexOf('.') + 1));
    }

    /** The bean name for a class or interface name. */
    static String beanName(String simpleName) {
        if (simpleName.startsWith("OAuth")) {
            return "oauth" + simpleName.substring("OAuth".length());
        }
        int upper = 0;
        while (upper < simpleName.length() && Character.isUpperCase(simpleName.charAt(upper))) {
            upper++;
        }
        if (upper == simpleName.length()) {
            return simpleName.toLowerCase();
        }
        if (upper > 1) {
            // "SMTPHandler": the last capital starts the next word
            int end = Character.isLowerCase(simpleName.charAt(upper)) ? upper - 1 : upper;
            return simpleName.substring(0, end).toLowerCase() + simpleName.substring(end);
        }
        return Character.toLowerCase(simpleName.charAt(0)) + simpleName.substring(1);
    }
}
