/*
 * List adapter for the emoji picker. Each row shows a face image decoded from the assets folder
 * face/png/ and its asset path as text. Taps go through FaceClickListener, which reports to the
 * FaceSelectListener set here.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelin.uu2me.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FaceAdapter extends BaseAdapter{

	/**
	 * Face file names relative to face/png/. An entry's list index is also its item id.
	 */
	List<String> faces;
	private Context context;
	/**
	 * Must be set through setListener before any face is tapped, because FaceClickListener calls
	 * it without checking.
	 */
	FaceSelectListener listener;

	public void setListener(FaceSelectListener listener) {
		this.listener = listener;
	}

	public FaceAdapter(List<String> faces, Context context) {
		super();
		this.faces = faces;
		this.context = context;
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int p) {
		return faces.get(p);
	}

	@Override
	public long getItemId(int p) {
		return p;
	}

	@Override
	public View getView(int p, View view, ViewGroup parent) {
		FaceHolder holder;
		// A recycled view already carries its FaceHolder as its tag, so the two findViewById
		// lookups run only when a new row is inflated.
		if (view == null) {
			holder = new FaceHolder();
			view = LayoutInflater.from(context).inflate(R.layout.face_image, null);
			holder.image = (ImageView) view.findViewById(R.id.face_img);
			holder.text = (TextView) view.findViewById(R.id.face_text);
			view.setTag(holder);
		} else {
			holder = (FaceHolder) view.getTag();
		}

		// The bitmap is decoded from assets on every bind (the stream is closed after); on
		// IOException the image view is left unchanged.
		try (InputStream in = context.getAssets().open("face/png/" + faces.get(p))) {
			Bitmap bm = BitmapFactory.decodeStream(in);
			holder.image.setImageBitmap(bm);
		} catch (IOException e) {
			e.printStackTrace();
		}

		holder.text.setText("face/png/" + faces.get(p));

		// A new listener is attached on every bind, so a recycled view reports the position it
		// currently shows.
		view.setOnClickListener(new FaceClickListener(this, p));

		return view;
	}

	class FaceHolder {
		ImageView image;
		TextView text;
	}

	public interface FaceSelectListener {

		void onFaceSelected();

		void onFaceDeleted();
	}

}
