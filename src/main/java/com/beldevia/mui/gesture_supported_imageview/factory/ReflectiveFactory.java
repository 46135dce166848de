/*
 * Produces objects by calling the no-argument constructor of the class given at construction, for
 * callers that only hold a Factory.
 */
package com.beldevia.mui.gesture_supported_imageview.factory;

import android.support.annotation.NonNull;

/**
 * 反射工厂模式创建对象.
 */
public class ReflectiveFactory implements Factory {
    private Class type;

    public ReflectiveFactory(@NonNull Class type) {
        this.type = type;
    }

    @Override
    public Object create() throws IllegalAccessException, InstantiationException {
        return type.newInstance();
    }
}
