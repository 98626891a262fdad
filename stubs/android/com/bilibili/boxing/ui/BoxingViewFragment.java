/*
 * Lists every MediaStore image in one flat grid and returns a single pick, with no album chooser,
 * multi-select or video mode, all of which bilibili Boxing's BoxingViewFragment offers.
 */
package com.bilibili.boxing.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.R;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing.view.MediaItemLayout;
import com.bilibili.boxing.view.SpacesItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for bilibili Boxing's picker screen (com.bilibili.boxing), which no registry serves.
 * A three-column grid of {@link MediaItemLayout} cells: the camera cell first when the config
 * asks for it, then the device's images from MediaStore, newest first (read after the storage
 * permission is granted). Tapping an image, or taking a photo, picks it; with a crop option the
 * pick goes through {@link BoxingCrop} first and the cropped file is returned instead.
 */
public class BoxingViewFragment extends Fragment {
    private static final int SPAN_COUNT = 3;
    private static final int REQUEST_CODE_PERMISSION = 233;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 234;
    private static final int REQUEST_CODE_CROP = 9087;
    private static final int REQUEST_CODE_CAMERA = 9086;

    private final List<ImageMedia> mMedias = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BoxingConfig mConfig;
    private RecyclerView.Adapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mConfig = BoxingManager.getInstance().getBoxingConfig();
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        recyclerView.addItemDecoration(new SpacesItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin), SPAN_COUNT));
        mAdapter = new MediaAdapter();
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadMedias();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION && granted) {
            openCamera();
            return;
        }
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        if (granted) {
            loadMedias();
        } else {
            Toast.makeText(getContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
        }
    }

    /** Reads the images off the main thread and shows them when done. */
    private void loadMedias() {
        final ContentResolver resolver = getContext().getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageMedia> medias = queryImages(resolver);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mMedias.clear();
                        mMedias.addAll(medias);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, "boxing-media").start();
    }

    private static List<ImageMedia> queryImages(ContentResolver resolver) {
        List<ImageMedia> medias = new ArrayList<>();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return medias;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path != null && new File(path).exists()) {
                    medias.add(new ImageMedia(cursor.getString(0), path));
                }
            }
        } finally {
            cursor.close();
        }
        return medias;
    }

    /** The app declares the camera permission, so the camera app may only be asked once it is granted. */
    private void openCamera() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    private void onMediaPicked(ImageMedia media) {
        if (mConfig != null && mConfig.getCropOption() != null) {
            BoxingCrop.getInstance().onStartCrop(getContext(), this, mConfig.getCropOption(), media.getPath(), REQUEST_CODE_CROP);
        } else {
            finishWith(media);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CROP) {
            Uri output = BoxingCrop.getInstance().onCropFinish(resultCode, data);
            if (output != null) {
                finishWith(new ImageMedia(String.valueOf(System.currentTimeMillis()), output.getPath()));
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            // The camera intent here gives no output file, and in that case Android's camera app
            // returns only a small preview Bitmap under the data extra, so this stub saves that
            // low-resolution image, unlike Boxing, which has the camera write a full-size photo to
            // a file.
            Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
            if (photo instanceof Bitmap) {
                String path = saveCameraPhoto((Bitmap) photo);
                if (path != null) {
                    onMediaPicked(new ImageMedia(String.valueOf(System.currentTimeMillis()), path));
                } else {
                    Toast.makeText(getContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /** Writes the camera's photo into the Boxing cache folder; null if it can't be written. */
    private String saveCameraPhoto(Bitmap photo) {
        String dir = BoxingFileHelper.getCacheDir(getContext());
        if (dir == null) {
            return null;
        }
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private void finishWith(BaseMedia media) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ArrayList<BaseMedia> result = new ArrayList<>();
        result.add(media);
        activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, result));
        activity.finish();
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_MEDIA = 1;

        private int cameraOffset() {
            return mConfig != null && mConfig.isNeedCamera() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return mMedias.size() + cameraOffset();
        }

        @Override
        public int getItemViewType(int position) {
            return position < cameraOffset() ? TYPE_CAMERA : TYPE_MEDIA;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MediaItemLayout itemLayout = new MediaItemLayout(parent.getContext());
            if (viewType == TYPE_CAMERA) {
                itemLayout.setBackgroundColor(Color.DKGRAY);
                itemLayout.setImageRes(mConfig.getCameraRes());
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
            }
            return new RecyclerView.ViewHolder(itemLayout) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_CAMERA) {
                return;
            }
            final ImageMedia media = mMedias.get(position - cameraOffset());
            MediaItemLayout itemLayout = (MediaItemLayout) holder.itemView;
            if (mConfig != null && mConfig.getMediaPlaceHolderRes() != 0) {
                itemLayout.setImageRes(mConfig.getMediaPlaceHolderRes());
            }
            itemLayout.setMedia(media);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMediaPicked(media);
                }
            });
        }
    }
}
