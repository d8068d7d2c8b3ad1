/*
 * Shows a live camera preview in a SurfaceView, driven by a SurfaceHolder.Callback. surfaceCreated
 * opens the default camera, turns it to match the screen rotation and starts the preview.
 * surfaceChanged then sets JPEG output and image sizes. surfaceDestroyed and onDestroy each
 * release the camera and set mCamera to null, so whichever runs first does the release and the
 * other skips it. If the camera cannot be opened or set up, the screen closes.
 */
package com.privinex.banjubaoyz.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib_zxing.activity.CaptureFragment;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;

/**
 * 人脸开门
 */
public class FaceOpenActivity extends BaseActivity {
    private RelativeLayout mRl_finish;//返回
    private TextView mTv_title;//标题
    private SurfaceView mSurfaceView;//视屏流
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    private FrameLayout mFl_my_container;
    private CaptureFragment captureFragment;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish= (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title= (TextView) findViewById(R.id.tv_title);
        mSurfaceView= (SurfaceView) findViewById(R.id.surface_view);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The callback is added in initData. mSurfaceView must therefore already be set by
        // initViews, and the camera opens only after the surface exists.
        mSurfaceHolder=mSurfaceView.getHolder();
        // Older platform versions need push-buffer surfaces for camera preview, and newer ones
        // ignore this setting.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(new NewSurfaceHoler());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 横竖屏切换照相机的角度要为90度
     *
     * @param activity
     * @return
     */
    public static int getPreviewDegree(Activity activity) {
        // 获得手机的方向
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        // Stays 0 if the rotation is none of the four Surface constants.
        int degree = 0;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
            // A phone held upright (ROTATION_0) needs the preview turned 90 degrees, and landscape
            // ROTATION_90 needs 0. The two remaining rotations map to 270 and 180.
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
            default:
                break;
        }
        return degree;
    }

    @Override
    protected void onDestroy() {
        // Releases the camera here too, in case the activity is destroyed while the surface
        // callback has not yet released it.
        super.onDestroy();
        if(mCamera != null){
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_open;
    }

    //SurfaceView生命周期监听
    class NewSurfaceHoler implements SurfaceHolder.Callback{

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            try{
                mCamera=Camera.open();//打开硬件摄像头，这里导包的时候一定要注意是android.hardware.Camera
                // Camera.open returns null when the device has no back-facing camera, and then the
                // screen closes.
                if(mCamera!=null){
                    mCamera.setPreviewDisplay(surfaceHolder);
                    mCamera.setDisplayOrientation(getPreviewDegree(FaceOpenActivity.this));
                    mCamera.startPreview();//开始预览
                }else finish();
            }catch (Exception e){
                e.printStackTrace();
                finish();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            if (mCamera!=null){
                // This runs on every size or format change and changes the parameters of the
                // camera opened in surfaceCreated.
                Camera.Parameters parameters=mCamera.getParameters();
                parameters.setPictureFormat(PixelFormat.JPEG);//设置照片格式
                parameters.setJpegQuality(100);//设置照片质量
                //这是设置镜头大小尺寸
                int previewHeight = parameters.getPreviewSize().height;
                // The preview size is read and set back unchanged. It is not adjusted to the
                // surface's width and height.
                int previewWidth = parameters.getPreviewSize().width;
                parameters.setPreviewSize(previewWidth,previewHeight);
                // Camera.Size equality compares width and height, so the picture size is set only
                // when the device lists a picture size equal to the preview size.
                if (parameters.getSupportedPictureSizes().contains(parameters.getPreviewSize()))
                    parameters.setPictureSize(previewWidth,previewHeight);
                // setParameters can throw if the camera rejects a value. No catch surrounds it
                // here.
                mCamera.setParameters(parameters);//设置相机的参数
            }else finish();
        }

        /**
         * The camera is released when the surface goes away, so a new surfaceCreated can reopen
         * it.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if(mCamera != null){
                // The callback is removed before release, so no further callbacks reach this
                // holder.
                surfaceHolder.removeCallback(this);
                // The frame callback is cleared before stopPreview and release, so no frame
                // arrives at a released camera.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    }
}
