/*
 * Drives the picture import through each outcome: a denied permission, a picked file, a path that
 * cannot be read and a cancelled picker.
 */
package com.evvolia.crossstking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import standin.Console;
import standin.NativeGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	@Test
	public void pickDenyCancel() throws Exception {
		Console c = new Console();
		File f = new File(c.start().getCacheDir(), "p.jpg");
		try (FileOutputStream o = new FileOutputStream(f)) {
			// A plain 40x30 JPEG in the cache serves as the picked file.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		c.command("doGalleryCall 5");
		c.command("deny");
		assertTrue(c.log.contains("toast You have to allow the permission for smooth game play."));
		c.command("doGalleryCall 3");
		c.command("grant");
		// Console answers the pending picker with this file's URI as the result data.
		c.command("ok " + f);
		// Both pictures for slot 3 come out square, 600 and 224 px on a side, whatever the 40x30
		// input.
		assertEquals(600, side("picPngData"));
		assertEquals(224, side("thumPngData"));
		c.command("doGalleryCall 4");
		c.command("ok /nonexistent.jpg");
		c.command("doGalleryCall 4");
		c.command("cancel");
		// Three of the four picks do not succeed (slot 5, the missing file and the cancel), so
		// three galleryCancel calls are expected.
		assertEquals(3, NativeGame.calls.stream().filter(a -> a[0].equals("galleryCancel")).count());
	}

	static int side(String name) {
		for (Object[] a : NativeGame.calls)
			if (a[0].equals(name) && a[1].equals(3)) {
				byte[] png = (byte[]) a[2];
				Bitmap b = BitmapFactory.decodeByteArray(png, 0, png.length);
				assertEquals(b.getWidth(), b.getHeight());
				return b.getWidth();
			}
		return 0;
	}
}
