/*
 * Surface view showing a live camera preview. It registers itself for its own surface callbacks,
 * attaches the given camera to the surface and starts the preview when the surface is created or
 * changes. Camera errors are swallowed, and destroying the surface does nothing here.
 */
package com.tormevik.fisheries;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements
		android.view.SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private Camera camera;

	public CameraPreview(Context context, Camera camera) {
		super(context);

		this.camera = camera;

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();

		} catch (Exception e) {
			return;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();

		} catch (IOException e) {

		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

}
