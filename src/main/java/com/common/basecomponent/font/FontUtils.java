/*
 * Maps integer font codes to font files in the app's assets and applies or returns the matching
 * Typeface. A static table, filled once when the class loads, turns a code into an asset path.
 * Both public methods pass that path to TypefaceCache, which creates each Typeface once per path
 * and reuses it afterwards. Several codes point at the same file, so they share one cached
 * instance. The code -1 means no font: applyFont leaves the view untouched and getTypeface returns
 * the platform default.
 */
package com.common.basecomponent.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Font Utils
 */
public class FontUtils
{
    public static final int FONT_CODE_35 = 35;
    public static final int FONT_CODE_45 = 45;

    // 苹方
    public static final int FONT_CODE_55 = 55;
    // 苹方加粗
    public static final int FONT_CODE_60 = 60;
    public static final int FONT_CODE_65 = 65;

    public static final int FONT_CODE_100 = 100;
    public static final int FONT_CODE_101 = 101;

    public static final int FONT_CODE_200 = 200;
    public static final int FONT_CODE_300 = 300;

    // Roboto Light
    public static final int FONT_CODE_400 = 400;
    public static final int FONT_CODE_500 = 500;
    public static final int FONT_CODE_501 = 501;
    public static final int FONT_CODE_502 = 502;

    /**
     * Code-to-path table read by both public methods; a code missing from it gives a null path,
     * and that null is what gets handed to the cache.
     */
    static HashMap<Integer, String> fontPaths = new HashMap<Integer, String>();

    static
    {
        // Paths repeat on purpose: 35 and 45 share the light file, 60 and 65 the bold file, and
        // 100 and 101 one file, while 500 to 502 reuse the regular, light and bold files, so codes
        // 35 and 501 resolve to the same cached Typeface object.
        fontPaths.put(FONT_CODE_35, "fonts/PingFang_Light.ttf");
        fontPaths.put(FONT_CODE_45, "fonts/PingFang_Light.ttf");
        fontPaths.put(FONT_CODE_55, "fonts/PingFang_Regular.ttf");
        fontPaths.put(FONT_CODE_60, "fonts/PingFang_Bold.ttf");
        fontPaths.put(FONT_CODE_65, "fonts/PingFang_Bold.ttf");

        fontPaths.put(FONT_CODE_100, "fonts/RTWSYueGoTrial-Light.ttf");
        fontPaths.put(FONT_CODE_101, "fonts/RTWSYueGoTrial-Light.ttf");

        fontPaths.put(FONT_CODE_200, "fonts/MFYaYuan_Noncommercial_Regular.ttf");
        fontPaths.put(FONT_CODE_300, "fonts/YCYouYuanK.ttf");

        fontPaths.put(FONT_CODE_400, "fonts/Roboto-Light.ttf");
        fontPaths.put(FONT_CODE_500, "fonts/PingFang_Regular.ttf");
        fontPaths.put(FONT_CODE_501, "fonts/PingFang_Light.ttf");
        fontPaths.put(FONT_CODE_502, "fonts/PingFang_Bold.ttf");

    }

    /**
     * 为TextView设置指定编号的字体
     *
     * @param context
     * @param view
     * @param fontCode 字体编号，见FONT_CODE_*常量；-1表示不设置
     *                 <code>
     *                 参数对照表，参见：
     *                 100,"fonts/RTWSYueGoTrial-Light.ttf"
     *                 200,"fonts/MFYaYuan_Noncommercial_Regular.ttf"
     *                 300,"fonts/YCYouYuanK.ttf"
     *                 500,"fonts/PingFang_Regular.ttf"
     *                 </code>
     */
    public static void applyFont(Context context, TextView view, int fontCode)
    {

        if (fontCode != -1)
        {
            // The typeface is null when the asset could not be loaded, and in that case the view
            // simply keeps its current font.
            Typeface typeface = TypefaceCache.loadTypeface(context.getAssets(), fontPaths.get(fontCode));
            if (typeface != null)
            {
                view.setTypeface(typeface);
            }
        }

    }

    /**
     * 获取指定编号的字体
     *
     * @param context
     * @param fontCode 字体编号，见FONT_CODE_*常量
     *                 <code>
     *                 参数对照表，参见：
     *                 100,"fonts/RTWSYueGoTrial-Light.ttf"
     *                 200,"fonts/MFYaYuan_Noncommercial_Regular.ttf"
     *                 300,"fonts/YCYouYuanK.ttf"
     *                 500,"fonts/PingFang_Regular.ttf"
     *                 </code>
     */
    public static Typeface getTypeface(Context context, int fontCode)
    {
        Typeface typeface = null;
        // Every lookup other than -1 goes through TypefaceCache, so repeated calls for the same
        // code return the same cached instance.
        AssetManager assets = context.getAssets();
        // Only -1 maps to Typeface.DEFAULT, so a null result from this method means the load
        // failed for a real code.
        if (fontCode != -1)
        {
            typeface = TypefaceCache.loadTypeface(assets, fontPaths.get(fontCode));
        }
        else
        {
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }
}
