/*
 * Builds a ParameterizedType at runtime from a raw class and its type arguments, so that Gson can
 * decode generic targets. For example, get(Map.class, String.class, Integer.class) describes a Map
 * of String to Integer.
 */
package com.zalderio.basebusiness.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * 运行时构造的泛型类型，如 get(List.class, FenceData.class) 即 List&lt;FenceData&gt;，供Gson解析
 */
public class ParameterizeTypeImpl implements ParameterizedType {

    private final Class raw;
    private final Type[] args;

    public ParameterizeTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        // A null argument array becomes an empty one, so getActualTypeArguments, equals and
        // hashCode never see null.
        this.args = args != null ? args : new Type[0];
    }

    public static ParameterizedType get(Class raw, Type... args) {
        return new ParameterizeTypeImpl(raw, args);
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy, so callers cannot change this type's arguments through the returned
        // array.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        // Always null, so only top-level generic types can be described and not a type nested
        // inside another generic class.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType other = (ParameterizedType) o;
        // Compares with any ParameterizedType, not just this class. Another implementation is
        // equal when it has the same raw type, no owner type and equal arguments in the same
        // order.
        return raw.equals(other.getRawType()) && other.getOwnerType() == null
                && Arrays.equals(args, other.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // Combines the argument hash and the raw class hash, so equal instances hash equally.
        return Arrays.hashCode(args) ^ raw.hashCode();
    }
}
