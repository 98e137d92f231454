package com.mathworks.test.tools;

import java.lang.reflect.Method;

/** Stands in for the host's MJAccessor: calls a method by its name through reflection, non-public ones too. */
public class MJAccessor {
    /** Calls the object's method of that name taking as many arguments, found in its class or a superclass. */
    public static Object invoke(Object object, String methodName, Object[] args) throws Exception {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass())
            for (Method method : c.getDeclaredMethods())
                if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    return method.invoke(object, args);
                }
        throw new NoSuchMethodException(object.getClass().getName() + "." + methodName);
    }
}
