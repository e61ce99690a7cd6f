package com.lanvirio.mobileauth.start;

import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.protobuf.services.HealthStatusManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.ConstructorArgumentValues;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.cloud.client.discovery.composite.CompositeDiscoveryClientAutoConfiguration;
import org.springframework.cloud.client.discovery.simple.SimpleDiscoveryClientAutoConfiguration;
import org.springframework.cloud.commons.util.UtilAutoConfiguration;
import org.springframework.cloud.loadbalancer.config.BlockingLoadBalancerClientAutoConfiguration;
import org.springframework.cloud.loadbalancer.config.LoadBalancerAutoConfiguration;
import org.springframework.cloud.openfeign.FeignAutoConfiguration;
import org.springframework.cloud.openfeign.loadbalancer.FeignLoadBalancerAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.PriorityOrdered;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.util.ClassUtils;

/**
 * What the web application's XML context takes from Spring Boot and Spring Cloud: Redis, Jackson and
 * the Feign client of the licence library (com.lanvirio.licensingfilter) with its load balancer, which
 * finds the LICENSING service at spring.cloud.discovery.client.simple.instances.LICENSING[0].uri.
 * Each of these backs off where the application declares its own bean (CacheConfig's Redis beans).
 */
@Configuration
@ImportAutoConfiguration({StartConfiguration.Fallbacks.class, RedisAutoConfiguration.class, JacksonAutoConfiguration.class,
        HttpMessageConvertersAutoConfiguration.class, UtilAutoConfiguration.class, SimpleDiscoveryClientAutoConfiguration.class,
        CompositeDiscoveryClientAutoConfiguration.class, org.springframework.cloud.client.loadbalancer.LoadBalancerAutoConfiguration.class,
        LoadBalancerAutoConfiguration.class, BlockingLoadBalancerClientAutoConfiguration.class, FeignAutoConfiguration.class,
        FeignLoadBalancerAutoConfiguration.class})
public class StartConfiguration {

    /** Gives the cache registries the constructor arguments their XML definitions gave them, and the registries made by createInstance that method. */
    @Bean
    public static RegistryArguments registryArguments() {
        return new RegistryArguments();
    }

    /** Autowiring by name only with a bean of the property's type. */
    @Bean
    public static TypedByName typedByName() {
        return new TypedByName();
    }

    /** Leaves out the beans whose required collaborators are not in the build yet. */
    @Bean
    public static MissingCollaborators missingCollaborators() {
        return new MissingCollaborators();
    }

    /**
     * The byte-array template the licence library and the cache managers use, and the gRPC server
     * (started by GrpcServerContextListener) with its health service only, while the application
     * declares none (GrpcServerConfig needs MoasGrpcService).
     */
    @Configuration
    public static class Fallbacks {
        @Bean
        @ConditionalOnMissingBean(Server.class)
        public Server grpcServer(@Value("${grpc.server.port}") int port) {
            return NettyServerBuilder.forPort(port).addService(new HealthStatusManager().getHealthService()).build();
        }

        @Bean
        @ConditionalOnMissingBean(name = "redisTemplate")
        public RedisTemplate<byte[], byte[]> redisTemplate(RedisConnectionFactory connectionFactory) {
            RedisTemplate<byte[], byte[]> template = new RedisTemplate<>();
            template.setConnectionFactory(connectionFactory);
            return template;
        }
    }

    /**
     * A registry (an ApplicationRegistry over the shared AppCacheManager) is built as
     * new XRegistry(appCacheManager, cacheName, [collaborators...], expiry): the cache manager is
     * appCacheManager or the one the setting registry.cache.manager.&lt;bean&gt; names, the cache is named
     * after the bean, a collaborator is the bean named after its type, and an int is the setting
     * registry.cache.expiry.
     */
    public static class RegistryArguments implements BeanDefinitionRegistryPostProcessor, PriorityOrdered {
        @Override
        public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
            for (String name : registry.getBeanDefinitionNames()) {
                BeanDefinition definition = registry.getBeanDefinition(name);
                Method factory = definition.getBeanClassName() == null || !definition.getBeanClassName().startsWith("com.lanvirio.")
                        ? null : factoryMethod(ClassUtils.resolveClassName(definition.getBeanClassName(), null));
                if (factory != null && definition instanceof AbstractBeanDefinition) {
                    definition.setFactoryMethodName(factory.getName());
                    ((AbstractBeanDefinition) definition).setAutowireMode(AbstractBeanDefinition.AUTOWIRE_CONSTRUCTOR);
                    // its collaborators are complete before it uses them
                    definition.setDependsOn(Arrays.stream(factory.getParameterTypes())
                            .map(parameter -> StartBeanNameGenerator.beanName(parameter.getSimpleName())).toArray(String[]::new));
                    continue;
                }
                Constructor<?> constructor = registryConstructor(definition);
                if (constructor == null) {
                    continue;
                }
                ConstructorArgumentValues arguments = definition.getConstructorArgumentValues();
                Class<?>[] types = constructor.getParameterTypes();
                int manager = cacheManagerIndex(types);
                arguments.addIndexedArgumentValue(manager, new RuntimeBeanReference("${registry.cache.manager." + name + ":appCacheManager}"));
                arguments.addIndexedArgumentValue(manager + 1, name);
                for (int i = 0; i < types.length; i++) {
                    if (i == manager || i == manager + 1) {
                        continue;
                    }
                    arguments.addIndexedArgumentValue(i, types[i] == int.class || types[i] == Integer.class
                            ? "${registry.cache.expiry}" : new RuntimeBeanReference(StartBeanNameGenerator.beanName(types[i].getSimpleName())));
                }
            }
        }

        /** The public static createInstance method by which a class with private constructors makes itself, or null. */
        static Method factoryMethod(Class<?> type) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals("createInstance") && Modifier.isStatic(method.getModifiers())
                        && Modifier.isPublic(method.getModifiers()) && method.getReturnType() == type) {
                    return method;
                }
            }
            return null;
        }

        private static Constructor<?> registryConstructor(BeanDefinition definition) {
            if (definition.getBeanClassName() == null || !definition.getBeanClassName().startsWith("com.lanvirio.")
                    || !definition.getConstructorArgumentValues().isEmpty()) {
                return null;
            }
            try {
                Class<?> type = ClassUtils.forName(definition.getBeanClassName(), null);
                Constructor<?> found = null;
                for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                    Class<?>[] types = constructor.getParameterTypes();
                    if (types.length == 0) {
                        return null;
                    }
                    if (cacheManagerIndex(types) >= 0 && (found == null || types.length > found.getParameterCount())) {
                        found = constructor;
                    }
                }
                return found;
            } catch (ClassNotFoundException | LinkageError e) {
                return null;
            }
        }

        /** Where (AppCacheManager, String) stands in a constructor's parameters (first, or after collaborators such as OidcAuthenticationRegistry's handler), or -1. */
        private static int cacheManagerIndex(Class<?>[] types) {
            for (int i = 0; i + 1 < types.length; i++) {
                if (types[i].getSimpleName().equals("AppCacheManager") && types[i + 1] == String.class) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        }

        @Override
        public int getOrder() {
            return Ordered.HIGHEST_PRECEDENCE;
        }
    }
}
