/*
 * Previews the image at the intent's data URI and offers to save it. BitmapUtiles.getThumbnail is
 * called with 1000 to load a scaled bitmap, which is shown and kept in a BitMapBase. The save
 * button goes to ImageLookSaveListener and the back area to ImageLookCloseListener. If loading
 * throws IOException, a toast is shown and finish() is requested.
 */
package com.zalvelin.uu2me.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.MyActivity;
import com.zalvelin.uu2me.beans.BitMapBase;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.BitmapUtiles;

import java.io.IOException;

public class ImageLookActivity extends MyActivity  {
	
	Uri uri;
	Bitmap photo;
	BitMapBase bitMapBase ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UU2MeApplication.mlistAvtivity.add(this);
		
		uri = getIntent().getData();
		
		setContentView(R.layout.activity_image_look);
		ImageView imageView = (ImageView) findViewById(R.id.iv);
		Button mBtn_save = (Button) findViewById(R.id.iv_back);
		RelativeLayout rl_save_back = (RelativeLayout) findViewById(R.id.ry_back);
		rl_save_back.setOnClickListener(new ImageLookCloseListener(this));
		
		// photo is reset to null before the try, so after a failed load the field holds null, not
		// an older bitmap.
		photo = null;
		try {
			// If this throws IOException, the viewer says so and closes without a result.
			photo = BitmapUtiles.getThumbnail(uri,1000);
			imageView.setImageBitmap(photo);
			bitMapBase = new BitMapBase();
			bitMapBase.bitmap = photo;
			LogUtil.e("toString"+bitMapBase.bitmap.toString());
		} catch (IOException e) {
			ToastUtil.showToast("图片加载失败");
			// finish() does not return from onCreate, so on this path the save listener below is
			// still attached before the activity closes.
			finish();
		}
		
		mBtn_save.setOnClickListener(new ImageLookSaveListener(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}
	
}
