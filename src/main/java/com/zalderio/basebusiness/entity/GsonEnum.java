/*
 * Lets an enum convert itself to a string and back to E.
 */
package com.zalderio.basebusiness.entity;

/**
 * 序列化和反序列化的枚举需要实现的接口
 */
public interface GsonEnum<E> {
    String serialize();

    E deserialize(String string);
}
