/*
 * Event payload posted through the bus: a string type plus up to four positional values, all held
 * in final fields. The shorter constructors chain to the five-argument one and fill unused slots
 * with null, so a getter for a slot the sender did not supply returns null instead of failing.
 * Subscribers must know from the type what each slot holds and cast it themselves.
 */
package com.common.basecomponent.event;

/**
 * 事件消息：事件标识（见 EventKeys）加至多四个参数，按位置取
 */
public class EventMessage {

    private final String type;
    private final Object data;
    private final Object secondData;
    private final Object thirdData;
    private final Object fourthData;

    public EventMessage(String type) {
        this(type, null, null, null, null);
    }

    public EventMessage(String type, Object data) {
        this(type, data, null, null, null);
    }

    public EventMessage(String type, Object data, Object secondData) {
        this(type, data, secondData, null, null);
    }

    public EventMessage(String type, Object data, Object secondData, Object thirdData) {
        this(type, data, secondData, thirdData, null);
    }

    public EventMessage(String type, Object data, Object secondData, Object thirdData, Object fourthData) {
        this.type = type;
        this.data = data;
        this.secondData = secondData;
        this.thirdData = thirdData;
        this.fourthData = fourthData;
    }

    /**
     * 事件标识
     */
    public String getType() {
        return type;
    }

    /**
     * 第一个参数
     */
    public Object getData() {
        return data;
    }

    /**
     * 第二个参数
     */
    public Object getSecondData() {
        return secondData;
    }

    /**
     * 第三个参数
     */
    public Object getThirdData() {
        return thirdData;
    }

    /**
     * 第四个参数
     */
    public Object getFourthData() {
        return fourthData;
    }
}
