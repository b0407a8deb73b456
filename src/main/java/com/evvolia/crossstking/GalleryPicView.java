package com.evvolia.crossstking;

import android.app.Activity;

public class GalleryPicView extends Activity {
}
