package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhihu.matisse.engine.ImageEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Matisse's picker activity (library not served). It lists the device's images of the
 * chosen types in a grid (a camera cell first when capture is on), lets the user pick up to the
 * maximum and returns the picked content Uris in the result intent, under EXTRA_RESULT_SELECTION
 * (ArrayList of Uri).
 */
public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_COUNTABLE = "extra_countable";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_THUMBNAIL_SCALE = "extra_thumbnail_scale";
    public static final String EXTRA_THEME = "extra_theme";
    public static final String EXTRA_IMAGE_ENGINE = "extra_image_engine";
    public static final String EXTRA_CAPTURE_AUTHORITY = "extra_capture_authority";
    public static final String EXTRA_CAPTURE_PUBLIC = "extra_capture_public";

    private static final int REQUEST_CODE_CAPTURE = 24;

    private final List<Uri> uris = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();

    private boolean countable;
    private int maxSelectable;
    private float thumbnailScale;
    private ImageEngine imageEngine;
    private String captureAuthority;
    private boolean capturePublic;
    private File captureFile;
    private Uri captureUri;

    private TextView doneView;
    private GridAdapter adapter;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Matisse keeps these settings in its SelectionSpec singleton, but this stub reads them
        // from the intent extras above. When they are absent it defaults to one pick and half-size
        // thumbnails.
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        countable = intent.getBooleanExtra(EXTRA_COUNTABLE, false);
        maxSelectable = intent.getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        thumbnailScale = intent.getFloatExtra(EXTRA_THUMBNAIL_SCALE, 0.5f);
        captureAuthority = intent.getStringExtra(EXTRA_CAPTURE_AUTHORITY);
        capturePublic = intent.getBooleanExtra(EXTRA_CAPTURE_PUBLIC, false);
        String engine = intent.getStringExtra(EXTRA_IMAGE_ENGINE);
        if (engine != null) {
            try {
                // The engine is built from a class name with its no-argument constructor, where
                // Matisse takes an engine instance. If that fails, thumbnails load through
                // setImageURI instead.
                imageEngine = (ImageEngine) Class.forName(engine).newInstance();
            } catch (ReflectiveOperationException e) {
                imageEngine = null;
            }
        }
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("capture_file");
            captureFile = path != null ? new File(path) : null;
            captureUri = savedInstanceState.getParcelable("capture_uri");
        }
        loadImages(intent.getStringArrayListExtra(EXTRA_MIME_TYPES));
        setContentView(buildContent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("capture_file", captureFile.getPath());
            outState.putParcelable("capture_uri", captureUri);
        }
    }

    private void loadImages(List<String> mimeTypes) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE};
        // Unlike Matisse, there are no albums or videos here: every external image is listed,
        // newest first, and kept only on an exact MIME match. A null type list keeps them all.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String mimeType = cursor.getString(1);
                if (mimeTypes != null && !mimeTypes.contains(mimeType)) {
                    continue;
                }
                uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
        } finally {
            cursor.close();
        }
    }

    private View buildContent() {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        bar.setPadding(padding, padding, padding, padding);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        doneView = new TextView(this);
        doneView.setOnClickListener(v -> finishWithSelection());
        bar.addView(doneView);
        root.addView(bar);

        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        // A tap on a picture toggles it at once, where Matisse opens a preview and selects through
        // the check mark.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            int index = position - cameraCells();
            if (index < 0) {
                capture();
            } else {
                toggle(index);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        updateDone();
        return root;
    }

    private int cameraCells() {
        return captureAuthority != null ? 1 : 0;
    }

    private void toggle(int index) {
        if (selected.contains(index)) {
            selected.remove(Integer.valueOf(index));
        } else if (selected.size() < maxSelectable) {
            selected.add(index);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneView.setText("完成(" + selected.size() + "/" + maxSelectable + ")");
        doneView.setEnabled(!selected.isEmpty());
    }

    private void finishWithSelection() {
        ArrayList<Uri> resultUris = new ArrayList<>();
        for (int index : selected) {
            resultUris.add(uris.get(index));
        }
        deliver(resultUris);
    }

    private void deliver(ArrayList<Uri> resultUris) {
        Intent result = new Intent();
        // Matisse also returns the picked files' paths under a second extra; here only the Uris
        // come back.
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, resultUris);
        setResult(RESULT_OK, result);
        finish();
    }

    private void capture() {
        File dir = capturePublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            captureFile = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        } catch (IOException e) {
            captureFile = null;
            return;
        }
        captureUri = FileProvider.getUriForFile(this, captureAuthority, captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAPTURE || captureFile == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            ArrayList<Uri> resultUris = new ArrayList<>();
            resultUris.add(captureUri);
            deliver(resultUris);
        } else {
            captureFile.delete();
            captureFile = null;
        }
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cameraCells() + uris.size();
        }

        @Override
        public Object getItem(int position) {
            int index = position - cameraCells();
            return index < 0 ? null : uris.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = new FrameLayout(MatisseActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            int index = position - cameraCells();
            if (index < 0) {
                TextView camera = new TextView(MatisseActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                cell.addView(camera);
                return cell;
            }
            ImageView image = new ImageView(MatisseActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image);
            Uri uri = uris.get(index);
            if (imageEngine != null) {
                imageEngine.loadThumbnail(MatisseActivity.this, (int) (cellSize * thumbnailScale),
                        new ColorDrawable(Color.LTGRAY), image, uri);
            } else {
                image.setImageURI(uri);
            }
            int order = selected.indexOf(index);
            if (order >= 0) {
                TextView mark = new TextView(MatisseActivity.this);
                mark.setText(countable ? String.valueOf(order + 1) : "✓");
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.CENTER);
                mark.setBackgroundColor(0x99000000);
                cell.addView(mark);
            }
            return cell;
        }
    }
}
