/*
 * Lives for one pick only: onCreate starts the system picker and onActivityResult turns the answer
 * into this activity's own result and finishes. The caller learns only success or cancel, and it
 * reads the picture from the shared file path.
 */
package com.evvolia.crossstking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// Lets the player pick a picture with the system's picker and saves it as JPEG to g_strImgName.
public class GalleryPicView extends Activity {
	private static final int RC_PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A re-created activity already has its picker request outstanding; starting another would
		// open a second picker.
		if (savedInstanceState != null)
			return;

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		try {
			startActivityForResult(intent, RC_PICK);
		} catch (Exception e) {
			// When no app handles the intent, the activity finishes without setResult, so the
			// caller sees the default RESULT_CANCELED.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Stays RESULT_CANCELED for a cancelled pick, missing data, an undecodable picture, a
		// failed compress or any exception, such as a URI that cannot be opened.
		int nResult = RESULT_CANCELED;
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				Bitmap bmp = BitmapFactory.decodeStream(in);
				if (bmp != null) {
					try (OutputStream out = new FileOutputStream(CrossStitchActivity.g_strImgName)) {
						if (bmp.compress(Bitmap.CompressFormat.JPEG, 95, out))
							nResult = RESULT_OK;
					}
					bmp.recycle();
				}
			} catch (Exception e) { }
		}
		setResult(nResult);
		finish();
	}
}
