package com.lanvirio.mobileauth.start;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.PropertyValue;
import org.springframework.beans.PropertyValues;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.InstantiationAwareBeanPostProcessor;
import org.springframework.util.ClassUtils;

/**
 * Autowiring by name sets a property only with a bean of the property's type: where the code names
 * a setter after one bean but types it with another (setLdapAuthenticationHandler(LDAPConnectionHandler)),
 * the property stays unset instead of failing the start. Values the XML gives are left alone.
 */
public class TypedByName implements InstantiationAwareBeanPostProcessor, BeanFactoryAware {
    private ConfigurableListableBeanFactory beanFactory;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = (ConfigurableListableBeanFactory) beanFactory;
    }

    @Override
    public PropertyValues postProcessProperties(PropertyValues values, Object bean, String beanName) {
        if (!(values instanceof MutablePropertyValues) || !beanFactory.containsBeanDefinition(beanName)) {
            return values;
        }
        PropertyValues given = beanFactory.getMergedBeanDefinition(beanName).getPropertyValues();
        BeanWrapper wrapper = new BeanWrapperImpl(bean);
        for (PropertyValue value : ((MutablePropertyValues) values).getPropertyValues()) {
            if (!given.contains(value.getName()) && value.getValue() != null && wrapper.isWritableProperty(value.getName())
                    && !ClassUtils.isAssignableValue(wrapper.getPropertyType(value.getName()), value.getValue())) {
                ((MutablePropertyValues) values).removePropertyValue(value);
            }
        }
        return values;
    }
}
