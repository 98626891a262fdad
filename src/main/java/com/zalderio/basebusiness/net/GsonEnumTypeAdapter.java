/*
 * Gson serializer and deserializer pair that turns values of type E into a single JSON string and
 * back. Encoding asks the value itself for its string through GsonEnum.serialize. Decoding hands
 * the string to the GsonEnum instance given at construction, which acts as the factory for E.
 */
package com.zalderio.basebusiness.net;

import com.zalderio.basebusiness.entity.GsonEnum;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * GsonEnum的{@code TypeAdapter}｡
 *
 * <p>
 * 需要通过{@link com.google.gson.GsonBuilder#registerTypeAdapter(Type, Object)}方法注册｡
 * </p>
 */
public class GsonEnumTypeAdapter<E> implements JsonDeserializer<E>, JsonSerializer<E> {

  /**
   * Used only by deserialize; serialize works on the value being written instead.
   */
  private final GsonEnum<E> gsonEnum;

  /**
   * 构造函数｡
   * @param gsonEnum {@code E}的{@code GsonEnum}实例
   */
  public GsonEnumTypeAdapter(GsonEnum<E> gsonEnum) {
    this.gsonEnum = gsonEnum;
  }

  @SuppressWarnings("unchecked")
  @Override
  public JsonElement serialize(E src, Type typeOfSrc, JsonSerializationContext context) {
    // E is unbounded, so null and values that are not GsonEnum produce no JSON element, and the
    // cast after this check is unchecked for the same reason.
    if (src == null || !(src instanceof GsonEnum)) {
      return null;
    }
    return new JsonPrimitive(((GsonEnum<E>)src).serialize());
  }

  @Override
  public E deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    // The element is read through getAsString, so a JSON number such as 3 arrives as the string
    // "3". A null element yields null without calling gsonEnum.
    return json != null ? gsonEnum.deserialize(json.getAsString()) : null;
  }

}
