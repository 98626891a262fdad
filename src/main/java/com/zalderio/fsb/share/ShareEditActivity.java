/*
 * Lets the user edit a greeting text and share a component to a social platform through the Umeng
 * share SDK. The component arrives as a Parcelable extra under request_key. initData starts two
 * requests side by side: one for the component detail that fills the card, one for share templates
 * whose first entry seeds the greeting. Sharing needs the detail stored in article: shareTo checks
 * storage permission for QQ, then doShare asks the server for a share URL built with the current
 * greeting and hands a web or text share to shareListener, which closes the screen on success.
 * Edited greetings come back as EVENT_SHARE_TEMPLE_SAVE events on the event bus.
 */
package com.zalderio.fsb.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.zalderio.basebusiness.api.AppApi;
import com.zalderio.basebusiness.api.ComponentApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.ArticleShareData;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.TemplateData;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UiUtils;
import com.zalderio.fsb.R;
import com.zalderio.fsb.permission.PermissionHelper;
import com.zalderio.fsb.widget.CommonShareView2;
import com.zalderio.fsb.widget.MessageDialogs;
import com.zalderio.fsb.widget.SizeRatioImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLEncoder;

public class ShareEditActivity extends CommonBaseActivity {
    @BindView(R.id.tv_bless)
    TextView tvBless;
    @BindView(R.id.iv_icon)
    SizeRatioImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.share)
    CommonShareView2 share;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_video_mask)
    View ivVideoMask;

    /**
     * Component passed in by the caller; every request keys on its component id, and initData
     * dereferences it, so it must be present in the intent.
     */
    ComponentData model;
    /**
     * Detail loaded from the server; stays null until loadArticle succeeds, and while it is null
     * shareTo does not share.
     */
    ComponentModel article;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (display.getWidth()); //设置宽度
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTransparent(false);
        // Read before any request so a share always has a fallback subtitle when the article has
        // none.
        defaultSubtitle = getResources().getString(R.string.share_default_subtitle);
        model = (ComponentData) getParcelableExtra("request_key");
        initShare();
        loadShareContent();
        // The retry action on the loading or error view reruns both requests.
        setLoadingActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShareContent();
            }
        });
        // Can run while the requests are still pending because the card layout depends only on
        // model, not on either response.
        setupCardLayout();
    }

    /**
     * Picks the image aspect ratio and horizontal padding from the component type; the default is
     * 16:9 with 10dp on each side. Example: a product or shop gets a 1:1 image and 25dp sides, so
     * at density 3 the padding is 75 px; a banner gets 2:1 with the default 10dp, which is 30 px.
     */
    private void setupCardLayout() {
        float scale = getResources().getDisplayMetrics().density;
        int leftRight = (int) (10 * scale);
        int w = 16;
        int h = 9;
        switch (model.getComponentType()) {
            case ComponentData.TYPE_PRODUCT:
            case ComponentData.TYPE_SHOP:
                w = 1;
                h = 1;
                leftRight = (int) (25 * scale);
                break;
            case ComponentModel.COMPONENT_TYPE_BANNER:
                w = 2; //  2: 1
                h = 1;
                break;
        }

        llContent.setPadding(leftRight, llContent.getPaddingTop() ,  leftRight, llContent.getPaddingBottom());
        ivIcon.setRatioSize(w, h, 0);
        // The mask is visible only for the four video component types checked by isVideoModel.
        ivVideoMask.setVisibility(isVideoModel(model.getComponentType()) ? View.VISIBLE : View.GONE);
        // The card shows the current date at setup time, as day/month/year.
        tvDate.setText(DateFormat.format("dd/MM/yyyy", System.currentTimeMillis()));
    }

    /**
     * Both requests run at once and each onFinish calls showContentView, so the content view
     * appears when the first one ends, and either may then switch to the error state.
     */
    private void loadShareContent() {
        showLoadingView();
        loadArticle();
        loadTemplate();
    }

    private void loadTemplate() {
        AppApi.listShareTemplates(context, model.getComponentId(), new OnResponseCallback<TemplateData>() {
            @Override
            public void onSuccess(TemplateData templateData) {
                applyTemplate(templateData);

            }

            public void applyTemplate(TemplateData templateData) {
                // Only the first template is applied; an empty list leaves the greeting text as it
                // is.
                if (!templateData.getTemplates().isEmpty()) {
                    setBlessText(templateData.getTemplates().get(0).getTemplateContent());
                }
            }


            @Override
            public void onFinish(boolean isSuccess, ResponseStatus responseStatus) {
                // The content view is shown on success and failure alike; the error state is added
                // only for a failure that carries a status.
                showContentView();
                if (!isSuccess && responseStatus != null) {
                    showErrorState(responseStatus);
                }
            }
        });
    }

    /**
     * Filled from resources in initData; used as the share subtitle whenever the article's
     * subtitle is empty.
     */
    public String defaultSubtitle = "";

    private void loadArticle() {
        ComponentApi.getComponentDetail(context, model.getComponentId(), new OnResponseCallback<ComponentModel>() {
            @Override
            public void onSuccess(ComponentModel o) {
                applyArticle(o);
            }

            // Stores the detail so sharing is enabled, then fills the card. The first medium home
            // icon is loaded, and when that yields an empty string the share placeholder drawable
            // is shown instead.
            public void applyArticle(ComponentModel a) {
                article = a;
                tvTitle.setText(getTitleText(article));
                tvSubtitle.setText(a.getSubtitle());
                String icon = UiUtils.getFirstOrEmpty(a.getMediumHomeIcons());
                if (TextUtils.isEmpty(icon)) {
                    ImageLoader.loadImage(context, ivIcon, R.drawable.bg_share_information_normal, 0);
                } else {
                    ImageLoader.loadImage(context, ivIcon, icon,  R.drawable.bg_share_information_normal);
                }
            }

            @Override
            public void onFinish(boolean isSuccess, ResponseStatus responseStatus) {
                showContentView();
                if (!isSuccess && responseStatus != null) {
                    showErrorState(responseStatus);
                    // A failure with code 6672 then sets the CONTENT_REMOVED loading status after
                    // the generic error state has been applied.
                    if (responseStatus.getCode() == 6672) {
                        setLoadingStatus(LoadingStatus.CONTENT_REMOVED);
                    }
                }
            }
        });
    }


    private void initShare() {
        setupShareListener();
    }

    /**
     * Opens ShareTemplateActivity with the current greeting under request_key and the component
     * under request_key2; a saved text comes back through onEvent.
     */
    @OnClick(R.id.iv_edit_bless)
    public void onChooseBlessWords() {
        StatisticsHelper.trackEvent(context, "");
        Bundle bundle = new Bundle();
        bundle.putString("request_key", tvBless.getText().toString());
        bundle.putParcelable("request_key2", this.model);
        launchClassWithBundle(ShareTemplateActivity.class, bundle);
    }

    private void setupShareListener() {
        share.setOnShareListener(new CommonShareView2.OnShareListener() {
            @Override
            public void onShare(SHARE_MEDIA media) {
                shareTo(media);
            }
        });
    }


    /**
     * Logs a tracking event for the four named platforms, then shares. QQ first requests storage
     * read and write permission and shares only if it is granted; other platforms share at once.
     * In both paths nothing is shared while article is still null.
     */
    private void shareTo(final SHARE_MEDIA media) {
        if (article != null) {
            article.getArticleUrl();
            article.getTitle();
        }
        if (media == SHARE_MEDIA.SINA) {
            StatisticsHelper.trackEvent(context, "", StatisticsHelper.buildComponentIdParams(model.getComponentId()));
        } else if (media == SHARE_MEDIA.WEIXIN) {
            StatisticsHelper.trackEvent(context, "", StatisticsHelper.buildComponentIdParams(model.getComponentId()));
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            StatisticsHelper.trackEvent(context, "", StatisticsHelper.buildComponentIdParams(model.getComponentId()));
        } else if (media == SHARE_MEDIA.QQ) {
            StatisticsHelper.trackEvent(context, "", StatisticsHelper.buildComponentIdParams(model.getComponentId()));
        }

        if (media == SHARE_MEDIA.QQ) {
            new PermissionHelper((Activity) context)
                    .permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .deniedMessage("未授予存储权限，无法进行QQ分享")
                    .callback(new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onResult(boolean isGranted, boolean hasRequest) {
                            if (isGranted) {
                                if (article != null) {
                                    doShare(media);
                                }
                            }
                        }
                    })
                    .request();
        } else {
            if (article != null) {
                doShare(media);
            }

        }
    }

    /**
     * Asks the server for share data for this component and the current greeting text, showing a
     * loading dialog from onStart. On success the returned share URL is combined with the
     * article's title, subtitle or defaultSubtitle, and icon.
     */
    private void doShare(final SHARE_MEDIA media) {

        AppApi.getOtherShareData(context, model.getComponentId(), tvBless.getText().toString(), new OnResponseCallback<ArticleShareData>() {

            @Override
            public void onStart() {

                showLoadingDialog(null);
            }

            @Override
            public void onSuccess(ArticleShareData result) {

                ShareAction shareAction = new ShareAction((Activity) context).setPlatform(media);

                UMImage image;
                // Example of the encoding below: for an icon ending in /img/a b.png only the last
                // segment is encoded, giving a+b.png, since URLEncoder turns a space into +, and
                // the slashes before it stay intact.
                String iconUrl = UiUtils.getFirstOrEmpty(article.getMediumHomeIcons());
                // 对图标地址的最后一段进行URL编码
                String newIconUrl = iconUrl.substring(0, iconUrl.lastIndexOf("/") + 1) + URLEncoder.encode(iconUrl.substring(iconUrl.lastIndexOf("/") + 1));
                // With an empty icon URL, lastIndexOf returns -1, both substrings are empty and
                // the encoded result is empty, so the bundled share logo is used.
                if (TextUtils.isEmpty(newIconUrl)) {
                    image = new UMImage(context, R.drawable.ic_share_logo_normal);
                } else {
                    image = new UMImage(context, newIconUrl);
                }

                // Sina gets one text made of title, subtitle and share URL plus the image; every
                // other platform gets a web card that links to the share URL.
                if (media == SHARE_MEDIA.SINA) {
                    shareAction.withText(getTitleText(article) + (TextUtils.isEmpty(article.getSubtitle()) ? defaultSubtitle : article.getSubtitle()) + result.getShareUrl()).withMedia(image);
                } else {
                    String url = result.getShareUrl();
                    UMWeb web = new UMWeb(url, getTitleText(article), TextUtils.isEmpty(article.getSubtitle()) ? defaultSubtitle : article.getSubtitle(), image);
                    shareAction.withMedia(web);

                }
                // The outcome goes to shareListener, which hides the loading dialog in every case
                // except onStart.
                shareAction.setCallback(shareListener).share();
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                // Only a failure closes the loading dialog here; after a success it stays up until
                // shareListener or onResume hides it.
                if (!success) {
                    MessageDialogs.showFailDialog(context, "");
                    hideLoadingDialog();
                }
            }
        });
    }



    /**
     * Receives the outcome of a share started in doShare. Success shows a dialog whose callback
     * finishes the activity; an error or a cancel hides the loading dialog and keeps the screen
     * open.
     */
    UMShareListener shareListener = new UMShareListener() {


        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            hideLoadingDialog();
            MessageDialogs.showSuccessDialog(context, "", new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            hideLoadingDialog();
            MessageDialogs.showFailDialog2(context, "");
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            hideLoadingDialog();
            StatisticsHelper.trackEvent(context, "");
        }
    };

    /**
     * True for the four video component types; used for the video mask on the card and in
     * getTitleText.
     */
    private boolean isVideoModel(int componentType) {
        return componentType == ComponentModel.COMPONENT_TYPE_VIDEO_DETAIL || componentType == ComponentModel.COMPONENT_TYPE_VIDEO || componentType == ComponentModel.COMPONENT_TYPE_VIDEO_LIST || componentType == ComponentModel.COMPONENT_TYPE_FOOD_VIDEO;
    }

    /**
     * Returns an empty string for a null article, otherwise the article's title.
     */
    private String getTitleText(ComponentModel article) {
        if (article == null) {
            return "";
        }

        return isVideoModel(article.getComponentType()) ? "" + article.getTitle() : article.getTitle();
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.trackPageStart(context, "{\"page_id\":\"303\",\"page_name\":\"分享编辑页\"}");
        // Hiding the dialog here clears the one shown in doShare when the activity comes back to
        // the foreground, for example after the share app returns.
        hideLoadingDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the page start in onResume under the same page id, 303.
        StatisticsHelper.trackPageEnd(context, "303");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share API held for this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onAfterFinish() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is passed on to the Umeng share API after the default handling.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Turns on the event bus so onEvent receives greeting text saved on the template screen.
        return true;
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onEvent(EventMessage message) {
        // Only this event type is handled; its data is cast to String and replaces the greeting.
        if (message.getType().equals("EVENT_SHARE_TEMPLE_SAVE")) {
            String text = (String) message.getData();
            setBlessText(text);
        }
    }

    private void setBlessText(String text) {
        tvBless.setText(text);
    }
}
