/*
 * Base activity that runs a fixed setup sequence and gives subclasses shared helpers. onCreate
 * calls the beforeSetContentView hook, sets the layout from getLayoutId, and then calls initData;
 * setContentView binds views and runs initView. initView registers with the event bus and activity
 * stack, finds the toolbar, adds an optional dim mask and a loading view, and creates the loading
 * dialog. onDestroy undoes those registrations and removes tracked delayed tasks. Loading calls
 * are forwarded to loadingView, results of startActivityWithCallback are routed by
 * ActivityResultHelper, and one Toast instance is reused for messages.
 */
package com.common.basecomponent.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.common.basecomponent.R;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.fragment.refresh.ALoadingView;
import com.common.basecomponent.fragment.refresh.LoadFailure;
import com.common.basecomponent.fragment.refresh.LoadingController;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.common.basecomponent.font.ActivityStackManager;
import com.common.basecomponent.widget.ToolBarEx;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends RxAppCompatActivity implements LoadingController {

    public static String TAG = BaseActivity.class.getSimpleName();
    protected Context context;
    /**
     * Read through isAnalyticsEnabled on every resume and pause; subclasses set it false to skip
     * the analytics calls.
     */
    protected boolean analyticsEnabled = true;
    protected boolean destroyed;

    protected View maskView;
    /**
     * Weak references, so the list does not keep finished runnables alive; the Handler holds
     * queued ones strongly, so they are still reachable for removal in onDestroy.
     */
    List<WeakReference<Runnable>> pendingTasks = new ArrayList<WeakReference<Runnable>>();
    /**
     * Bound to the looper of the thread that constructs the activity, so posted tasks and
     * finishDelayed run there.
     */
    Handler handler = new Handler();

    protected ALoadingView loadingView;
    private ToolBarEx toolbar;

    /**
     * Created during construction; the helper only stores this activity and the callbacks for
     * startActivityWithCallback.
     */
    private ActivityResultHelper resultHelper = new ActivityResultHelper(this);
    private Toast toast;
    private Dialog loadingDialog;
    private boolean swipeBackEnabled = true;
    private String requestTag;

    /**
     * The order matters. The beforeSetContentView hook runs first. setContentView then binds views
     * and runs initView, and initData runs last so it sees bound views. If getLayoutId returns 0,
     * initView does not run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        beforeSetContentView();
        // With 0, no layout is set and initView never runs. Toolbar, loadingView and loadingDialog
        // then stay null, the loading methods do nothing, and the activity is never added to the
        // stack or the event bus.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initData(savedInstanceState);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        initView();
    }

    protected void beforeSetContentView() {

    }

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Needs the layout set first, since it looks up the toolbar and content_layout. The loading
     * view is switched to its content state before it is added, so the page starts showing its
     * content, and without a content_layout view no loading view exists.
     */
    protected void initView() {
        if (isEventBusEnabled()) {
            EventBusHelper.getInstance().register(this);
        }
        toolbar = (ToolBarEx) findViewById(R.id.toolbar);
        setupMaskIfEnabled();
        ActivityStackManager.getInstance().addActivity(this);

        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.content_layout);
        if (isLoadingEnabled() && viewGroup != null) {
            loadingView = createLoadingView();
            showContentView();
            viewGroup.addView(loadingView);
        }
        loadingDialog = createLoadingDialog();
    }

    private void setupMaskIfEnabled() {
        if (isMaskEnabled()) {
            addMaskView();
        }
    }

    /**
     * Adds a full-size semi-transparent layer above the content once; hideMask(0) runs a
     * zero-length fade whose end listener sets it GONE, so it starts hidden.
     */
    private void addMaskView() {
        if (maskView == null) {
            maskView = new FrameLayout(this);
            maskView.setBackgroundColor(getResources().getColor(R.color.black_color_50));
            hideMask(0);
            addContentView(maskView, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public ToolBarEx getToolbar() {
        return toolbar;
    }

    /**
     * 显示或隐藏标题栏（布局里的 R.id.toolbar）
     */
    public void setTitleBarEnabled(boolean enabled) {
        if (toolbar != null) {
            if (enabled) {
                toolbar.show();
            } else {
                toolbar.hide();
            }
        }
    }

    /**
     * 透明状态栏：true 时内容延伸到状态栏下面
     */
    public void setTransparent(boolean transparent) {
        if (transparent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 是否允许侧滑返回
     */
    public void setSwipeBackEnabled(boolean swipeBackEnabled) {
        this.swipeBackEnabled = swipeBackEnabled;
    }

    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }

    /**
     * 本页面网络请求的标记
     */
    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public String getRequestTag() {
        return requestTag;
    }

    /**
     * Made visible before the fade so the alpha animation from 0 to 1 can be seen; does nothing if
     * the mask was never added because isMaskEnabled returned false.
     */
    public void showMask(long animationDuration) {
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f).setDuration(animationDuration).start();
        }
    }

    public void hideMask(long animationDuration) {
        if (maskView != null) {
            // Visibility becomes GONE only in the end listener, so the mask stays in the layout
            // while it fades.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f).setDuration(animationDuration);
            alphaAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    maskView.setVisibility(View.GONE);
                }
            });
            alphaAnim.start();
        }
    }

    /**
     * Default false; a subclass returns true to have the mask added in initView.
     */
    protected boolean isMaskEnabled() {
        return false;
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAnalyticsEnabled()) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isAnalyticsEnabled()) {
            MobclickAgent.onPause(this);
        }
    }

    public boolean isLoadingEnabled() {
        return true;
    }

    /**
     * destroyed is set before super.onDestroy so isActivityDestroyed already reports true on older
     * platforms during teardown. Only tasks from postDelayedTask are removed; the runnable from
     * finishDelayed is not tracked and stays queued.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();

        for (WeakReference<Runnable> tr : pendingTasks) {
            Runnable task = tr.get();
            if (task != null) {
                handler.removeCallbacks(task);
            }
        }
        pendingTasks.clear();
        ActivityStackManager.getInstance().removeActivity(this);
        if (isEventBusEnabled()) {
            EventBusHelper.getInstance().unregister(this);
        }
    }

    public boolean isActivityDestroyed() {
        // On API 17 and later the platform flag is used; earlier versions fall back to the field
        // set in onDestroy.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyed();
        }
        return destroyed;
    }

    public void onEvent(EventMessage eventMessage) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the helper ignores request codes it did not issue, so
        // ordinary startActivityForResult calls are unaffected.
        resultHelper.dispatchResult(requestCode, resultCode, data);
    }

    protected final void startActivityWithCallback(Intent intent, ActivityResultHelper.ResultCallback callback) {
        resultHelper.launchForResult(intent, callback);
    }

    @Override
    public void setLoadingActionListener(View.OnClickListener onClickListener) {
        if (loadingView != null) {
            loadingView.setLoadingActionListener(onClickListener);
        }
    }

    @Override
    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    @Override
    public void showContentView() {
        if (loadingView != null) {
            loadingView.showContentView();
        }
    }

    @Override
    public void setLoadingImage(@DrawableRes int resId) {
        if (loadingView != null) {
            loadingView.setLoadingImage(resId);
        }
    }

    @Override
    public void setRefreshListener(LoadFailure loadFailure) {
        if (loadingView != null) {
            loadingView.setRefreshListener(loadFailure);
        }
    }

    @Override
    public void setLoadingStatus(LoadingStatus status) {
        if (loadingView != null) {
            loadingView.setLoadingStatus(status);
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        // Skipped if no dialog was created, it is already showing, or the activity is finishing.
        if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean isLoadingVisible() {
        if (loadingView != null) {
            return loadingView.isLoadingVisible();
        }
        return false;
    }

    protected abstract ALoadingView createLoadingView();

    protected abstract Dialog createLoadingDialog();

    public void showToast(int msgRes) {
        showToast(getString(msgRes));
    }

    /**
     * A single Toast is reused: the first call builds a centred white TextView on the system toast
     * frame, and later calls only replace its text. Quick successive messages therefore update one
     * toast rather than queueing several.
     */
    public void showToast(String msg) {
        if (toast == null) {
            toast = new Toast(this);
            TextView toastLayout = new TextView(this);

            toastLayout.setText(msg);
            toastLayout.setGravity(Gravity.CENTER);
            toastLayout.setTextColor(Color.WHITE);
            toastLayout.setBackgroundResource(android.R.drawable.toast_frame);

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastLayout);
        } else {
            ((TextView) toast.getView()).setText(msg);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    protected void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Fragments are tagged with their class name. This add uses commitAllowingStateLoss, so it
     * does not throw after state is saved, while the back-stack variants use commit, which throws
     * in that case.
     */
    public void addFragment(Fragment fragment, int resId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(resId, fragment, fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    public void addFragmentToBackStack(Fragment fragment, int resId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(resId, fragment, fragment.getClass().getName());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void replaceFragment(Fragment fragment, int resId) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(resId, fragment, fragment.getClass().getName());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Activity.startActivity also routes through this overload, so onAfterStartActivity runs after
     * every launch, not only result launches.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        onAfterStartActivity();
    }

    @Override
    public void finish() {
        // onAfterFinish runs after super.finish, so finishDelayed and launchClass with isFinish
        // also reach it.
        super.finish();
        onAfterFinish();
    }

    public void launchWithParcelable(Class cls, String key, Parcelable parcelable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, parcelable);
        launchClassWithBundle(cls, bundle);
    }

    public void launchClass(Class cls, boolean isFinish) {
        startActivity(new Intent(this, cls));
        if (isFinish) {
            finish();
        }
    }

    public void launchClass(Class cls) {
        launchClass(cls, false);
    }

    public void launchClassWithBundle(Class cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    public void postDelayedTask(Runnable runnable, long delayTime) {
        // The runnable is tracked before posting so onDestroy can remove it; the list only grows
        // until then.
        pendingTasks.add(new WeakReference<Runnable>(runnable));
        handler.postDelayed(runnable, delayTime);
    }

    public void finishDelayed(long delayTime) {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, delayTime);
    }

    /**
     * A missing key gives false. getIntExtra gives -1 and the other getters give null.
     */
    public boolean getBooleanExtra(String key) {
        return getIntent().getBooleanExtra(key, false);
    }

    public boolean getBooleanExtraOr(String key, boolean defValue) {
        return getIntent().getBooleanExtra(key, defValue);
    }

    public Serializable getSerializableExtra2(String key) {
        return getIntent().getSerializableExtra(key);
    }

    public int getIntExtra(String key) {
        return getIntent().getIntExtra(key, -1);
    }

    public String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    public Parcelable getParcelableExtra(String key) {
        return getIntent().getParcelableExtra(key);
    }

    protected void onAfterStartActivity() {
    }

    protected void onAfterFinish() {
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    protected abstract int getLayoutId();

    public void onUserVisibilityChanged(boolean isActive) {

    }
}
