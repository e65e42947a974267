/*
 * Shows a draggable 40dp icon as an extra window over the host activity, opens the persona
 * dialog when the icon is tapped, and turns gallery results into ModPhotoBean entries for its
 * upload form. onTouch tells a tap from a drag: the drag state starts once the finger moves half
 * the touch slop, and a tap that ends without dragging opens the dialog and hides the icon. The first
 * tap creates the dialog and its PersonaDialogView, and later taps show the same dialog again, so
 * picked photos persist between openings. onActivityResult does nothing until that first tap has
 * created dialogView, and the host activity must forward its results to it.
 */
package com.bz.jiachasdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import changeorientation.ModIconCancelListener;
import changeorientation.ModIconPickerCallback;
import changeorientation.ImageCompressor;
import changeorientation.PersonaDialogView;
import changeorientation.PhotoSelectListener;
import changeorientation.ResourceUtils;
import changeorientation.UriImageSource;

import com.bz.jiachasdk.bean.ModPhotoBean;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;

@SuppressLint("ClickableViewAccessibility")
@SuppressWarnings("deprecation")
public class ModIcon extends RelativeLayout implements View.OnTouchListener {
    /**
     * Raw screen position recorded at ACTION_DOWN, used to measure how far the finger has moved.
     */
    public Activity activity;
    public PointF downPoint;
    public float touchSlop;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Reset to false on every ACTION_DOWN, so each gesture starts out as a possible tap.
     */
    public boolean isDragging;
    /**
     * Touch position inside the icon at ACTION_DOWN, subtracted while dragging so the icon keeps
     * its grip point instead of jumping its corner to the finger.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * Null until the first tap builds the dialog.
     */
    public PersonaDialogView dialogView;
    public Dialog dialog;
    /**
     * Builds the icon image, listens to its own touches and attaches itself to the activity's
     * window, so constructing a ModIcon shows it at once at x 0, y 300.
     */
    public ModIcon(Activity context){
        super(context);
        this.activity = context;
        ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(ResourceUtils.loadAssetDrawable(activity,"icon_logo.png"));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(ResourceUtils.dp2px(40), ResourceUtils.dp2px(40)));
        // onTouch compares movement against half of this system-scaled distance.
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        downPoint = new PointF();
        setOnTouchListener(this);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // FLAG_NOT_FOCUSABLE keeps key input with the activity rather than this small window.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                PixelFormat.RGBA_8888);
        // With top-left gravity, x and y are offsets from the screen's top-left corner, which is
        // what the raw-coordinate math in onTouch produces.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        layoutParams.x = 0;
        layoutParams.y = 300;
        windowManager.addView(this, layoutParams);
    }

    /**
     * Acts only when the dialog view exists, the request code is 1567, the result is OK and its
     * upload form is open. It resolves the picked image to a file, records it in the dialog view's
     * photo map and photo list, then refreshes its photo adapter.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(dialogView!=null) {
            if (requestCode == PhotoSelectListener.REQUEST_CODE && resultCode == Activity.RESULT_OK && dialogView.uploadEnabled) {
                Uri uri = data.getData();
                // The "_data" column of the picked item is read first; that path becomes the final
                // fallback for the bean's file; a provider without that column or row leaves it
                // null.
                String[] projection = {"_data"};
                Cursor cursor = dialogView.activity.getContentResolver().query(uri, projection, null, null, null);
                String pickedPath = null;
                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) >= 0)
                        pickedPath = cursor.getString(cursor.getColumnIndex(projection[0]));
                    cursor.close();
                }
                // Temporary copy target named by the current time in milliseconds under external
                // storage.
                String tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/7723/imagetamp/"
                        + System.currentTimeMillis() + ".png";
                File tempFile = new File(tempPath);
                // The parent folders and an empty file are created beforehand; a failure here is
                // only printed and the copy is still attempted.
                if (!tempFile.exists()) {
                    File parentFile = tempFile.getParentFile();
                    if (parentFile.exists() || parentFile.mkdirs()) {
                        try {
                            tempFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                File copiedFile;
                try {
                    // A copy failure yields null, which starts the fallback chain below.
                    copiedFile = new ImageCompressor(new UriImageSource(dialogView, uri), tempFile, true).compress();
                } catch (IOException e) {
                    e.printStackTrace();
                    copiedFile = null;
                }
                ModPhotoBean bean = new ModPhotoBean(1, uri);
                if (copiedFile != null) {
                    // A bean marked this way is uploaded from its file path rather than from its
                    // Uri.
                    bean.setCanUseFile(true);
                }
                if (copiedFile == null) {
                    // 复制失败时，根据Uri解析出图片的真实路径
                    if ("file".equals(uri.getScheme())) {
                        // For file Uris the decoded path is looked up in MediaStore; the loop
                        // keeps the last matching row's id and path, and with no rows the decoded
                        // path is kept and mediaId stays 0.
                        String encodedPath = uri.getEncodedPath();
                        if (encodedPath != null) {
                            encodedPath = Uri.decode(encodedPath);
                            ContentResolver contentResolver = dialogView.activity.getContentResolver();
                            StringBuffer selection = new StringBuffer().append("(").append("_data").append("=")
                                    .append("?").append(")");
                            Cursor mediaCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    new String[]{"_id", "_data"}, selection.toString(), new String[]{encodedPath}, null);
                            mediaCursor.moveToFirst();
                            int mediaId = 0;
                            while (!mediaCursor.isAfterLast()) {
                                mediaId = mediaCursor.getInt(mediaCursor.getColumnIndex("_id"));
                                encodedPath = mediaCursor.getString(mediaCursor.getColumnIndex("_data"));
                                mediaCursor.moveToNext();
                            }
                            mediaCursor.close();
                            if (mediaId != 0) {
                                // The rebuilt content Uri is only printed.
                                Uri tempUri = Uri.parse("content://media/external/images/media/" + mediaId);
                                System.out.println("temp uri is :" + tempUri);
                            }
                        }
                        if (encodedPath != null) {
                            copiedFile = new File(encodedPath);
                        } else {
                            copiedFile = null;
                        }
                    } else if ("content".equals(uri.getScheme())) {
                        String[] dataProjection = {"_data"};
                        Cursor dataCursor = dialogView.activity.getContentResolver()
                                .query(uri, dataProjection, null, null, null);
                        // An empty result, or one without the column, leaves dataPath null and no
                        // file.
                        String dataPath = dataCursor != null && dataCursor.moveToFirst() && dataCursor.getColumnIndex("_data") >= 0
                                ? dataCursor.getString(dataCursor.getColumnIndex("_data")) : null;
                        if (dataCursor != null) dataCursor.close();
                        copiedFile = dataPath == null ? null : new File(dataPath);
                    } else {
                        copiedFile = null;
                    }
                }
                // Falls back to the path read by the first query when every other route produced
                // no file; with neither, the bean keeps only its Uri.
                bean.setFile(copiedFile == null && pickedPath != null ? new File(pickedPath) : copiedFile);
                TreeMap<Integer, ModPhotoBean> photoMap = dialogView.photoMap;
                // Keying by size appends at the next index only while the keys run 0..size-1; with
                // two entries the new one goes in at key 2.
                photoMap.put(photoMap.size(), bean);
                // Newest first; when a fourth photo arrives, the oldest of the four is the one
                // removed from the end.
                dialogView.photoList.add(0, bean);
                // 最多保留3张最近选择的图片
                if (dialogView.photoList.size() > 3) {
                    dialogView.photoList.remove(dialogView.photoList.size() - 1);
                }
                // The adapter can still be null if the dialog view has not built its list yet.
                RecyclerView.Adapter adapter = dialogView.imageAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    // 拖动中，更新窗口位置
                    layoutParams.x = (int) (event.getRawX() - touchOffsetX);
                    layoutParams.y = (int) (event.getRawY() - touchOffsetY - ResourceUtils.dp2px(20));
                    windowManager.updateViewLayout(this, layoutParams);
                } else {
                    // 计算移动距离是否超过阈值，判断是否进入拖动状态
                    int deltaX = (int) Math.abs(downPoint.x - event.getRawX());
                    int deltaY = (int) Math.abs(downPoint.y - event.getRawY());
                    // With a touch slop of 16px the threshold is 8; a move of 6px on both axes
                    // gives sqrt(72), truncated to 8, so dragging begins.
                    int distance = (int) Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));
                    if (distance >= touchSlop / 2) {
                        isDragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的位置
                downPoint.x = event.getRawX();
                downPoint.y = event.getRawY();
                // getX and getY are relative to this view, giving the grip point inside the icon.
                touchOffsetX = Math.abs(event.getX());
                touchOffsetY = Math.abs(event.getY());
                isDragging = false;
                break;
            case MotionEvent.ACTION_UP:
                // 如果不是拖动状态，则进行点击事件处理
                if (!isDragging) {
                    // The dialog is built once; later taps only show it again.
                    if(dialog==null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        dialog = builder.create();
                        Window window = dialog.getWindow();
                        // 将AlertDialog对话框的背景颜色设为透明
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.show();
                        // The size is applied after show(): full width and 330dp high.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(330));

                        // Clearing both flags lets views inside the dialog receive focus and the
                        // soft keyboard.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        // The dialog view gets a callback holding this ModIcon, so it can reach back to
                        // the icon.
                        dialogView = new PersonaDialogView(activity, new ModIconPickerCallback(ModIcon.this));
                        dialog.setContentView(dialogView);
                        // Back presses and outside touches will not dismiss the dialog; the cancel
                        // listener runs only on an explicit cancel.
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.setOnCancelListener(new ModIconCancelListener(this));
                    }else{
                        dialog.show();
                    }
                    // The icon stays hidden while the dialog is open; nothing here shows it again.
                    setVisibility(GONE);
                }

                break;
        }

        return true;
    }

}
