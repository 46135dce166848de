/*
 * Contract for producing a new object on each request, where creation may fail with reflection
 * errors.
 */
package com.beldevia.mui.gesture_supported_imageview.factory;

public interface Factory {
    Object create() throws IllegalAccessException, InstantiationException;
}
