/*
 * Lets the user mark up a captured photo and upload the result. onCreate decodes the image path
 * passed in the launching intent into the SFFanCamEditView and builds a row of color buttons from
 * a JSON palette. Tapping a button enlarges it and passes its color to the edit view. The type,
 * draw and sticker actions each put the edit view into a mode and set the toolbar item's title to
 * DONE. Tapping DONE ends editing and switches the title to UPLOAD, and tapping UPLOAD sends the
 * edited bitmap as a multipart PNG. That title is the only record of which of the two toolbar
 * steps comes next.
 */
package com.jalmevia.master.ui.fancam;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFArt;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SFFanCamEditView;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.SFUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFFanCamPhotoEditActivity extends SFBaseActivity {

    /**
     * Decoded photo handed to the edit view; stays null when the intent has no path extra.
     */
    private Bitmap mCapturedBitmap;
    /**
     * Read from the "capturedImageFilePath" intent extra, and repointed at the new file when
     * saveImageToExternalStorage succeeds.
     */
    private String capturedImageFilePath;

    /**
     * Built once in onCreate; uploadImage shows it, and every callback path dismisses it.
     */
    private ProgressDialog mUploadProgressDialog;

    // Bound by SFFanCamPhotoEditActivity_ViewBinding
    SFFanCamEditView mEditView;
    View mDrawControlsContainer;
    LinearLayout mColorPaletteContainer;
    View mEditControlsContainer;
    View mTogglePenView;
    View mToggleEraserView;

    /**
     * Assigned in onCreateOptionsMenu. The handlers that set its title rely on the menu having
     * been created before they run.
     */
    private MenuItem mUploadMenuItem;

    /**
     * Starts as "#ffffff" when the palette is built, then holds whatever tag was last clicked.
     * togglePenViewButtonClicked reapplies it.
     */
    private String mLastSelectedColor;
    /**
     * The palette button currently shown enlarged; null until the first selection.
     */
    private ImageButton mSelectedBrush;

    /**
     * Each entry must be a "#rrggbb" string that Color.parseColor accepts; the "#ffffff" entry is
     * preselected when the row is built.
     */
    private String mColorPaletteString = "[\"#ffffff\",\"#000000\",\"#ff0000\",\"#93283e\",\"#ff9600\",\"#fff600\",\"#ccd721\",\"#226f1c\",\"#00ff24\",\"#00ffc0\",\"#1c2b86\",\"#0048ff\",\"#1c7774\",\"#00d2ff\",\"#ea00ff\",\"#ec008c\",\"#dcc2ea\",\"#dcc2ea\",\"#ff9dd7\",\"#a25a33\",\"#d6d6d6\"]";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_cam_edit);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // Without this extra no image is set and mCapturedBitmap stays null.
        if (getIntent().hasExtra("capturedImageFilePath")) {
            capturedImageFilePath = getIntent().getStringExtra("capturedImageFilePath");
            mCapturedBitmap = getThumbnail(capturedImageFilePath);
            mEditView.setImageBitmap(mCapturedBitmap);
        }

        // Parse errors are only printed, not rethrown.
        JSONArray colorPalette = null;
        try {
            colorPalette = new JSONArray(mColorPaletteString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateColorPaletteView(colorPalette);

        // Built here so that uploadImage only has to show it. It is indeterminate because the
        // upload reports no byte progress.
        mUploadProgressDialog = new ProgressDialog(SFFanCamPhotoEditActivity.this);
        mUploadProgressDialog.setMessage("Uploading Image...");
        mUploadProgressDialog.setIndeterminate(true);
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    /**
     * Decodes the whole file at full resolution, with no sampling. BitmapFactory.decodeFile
     * returns null when the file can't be decoded, so the result may be null.
     */
    public Bitmap getThumbnail(String thumbnailPath) {
        Bitmap thumbnail = null;
        try {
            thumbnail = BitmapFactory.decodeFile(thumbnailPath);
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        return thumbnail;
    }

    /**
     * Rebuilds the row from scratch. Each entry becomes a 30dp ImageButton tagged with its color
     * string, with a brush_bordered background recolored to match. If Color.parseColor or the cast
     * throws, the catch skips that entry and the row has one button fewer.
     */
    private void updateColorPaletteView(JSONArray colors) {
        if (mColorPaletteContainer != null) {
            mColorPaletteContainer.removeAllViews();
            for (int i = 0; i < colors.length(); i++) {
                try {
                    String color = colors.optString(i);

                    ImageButton brushView = new ImageButton(mContext);
                    LinearLayout.LayoutParams layoutParams = getBrushLayoutParams(SFUtils.dp2px(mContext, 30));
                    // Replaces the CENTER_VERTICAL gravity set by getBrushLayoutParams.
                    layoutParams.gravity = Gravity.CENTER;
                    brushView.setLayoutParams(layoutParams);
                    brushView.setTag(color);
                    brushView.setOnClickListener(brushOnClickListener);

                    // The cast assumes the resource is a GradientDrawable; any other type throws,
                    // and that entry is skipped.
                    GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.brush_bordered).mutate();
                    gradientDrawable.setColor(Color.parseColor(color));
                    brushView.setBackground(gradientDrawable);

                    // White gets the selected look: a 5dp stroke, and a 36dp size through
                    // selectNewBrush. On the first build mSelectedBrush is null, so
                    // unselectOldBrush does nothing.
                    if (color.equalsIgnoreCase("#ffffff")) {
                        mLastSelectedColor = color;
                        gradientDrawable.setStroke(SFUtils.dp2px(mContext, 5), Color.WHITE);
                        selectNewBrush(brushView);
                    } else {
                        gradientDrawable.setStroke(SFUtils.dp2px(mContext, 2), Color.WHITE);
                    }
                    mColorPaletteContainer.addView(brushView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Restores the previous selection to 30dp and a 2dp border by changing the GradientDrawable
     * set as its background in updateColorPaletteView.
     */
    private void unselectOldBrush() {
        if (mSelectedBrush == null) return;
        int oldBrushSize = SFUtils.dp2px(mContext, 30);
        mSelectedBrush.setLayoutParams(getBrushLayoutParams(oldBrushSize));
        GradientDrawable gradientDrawable = (GradientDrawable) mSelectedBrush.getBackground();
        gradientDrawable.setStroke(SFUtils.dp2px(mContext, 2), Color.WHITE);
    }

    /**
     * Order matters: the old brush must be reverted before mSelectedBrush is overwritten, or it
     * stays enlarged. For example, going from white to red returns white to 30dp/2dp and makes red
     * 36dp/5dp.
     */
    private void selectNewBrush(View view) {
        unselectOldBrush();
        mSelectedBrush = (ImageButton) view;
        int newBrushSize = SFUtils.dp2px(mContext, 36);
        mSelectedBrush.setLayoutParams(getBrushLayoutParams(newBrushSize));
        GradientDrawable gradientDrawable = (GradientDrawable) mSelectedBrush.getBackground();
        gradientDrawable.setStroke(SFUtils.dp2px(mContext, 5), Color.WHITE);
    }

    private View.OnClickListener brushOnClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {

            selectNewBrush(v);

            // The tag is the string stored with setTag in updateColorPaletteView.
            String tag = v.getTag().toString();
            mLastSelectedColor = tag;

            // A tag equal to "erase", ignoring case, switches the edit view to erasing. Any other
            // tag goes to handleColorPick as a color.
            if (tag.equalsIgnoreCase("erase")) {
                mEditView.handleEraseButton();
            } else {
                mEditView.handleColorPick(tag);
            }
        }
    };

    private LinearLayout.LayoutParams getBrushLayoutParams(int size) {
        // A square of size×size with weight 1, so the buttons share the row width, plus 6dp
        // margins on the left and right.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size, 1);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        int pad = SFUtils.dp2px(mContext, 6);
        layoutParams.setMargins(pad, 0, pad, 0);
        return layoutParams;
    }

    // Button Action
    public void toggleTypeViewButtonClicked(View view) {
        // Hides both control rows, starts typing, and sets the title to DONE so that the next
        // toolbar tap ends editing.
        mDrawControlsContainer.setVisibility(View.INVISIBLE);
        mEditControlsContainer.setVisibility(View.INVISIBLE);
        mEditView.startTyping();
        mUploadMenuItem.setTitle("DONE");
    }

    public void toggleDrawViewButtonClicked(View view) {
        // Shows only the drawing controls (palette, pen, eraser).
        mDrawControlsContainer.setVisibility(View.VISIBLE);
        mEditControlsContainer.setVisibility(View.INVISIBLE);
        mEditView.startNewDrawing();
        mUploadMenuItem.setTitle("DONE");
    }

    public void toggleStickerViewButtonClicked(View view) {
        // Request code 6 matches the check in onActivityResult.
        Intent intent = new Intent(mActivity, SFFanCamArtActivity.class);
        startActivityForResult(intent, Constants.REQUEST_CODE_FAN_CAM_ART_SELECTED);
    }

    public void togglePenViewButtonClicked(View view) {
        // Reapplies the last palette color, which leaves eraser mode.
        mEditView.handleColorPick(mLastSelectedColor);
    }

    public void toggleEraseViewButtonClicked(View view) {
        mEditView.handleEraseButton();
    }

    private void selectDrawViewComponent(View selectedView, View otherView) {
        // Enlarges the selected view to an 80dp square and shrinks the other to 60dp by changing
        // their existing layout params in place.
        int selectedViewSize = SFUtils.dp2px(mContext, 80);
        selectedView.getLayoutParams().height = selectedViewSize;
        selectedView.getLayoutParams().width = selectedViewSize;
        int otherViewSize = SFUtils.dp2px(mContext, 60);
        otherView.getLayoutParams().height = otherViewSize;
        otherView.getLayoutParams().width = otherViewSize;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no intent, such as a cancelled one, is ignored.
        if (data == null) return;
        if (requestCode == Constants.REQUEST_CODE_FAN_CAM_ART_SELECTED) {
            if (data.hasExtra("EXTRA_FAN_CAM_ART")) {
                mDrawControlsContainer.setVisibility(View.INVISIBLE);
                mEditControlsContainer.setVisibility(View.INVISIBLE);
                String artString = data.getStringExtra("EXTRA_FAN_CAM_ART");
                // The extra carries an SFArt serialized as JSON, which Gson maps back to the
                // object.
                SFArt art = (new Gson()).fromJson(artString, SFArt.class);
                mEditView.setArt(art);
                mUploadMenuItem.setTitle("DONE");
            }
        }
    }

    // Utility Functions
    public byte[] toPngBytes(Bitmap bitmap) {
        // Returns raw PNG bytes rather than text. PNG is lossless, so Bitmap.compress ignores the
        // quality value of 70.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
        return stream.toByteArray();
    }

    /**
     * Writes the bitmap under FanCamImages/thumbnails on external storage, registers a copy with
     * MediaStore, and on success points capturedImageFilePath at the new file. Any exception is
     * logged and yields false.
     */
    private boolean saveImageToExternalStorage(Bitmap finalBitmap) {

        String mRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FanCamImages/thumbnails";
        try {
            File mPath = new File(mRootPath);
            // mkdirs also creates missing parents. Its result is not checked, so a failure shows
            // up as an exception at createNewFile or when the stream opens.
            if (!mPath.exists()) mPath.mkdirs();
            // The name is a timestamp to the second, so two saves within the same second share a
            // name. createNewFile then returns false, and FileOutputStream overwrites the existing
            // file.
            String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            File file = new File(mRootPath, imageFileName);

            file.createNewFile();
            OutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            // insertImage adds the saved file to the device's image collection.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());

            capturedImageFilePath = file.getAbsolutePath();
            Log.d("mCurrentPhotoPath", capturedImageFilePath);
            return true;
        } catch (Exception e) {
            Log.e("saveToExternalStorage()", e.getMessage());
            return false;
        }
    }

    // Upload
    private void uploadImage(Bitmap bitmap) {

        // The dialog is shown before any work, and both onResponse and onFailure dismiss it.
        mUploadProgressDialog.show();
        byte[] pngBytes = toPngBytes(bitmap);

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"),
                pngBytes);

        // Sends the PNG bytes under form field "media" with the file name "media.png".
        MultipartBody.Part imageBody = MultipartBody.Part.createFormData("media", "media.png", requestFile);

        // On Android, Retrofit runs enqueue callbacks on the main thread, so dialogs and finish
        // can be called directly here.
        SFApiUtils.getSecureService(mActivity).addFanCamImage(imageBody).enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        // The parse only acts as a check. A body that isn't a JSON object throws
                        // and skips the confirmation, which leaves the editor open.
                        JSONObject responseJson = new JSONObject(responseString);

                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setMessage("Your post has been successfully uploaded and is waiting to be approved.");
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int id) {
                                        // Confirming closes the editor.
                                        mActivity.finish();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        String responseString = response.errorBody().string();
                        JSONObject responseJson = new JSONObject(responseString);
                        // The error body is read as JSON with a "message" field. A message of
                        // "ok", in any case, suppresses the dialog, and a parse failure is only
                        // printed.
                        String message = responseJson.optString("message");
                        if (!message.equalsIgnoreCase("ok")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setMessage(message);
                            builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override public void onClick(DialogInterface dialog, int id) {
                                            // User clicked OK button
                                        }
                                    });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after either branch, even when that branch threw.
                mUploadProgressDialog.dismiss();
            }

            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                // Network or conversion failures only dismiss the dialog; the user sees no
                // message.
                mUploadProgressDialog.dismiss();
            }
        });
    }

    // ToolBar
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_upload) {
            // The title acts as the state. DONE ends editing, reveals the edit controls and
            // switches the title to UPLOAD; UPLOAD sends getEditedBitmap. Any other title does
            // nothing, but the tap is still consumed.
            if (item.getTitle().toString().equalsIgnoreCase("DONE")) {
                item.setTitle("UPLOAD");
                mDrawControlsContainer.setVisibility(View.INVISIBLE);
                mEditControlsContainer.setVisibility(View.VISIBLE);
                mEditView.finishedEditing();

            } else if (item.getTitle().toString().equalsIgnoreCase("UPLOAD")) {
                uploadImage(mEditView.getEditedBitmap());
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps items from being added twice when the menu is recreated.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_fan_cam_edit, menu);
        mUploadMenuItem = menu.findItem(R.id.action_upload);
        return true;
    }

    @Override public void onBackPressed() {
        // Finishes at once, without asking, so unsaved edits are dropped.
        finish();
    }
}
