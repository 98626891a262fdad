package h2atmp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.view.WheelTime;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.flexbox.FlexboxLayout;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class H2aTmpTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test public void ucrop() throws Exception {
        File src = folder.newFile("src.png");
        Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        FileOutputStream o = new FileOutputStream(src); b.compress(Bitmap.CompressFormat.PNG, 100, o); o.close();
        File dir = folder.newFolder("out");
        Uri dst = new Uri.Builder().scheme("file").appendPath(dir.getAbsolutePath()).appendPath("x.jpg").build();
        Uri in = new Uri.Builder().scheme("file").appendPath(src.getAbsolutePath()).build();
        UCrop.Options opt = new UCrop.Options();
        opt.setCompressionFormat(Bitmap.CompressFormat.PNG);
        opt.withMaxResultSize(100, 100);
        opt.withAspectRatio(1, 1);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Intent i = UCrop.of(in, dst).withOptions(opt).getIntent(a);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, i).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        if (shadowOf(crop).getResultCode() != Activity.RESULT_OK) { ((Throwable) UCrop.getError(shadowOf(crop).getResultIntent())).printStackTrace(System.out); }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri out = UCrop.getOutput(shadowOf(crop).getResultIntent());
        System.out.println("OUT " + out + " path " + out.getPath());
        java.io.FileInputStream fin = new java.io.FileInputStream(out.getPath()); Bitmap r = BitmapFactory.decodeStream(fin); fin.close();
        assertEquals(100, r.getWidth()); assertEquals(100, r.getHeight());
        assertEquals(Color.RED, r.getPixel(50, 50));
    }

    @Test public void wheelTime() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout l = new LinearLayout(a);
        WheelTime wt = new WheelTime(l, TimePickerView.Type.YEAR_MONTH_DAY, 17, 16);
        Calendar s = Calendar.getInstance(); s.set(1900, 1, 1);
        Calendar e = Calendar.getInstance();
        wt.setRangDate(s, e);
        wt.setPicker(2099, 5, 31, 0, 0, 0);
        Date d = WheelTime.dateFormat.parse(wt.getTime());
        Calendar c = Calendar.getInstance(); c.setTime(d);
        System.out.println("TIME " + wt.getTime());
        assertEquals(e.get(Calendar.YEAR), c.get(Calendar.YEAR));
        wt.setPicker(1990, 1, 31, 0, 0, 0);
        System.out.println("TIME2 " + wt.getTime());
        assertEquals("1990-02-28 00:00:00", wt.getTime());
        a.setContentView(l);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("wheel h " + l.getChildAt(0).getHeight() + " w " + l.getChildAt(0).getWidth());
    }

    @Test public void tabs() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(a); root.setOrientation(LinearLayout.VERTICAL);
        SlidingTabLayout t = new SlidingTabLayout(a);
        ViewPager vp = new ViewPager(a);
        final List<String> titles = Arrays.asList("a", "bb", "ccc");
        vp.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int p) { View v = new View(c.getContext()); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int p, Object o) { c.removeView((View) o); }
            public CharSequence getPageTitle(int p) { return titles.get(p); }
        });
        root.addView(t, new LinearLayout.LayoutParams(-1, 100));
        root.addView(vp, new LinearLayout.LayoutParams(-1, 500));
        a.setContentView(root);
        t.setViewPager(vp);
        final List<String> ev = new ArrayList<>();
        t.setOnTabSelectListener(new OnTabSelectListener() {
            public void onTabSelect(int p) { ev.add("s" + p); }
            public void onTabReselect(int p) { ev.add("r" + p); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup cont = (ViewGroup) t.getChildAt(0);
        assertEquals(3, cont.getChildCount());
        cont.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cont.getChildAt(2).performClick();
        assertEquals(2, vp.getCurrentItem());
        assertEquals(2, t.getCurrentTab());
        assertEquals(Arrays.asList("s2", "r2"), ev);
        t.setMsgMargin(1, 10, 16); t.hideMsg(1);
        Bitmap bm = Bitmap.createBitmap(720, 100, Bitmap.Config.ARGB_8888);
        t.draw(new Canvas(bm));
    }

    @Test public void bannerAndFlex() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(a);
        a.setContentView(banner);
        final List<Integer> clicks = new ArrayList<>();
        banner.setBannerStyle(1).setImageLoader(new ImageLoaderInterface<String, View>() {
            public void displayImage(android.content.Context c, String p, View v) { v.setTag(p); }
            public View createImageView(android.content.Context c, String p) { return new ImageView(c); }
        }).setOnBannerListener(new OnBannerListener() {
            public void OnBannerClick(int position, View view) { clicks.add(position); }
        }).setImages(Arrays.asList("x", "y", "z")).isAutoPlay(true).setDelayTime(3000).setIndicatorGravity(6).start();
        shadowOf(Looper.getMainLooper()).idleFor(3100, TimeUnit.MILLISECONDS);
        ViewPager vp = (ViewPager) banner.getChildAt(0);
        assertEquals(1, vp.getCurrentItem());
        banner.stopAutoPlay();
        shadowOf(Looper.getMainLooper()).idleFor(10000, TimeUnit.MILLISECONDS);
        assertEquals(1, vp.getCurrentItem());
        vp.getChildAt(1).performClick();
        System.out.println("clicks " + clicks + " tag " + vp.getChildAt(1).getTag());

        FlexboxLayout f = new FlexboxLayout(a);
        for (int i = 0; i < 5; i++) { View v = new View(a); f.addView(v, new FlexboxLayout.LayoutParams(300, 50)); }
        a.setContentView(f);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("flex " + f.getWidth() + "x" + f.getHeight() + " c4 " + f.getChildAt(4).getLeft() + "," + f.getChildAt(4).getTop());
    }

    @Test public void swipe() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        com.baoyz.swipemenulistview.SwipeMenuListView lv = new com.baoyz.swipemenulistview.SwipeMenuListView(a);
        lv.setMenuCreator(new com.baoyz.swipemenulistview.SwipeMenuCreator() {
            public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
                com.baoyz.swipemenulistview.SwipeMenuItem it = new com.baoyz.swipemenulistview.SwipeMenuItem(a);
                it.setBackground(new android.graphics.drawable.ColorDrawable(Color.RED)); it.setWidth(100); it.setTitle("del"); it.setTitleSize(18); it.setTitleColor(Color.WHITE);
                menu.addMenuItem(it);
            }
        });
        final List<String> ev = new ArrayList<>();
        lv.setOnMenuItemClickListener(new com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener() {
            public boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) { ev.add(position + ":" + index); return false; }
        });
        lv.setAdapter(new android.widget.ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, Arrays.asList("one", "two", "three")));
        a.setContentView(lv);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) lv.getChildAt(1);
        System.out.println("rows " + lv.getChildCount() + " row h " + row.getHeight() + " w " + row.getWidth() + " content " + row.getChildAt(0));
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 600, y, 0));
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, 2, 550, y, 0));
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, 2, 450, y, 0));
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1500, 1, 440, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        System.out.println("translation " + row.getChildAt(0).getTranslationX());
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        System.out.println("ev " + ev + " translation after " + row.getChildAt(0).getTranslationX());
    }
}
