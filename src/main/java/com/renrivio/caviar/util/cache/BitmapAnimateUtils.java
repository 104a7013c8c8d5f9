/*
 * Builds a looping frame animation on an ImageView from bitmaps cached on external storage.
 * giftImgAniamte picks a preview directory by gift type, sorts its file names, and decodes each
 * through getImageFromLocal. getImageFromLocal builds its own path under the app's external files
 * cache from the same folder and type. In both methods, type 2 selects the cocos preview location.
 */
package com.renrivio.caviar.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.util.File.StorageUtils;
import com.renrivio.caviar.util.tools.CheckUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//用于礼物图片生成动画
public class BitmapAnimateUtils {

	/**
	 * 从本地获取图片bitmap
	 * 
	 * @param folder
	 *            文件夹名称
	 * @param filename
	 *            文件名称
	 * @param giftType
	 *            礼物类型 2 为cocos预览图
	 * @return 文件不存在时返回null
	 */
	public static Bitmap getImageFromLocal(String folder, String filename, int giftType) {
		// Stays null when the file is absent, and giftImgAniamte treats that as a failed frame.
		Bitmap bitmap = null;
		String imgPath;
		// cocos预览图
		if (2 == giftType) {
			imgPath = Appli.getContext().getExternalFilesDir("") + "/cache/" + folder + "/preview/" + filename;
		} else {
			imgPath = Appli.getContext().getExternalFilesDir("") + "/cache/" + folder + "/" + filename;
		}

		File f = new File(imgPath);

		if (f.exists()) {
			bitmap = BitmapFactory.decodeFile(imgPath);
			// Each successful read also sets the file's modification time to now.
			f.setLastModified(System.currentTimeMillis());
		}

		return bitmap;
	}

	public static boolean giftImgAniamte(ImageView imageView, String folder, int giftType) {
		AnimationDrawable animationDrawable = new AnimationDrawable();
		// Attaching first means the frames added below go into the drawable the view already
		// holds.
		imageView.setImageDrawable(animationDrawable);
		animationDrawable = (AnimationDrawable) imageView.getDrawable();
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		Bitmap bitmap;

		String path;

		// cocos预览
		if (2 == giftType) {
			path = StorageUtils.getCacheCocosGiftPreviewPath(folder);
		} else {
			path = StorageUtils.getCacheGiftPreviewPath(folder);
		}

		File file = new File(path);
		if (!file.exists()) {
			return false;
		}

		String[] filrList = file.list();

		if (CheckUtil.isEmpty(filrList) || 0 == filrList.length) {
			return false;
		}

		// Frames play in lexicographic name order, so "10.png" comes before "2.png".
		Arrays.sort(filrList);
		for (String string : filrList) {
			bitmap = BitmapAnimateUtils.getImageFromLocal(folder, string, giftType);

			if (CheckUtil.isEmpty(bitmap) || bitmap == null) {
				// Returning on the first undecodable frame leaves the earlier frames in the
				// drawable, but the animation is never started.
				return false;
			}

			Log.d("animationDrawable", "图片在添加转化为bitmap");
			Log.d("animationDrawable", "animationDrawable是否为空:" + (animationDrawable == null));
			// Each frame is shown for 30 ms.
			animationDrawable.addFrame(new BitmapDrawable(bitmap), 30);
			Log.d("giftframe", "giftframe: " + string);
		}

		animationDrawable.setOneShot(false);

		animationDrawable.start();
		return true;
	}
}
