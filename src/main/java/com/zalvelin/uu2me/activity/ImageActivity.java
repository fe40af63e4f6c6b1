/*
 * Shows one image full screen from the "UrlBit" extra using Universal Image Loader with
 * pager_options. Tapping the image goes to ImageSelectConfirmListener. The activity joins
 * UU2MeApplication.mlistAvtivity on create and leaves it on destroy.
 */
package com.zalvelin.uu2me.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.MyActivity;
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.global.UU2MeApplication;

public class ImageActivity extends MyActivity {
	
	Uri uri;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UU2MeApplication.mlistAvtivity.add(this);
		
		// The intent's data URI is stored in a field, separate from the URL that is displayed.
		uri = getIntent().getData();
		
		String imageUrlBit =  getIntent().getStringExtra("UrlBit");
		setContentView(R.layout.activity_image);
		ImageView imageView = (ImageView) findViewById(R.id.iv);
		// displayImage loads in the background and fills the view when the image is ready.
		ImageLoader.getInstance().displayImage(imageUrlBit, imageView, ImageLoaderOptions.pager_options);
		imageView.setOnClickListener(new ImageSelectConfirmListener(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}	
	
}
