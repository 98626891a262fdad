/*
 * Shows a full-width dialog with a preview image and a row of platform buttons, and shares that
 * image with a caption through Umeng's ShareAction. A caller must set the content with setImageUrl
 * or setImageBitmap before a platform is tapped, since shareTo reads the text and image fields
 * those setters fill. Each tap builds a new ShareAction; QQ first needs storage permission, and a
 * result, an error or a cancel each dismiss the dialog.
 */
package com.zalderio.fsb.share;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.fsb.R;
import com.zalderio.fsb.permission.PermissionHelper;
import com.zalderio.fsb.widget.CommonShareView2;
import com.zalderio.fsb.widget.MessageDialogs;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareImageDialog extends Dialog {
    /**
     * Host activity, used as the context for images, shares, permission requests and result
     * dialogs.
     */
    private CommonBaseActivity activity;
    @BindView(R.id.share)
    CommonShareView2 share;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    private UMImage image;
    private String text;

    public ShareImageDialog(CommonBaseActivity activity) {
        super(activity, R.style.customDialog);
        this.activity = activity;
        setContentView(R.layout.layout_share_image_dialog);
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        Display display = win.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (display.getWidth()); //设置宽度
        // Must follow setContentView, because ButterKnife looks the annotated views up in the
        // dialog's content.
        ButterKnife.bind(this);
        // Called after binding because it sets a listener on the bound share view.
        initShareListener();
    }

    /**
     * Both setters return this for chaining; this one loads the preview through ImageLoader with a
     * placeholder drawable, while setImageBitmap shows the bitmap directly.
     */
    public ShareImageDialog setImageUrl(String text, String imageUrl) {
        this.text = text;
        image = new UMImage(activity, imageUrl);
        ImageLoader.loadImage(activity, ivShare, imageUrl, R.drawable.bg_share_bodyindex_normal);
        return this;
    }

    public ShareImageDialog setImageBitmap(String text, Bitmap bitmap) {
        this.text = text;
        image = new UMImage(activity, bitmap);
        ivShare.setImageBitmap(bitmap);
        return this;
    }

    private void initShareListener() {
        share.setOnShareListener(new CommonShareView2.OnShareListener() {
            @Override
            public void onShare(SHARE_MEDIA share) {
                shareTo(share);
            }
        });
    }

    private void shareTo(SHARE_MEDIA share) {
        final ShareAction shareAction = new ShareAction(activity).setPlatform(share);

        shareAction.withText(text).withMedia(image);
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                dismiss();
                MessageDialogs.showSuccessDialog(activity, "");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                dismiss();
                MessageDialogs.showFailDialog(activity, "");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                dismiss();
            }
        });

        // For QQ the share runs only if storage permission is granted; a denial leaves the dialog
        // open and shares nothing.
        if (share == SHARE_MEDIA.QQ) {
            new PermissionHelper(activity)
                    .permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .deniedMessage("未授予存储权限，无法进行QQ分享")
                    .callback(new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onResult(boolean isGranted, boolean hasRequest) {
                            if (isGranted) {
                                shareAction.share();
                            }
                        }
                    })
                    .request();
        } else {
            shareAction.share();
        }

    }

    /**
     * Tapping the root view dismisses the dialog, alongside setCanceledOnTouchOutside for touches
     * outside the window.
     */
    @OnClick(R.id.v_root)
    public void onRootClicked() {
        dismiss();
    }

    /**
     * Attaching a handler makes the image clickable, so its taps are taken here and do nothing.
     */
    @OnClick(R.id.iv_share)
    public void onShareImageClicked() {

    }
}
