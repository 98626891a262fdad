/*
 * Receives the result of HttpService.request on the main thread and also tells HttpService which
 * type to decode the data into. The type comes either from the type argument that an anonymous
 * subclass declares or from an explicit constructor argument.
 */
package com.zalderio.basebusiness.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调，都在主线程执行：先 onStart()，成功时 onSuccess(T)，最后总是 onFinish(success, status)。
 * 失败时 status 不为null。
 * <p>
 * T 取自子类声明的类型参数（如 new OnResponseCallback&lt;List&lt;FenceData&gt;&gt;() {...}），
 * 也可以由构造函数直接给出。
 */
public abstract class OnResponseCallback<T> {

    private final Type dataType;

    /**
     * Reads the generic superclass of the concrete class. A raw subclass, or one whose direct
     * superclass is not parameterized, yields null. HttpService then falls back to the request's
     * type, and if that is also null the data is delivered as a String.
     */
    public OnResponseCallback() {
        Type superclass = getClass().getGenericSuperclass();
        // Takes only the first type argument. For example, new OnResponseCallback of List of X, as
        // an anonymous class, gives List of X.
        dataType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : null;
    }

    /**
     * Used where no subclass type argument is available, for instance when the type is built at
     * runtime with ParameterizeTypeImpl.get.
     */
    public OnResponseCallback(Type dataType) {
        this.dataType = dataType;
    }

    /**
     * 应答数据的类型，没有声明时为null
     */
    public Type getDataType() {
        return dataType;
    }

    public void onStart() {
    }

    public abstract void onSuccess(T data);

    public void onFinish(boolean success, ResponseStatus status) {
    }
}
