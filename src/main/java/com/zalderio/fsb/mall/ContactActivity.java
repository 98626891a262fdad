/*
 * Contact screen with three actions, each logged with StatisticsHelper before it runs: tapping the
 * spanned text in tvPhone opens a call dialog, long-pressing the QR image saves it as a file
 * through FileUtils, and tapping the copy icon puts text on the clipboard. The save and copy paths
 * then offer a dialog that can open another installed app, falling back to a toast. onResume and
 * onPause bracket page-time tracking.
 */
package com.zalderio.fsb.mall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.font.ApkInstaller;
import com.common.basecomponent.font.FileUtils;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.MessageDialogs;
import com.zalderio.fsb.widget.dialog.CommonAlertDialog;

public class ContactActivity extends CommonBaseActivity {

	@BindView(R.id.iv_copy)
	ImageView ivCopy;
	@BindView(R.id.iv_erweima)
	ImageView ivErweima;
	@BindView(R.id.tv_phone)
	TextView tvPhone;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_contact;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setTitleTextWithDivider("", false);

		setupContactViews();
	}

	private void setupContactViews() {
		SpannableString part = new SpannableString("");
		// The clickable, underline and colour spans share the same 6 to 16 range, so the tappable
		// part is also the visually marked part.
		part.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				StatisticsHelper.trackEvent(context, "");
				showCallDialog();
			}
		}, 6, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		part.setSpan(new UnderlineSpan(), 6, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		part.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_color)), 6, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is needed for ClickableSpan taps to reach onClick; without it the
		// text does not respond to taps.
		tvPhone.setMovementMethod(LinkMovementMethod.getInstance());
		tvPhone.setText(part);


		ivErweima.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				StatisticsHelper.trackEvent(context, "");
				saveQrCodeImage();
				// Returning true consumes the long press so no normal click also fires.
				return true;
			}
		});

		ivCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsHelper.trackEvent(context, "");
				copyToClipboard();
			}
		});
	}

	private void saveQrCodeImage() {
		// The QR bitmap is decoded from the app's own drawable each time it is saved.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.erweima);
		FileUtils.saveBitmap(context, bitmap, "", new FileUtils.BitmapSaveCallback() {

			@Override
			public void onStart() {
				// onStart shows the loading dialog and both onSuccess and onError hide it, so
				// every save attempt that reports back clears it.
				showLoadingDialog((String) null);
			}

			@Override
			public void onSuccess(String absolutePath) {
				hideLoadingDialog();
				new CommonAlertDialog.Builder(context).setTip("").setMessage("")
						.setRightButton("", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								StatisticsHelper.trackEvent(context, "");
								dialog.dismiss();
								// Opens the target app only when it is installed; otherwise the
								// user gets a toast instead.
								if (ApkInstaller.isTargetAppInstalled(context)) {
									ApkInstaller.openTargetApp(context);
								} else {
									showToast("");
								}
							}
						}).setLeftButton("", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						StatisticsHelper.trackEvent(context, "");
						dialog.dismiss();
					}
				}).show();
			}

			@Override
			public void onError(Throwable e) {
				MessageDialogs.showPlainDialog(context, "");
				hideLoadingDialog();
			}
		});
	}

	private void copyToClipboard() {
		// The clipboard entry is set before the dialog appears, so the text is already copied
		// whether the user opens the other app or cancels.
		ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("", ""));

		new CommonAlertDialog.Builder(context).setTip("").setMessage("")
				.setRightButton("", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						StatisticsHelper.trackEvent(context, "");
						dialog.dismiss();
						// This check asks about a named package, unlike the save path which uses
						// isTargetAppInstalled, yet both open the app through openTargetApp.
						if (ApkInstaller.isPackageInstalled(context, "")) {
							ApkInstaller.openTargetApp(context);
						} else {
							showToast("");
						}
					}
				}).setLeftButton("", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatisticsHelper.trackEvent(context, "");
				dialog.dismiss();
			}
		}).show();
	}

	private void showCallDialog() {
		new CommonAlertDialog.Builder(context).setTip("")
				.setRightButton("", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						StatisticsHelper.trackEvent(context, "");
						// The call starts before the dialog is dismissed; the left button only
						// logs and dismisses.
						ApkInstaller.callPhone(context, "");
						dialog.dismiss();
					}
				}).setLeftButton("", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatisticsHelper.trackEvent(context, "");
				dialog.dismiss();
			}
		}).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// trackPageStart here and trackPageEnd in onPause pair up each time the screen comes to
		// the foreground.
		StatisticsHelper.trackPageStart(context, "");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsHelper.trackPageEnd(context, "");
	}
}
