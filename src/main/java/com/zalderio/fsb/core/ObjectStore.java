/*
 * A process-wide key-value map kept in one static HashMap, so values stay until they are removed
 * or cleared. The ForActivity variants use the context's class name as the key, so every instance
 * of the same activity class reads and overwrites one shared slot. A key that is not present reads
 * as null.
 */
package com.zalderio.fsb.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ObjectStore {

    public static Map<String,Object> entries = new HashMap<>();

    public static final Object get( String key ) {
        return entries.get(key);
    }

    public static final Object getForActivity(Context ctx){
        return entries.get(ctx.getClass().getName());
    }

    public static final void put( String key, Object obj ) {
        entries.put(key, obj);
    }

    public static final void putForActivity(Context ctx , Object obj){
        entries.put(ctx.getClass().getName(), obj );
    }

    public static final void remove( String key ) {
        entries.remove(key);
    }
    public static void clear() {
        entries.clear();
    }

}
