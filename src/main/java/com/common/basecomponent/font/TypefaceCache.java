/*
 * Keeps one Typeface per asset path for the life of the process, creating it from the assets on
 * the first request and returning the stored instance after that; every read and write locks the
 * map itself, so calls from several threads see one shared table.
 */
package com.common.basecomponent.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

class TypefaceCache {

    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface loadTypeface(AssetManager assetManager, String assetPath) {
        synchronized (typefaceCache) {
            Typeface typeface;
            try {
                // A path whose earlier load failed is already in the map with a null value, so it
                // is not retried and every later call returns null from the lookup below.
                if (!typefaceCache.containsKey(assetPath)) {
                    typeface = Typeface.createFromAsset(assetManager, assetPath);
                    typefaceCache.put(assetPath, typeface);
                    return typeface;
                }

                return typefaceCache.get(assetPath);
            } catch (Exception e) {
                Log.w("Calligraphy", "Can't create asset from " + assetPath + ". Make sure you have passed in the correct path and file name.", e);
                typefaceCache.put(assetPath, null);
            }
            return null;
        }
    }

    /**
     * Reports whether t was produced by this cache; null always gives false, even though failed
     * paths store null values.
     */
    public static boolean containsTypeface(Typeface t) {
        synchronized (typefaceCache) {
            return t != null && typefaceCache.containsValue(t);
        }
    }

    private TypefaceCache() {
        // Private constructor.
    }
}
