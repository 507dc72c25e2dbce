/*
 * Stand-in for a JSON helper library (com.json.parser.reflect): not served by the registry. An
 * anonymous subclass, new TypeHolder<List<X>>() {}, keeps the full generic type for getType().
 */
package com.json.parser.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeHolder<T> {

    private final Type type;

    protected TypeHolder() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeHolder needs a type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
