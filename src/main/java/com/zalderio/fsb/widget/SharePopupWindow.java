/*
 * Bottom popup that lets the user pick a social platform and shares through the UMeng ShareAction
 * API. ShareWindowBuilder.showAt copies its collected values into a new window, then calls
 * setupView (which builds the content) before showAtAnchor. A platform tap reports to the optional
 * ShareListener. shareTo then attaches media according to the share type and starts the share,
 * asking for storage permissions first for QQ. The context must be an Activity that is also a
 * CommonBaseActivity, since it is cast for the share action and for the screen mask.
 */
package com.zalderio.fsb.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.widget.popup.BasePopup;
import com.zalderio.fsb.R;
import com.zalderio.fsb.permission.PermissionHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class SharePopupWindow extends BasePopup {

    public static final int SHARE_TYPE_WEB_LOGO = 1;//使用默认图标分享
    public static final int SHARE_TYPE_WEB_CUSTOM = 2;//使用自定义图标分享
    public static final int SHARE_TYPE_FILE = 3;//仅分享本地图片
    /**
     * Public so callers can reach the platform row; it stays null until setupView runs.
     */
    public CommonShareView2 shareView;
    protected ShareListener listener;
    private String title;
    private String content;
    private String url;

    private String imageUrl;//分享图片地址

    private int layoutId;//分享视图布局
    /**
     * One of the SHARE_TYPE constants; any other value, including the default 0, makes shareTo
     * attach no media.
     */
    private int shareType;//分享类型

    protected SharePopupWindow(Context context, @LayoutRes int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    protected SharePopupWindow(Context context) {
        this(context, R.layout.layout_share_window);
    }

    protected SharePopupWindow setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    public SharePopupWindow setShareContent(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
        return this;
    }

    public SharePopupWindow setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * The inflated layout must contain a CommonShareView2 with id ll_share_info, since it is cast
     * and given the platform listener.
     */
    private void setupView() {
        setAnimationStyle(R.style.bottom_top_windowAniStyle);
        final View view = inflater.inflate(layoutId, null);
        shareView = (CommonShareView2) view.findViewById(R.id.ll_share_info);
        shareView.setOnShareListener(new CommonShareView2.OnShareListener() {
            @Override
            public void onShare(SHARE_MEDIA platform) {
                if (listener != null) {
                    // The listener learns the platform's position in the share view before the
                    // share starts; the share itself runs with or without a listener.
                    listener.onShare(shareView.indexOf(platform), platform);
                    shareTo(platform);
                } else {
                    shareTo(platform);
                }
            }
        });
        setContentView(view);
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Any dismissal, by the user or by onStart below, removes the mask that showAtAnchor added
        // (both calls pass 200) and then notifies the listener.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((CommonBaseActivity) context).hideMask(200);
                if (listener != null)
                    listener.onDismissed();
            }
        });
    }

    /**
     * A null platform does nothing. The ShareAction is bound to the context as an Activity, takes
     * its media from the share type, and gets a callback that forwards every outcome to the
     * listener.
     */
    private void shareTo(SHARE_MEDIA platform) {
        if (platform != null) {
            final ShareAction shareAction = new ShareAction((Activity) context).setPlatform(platform);
            if (shareType == SHARE_TYPE_WEB_CUSTOM) {//网页分享
                attachWebMedia(shareAction, platform);
            } else if (shareType == SHARE_TYPE_WEB_LOGO) {//使用默认图标分享
                attachTextMedia(shareAction, platform);
            } else if (shareType == SHARE_TYPE_FILE) {
                attachFileMedia(shareAction, platform);
            }
            shareAction.setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    if (listener != null)
                        listener.onStart(share_media);
                    // The popup closes as soon as the share starts, which also fires the dismiss
                    // listener set in setupView.
                    dismiss();
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    if (listener != null)
                        listener.onResult(share_media);
                    // A completed share shows the success toast after the listener runs; errors
                    // show the failure toast, and cancels show nothing.
                    MessageDialogs.showSuccessDialog(context, "");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    if (listener != null)
                        listener.onError(share_media, throwable);
                    MessageDialogs.showFailDialog(context, "");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    if (listener != null)
                        listener.onCancel(share_media);
                }
            });
            // QQ sharing waits for both storage permissions and runs only if they are granted; the
            // deniedTip text is handed to the helper for the other case.
            if (platform == SHARE_MEDIA.QQ) {
                PermissionHelper permissionHelper = new PermissionHelper((Activity) context);
                permissionHelper.permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                        .deniedTip("未授予存储权限，无法进行QQ分享")
                        .callback(new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onResult(boolean granted, boolean deny) {
                                if (granted) {
                                    shareAction.share();
                                }
                            }
                        })
                        .request();
            } else {
                shareAction.share();
            }
        }
    }

    /**
     * 分享网页
     */
    private void attachWebMedia(ShareAction shareAction, SHARE_MEDIA platform) {
        // SINA gets the title and url joined into plain text plus an image, which is imageUrl when
        // set or the default logo otherwise. Every other platform gets a web link card with the
        // same image choice.
        if (platform == SHARE_MEDIA.SINA) {
            shareAction.withText(title + url);
            if (imageUrl == null)
                shareAction.withMedia(new UMImage(context, R.drawable.ic_share_logo_normal));//默认为appicon
            else
                shareAction.withMedia(new UMImage(context, imageUrl));
        } else {
            final UMWeb web = new UMWeb(url, title, content, imageUrl == null ? new UMImage(context, R.drawable.ic_share_logo_normal) : new UMImage(context, imageUrl));
            shareAction.withMedia(web);
        }
    }

    /**
     * 分享本地文件
     */
    private void attachFileMedia(ShareAction shareAction, SHARE_MEDIA platform) {
        // url is read as a local file path here, so for SHARE_TYPE_FILE it must name an image
        // file; both branches send the title with that image.
        if (platform == SHARE_MEDIA.SINA) {
            shareAction.withText(title).withMedia(new UMImage(context, new File(url)));
        } else {
            shareAction.withText(title).withMedia(new UMImage(context, new File(url)));
        }
    }

    /**
     * 使用默认图标分享
     */
    private void attachTextMedia(ShareAction shareAction, SHARE_MEDIA platform) {
        // Records a tracking event for SINA, WEIXIN, WEIXIN_CIRCLE and QQ only; other platforms
        // share without one.
        if (platform == SHARE_MEDIA.SINA) {
            StatisticsHelper.trackEvent(context, "");
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            StatisticsHelper.trackEvent(context, "");
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            StatisticsHelper.trackEvent(context, "");
        } else if (platform == SHARE_MEDIA.QQ) {
            StatisticsHelper.trackEvent(context, "");
        }

        // This type ignores imageUrl. SINA gets title, content and ApiConfig.SHARE_TEXT_SUFFIX as
        // text with the default logo, and the rest get a link card with the default logo.
        if (platform == SHARE_MEDIA.SINA) {
            shareAction.withText(title + content + ApiConfig.SHARE_TEXT_SUFFIX).withMedia(new UMImage(context, R.drawable.ic_share_logo_normal));
        } else {
            final UMWeb web = new UMWeb(url, title, content, new UMImage(context, R.drawable.ic_share_logo_normal));
            shareAction.withMedia(web);
        }
    }

    /**
     * Shows the mask first, then places the popup at the bottom of the anchor's window with no
     * offset.
     */
    @Override
    public void showAtAnchor(View anchor) {
        ((CommonBaseActivity) context).showMask(200);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public static class ShareWindowBuilder {
        protected int shareType;//分享类型
        protected String title;
        private String content;
        protected String url;

        protected String imageUrl;//分享图片地址,可以为空

        protected int layoutId;

        protected ShareListener listener;
        protected Context context;

        public ShareWindowBuilder(Context context) {
            this.context = context;
            layoutId = R.layout.layout_share_window;
        }

        public ShareWindowBuilder setImageUrl(String url) {
            imageUrl = url;
            return this;
        }

        public ShareWindowBuilder setShareContent(String title, String content, String url) {
            this.title = title;
            this.content = content;
            this.url = url;
            return this;
        }

        public ShareWindowBuilder setListener(ShareListener listener) {
            this.listener = listener;
            return this;
        }

        public ShareWindowBuilder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        public ShareWindowBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * Each call builds a fresh window from the builder's current values, so one builder can
         * show several popups; setupView must come before showAtAnchor.
         */
        public SharePopupWindow showAt(View anchor) {
            final SharePopupWindow sharePopupWindow = new SharePopupWindow(context);
            sharePopupWindow.setLayoutId(layoutId);
            sharePopupWindow.setShareContent(title, content, url);
            sharePopupWindow.setShareListener(listener);
            sharePopupWindow.setShareType(shareType);
            sharePopupWindow.setImageUrl(imageUrl);
            sharePopupWindow.setupView();
            sharePopupWindow.showAtAnchor(anchor);
            return sharePopupWindow;
        }
    }

    /**
     * Only onShare must be implemented; the other hooks default to doing nothing.
     */
    public static abstract class ShareListener {
        public abstract void onShare(int position, SHARE_MEDIA platform);

        public void onDismissed() {

        }

        public void onStart(SHARE_MEDIA share_media) {
        }

        public void onResult(SHARE_MEDIA share_media) {
        }

        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        public void onCancel(SHARE_MEDIA share_media) {
        }
    }
}
