// Stand-in for the QR scanner library's camera fragment (com.lib_zxing); that library is not
// served here. Camera frames are decoded with com.google.zxing:core.
package com.lib_zxing.activity;

import android.app.Fragment;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Unlike the library's fragment, which decodes frames on a worker thread and draws a viewfinder
 * over the preview, this one shows only a full-size SurfaceView and decodes each frame inside the
 * preview callback, one frame at a time, on the thread that opened the camera.
 */
public class CaptureFragment extends Fragment {

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(String result);

        void onAnalyzeFailed();
    }

    private static final Map<DecodeHintType, Object> HINTS =
            Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);

    private AnalyzeCallback analyzeCallback;
    private Camera camera;
    private SurfaceHolder holder;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder h) {
            holder = h;
            startPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder h) {
            holder = null;
        }
    };

    // One frame at a time: the next is asked for only while no code has been found.
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            if (camera == null) {
                return;
            }
            Camera.Size size = cam.getParameters().getPreviewSize();
            if (!decodeFrame(data, size.width, size.height) && camera != null) {
                camera.setOneShotPreviewCallback(this);
            }
        }
    };

    public void setAnalyzeCallback(AnalyzeCallback cb) {
        analyzeCallback = cb;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        SurfaceView surface = new SurfaceView(getActivity());
        surface.getHolder().addCallback(surfaceCallback);
        root.addView(surface, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            camera = Camera.open(0);
        } catch (RuntimeException e) {
            camera = null;
            return;
        }
        camera.setDisplayOrientation(90);
        startPreview();
    }

    @Override
    public void onPause() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            return;
        }
        camera.setOneShotPreviewCallback(previewCallback);
        camera.startPreview();
    }

    /**
     * Decodes one NV21/YUV frame. A QR code read gives onAnalyzeSuccess; a code that is seen but
     * can't be read, or data that is no frame of that size, gives onAnalyzeFailed. Returns false
     * (and tells nothing) when the frame holds no code, so scanning goes on.
     */
    public boolean decodeFrame(byte[] yuv, int width, int height) {
        String text;
        try {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS).getText();
        } catch (NotFoundException e) {
            return false;
        } catch (ChecksumException | FormatException | RuntimeException e) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
            return true;
        }
        if (analyzeCallback != null) {
            analyzeCallback.onAnalyzeSuccess(text);
        }
        return true;
    }
}
