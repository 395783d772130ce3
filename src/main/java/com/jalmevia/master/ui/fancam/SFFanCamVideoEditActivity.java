/*
 * Plays a captured video in a muted loop and offers an upload action in the menu. onCreate reads
 * the capturedVideoFilePath extra, looks up the VideoView, prepares the upload dialog and calls
 * setupUI, which starts playback once the MediaPlayer is prepared. Bitmap helpers either write a
 * PNG file to external storage and register it with the gallery, or encode it to bytes;
 * uploadImage sends those bytes as a multipart part and reports the server reply in dialogs.
 * capturedVideoFilePath is shared: onCreate sets it and saveImageToExternalStorage overwrites it.
 */
package com.jalmevia.master.ui.fancam;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFFanCamVideoEditActivity extends SFBaseActivity {

    @BindView(R.id.editControlsContainer)
    View mEditControlsContainer;
    /**
     * Found with findViewById in onCreate rather than through ButterKnife.
     */
    private VideoView mVideoView;

    private MenuItem mUploadMenuItem;

    private Object mCapturedVideo;

    private String mLastSelectedColor;
    private String capturedVideoFilePath;

    /**
     * Created in onCreate; shown during an upload and dismissed on every callback path.
     */
    private ProgressDialog mUploadProgressDialog;
    private ImageButton mSelectedBrush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fan_cam_edit_video);
        ButterKnife.bind(this);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        if (this.getIntent().hasExtra("capturedVideoFilePath")) {
            // Without this extra the path stays null and setupUI starts no playback.
            capturedVideoFilePath = this.getIntent().getStringExtra("capturedVideoFilePath");
        }

        mVideoView = (VideoView) findViewById(R.id.fanCamVideoView);

        mUploadProgressDialog = new ProgressDialog(this);
        mUploadProgressDialog.setMessage("Uploading Video...");
        mUploadProgressDialog.setIndeterminate(true);

        setupUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /*
        Helper Methods
         */
    public File getVideoFile(String fileName) {
        // Returns the app-specific external directory of the given type; the platform returns null
        // when that storage is unavailable.
        return mContext.getExternalFilesDir(fileName);
    }

    private void setupUI() {
        if (capturedVideoFilePath != null) {
            Uri capturedVideoUri = Uri.parse(capturedVideoFilePath);

            mVideoView.setVideoURI(capturedVideoUri);
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Loops playback and sets both channels to zero volume before starting.
                    mp.setLooping(true);
                    mp.setVolume(0.0f, 0.0f);
                    mVideoView.start();
                }
            });
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog and no completion callback follows.
                    return true;
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean saveImageToExternalStorage(Bitmap image) {
        // Thumbnails go under the external storage root; mkdirs also creates missing parent
        // folders.
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FanCamImages/thumbnails";
        try {
            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            @SuppressLint("SimpleDateFormat")
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + ".jpg";
            File imageFile = new File(fullPath, imageFileName);
            imageFile.createNewFile();
            FileOutputStream out = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 100 has no effect.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            // Inserting into MediaStore makes the image visible to gallery apps.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    imageFile.getAbsolutePath(), imageFile.getName(), imageFile.getName());

            // From here on the path field refers to this image, not the video.
            capturedVideoFilePath = imageFile.getAbsolutePath();
            Log.d("mCurrentPhotoPath", capturedVideoFilePath);

            return true;
        } catch (Exception e) {
            Log.e("saveToExternalStorage()", e.getMessage());
            // Any I/O or MediaStore failure returns false, with the message logged.
            return false;
        }
    }

    public byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The quality 70 is ignored for PNG; the bytes are lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
        return stream.toByteArray();
    }

    /*
        Actions
         */
    private void uploadImage(Bitmap capturedImage) {
        mUploadProgressDialog.show();

        byte[] tempImageData = this.toPngBytes(capturedImage);

        // create RequestBody instance from the PNG bytes
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), tempImageData);

        // Sent as form field "media" with file name "media.png" and type image/png.
        MultipartBody.Part fanCamImg = MultipartBody.Part.createFormData("media", "media.png", requestFile);

        Call<ResponseBody> call = SFApiUtils.getSecureService(this.mActivity).addFanCamImage(fanCamImg);

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        String jString = response.body().string();
                        // The body must parse as JSON; if it does not, the catch skips the success
                        // dialog.
                        JSONObject responseObj = new JSONObject(jString);

                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setMessage("Your post has been successfully uploaded and is waiting to be approved.");
                        // Pressing OK closes this screen.
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // User clicked OK button, finish activity
                                mActivity.finish();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        JSONObject errorObj = new JSONObject(errorBody);
                        // optString yields "" when "message" is missing, and "" is not "ok", so an
                        // empty dialog appears; a message equal to "ok" in any case shows nothing.
                        final String message = errorObj.optString("message");

                        if (!message.equalsIgnoreCase("ok")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setMessage(message);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // User clicked OK button
                                    // just dismiss dialog
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mUploadProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                // A network failure only logs and closes the progress dialog.
                Logger.d("onFailure response", t.toString());
                mUploadProgressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_upload:
                return true;
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_fan_cam_edit, menu);
        // The reference is replaced each time the menu is rebuilt.
        mUploadMenuItem = menu.findItem(R.id.action_upload);

        return true;
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
}
