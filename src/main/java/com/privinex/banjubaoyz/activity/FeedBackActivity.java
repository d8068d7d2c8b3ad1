/*
 * Collects a feedback message and optional photos, then uploads them. Picking a gallery photo
 * returns to onActivityResult, which resolves the file path. createAndAddImage then decodes a
 * reduced bitmap, has saveBitmap write a compressed JPEG copy and record its path in images, and
 * shows a thumbnail in mImg_list. The images list and the thumbnail children stay in the same
 * order, and long-press removal depends on that. postData sends the trimmed text and every path in
 * images, and on success clears both and closes the screen.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.KeepBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//意见反馈
public class FeedBackActivity extends BaseActivity {

    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private LinearLayout mLl_requirement;
    private EditText mEt_content;
    private RelativeLayout mCompl_add_img;
    private TextView mImageView10;
    private LinearLayout mImg_list;
    private TextView mTv_phone;
    private TextView mTv_sure;
    /**
     * Holds only the most recently created thumbnail; each new pick replaces it.
     */
    private ImageView view;
    /**
     * Paths of the compressed copies to upload; entry n belongs to child n of mImg_list.
     */
    private List<String> images=new ArrayList<>();
    /**
     * Suffix for the next copy's file name. It goes up once per saved bitmap and is never reset,
     * so picks become temp_upload_img_0.jpg, temp_upload_img_1.jpg and so on.
     */
    private int picked;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mLl_requirement = (LinearLayout)findViewById(R.id.ll_requirement);
        mEt_content = (EditText)findViewById(R.id.et_content);
        mCompl_add_img = (RelativeLayout) findViewById(R.id.compl_add_img);
        mImageView10 = (TextView) findViewById(R.id.imageView10);
        mImg_list = (LinearLayout) findViewById(R.id.img_list);
        mTv_phone = (TextView) findViewById(R.id.tv_phone);
        mTv_sure = (TextView) findViewById(R.id.tv_sure);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mLl_requirement.setOnClickListener(this);
        mImageView10.setOnClickListener(this);
        mTv_phone.setOnClickListener(this);
        mTv_sure.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_finish: //返回
                finish();
                break;

            case R.id.imageView10: //从相册选择图片
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 10 is the one onActivityResult checks for.
                startActivityForResult(i, 10);
                break;

            case R.id.tv_phone://拨打电话

                if (!Utils.isEmpty(AppValue.wgPhone)){
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppValue.wgPhone)));
                }else {
                    ToastUtils.showToast(this,"未设置物业电话");
                }
                break;

            case R.id.tv_sure:
                // Trimming makes whitespace-only input count as empty; photos are optional and may
                // be none.
                if (mEt_content.getText().toString().trim().length()<=0){
                    Utils.showOkDialog(this,"请输入反馈内容!");
                }else {
                    postData();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // The DATA column gives a file-system path, which BitmapFactory.decodeFile needs
            // instead of the content Uri.
            String[] projection = new String[] { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(uri, projection, null,
                    null, null);
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(projection[0]);

            String imgPath = cursor.getString(column_index);
            createAndAddImage(imgPath, column_index);
            cursor.close();
        }
    }



    private void createAndAddImage(final String path, final int index) {

        view= new ImageView(this);
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Sample size 2 halves each side, and RGB_565 stores 2 bytes per pixel. A 4000x3000 photo
        // decodes to 2000x1500, about 6 MB instead of 48 MB at full size in ARGB_8888.
        options.inSampleSize = 2;
        bm = BitmapFactory.decodeFile(path, options);
        // Returning before saveBitmap and addView keeps images and the thumbnails in step when a
        // file can't be decoded.
        if (bm == null) {
            return;
        }

        // Runs before addView, so the path is already in images when the thumbnail appears.
        saveBitmap(bm);

        view.setImageBitmap(bm);

        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams lap = new LinearLayout.LayoutParams(
                dip2px(108), dip2px(108));
        lap.setMargins(dip2px(10), dip2px(10), dip2px(0), dip2px(10));
        view.setLayoutParams(lap);

        mImg_list.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               AppValue.imag_dmt=2;
               // The viewer is handed the gallery path, not the compressed copy.
               AppValue.tempImage=path;
               startActivity(new Intent(FeedBackActivity.this,ImageActivity.class));
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The same index is removed from both the layout and images, relying on their
                // shared order.
                int position = mImg_list.indexOfChild(view);
                mImg_list.removeViewAt(position);
                images.remove(position);
                return true;
            }
        });

    }



    /**
     * 保存
     */

    public void saveBitmap(Bitmap mBitmap) {

        // The counter gives each copy a new file name, so earlier picks are not overwritten.
        String file_path = "/sdcard/tedi/banjubaoyz/file/user/temp/temp_upload_img_"+(picked++)+".jpg";
        File f = new File(file_path);
        if (f.exists()){
            f.delete();
        }else{
            File dirs=new File(f.getParent());
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        images.add(file_path);
        try {
            FileOutputStream fOut = new FileOutputStream(f);
            // Quality 40 of 100 trades detail for a smaller upload.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 40, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public  int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 108 dp gives
        // 162.5, which becomes 162, and 10 dp gives 15.5, which becomes 15.
        return (int) (dpValue * scale + 0.5f);
    }


    private void postData(){
        Utils.showLoad(this);
        // Only the remark is URL-encoded; type=0 is sent as written, and images supplies the
        // files.
        Client.sendFile("http://app.example/community/api/suggest/add", "type=0&remark="+Uri.encode(mEt_content.getText().toString().trim())
                , images, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                Utils.exitLoad();
                // The response body arrives under the "file" key of the message data.
                String post = message.getData().getString("file");
                Log.e("type+++++++",post );
                KeepBean beans= Json.toObject(post, KeepBean.class);
                // A null parse is treated as a network failure; a parsed but unsuccessful result
                // shows the server's message instead.
                if (beans==null){
                    Utils.showNetErrorDialog(FeedBackActivity.this);
                }else  if (beans.isSuccess()){
                    images.clear();
                    mImg_list.removeAllViews();
                    mEt_content.setText("");
                    ToastUtils.showToast(FeedBackActivity.this,"反馈成功");
                    finish();
                }else {
                    ToastUtils.showToast(FeedBackActivity.this,beans.getMessage());
                }
                return false;
            }
        }));
    }

}
