/*
 * Image picker: a grid of JPEG and PNG photos with a camera tile at index 0, returning either the
 * selected paths or a newly taken photo to the caller through setResult. Receiving the intent
 * triggers a media scan and marks a reload. onResume then runs ImageLoadTask in the background,
 * and ImageLoadCallback calls setupAdapter, which clears needReload so later resumes keep the
 * grid. The selection starts from the intent in preview mode and is replaced on each
 * onSelectionChanged. SelectImageService is started on lazy load and stopped on destroy.
 */
package com.rt.market.fresh.center.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.AccountOutActivity;
import com.rt.market.fresh.center.picker.SelectImageAdapter;
import com.rt.market.fresh.center.service.SelectImageService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lib.core.bean.TitleBar;
import lib.core.executor.TaskExecutor;
import lib.core.annotation.view.ViewInject;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

public class UserImgSelectActivity extends AccountOutActivity implements View.OnClickListener,
        SelectImageAdapter.OnItemClickListener, SelectImageAdapter.OnSelectionChangedListener {

    @ViewInject(id = R.id.back)
    private View backButton;
    @ViewInject(id = R.id.title_right)
    private TextView titleRightText;
    @ViewInject(id = R.id.img_grid)
    private GridView imageGrid;
    @ViewInject(id = R.id.num)
    private TextView selectedCountText;


    /**
     * Used both as the intent type that preloads the selection and as the result flags for a
     * camera photo.
     */
    public static final int TYPE_PREVIEW = 2;
    /**
     * Request code for the capture intent; onActivityResult acts only on this code with RESULT_OK.
     */
    public static final int REQUEST_CAMERA = 1000;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Stays true until the adapter is built, so onResume loads images once after each
     * onIntentReceived.
     */
    private boolean needReload = true;
    /**
     * Package-visible so ImageLoadTask can append to it; loadImages replaces it with a new list on
     * each load.
     */
    List<Map<String, String>> images;
    private SelectImageAdapter adapter;
    private String fileName;
    private String sourcePath;
    private int type;
    private String tempName;
    /**
     * Camera captures are written here; the path is fixed when the activity is constructed.
     */
    private final String cacheDir = Environment.getExternalStorageDirectory() + "/FM/cache/image";

    /**
     * The selected paths, given to the adapter as its starting selection and returned under the
     * "image" extra.
     */
    private ArrayList<String> image = new ArrayList();


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserImgSelectActivity.class);
        activity.startActivity(intent);
    }


    // return layout resource when create view.
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_userimg_select;
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }


    @Override
    protected void initViews() {
        super.initViews();
        backButton.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        if (!CollectionUtils.isEmpty(intent)) {
            type = intent.getIntExtra("type", 0);
            if (type == TYPE_PREVIEW) {
                // In preview mode the preselected paths come from the launching intent's "image"
                // extra, which is null if that extra is absent.
                image = getIntent().getStringArrayListExtra("image");
            }
        }
        // Set before scanMedia so that the next onResume reloads the grid.
        needReload = true;
        scanMedia();
    }


    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        SelectImageService.start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload)
            loadImages();
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        // The built-in title bar is hidden; the layout's back and title_right views take its
        // place.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.title_right:
                Intent intent = new Intent();
                // Result flags are 1 here and TYPE_PREVIEW (2) for a camera photo, so the two
                // kinds of result carry different getFlags values.
                intent.setFlags(1);
                intent.putExtra("image", image);
                this.setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    public void scanMedia() {
        try {
            // KitKat and newer get a scan-file broadcast for the storage root, older versions get
            // a media-mounted broadcast; any exception is only printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            } else {
                sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void setupAdapter() {
        // A size of 1 means only the camera tile was added, so a toast is shown, but the grid is
        // still built.
        if (images.size() == 1) {
            ToastUtils.show("\u4e00\u5f20\u56fe\u7247\u4e5f\u6ca1\u6709\u627e\u5230");
        }
        adapter = new SelectImageAdapter(getApplicationContext(), images, R.layout.view_img_grid_item, image);
        imageGrid.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnSelectionChangedListener(this);
        needReload = false;
    }

    private void loadImages() {
        final String state = Environment.getExternalStorageState();
        // When storage is not mounted a toast is shown, but loading still runs.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.show("\u6ca1\u6709\u627e\u5230\u5916\u90e8\u5b58\u50a8\u8bbe\u5907");
        }
        images = new ArrayList<>();
        TaskExecutor.getInstance().execute(new ImageLoadTask(this), new ImageLoadCallback(this));
    }

    @Override
    public void onItemClick(int position, Map<String, String> item) {
        // This method handles only the camera tile at position 0; other positions do nothing here.
        if (position == 0) {
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            // The name is built from the current time to the second, with a .jpg suffix.
            fileName = simpleDateFormat.format(date) + ".jpg";
            String imgPath = file.getPath() + "/" + fileName;
            Uri uri = Uri.fromFile(new File(imgPath));
            // Without camera permission this tap only requests the permission and starts no
            // capture.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}
                        , REQUEST_CAMERA_PERMISSION);
            } else {
                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full image to the cache file instead of
                // returning a thumbnail.
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(imageCaptureIntent, REQUEST_CAMERA);
            }
        }
    }

    @Override
    public void onSelectionChanged(ArrayList<String> image) {
        // The adapter's list replaces the held selection, and the count text shows its size.
        selectedCountText.setText("" + image.size());
        this.image = image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (!CollectionUtils.isEmpty(cacheDir + fileName)) {
                Intent intent = new Intent();
                intent.setFlags(TYPE_PREVIEW);
                // The captured file's full path is returned under "path" with flags TYPE_PREVIEW,
                // and the screen finishes.
                intent.putExtra("path", cacheDir + "/" + fileName);
                this.setResult(RESULT_OK, intent);
                finish();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service that onLazyLoad started.
        SelectImageService.stop(this);
    }
}
