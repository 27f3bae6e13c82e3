// Stand-in for the Cloud Firestore SDK's POJO mapping (custom class mapper), written for this project.
// Stored values: null, Boolean, Long, Double, String, Timestamp, List, Map<String, Object>.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Mapper {
    private Mapper() {
    }

    // ---------------- write: Java object -> stored value ----------------

    @SuppressWarnings("unchecked")
    static Map<String, Object> encodeDocument(Object data) {
        Object encoded = encode(data);
        if (!(encoded instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map or a custom object, but it was " + data);
        }
        return (Map<String, Object>) encoded;
    }

    static Object encode(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Timestamp) return o;
        // Short and Byte are widened to Long in this stub, whereas Firestore's mapper throws for
        // numbers of those types and accepts only int, long, float and double.
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
            return ((Number) o).longValue();
        }
        if (o instanceof Double || o instanceof Float) return ((Number) o).doubleValue();
        if (o instanceof Date) return new Timestamp((Date) o);
        if (o instanceof Enum) return ((Enum<?>) o).name();
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new IllegalArgumentException("Map keys must be Strings: " + o);
                out.put((String) e.getKey(), encode(e.getValue()));
            }
            return out;
        }
        if (o instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object item : (Collection<?>) o) out.add(encode(item));
            return out;
        }
        if (o instanceof Number || o instanceof Character || o.getClass().isArray()) {
            throw new IllegalArgumentException("Unsupported value type " + o.getClass().getName());
        }
        // Any other object is written here as a map of its getters, so a DocumentReference becomes
        // id and path fields, while Firestore stores references, GeoPoints and Blobs as their own
        // value types.
        return encodeBean(o);
    }

    /** Public getters (getX / isX) and public fields; the @DocumentId member is left out. */
    private static Map<String, Object> encodeBean(Object bean) {
        Class<?> cls = bean.getClass();
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            // Annotations such as @Exclude, @PropertyName and @ServerTimestamp are not checked in
            // this stub, so excluded getters are still written and keys are never renamed, unlike
            // Firestore.
            for (Method m : cls.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0
                        || m.getDeclaringClass() == Object.class || m.isBridge() || m.isSynthetic()
                        || m.isAnnotationPresent(DocumentId.class)) continue;
                String key = propertyName(m, cls);
                if (key == null || isDocumentIdField(cls, key)) continue;
                out.put(key, encode(m.invoke(bean)));
            }
            for (Field f : cls.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(DocumentId.class)) continue;
                out.put(f.getName(), encode(f.get(bean)));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize object of class " + cls.getName(), e);
        }
        return out;
    }

    /**
     * getFoo() -> "foo". isFoo() returning boolean -> "foo", except when the class has a field named
     * "isFoo" (a Kotlin property called isFoo), which keeps the key "isFoo" as Kotlin callers read it.
     */
    private static String propertyName(Method m, Class<?> cls) {
        String name = m.getName();
        Class<?> ret = m.getReturnType();
        if (name.startsWith("get") && name.length() > 3 && ret != void.class) return decapitalize(name.substring(3));
        if (name.startsWith("is") && name.length() > 2 && (ret == boolean.class || ret == Boolean.class)) {
            return findField(cls, name) != null ? name : decapitalize(name.substring(2));
        }
        return null;
    }

    private static String decapitalize(String s) {
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    private static boolean isDocumentIdField(Class<?> cls, String name) {
        Field f = findField(cls, name);
        return f != null && f.isAnnotationPresent(DocumentId.class);
    }

    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) return f;
            }
        }
        return null;
    }

    // ---------------- read: stored value -> Java object ----------------

    static <T> T toObject(Map<String, Object> data, String documentId, Class<T> cls) {
        return cls.cast(decodeBean(data, cls, documentId));
    }

    /** Deep copy of a stored value (lists and maps are copied; leaves are immutable). */
    static Object copy(Object v) {
        return decode(v, Object.class);
    }

    private static Object decode(Object v, Type type) {
        if (type instanceof WildcardType) return decode(v, ((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof TypeVariable || type instanceof GenericArrayType) type = Object.class;
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (v == null) return null;
        if (raw == Object.class) {
            if (v instanceof Map) return decodeMap((Map<?, ?>) v, Object.class);
            if (v instanceof List) return decodeList((List<?>) v, Object.class);
            return v;
        }
        if (raw == String.class && v instanceof String) return v;
        if ((raw == Boolean.class || raw == boolean.class) && v instanceof Boolean) return v;
        if (v instanceof Number) {
            Number n = (Number) v;
            boolean whole = !(v instanceof Double) || ((Double) v) % 1 == 0; // 2.5 is not an Int
            // A Long outside the int range is silently truncated by intValue() here, while
            // Firestore throws rather than lose the value.
            if ((raw == Integer.class || raw == int.class) && whole) return n.intValue();
            if ((raw == Long.class || raw == long.class) && whole) return n.longValue();
            if (raw == Double.class || raw == double.class) return n.doubleValue();
            if (raw == Float.class || raw == float.class) return n.floatValue();
        }
        if (raw == Timestamp.class && v instanceof Timestamp) return v;
        if (raw == Date.class && v instanceof Timestamp) return ((Timestamp) v).toDate();
        if (raw.isEnum() && v instanceof String) return enumValue(raw, (String) v);
        if (v instanceof List && raw.isAssignableFrom(ArrayList.class)) return decodeList((List<?>) v, typeArgument(type, 0));
        if (v instanceof Map) {
            if (raw.isAssignableFrom(HashMap.class)) return decodeMap((Map<?, ?>) v, typeArgument(type, 1));
            if (!raw.isInterface() && !raw.isPrimitive() && !raw.getName().startsWith("java.")) {
                return decodeBean((Map<?, ?>) v, raw, null);
            }
        }
        throw new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + v.getClass().getName() + " to " + type.getTypeName());
    }

    private static Type typeArgument(Type type, int index) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> raw, String name) {
        return Enum.valueOf((Class<Enum>) raw, name);
    }

    private static List<Object> decodeList(List<?> list, Type elementType) {
        List<Object> out = new ArrayList<>();
        for (Object item : list) out.add(decode(item, elementType));
        return out;
    }

    private static Map<String, Object> decodeMap(Map<?, ?> map, Type valueType) {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), decode(e.getValue(), valueType));
        return out;
    }

    /**
     * No-arg constructor, then for each stored field: public setter setX(..), else the field of that name
     * (set reflectively, even if private/final). The @DocumentId String field receives documentId.
     */
    private static Object decodeBean(Map<?, ?> data, Class<?> cls, String documentId) {
        try {
            Constructor<?> ctor;
            try {
                ctor = cls.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Class " + cls.getName() + " does not define a no-argument constructor.");
            }
            ctor.setAccessible(true);
            Object bean = ctor.newInstance();
            for (Map.Entry<?, ?> e : data.entrySet()) {
                String key = (String) e.getKey();
                Method setter = findSetter(cls, key);
                if (setter != null) {
                    Object value = decode(e.getValue(), setter.getGenericParameterTypes()[0]);
                    if (value != null || !setter.getParameterTypes()[0].isPrimitive()) setter.invoke(bean, value);
                    continue;
                }
                Field field = findField(cls, key);
                // Unknown keys are dropped without notice in this stub; Firestore logs a warning
                // for them unless the class is marked to ignore extra properties.
                if (field == null || field.isAnnotationPresent(DocumentId.class)) continue; // unknown key: ignored
                Object value = decode(e.getValue(), field.getGenericType());
                if (value != null || !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(bean, value);
                }
            }
            // Only String fields marked @DocumentId receive the id here; Firestore also fills
            // DocumentReference properties and annotated setters.
            if (documentId != null) {
                for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (f.isAnnotationPresent(DocumentId.class) && f.getType() == String.class) {
                            f.setAccessible(true);
                            f.set(bean, documentId);
                        }
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + cls.getName(), e);
        }
    }

    private static Method findSetter(Class<?> cls, String key) {
        String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) return m;
        }
        return null;
    }
}
