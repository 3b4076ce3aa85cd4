/*
 * Captures one photo into the file named by the image-capture output extra. The camera is opened
 * in onResume and released in onPause, so it is held only while the screen is in front. A tap
 * disables the button and starts takePicture with raw and JPEG callbacks built on this activity;
 * savePicture, onPictureSaved, discardPicture and restartCamera are package-private steps for
 * keeping or retrying a shot.
 */
package com.tormevik.fisheries;

import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The application's own camera: answers the image capture intent and writes the
 * picture to the file given as its output.
 */
public class MSpaceCameraActivity extends BaseActivity implements
		OnClickListener {

	File outputFile;

	private TextView titleView;
	private FrameLayout previewFrame;
	private Button captureButton;

	private Camera camera;
	private CameraPreview preview;

	/**
	 * The stream is closed even when the write throws, and the IOException then reaches the
	 * caller; on success the method logs the path and returns true.
	 */
	boolean savePicture(byte[] jpeg, int orientation, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(jpeg);
		} finally {
			out.close();
		}
		logger.log("MSpaceCamera", "Saved the photo to " + file.getPath());
		return true;
	}

	void onPictureSaved() {
		// No data: the caller reads the picture from the output file
		setResult(RESULT_OK);
		finish();
	}

	void discardPicture() {
		outputFile.delete();
	}

	/**
	 * takePicture stops the preview, so the preview must be restarted and the button re-enabled
	 * before another shot.
	 */
	void restartCamera() {
		camera.startPreview();
		captureButton.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		// The button stays disabled until restartCamera, so a second tap cannot call takePicture
		// while one is in progress.
		captureButton.setEnabled(false);
		camera.takePicture(null, new RawPictureCallback(this),
				new JpegPictureCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_mspace_camera);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mspace_titlebar);
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.app_name));

		Uri output = (Uri) getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (output != null)
			outputFile = new File(output.getPath());

		previewFrame = (FrameLayout) findViewById(R.id.fl_campreview);
		captureButton = (Button) findViewById(R.id.btn_camcapture);
		captureButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		preview = new CameraPreview(this, camera);
		previewFrame.addView(preview);
	}

	@Override
	protected void onPause() {
		previewFrame.removeView(preview);
		camera.release();
		camera = null;
		super.onPause();
	}
}
