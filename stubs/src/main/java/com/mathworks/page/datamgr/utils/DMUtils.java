package com.mathworks.page.datamgr.utils;

import java.lang.reflect.Field;

/**
 * Stands in for the host's DMUtils: reads field values by reflection, non-public ones too; null
 * when the field cannot be read.
 */
public class DMUtils {
    public static Object getStaticPropertyValue(String className, String fieldName) {
        try {
            return field(Class.forName(className), fieldName).get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static Object getPropertyValue(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The field declared by the class or the nearest superclass declaring it, made accessible. */
    private static Field field(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
