/*
 * Checks that ReflectiveFactory.create returns an instance of exactly the class it was given, and
 * that for the abstract Number it lets InstantiationException out unwrapped.
 */
package com.beldevia.mui.gesture_supported_imageview.factory;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class ReflectiveFactoryTest {
    @Test
    public void createsTheClassGiven() throws Exception {
        assertEquals(ArrayList.class, new ReflectiveFactory(ArrayList.class).create().getClass());
    }

    @Test(expected = InstantiationException.class)
    public void passesInstantiationExceptionThrough() throws Exception {
        new ReflectiveFactory(Number.class).create();
    }
}
