/*
 * Chains two external screens, an image source and the cropper, inside one activity. onCreate
 * launches the camera or the album. onActivityResult takes the picked image and starts Crop, and
 * when the crop result returns it hands back the cropped file. mPhotoPath is the only state
 * carried between these steps, and it survives recreation through the saved bundle.
 */
package com.renrivio.caviar.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renrivio.caviar.util.File.MediaUtil;
import com.renrivio.caviar.util.tools.StorageUtils;

import java.io.File;

import gdg.ninja.croplib.Crop;

/**
 * 裁剪页（ImageUtils.ACTION_CROP）：按 "type" 拍照（TAKE_PIC）或从相册选图（GET_PIC），头像裁成正方形，
 * "cover" 为 true 时裁成直播封面的 4:3；以 RESULT_OK 返回，图片路径放在 "image" 里，用户返回则 RESULT_CANCELED
 */
public class CropActivity extends Activity {

    /**
     * 相机写入的图片
     */
    private String mPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored bundle means the picker was already launched before recreation, so only the
        // camera path comes back and nothing is launched again.
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getString("photo_path");
        } else if ("TAKE_PIC".equals(getIntent().getStringExtra("type"))) {
            // openCamera gives the file path the camera will write to, and the TAKE_PIC_CODE
            // result later reads that file.
            mPhotoPath = MediaUtil.openCamera(this, MediaUtil.TAKE_PIC_CODE);
            if (mPhotoPath.isEmpty()) finish();     // 打不开相机：同用户返回，以 RESULT_CANCELED 结束
        } else {
            MediaUtil.openPhotoAlbum(this, MediaUtil.SELECT_PIC_CODE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a camera result arriving after the activity is recreated can still find
        // its file.
        outState.putString("photo_path", mPhotoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, from the camera, the album or the cropper, ends here without
        // setResult, so the caller gets Activity's default RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == Crop.REQUEST_CROP) {
            setResult(RESULT_OK, new Intent().putExtra("image", data.getData().getPath()));
            finish();
        } else {
            // For the camera the image comes from the file openCamera named; for the album it
            // comes from the Uri in data.
            Uri source = requestCode == MediaUtil.TAKE_PIC_CODE ? Uri.fromFile(new File(mPhotoPath)) : data.getData();
            // The millisecond timestamp gives each crop its own cache file, so a later crop does
            // not overwrite an earlier one.
            File out = new File(StorageUtils.getCachePath(), "crop_" + System.currentTimeMillis() + ".jpg");
            Crop crop = new Crop(source).output(Uri.fromFile(out), 2);
            if (getIntent().getBooleanExtra("cover", false)) {
                crop.withAspect(4, 3);
            }
            // The cropper answers through onActivityResult with Crop.REQUEST_CROP, which takes the
            // second branch above.
            crop.start(this);
        }
    }
}
