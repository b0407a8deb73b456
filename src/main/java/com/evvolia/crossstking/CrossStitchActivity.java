/*
 * Runs the native cross-stitch game engine and connects it to Android services. The native side
 * calls the static do* methods. These either run work on the UI thread or post a Message to
 * MyHandler, and results go back through the static native set* methods. In-app purchases follow
 * this chain: setup, then an inventory query (prices and leftover purchases), then the purchase
 * flow, then consume, then the gold grant. Google Play Games sign-in creates achievement,
 * leaderboard and snapshot clients. Progress (gold, item, review, clear count, five achievement
 * flags) is saved as a comma-separated snapshot string, and the clear count is also kept in
 * SharedPreferences. A picked gallery image returns through onActivityResult and is turned into
 * PNG data for the engine.
 */
package com.evvolia.crossstking;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.SnapshotsClient.DataOrConflict;
import com.google.android.gms.games.SnapshotsClient.SnapshotConflict;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.evvolia.google.IabHelper;
import com.evvolia.google.IabResult;
import com.evvolia.google.Inventory;
import com.evvolia.google.Purchase;
import com.evvolia.google.SkuDetails;
import com.evvolia.util.CrossManager;
import com.evvolia.util.GdprManager;
import com.evvolia.util.MoreManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The static mAct points at the single live instance; every static bridge method and every
 * MyHandler case goes through it.
 */
public class CrossStitchActivity extends Cocos2dxActivity {
	private static final String TAG = "CrossStitchActivity";
	/**
	 * Passed to the IabHelper constructor and sent as the gameid form field in the reward request.
	 */
	public final String GAMEID  = "1309";
	/**
	 * Request code for the purchase flow; IabHelper receives it in MSG_CHARGE and sees it again in
	 * onActivityResult.
	 */
	final static int		RC_REQUEST						= 10001;
	private final int 		LIMIT_ADSIZE 					= 130;//adsize에 따라 멤버변수 조절
	String mStrCountry = "";
	String	mStrLang = "";
	/**
	 * Picture slot awaiting a gallery result. It is set by MSG_GALLERY, and -1 means nothing is
	 * pending, so a stray RC_GALLERY result is ignored; it is reset to -1 after every processed
	 * result.
	 */
	public int mIdx = -1;

	/**
	 * Image file that onActivityResult decodes after RC_GALLERY returns OK. If the files-dir
	 * lookup in onCreate throws, it stays empty and doGalleryCall returns without posting.
	 */
	public static String g_strImgName = "";
	public static CrossStitchActivity	mAct;
	public final byte		J_GOO		= 103;

	public CrossManager crossManager;
	public MoreManager moreManager;
	public GdprManager gdprManager;
	
	static {
		try
		{
			System.loadLibrary("MyGame");
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * RC_UNUSED starts the leaderboard and achievement screens, whose results nothing inspects.
	 * REQUEST_GALLERY is a permission request code, while RC_GALLERY is an activity result code.
	 */
	private static final int RC_SIGN_IN = 9001;
	private static final int RC_UNUSED = 5001;
	public static final int REQUEST_GALLERY = 1000;
	public static final int RC_GALLERY = 1001;
	private GoogleSignInClient mGoogleSignInClient = null;
	private GoogleSignInAccount mSignedInAccount = null;
	private AchievementsClient mAchievementsClient = null;
	private LeaderboardsClient mLeaderboardsClient = null;
	private SnapshotsClient mSnapshotsClient = null;
	/**
	 * Snapshot name opened whenever load or save is called with null metadata, which every call in
	 * this class does.
	 */
	private String mCurrentSaveName = "cross_snapshot";
	/**
	 * Set when a leaderboard or achievement screen is requested before the games clients exist;
	 * onConnected clears each flag and opens the screen once sign-in completes.
	 */
	public boolean mbReqLeaderboard = false;
	public boolean mbReqAchievement = false;
	/**
	 * Count of completed pictures. It is submitted as the leaderboard score, stored in the
	 * snapshot and stored locally under the package-name key.
	 */
	public int mClearCnt = 0;
	/**
	 * Five achievement flags, where non-zero means already handled. Index 0 is the first finished
	 * picture, 1 the first import, 2 the first finished import, 3 ten pictures, and 4 the
	 * hundred-picture steps reaching 100.
	 */
	public byte[] mbyAchieve = new byte[5];
	/**
	 * Last gold, item and review values received from the native side through a message bundle, or
	 * read from the cloud snapshot.
	 */
	public int mGold = 0;
	public int mItem = 0;
	public byte mReview = 0;
	public final byte MESSAGE_LEN = 2;
	String mPackageName = "";
	public static final int MSG_LOGIN			= 101;
	public static final int MSG_LOGOUT			= 102;
	public static final int MSG_LEADERBOARD	= 103;
	public static final int MSG_ACHIEVEMENT	= 104;
	public static final int MSG_GOLDITEM_CHANGE = 105;
	public static final int MSG_IMPORT_PIC = 106;
	public static final int MSG_IMPORT_PIC_DONE = 107;
	public static final int MSG_PIC_DONE = 108;
	public static final int MSG_GALLERY	= 110;
	public static final int MSG_CHARGE	= 120;
	public static final int MSG_EXIT	= 150;
	
	Admob mAdmob = null;
	
	//광고 ID
	private final String AD_BANNER_ID		= "";
	private final String AD_MIDDLE_ID		= "";
	private final String AD_INTER_ID		= "";
	private final String AD_REWARD_ID 		= "";
	private final String ADEX_BANNER_ID		= "";
	private final String ADEX_MIDDLE_ID		= "";
	private final String ADEX_INTER_ID 		= "";

	/**
	 * Set to null by MSG_EXIT; the billing listeners check for null and return early, so late
	 * callbacks after disposal do nothing.
	 */
	public IabHelper mHelper = null;
	/**
	 * Parallel to GOLD_NUM: a SKU at index i grants GOLD_NUM[i]. For example,
	 * crossstking_gold_10000 at index 2 grants 11000. Both arrays must keep the same length and
	 * order because the consume listener indexes GOLD_NUM with an ITEM_CODE position.
	 */
	public final String[] ITEM_CODE = {"crossstking_gold_3000","crossstking_gold_5000","crossstking_gold_10000","crossstking_gold_30000","crossstking_gold_50000","crossstking_gold_100000"};
	public final int[] GOLD_NUM = {3000,5000,11000,36000,65000,150000};
	/**
	 * Implemented in the native library. setChargePrices receives the six localized prices joined
	 * with '|' as default-charset bytes.
	 */
	public static native void setChargePrices(byte[] bytePrice);
	public static native void setCharge(int num);
	public static native void galleryCancel();
	public static native void picPngData(int nIdx, byte[] pImg, int nLen);
	public static native void thumPngData(int nIdx, byte[] pImg, int nLen);
	
	/**
	 * Set to false when billing setup fails or the inventory query throws; doCharge then posts
	 * nothing.
	 */
	public boolean mbChargeOk = true;//충전 가능한지

	/**
	 * Built while the activity is constructed, so it is bound to the thread creating the activity;
	 * the do* methods post here so dialogs, sign-in and purchase flows run on that thread.
	 */
	public MyHandler		mHandler		= new MyHandler(this);

	/**
	 * Holds the activity weakly and runs a case only while it is still reachable. The cases
	 * themselves reach the activity through the static mAct.
	 */
	private static class MyHandler extends Handler
	{
		private final WeakReference<CrossStitchActivity> mActivity;
		
		public MyHandler(CrossStitchActivity activity)
		{
			mActivity = new WeakReference<CrossStitchActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			CrossStitchActivity activity = mActivity.get();
			if (activity != null)
			{
				// Any exception thrown by a case is swallowed, so a failed action does nothing and
				// the native side gets no callback.
				try
				{
					switch (msg.what) {
						// Releases billing and ads, then nulls both fields so the null checks in
						// the listeners, onDestroy and the ad bridge methods skip them afterwards.
						case MSG_EXIT:
							if (mAct.mHelper != null)
								mAct.mHelper.dispose();

							if (mAct.mAdmob != null)
								mAct.mAdmob.destroy();

							mAct.mHelper = null;
							mAct.mAdmob = null;
							break;
						case MSG_LOGIN:
							mAct.signIn();
							break;

						case MSG_LOGOUT:
							mAct.signOut();
							break;

						case MSG_CHARGE: {
							// arg1 is an ITEM_CODE index from doCharge; an out-of-range index
							// throws, and the exception is swallowed by the surrounding catch.
							int nIdx = msg.arg1;
							if (mAct.mHelper != null)
								mAct.mHelper.launchPurchaseFlow(mAct, mAct.ITEM_CODE[nIdx], RC_REQUEST, mAct.mPurchaseFinishedListener);
							break;
						}

						case MSG_GALLERY: {
							Bundle bundle = msg.getData();
							// The slot is stored before any permission check so that
							// onActivityResult still knows it after a permission round trip.
							mAct.mIdx = bundle.getInt("idx");

							// Storage permission is checked at runtime only on API 23 and above;
							// on older versions the code goes straight to the gallery screen.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								// An empty mStrLang (set when the onCreate locale block failed)
								// shows a Korean rationale dialog first. Its positive button
								// requests the permission, and cancelling it tells the native side
								// through galleryCancel.
								if (mAct.mStrLang.equals("")) {
									if (ActivityCompat.checkSelfPermission(mAct, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
										AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
										builder.setTitle("필수적 접근 권한");
										builder.setMessage("게임을 실행하는데 필요한 파일을 단말기에 저장하기 위해 이 권한이 필요합니다.[기기 사진, 미디어, 파일 엑세스] 권한에 저장소를 사용할 수 있는 권한이포함되어 있으며, 해당 권한이 없을 때 게임 이용에 필요한 정보를읽기/쓰기가 불가능하여 권한이 필요합니다.[십자수의 왕]는 위에서 언급한 기능을 위해서만 이 권한을 사용합니다.");
										builder.setCancelable(true);
										builder.setPositiveButton("", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												ActivityCompat.requestPermissions(mAct,
														new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
														REQUEST_GALLERY);
											}
										});
										builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
											public void onCancel(DialogInterface dialog) {
												galleryCancel();
											}
										});
										builder.show();
										// Returning here leaves the gallery closed;
										// onRequestPermissionsResult opens it once the grant
										// arrives.
										return;
									}
								} else {
									if (ActivityCompat.checkSelfPermission(mAct, Manifest.permission.READ_EXTERNAL_STORAGE)
											!= PackageManager.PERMISSION_GRANTED) {
										ActivityCompat.requestPermissions(mAct,
												new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
												REQUEST_GALLERY);
										return;
									}
								}
							}

							// Reached when the permission is already held or the device is below
							// API 23.
							Intent intent = new Intent(mAct, GalleryPicView.class);
							mAct.startActivityForResult(intent, RC_GALLERY);
							break;
						}

						case MSG_LEADERBOARD:
							mAct.showLeaderboard();
							break;

						case MSG_ACHIEVEMENT:
							mAct.showAchievement();
							break;

						// All four progress codes go to one routine, which uses msg.what to choose
						// between saving only, the import achievement, or counting a finished
						// picture.
						case MSG_IMPORT_PIC:
						case MSG_GOLDITEM_CHANGE:
						case MSG_PIC_DONE:
						case MSG_IMPORT_PIC_DONE:
							mAct.ach_leader_saved_proc(msg.getData(), msg.what);
							break;
					}
				}
				catch (Exception e)
				{
				}
			}
			// Runs even when the activity reference has been cleared.
			super.handleMessage(msg);
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Clears the games clients, pending-screen flags, clear count and achievement flags before
		// the engine starts; the saved count and the flags are filled in later from prefs and the
		// snapshot.
		mGoogleSignInClient = null;
		mSignedInAccount = null;
		mAchievementsClient = null;
		mLeaderboardsClient = null;
		mSnapshotsClient = null;
		mIdx = -1;
		mbReqLeaderboard = false;
		mbReqAchievement = false;
		mClearCnt = 0;

		for (short k = 0; k < mbyAchieve.length; k++)
		{
			mbyAchieve[k] = 0;
		}

		super.onCreate(savedInstanceState);
		// Keeps the display on while the activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		try
		{
			//사용 언어 구하기

			mStrLang = java.util.Locale.getDefault().getLanguage();
			// If any step here fails (no telephony service, missing package info), both country
			// and language are blanked, and the native setter below is skipped.
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			mStrCountry = tm.getNetworkCountryIso();
			PackageInfo info= getPackageManager().getPackageInfo(getPackageName(),0);
			// Sends three values to the native side as default-charset bytes: the network country
			// ISO, the full locale string (for example "en_US") and the app version name.
			CrossStitchActivity.setCountryLangVername(mStrCountry.getBytes(), java.util.Locale.getDefault().toString().getBytes(), info.versionName.getBytes());
		}
		catch (Exception e)
		{
			mStrCountry = "";
			mStrLang = "";
		}

		try
		{
			//저장되어진거 읽어오기
			mPackageName = getApplication().getPackageName();
			// Both the prefs file name and the key are the package name, and the value is the
			// clear count as a decimal string. An unparsable value is swallowed and the count
			// stays 0.
			SharedPreferences prefs = getSharedPreferences(mPackageName, Context.MODE_PRIVATE);
			String strRead = prefs.getString(mPackageName,"");

			if (strRead != null && !strRead.isEmpty())
			{
				mClearCnt = Integer.parseInt(strRead);
			}
		}
		catch (Exception e) { }

		// Games sign-in also requests the Drive app-folder scope, which the saved-game snapshot
		// client uses.
		mGoogleSignInClient = GoogleSignIn.getClient(this,
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Drive.SCOPE_APPFOLDER).build());

		mAdmob = new Admob(this);
		mAdmob.createBannerAd(AdSize.SMART_BANNER, Gravity.CENTER | Gravity.BOTTOM, AD_BANNER_ID, ADEX_BANNER_ID, LIMIT_ADSIZE, 1280);
		mAdmob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.CENTER_HORIZONTAL | Gravity.TOP, AD_MIDDLE_ID, ADEX_MIDDLE_ID);
		mAdmob.createFullAd(AD_INTER_ID, ADEX_INTER_ID);
		// onRewarded ignores the amount it is given and always reports 100 gold to the native
		// side.
		mAdmob.createRewardAd(AD_REWARD_ID, new Admob.adRewardListenerCallback() {
			@Override
			public void onRewarded(int nRewardGold) {
				CrossStitchActivity.setRewardAdGold(100);
			}

			@Override
			public void onRewardedVideoAdLoaded() {
				CrossStitchActivity.setRewardAdLoaded();
			}
		});

		try
		{
			// If getFilesDir throws, the path stays empty, which disables doGalleryCall.
			g_strImgName = getFilesDir().getPath() + "/MobiCapture.jpg";
		}
		catch (Exception e)
		{
			g_strImgName = "";
		}

		// 초기화 부분
		mbChargeOk = true;
		mHelper = new IabHelper(this, GAMEID, "0");
		mHelper.enableDebugLogging(false);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				// The setup callback can arrive after MSG_EXIT or onDestroy has disposed the
				// helper, so it returns early in that case.
				if (mHelper == null) return;
				// 어떠한 이유로도 실패하면
				if (result.isSuccess() == false) {
					mbChargeOk = false;
					return;
				}

				try {
					// 판매 상품 목록으로 인벤토리를 조회한다.
					List additionalSkuList = new ArrayList();
					for (int k = 0; k < ITEM_CODE.length; k++) {
						additionalSkuList.add(ITEM_CODE[k]);
					}
					mHelper.queryInventoryAsync(true, additionalSkuList, mGotInventoryListener);

				} catch (Exception e) {
					mbChargeOk = false;
				}
			}
		});

		// Assigned only at the end of onCreate; the static bridge methods and the handler
		// dereference mAct, so they rely on onCreate having finished.
		mAct = this;
		crossManager = new CrossManager();
		crossManager.init(mAct, "AOS_PACKAGE", "", "720", 1);
		moreManager = new MoreManager();
		moreManager.init(mAct, "AOS_PACKAGE", "", 1, CrossManager.cross_getCountry());
		gdprManager = new GdprManager();
		gdprManager.init(this);
	}

	/**
	 * 에러표시창
	 */
	public void purError(String desc) {
		// Shows the message in a dialog whose neutral button has no listener and only dismisses
		// it.
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(desc);
		bld.setNeutralButton("", null);

		AlertDialog alert = bld.create();
		alert.show();
	}

	@Override
	protected void onResume()
	{
		// Sign-in is retried silently on every resume, which either rebuilds the games clients or
		// clears them through onDisconnected.
		super.onResume();

		if (mAdmob != null)
			mAdmob.resume();

		signInSilently();
	}

	@Override
	protected void onPause()
	{
		// Ads are paused before the superclass pause, mirroring resume, which runs the superclass
		// first.
		if (mAdmob != null)
			mAdmob.pause();

		super.onPause();
	}

	@Override
	protected void onDestroy(){
		// Releases billing and ads unless MSG_EXIT already nulled them.
		if (mHelper != null)
			mHelper.dispose();
		if (mAdmob != null)
			mAdmob.destroy();
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the gallery storage request is handled. With one permission requested, grantResults
		// has one entry; an empty array (an interrupted request) matches neither branch, so
		// nothing is sent to the native side.
		if(requestCode == REQUEST_GALLERY){
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(mAct, GalleryPicView.class);
				mAct.startActivityForResult(intent, RC_GALLERY);
			}
			else if(grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
				try {
					if(mStrLang.equals("")) {
						// Same empty-language test as the handler: an empty mStrLang selects the
						// Korean toast, otherwise English is used.
						doToastMessage("해당 기능을 사용하기 위해서는 퍼미션 권한을 허용해야 이용이 가능합니다.");
					}else{
						doToastMessage("You have to allow the permission for smooth game play.");
					}
				}
				catch (Exception e) {
					doToastMessage("You have to allow the permission for smooth game play.");
				}

				galleryCancel();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result is offered to IabHelper first, and the superclass sees it only when the
		// helper returns false. The sign-in and gallery branches below run either way.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);

		// A successful sign-in builds the clients through onConnected. An ApiException clears them
		// and toasts the exception message, or "Error..." when the message is null or empty.
		if (requestCode == RC_SIGN_IN) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				GoogleSignInAccount account = task.getResult(ApiException.class);
				onConnected(account);
			}
			catch (ApiException apiException) {
				onDisconnected();
				String message = apiException.getMessage();
				if (message == null || message.isEmpty()) {
					message = "Error...";
				}
				doToastMessage(message);
			}
		}
		else if(resultCode==RESULT_OK && requestCode == RC_GALLERY){
			// Ignores the result when no slot is pending.
			if(mIdx == -1)
				return;
			
			
			ByteArrayOutputStream out = null; 
			Bitmap bmp = null;
			Bitmap bmpSour = null;
			Bitmap bmpThum = null;
			
			try
			{
				out = new ByteArrayOutputStream();
				
				//사이즈 줄이기
				bmp = BitmapFactory.decodeFile(g_strImgName);
				
				// Scales to exactly 600x600, so a non-square image is stretched. It is encoded as
				// a full-quality PNG and handed to the native side with its byte length.
				bmpSour = Bitmap.createScaledBitmap(bmp, 600, 600, true);
				bmpSour.compress(Bitmap.CompressFormat.PNG, 100, out);
				byte[]  pImg = out.toByteArray();
				CrossStitchActivity.picPngData(mIdx, pImg, pImg.length);
				
				// reset empties the stream so the thumbnail array below holds only the second PNG
				// and not both.
				out.reset();
				bmpSour.recycle();
				
				// The 224x224 thumbnail is scaled from the original decoded bitmap, not from the
				// 600x600 copy.
				bmpThum = Bitmap.createScaledBitmap(bmp, 224, 224, true);
				bmpThum.compress(Bitmap.CompressFormat.PNG, 100, out);
				byte[]  pImg2 = out.toByteArray();
				CrossStitchActivity.thumPngData(mIdx, pImg2, pImg2.length);
				
			}
			catch(OutOfMemoryError e)
			{
				galleryCancel();
			}
			catch (Exception e) { galleryCancel(); }
			finally
			{
				
				if(bmp != null)
					bmp.recycle();
				
				if(bmpSour != null)
					bmpSour.recycle();
				
				if(bmpThum != null)
					bmpThum.recycle();
				
				if(out != null)
				{
					try
					{
						out.close();
					}
					catch (Exception e){}
				}
				// Cleared in finally so that success, failure and OOM all leave no slot pending.
				mIdx = -1;
			}
		}
		else if(resultCode==RESULT_CANCELED && requestCode == RC_GALLERY){
			
			// A cancelled gallery screen is reported to the native side the same way as a failure.
			galleryCancel();
		}
	}

	// IabHelper.OnIabPurchaseFinishedListener
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		// On failure, shows the error dialog. On success, consumes the purchase only when its SKU
		// is in ITEM_CODE; gold is granted later, in the consume listener, so an unknown SKU is
		// left unconsumed and grants nothing.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (mHelper == null)
				return;

			// 구매 실패로 반환될 경우
			if (result.isFailure()) {
				purError("Failed to purchase the item");
			}

			else {
				for (int i = 0; i < ITEM_CODE.length; i++) {
					// 결제에서 넘어온 SKU와 현재 가진 SKU와 동일한 값인지 확인
					if (purchase.getSku().equals(ITEM_CODE[i])) {
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
						break;
					}
				}
			}
		}
	};

	// IabHelper.QueryInventoryFinishedListener
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// Runs once after billing setup; a failed query leaves the prices unset and consumes
			// nothing.
			if (mHelper == null) return;
			// 어떠한 이유로 실패할 경우
			if (result.isFailure()) {
				return;
			}

			// Consumes at most one leftover purchase per query: the first owned SKU in ITEM_CODE
			// order. A second owned SKU stays unconsumed until a later query.
			for (int i = 0; i < ITEM_CODE.length; i++) {
				// 인벤토리에 구입한 SKU가 있으면 소모 처리
				if (inventory.hasPurchase(ITEM_CODE[i])) {
					mHelper.consumeAsync(inventory.getPurchase(ITEM_CODE[i]), mConsumeFinishedListener);
					break;
				}
			}

			try {
				// 상품 정보 취득 및 가격 부분
				String price = "";
				// Builds "p0|p1|p2|p3|p4|p5" in ITEM_CODE order. If any SKU has no details,
				// getPrice throws on null, the catch swallows it, and no prices reach the native
				// side.
				for (int i = 0; i < ITEM_CODE.length; i++) {
					SkuDetails skuDetails = inventory.getSkuDetails(ITEM_CODE[i]);
					if (i == 0) {
						price = skuDetails.getPrice();
					} else {
						price = price + "|" + skuDetails.getPrice();
					}
				}

				if (price.length() > 0) {
					CrossStitchActivity.setChargePrices(price.getBytes());
				}
			}
			catch (Exception e) {
			}
		}
	};

	// IabHelper.OnConsumeFinishedListener
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// After a successful consume, the matching index converts the SKU to gold; for example,
		// crossstking_gold_30000 at index 3 grants 36000 through setCharge. A failed consume shows
		// the error dialog and grants nothing.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mHelper == null)
				return;

			// 소모가 성공적으로 되었을 경우
			if (result.isSuccess()) {
				// 소모는 성공적으로 됬으므로 지급!
				for (int i = 0; i < ITEM_CODE.length; i++) {
					// 결제에서 넘어온 SKU와 현재 가진 SKU와 동일한 값인지 확인
					if (purchase.getSku().equals(ITEM_CODE[i])) {
						CrossStitchActivity.setCharge(GOLD_NUM[i]);
						break;
					}
				}
			} else {
				// 소모 실패일 경우
				purError("Failed to purchase the item");
			}
		}
	};

	private boolean isSignedIn() {
		// Uses the account GoogleSignIn cached last, not the client fields, so it can be true
		// while the clients are still null; showLeaderboard and showAchievement cover that gap
		// with their pending flags.
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}

	public void signIn(){
		// Opens the interactive sign-in screen; the outcome arrives in onActivityResult under
		// RC_SIGN_IN.
		if(this.mGoogleSignInClient != null)
			startActivityForResult(this.mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
	}

	public void signOut(){
		// onDisconnected runs whether or not sign-out succeeded, so the clients are always cleared
		// afterwards.
		if(this.mGoogleSignInClient != null) {
			mGoogleSignInClient.signOut().addOnCompleteListener(this,
					new OnCompleteListener<Void>() {
						@Override
						public void onComplete(@NonNull Task<Void> task) {
							boolean successful = task.isSuccessful();
							if (successful) {
								Log.d(TAG, "signOut(): success");
							} else {
								handleException(task.getException(), "signOut() failed!");
							}
							onDisconnected();
						}
					});
		}
	}

	public void signInSilently() {
		// Called on every resume; success goes to onConnected and any failure clears the clients.
		if(this.mGoogleSignInClient != null)
			mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
					new OnCompleteListener<GoogleSignInAccount>() {
						@Override
						public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
							if (task.isSuccessful()) {
								onConnected(task.getResult());
							} else {
								onDisconnected();
							}
						}
					});
	}

	public void showLeaderboard() {
		// Without a client, the request is only remembered, and onConnected opens the screen
		// later. Errors surface through handleException.
		if (mLeaderboardsClient == null) { mbReqLeaderboard = true; return; }
		mLeaderboardsClient.getAllLeaderboardsIntent()
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						startActivityForResult(intent, RC_UNUSED);
					}
				})
					.addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NonNull Exception e) {
					handleException(e, "leaderboards error");
				}
				});
	}
	public void showAchievement() {
		// Same deferral as showLeaderboard, using mbReqAchievement.
		if (mAchievementsClient == null) { mbReqAchievement = true; return; }
		mAchievementsClient.getAchievementsIntent()
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				startActivityForResult(intent, RC_UNUSED);
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception e) {
				handleException(e, "achievements error");
			}
		});
	}

	private void handleException(Exception exception, String details) {
		// Toasts only for an ApiException with a non-zero status code, shown as details followed
		// by the status name in parentheses. Any other exception passes silently.
		int status = 0;
		if (exception instanceof ApiException) {
			ApiException apiException = (ApiException) exception;
			status = apiException.getStatusCode();
		}
		if (status != 0) {
			doToastMessage(details + "(" + GamesClientStatusCodes.getStatusCodeString(status) + ")");
		}
	}

	private void onConnected(GoogleSignInAccount googleSignInAccount) {
		// Compares by reference, so receiving the same account object again (for example, a
		// repeated resume sign-in) skips rebuilding the clients and reloading.
		if (mSignedInAccount != googleSignInAccount) {

			mSignedInAccount = googleSignInAccount;

			mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
			mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);
			mSnapshotsClient = Games.getSnapshotsClient(this, googleSignInAccount);
			// The connect and disconnect paths both send the native side the same empty message.
			setGooPlayMessage(new byte[]{});
			// Blocks the calling thread for 300 ms before the snapshot load starts.
			try {Thread.sleep(300);} catch(Exception e){}

			// The load needs mSnapshotsClient, so it must come after the clients are built;
			// pending screens open only after that.
			loadFromSnapshot(null);
			
			if(mbReqLeaderboard){
				mbReqLeaderboard = false;
				showLeaderboard();
			}
			
			if(mbReqAchievement){
				mbReqAchievement = false;
				showAchievement();
			}
		}
	}

	private void onDisconnected() {

		// Nulling the clients makes later show requests defer through the pending flags, and later
		// snapshot opens run with a null client.
		mSignedInAccount = null;
		mAchievementsClient = null;
		mLeaderboardsClient = null;
		mSnapshotsClient = null;
		setGooPlayMessage(new byte[]{});
	}
	
	// 저장 데이터 불러오기 (Google)
	void loadFromSnapshot(final SnapshotMetadata metadataToLoad) {
		// Does nothing when no cached account exists. Null metadata opens mCurrentSaveName.
		if (!mAct.isSignedIn()) {
			return;
		}
		waitForClosedAndOpen(metadataToLoad).addOnSuccessListener(new OnSuccessListener<DataOrConflict<Snapshot>>() {
			@Override
			public void onSuccess(DataOrConflict<Snapshot> result) {
				if (result == null)	{
					return;
				}
				try {
					Snapshot snapshot =processOpenDataOrConflict(result, 0);
					// A null snapshot means the open returned a conflict; the copy with the later
					// modified time wins. For example, with the opened copy at 1000 and the
					// conflicting one at 2000, the conflicting copy is resolved, read and
					// discarded; on equal times the opened copy wins.
					if (snapshot == null)
					{
						SnapshotConflict conflict = result.getConflict();
						Snapshot openedSnapshot = conflict.getSnapshot();
						Snapshot conflictingSnapshot = conflict.getConflictingSnapshot();

						Snapshot selectedSnapshot = openedSnapshot;
						if (openedSnapshot.getMetadata().getLastModifiedTimestamp() < conflictingSnapshot.getMetadata().getLastModifiedTimestamp())	{
							selectedSnapshot = conflictingSnapshot;
						}
						processSnapshotOpenResult(conflict.getConflictId(), selectedSnapshot, true);
						return;
					}
					// The data is only read, then the snapshot is discarded and closed, so loading
					// never writes back to the cloud.
					readSavedData(snapshot);
					SnapshotCoordinator.getInstance()
							.discardAndClose(mSnapshotsClient, snapshot)
							.addOnFailureListener(new OnFailureListener() {
								@Override
								public void onFailure(@NonNull Exception exception) {
									handleException(exception, "There was a problem discarding the snapshot!");
								}
							});
				}
				catch (Exception e) {
				}
			}
		});
	}
	//저장하기(Google)
	void saveSnapshot(final SnapshotMetadata metadataToLoad) {
		// Uses the same open-and-resolve path as loading, but writes the current fields instead of
		// reading them.
		if (!mAct.isSignedIn()){
			return;
		}
		waitForClosedAndOpen(metadataToLoad).addOnCompleteListener(new OnCompleteListener<DataOrConflict<Snapshot>>() {
			@Override
			public void onComplete(@NonNull Task<DataOrConflict<Snapshot>> task) {
				if (task != null)
				{
					try {
						DataOrConflict<Snapshot> result = task.getResult();
						if (result != null)
						{
							Snapshot snapshot = processOpenDataOrConflict(result, 0);
							// On conflict, the newer copy is resolved, and the current fields are
							// written into it inside processSnapshotOpenResult rather than here.
							if (snapshot == null)
							{
								SnapshotConflict conflict = result.getConflict();
								Snapshot openedSnapshot = conflict.getSnapshot();
								Snapshot conflictingSnapshot = conflict.getConflictingSnapshot();

								Snapshot selectedSnapshot = openedSnapshot;
								if (openedSnapshot.getMetadata().getLastModifiedTimestamp() < conflictingSnapshot.getMetadata().getLastModifiedTimestamp()) {
									selectedSnapshot = conflictingSnapshot;
								}
								processSnapshotOpenResult(conflict.getConflictId(), selectedSnapshot, false);
								return;
							}
							Log.d(TAG, "Writing data to snapshot: " + snapshot.getMetadata().getUniqueName());

							// Write failures are reported through handleException; failures before
							// this point are swallowed by the catch below.
							writeSnapshot(snapshot).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
								@Override
								public void onComplete(@NonNull Task<SnapshotMetadata> task) {
									if (task.isSuccessful()) {
										Log.i(TAG, "Snapshot saved!");
									} else {
										handleException(task.getException(), "There was a problem writing the snapshot!");
									}
								}
							});
						}
					}
					catch (Exception e) {
					}
				}
			}
		});
	}
	private Task<DataOrConflict<Snapshot>> waitForClosedAndOpen(final SnapshotMetadata snapshotMetadata) {
		// Opens by the metadata's unique name when it has one, and otherwise by mCurrentSaveName.
		final boolean useMetadata = (snapshotMetadata != null && snapshotMetadata.getUniqueName() != null);
		if (useMetadata)
			Log.i(TAG, "Opening snapshot using metadata: " + snapshotMetadata);
		else
			Log.i(TAG, "Opening snapshot using currentSaveName: " + mCurrentSaveName);

		final String filename = useMetadata ? snapshotMetadata.getUniqueName() : mCurrentSaveName;

		// continueWithTask runs after the wait task completes, whether the wait succeeded or
		// failed, so the open is attempted either way; the failure listener only reports the
		// problem.
		return SnapshotCoordinator.getInstance().waitForClosed(filename).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception e) {
				handleException(e, "There was a problem waiting for the file to close!");
			}
		}).continueWithTask(new Continuation<Result, Task<DataOrConflict<Snapshot>>>() {
			@Override
			public Task<DataOrConflict<Snapshot>> then(@NonNull Task<Result> task) throws Exception {
				Task<DataOrConflict<Snapshot>> openTask = useMetadata ?  SnapshotCoordinator.getInstance().open(mSnapshotsClient, snapshotMetadata) :SnapshotCoordinator.getInstance().open(mSnapshotsClient, filename, true);

				return openTask.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(@NonNull Exception e) {
						handleException(e, useMetadata  ? "There was a problem opening the snapshot metadata!"  : "There was a problem opening the current save file!");
					}
				});
			}
		});
	}
	Snapshot processOpenDataOrConflict(DataOrConflict<Snapshot> result, int retryCount) {
		// Returns the opened snapshot, or null when the result is a conflict; callers treat null
		// as "resolve the conflict".
		if (!result.isConflict()) {
			return result.getData();
		} else {
			return null;
		}
	}

	Task<Snapshot> processSnapshotOpenResult(String conflictId, Snapshot selectedSnapshot, final boolean bload) {
		// Resolves the conflict with the chosen snapshot. If the resolved open conflicts again,
		// processOpenDataOrConflict returns null and nothing more happens. With bload, the
		// snapshot is read and discarded; otherwise the current fields are written into it.
		return mSnapshotsClient.resolveConflict(conflictId, selectedSnapshot).continueWithTask(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Task<Snapshot>>() {
			@Override
			public Task<Snapshot> then(@NonNull Task<DataOrConflict<Snapshot>> task) throws Exception {
				if (task == null) return null;
				Snapshot snap = processOpenDataOrConflict(task.getResult(), 1);
				if (snap == null) return null;
				if (bload)
				{
					readSavedData(snap);
					SnapshotCoordinator.getInstance().discardAndClose(mSnapshotsClient, snap);
					return null;
				}
				writeSnapshot(snap);
				return null;
			}
		});
	}
	private void readSavedData(Snapshot snapshot) {
		// Expects nine comma-separated integers: gold, item, review, clear count and the five
		// achievement flags, for example "3000,2,1,12,1,1,0,1,0". Any other field count is ignored
		// entirely.
		try {
			byte[] data = snapshot.getSnapshotContents().readFully();

			if (data == null)
				return;

			String strRead = new String(data);
			String[] pnstrRead = strRead.split(",");
			if(pnstrRead.length != 9)
				return;

			mGold = Integer.parseInt(pnstrRead[0]);
			mItem = Integer.parseInt(pnstrRead[1]);
			// Review and the flags are parsed as bytes, so a value outside -128..127 throws.
			// Fields assigned before a failing parse keep their new values, but setSavedData is
			// then never called.
			mReview = Byte.parseByte(pnstrRead[2]);

			int iClearCnt = Integer.parseInt(pnstrRead[3]);

			for(byte k=0; k < mbyAchieve.length; k++) {
				mbyAchieve[k] = Byte.parseByte(pnstrRead[4 + k]);
			}

			setSavedData(mGold, mItem, mReview);
			// Takes the larger of the local and cloud clear counts, so the local count only rises.
			// For example, local 5 and cloud 12 gives 12, which is also written to prefs.
			if (mClearCnt < iClearCnt)
			{
				mClearCnt = iClearCnt;
				SharedPreferences prefs = getSharedPreferences(mPackageName, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(mPackageName, String.valueOf(mClearCnt));
				editor.commit();
			}
		}
		catch (Exception e) { }
	}
	private Task<SnapshotMetadata> writeSnapshot(Snapshot snapshot) {
		// Produces the exact nine-field layout readSavedData expects, with no trailing comma after
		// the last flag: "gold,item,review,clearCnt,a0,a1,a2,a3,a4".
		String arrData = String.valueOf(mGold) + "," + String.valueOf(mItem) + "," + String.valueOf(mReview) + ",";
		arrData += String.valueOf(mClearCnt) + ",";

		for (byte k=0; k < mbyAchieve.length; k++) {
			if (k == (mbyAchieve.length -1))
				arrData += String.valueOf(mbyAchieve[k]);
			else
				arrData += String.valueOf(mbyAchieve[k]) + ",";
		}

		snapshot.getSnapshotContents().writeBytes(arrData.getBytes());
		// The snapshot description records the time of this write.
		SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder() .setDescription("Modified data at: " + Calendar.getInstance().getTime()).build();
		return SnapshotCoordinator.getInstance().commitAndClose(mSnapshotsClient, snapshot, metadataChange);
	}
	//구글 플레이 저장
	public void ach_leader_saved_proc(Bundle bundle, int nCode){
		// Returns before changing anything when the bundle is missing or no cached account exists,
		// so pictures finished while signed out are not counted. Otherwise the bundle's gold, item
		// and review replace the current fields before the code is handled.
		try {
			if (bundle == null) return;
			if(!isSignedIn()) return;
			
			mGold = bundle.getInt("gold");
			mItem = bundle.getInt("item");
			mReview = bundle.getByte("review");
			if(nCode == MSG_GOLDITEM_CHANGE){//구글 플레이 저장
				mAct.saveSnapshot(null);
			}else if(nCode == MSG_IMPORT_PIC){
				// The import flag is set only after the unlock succeeds, and a second save then
				// stores it.
				if(mbyAchieve[1] == 0) {
				// 가져오기 1회 완료를 체크한다.
					mAchievementsClient.unlockImmediate(getString(R.string.achievement_first_import)).addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(@NonNull Task<Void> task) {
							if (task.isSuccessful()) {
								mAct.mbyAchieve[1] = 1;
								mAct.saveSnapshot(null);
								}
							}
						});
				}
			}else{
				// This branch handles MSG_PIC_DONE and MSG_IMPORT_PIC_DONE: each completion adds
				// one to the count and submits it as the leaderboard score.
				mClearCnt++;
			
				mLeaderboardsClient.submitScore(getString(R.string.leaderboard_pic), mClearCnt);
				if(mbyAchieve[0] == 0) {
					// 첫 도안을 완료했을 경우
					mAchievementsClient.unlock(getString(R.string.achievement_first_done));
					mbyAchieve[0] = 1;
				}
				if(mbyAchieve[2] == 0 && nCode == MSG_IMPORT_PIC_DONE) {
					// 첫 가져온 도안을 완료했을 경우
					mAchievementsClient.unlock(getString(R.string.achievement_first_import_done));
					mbyAchieve[2] = 1;
				}
				// Fires once the count reaches ten; for example, the completion that raises the
				// count from 9 to 10 unlocks it.
				if(mbyAchieve[3] == 0 && 10 <= mClearCnt) {
					// 도안 10개를 완료했을 경우
					mAchievementsClient.unlock(getString(R.string.achievement_pic_10));
					mbyAchieve[3] = 1;
				}
				// Steps follow the count while it is below 100. At 100 or more, the steps are set
				// to 100 and the flag stops further updates; for example, 42 sets 42 steps.
				if(mbyAchieve[4] == 0) {
					// 도안 100개 진행도
					if (mClearCnt < 100)
						mAchievementsClient.setSteps(getString(R.string.achievement_pic_100), mClearCnt);
					else {
						mAchievementsClient.setSteps(getString(R.string.achievement_pic_100), 100);
						mbyAchieve[4] = 1;
					}
				}

				//구글 플레이 저장
				mAct.saveSnapshot(null);
				
				//안드로이드 폰 저장
				SharedPreferences prefs = getSharedPreferences(mPackageName, Context.MODE_PRIVATE);
				// The count is also stored locally, and onCreate reads it back at startup.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(mPackageName, String.valueOf(mClearCnt));
				editor.commit();
			}
		}
		catch (Exception e) { }
	}
	// 구글플레이 스토어 호출1 (앱이름으로)
	public static void doGameCall(final String strTitle) {
		// Builds the store intent with callShop and starts it on the UI thread; any failure is
		// ignored.
		try {
			mAct.runOnUiThread(new Runnable() {
				public void run() {
					try {
						mAct.startActivity(callShop.shopProductGoogle(strTitle));

					} catch (Exception e) {
					}
				}
			});

		} catch (Exception e) {
		}
	}

	// 구글플레이 스토어 호출2 (홈페이지로 이동)
	public static void doHomepageCall() {
		// Starts callShop's homepage intent on the UI thread; failures are ignored.
		mAct.runOnUiThread(new Runnable() {
			public void run() {
				try {
					mAct.startActivity(callShop.shopHomepageGoogle(mAct));

				} catch (Exception e) {
				}
			}
		});
	}

	// 페이스북 호출
	public static void doFacebookEvvolia() {
		// Opens a fixed web page through any ACTION_VIEW handler; a missing handler is ignored.
		mAct.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio"));
					mAct.startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
	}

	// 유튜브 호출
	public static void doYoutubeEvvolia() {
		// If the video app's package has a launch intent, the view intent targets that package. An
		// ActivityNotFoundException there falls back to an untargeted view intent, and a device
		// without the app goes straight to the untargeted intent.
		mAct.runOnUiThread(new Runnable() {
			public void run() {
				// 디바이스 내 유튜브 앱 설치 여부
				Boolean isYoutubeInstalledOnDevice = mAct.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube") != null;

				if (isYoutubeInstalledOnDevice) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setPackage("com.google.android.youtube");
						intent.setData(Uri.parse("https://www.youtube.com/user/examplestudio"));
						mAct.startActivity(intent);
					} catch (ActivityNotFoundException ex) {

						Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/examplestudio"));
						mAct.startActivity(intent);
					}
				} else {
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/examplestudio"));
					mAct.startActivity(intent);
				}
			}
		});
	}

	// 기타 링크
	public static void doEtcLink() {
		// Shares the app name as the subject and this package's store listing link as plain text,
		// through a chooser.
		mAct.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");

					sendIntent.putExtra(Intent.EXTRA_SUBJECT, mAct.getString(R.string.app_name));
					sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\nhttps://play.google.com/store/apps/details?id=" + mAct.getPackageName() + "\n");
					mAct.startActivity(Intent.createChooser(sendIntent, "Share via"));
				} catch (Exception e) {
				}
			}
		});
	}
	
	//도움말
	public static void doHelp() {
		// An empty mStrLang selects the Korean help page; any other language gets the English one.
		mAct.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Intent intent;
					if(mAct.mStrLang.equals(""))
						intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://help.studio.example/hc/ko"));
					else
						intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://help.studio.example/hc/en-us"));
					mAct.startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
	}

	// 결제창 호출
	public static void doCharge(int nIdx) {
		// Posts the purchase only when billing setup succeeded; the SKU index travels in arg1 to
		// MSG_CHARGE.
		try {
			if (mAct.mbChargeOk)
			{
				Message		msg = Message.obtain(mAct.mHandler, MSG_CHARGE);
				msg.arg1 = nIdx;
				mAct.mHandler.sendMessage(msg);
			}
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Runs on a new thread. It POSTs the URL-encoded idx and gameid form fields with 5000 ms
	 * connect and read timeouts and parses the first response line as an integer. For example,
	 * "50" reports 50; "0", a negative number, a non-number or any exception reports -1.
	 */
	public static void doReward(final String p_strUuid)
	{
		Thread thdReward = new Thread(new Runnable() {
			public void run() {
			String strResult = "";
			HttpURLConnection conn = null;

			try {
				String strIdx = URLEncoder.encode(p_strUuid, "UTF-8");
				String strSaveData = "idx=" + strIdx + "&gameid=" + URLEncoder.encode(mAct.GAMEID, "UTF-8");

				URL url = new URL("https://reward.studio.example:33364/GameData/GameReward.aspx");

				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setReadTimeout(5 * 1000);

				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setDefaultUseCaches(false);

				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
				dos.write(strSaveData.getBytes("UTF-8"));
				dos.flush();

				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				strResult = br.readLine();

				dos.close();
				br.close();

				int nReward = Integer.parseInt(strResult);

				if (nReward > 0)
				{
					CrossStitchActivity.setReward(nReward);
				}
				else
				{
					CrossStitchActivity.setReward(-1);
				}
			}

			catch (Exception e)
			{
				CrossStitchActivity.setReward(-1);
			}
			finally {
				if (conn != null)
				{
					conn.disconnect();
				}
			}
			}
		});
		thdReward.start();
	}
	// 로그인 다이얼로그창 띄우기
	public static void doLogin() {
		// Posts interactive sign-in to the handler thread.
		try {
			Message msg = Message.obtain(mAct.mHandler, MSG_LOGIN);
			mAct.mHandler.sendMessage(msg);
		} catch (Exception e) {
		}
	}

	// 로그아웃 다이얼로그창 띄우기
	public static void doLogout() {
		// Posts sign-out to the handler thread.
		try {
			Message msg = Message.obtain(mAct.mHandler, MSG_LOGOUT);
			mAct.mHandler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
	
	/**
	 * When signed in, posts the leaderboard screen. Otherwise it sets the pending flag and posts
	 * sign-in, so onConnected opens the screen after login.
	 */
	public static void doLeaderboards() {
		try {
			Message msg;
			if(mAct.isSignedIn())
				msg = Message.obtain(mAct.mHandler, MSG_LEADERBOARD);
			else{
				mAct.mbReqLeaderboard = true;
				msg = Message.obtain(mAct.mHandler, MSG_LOGIN);
			}
				
			mAct.mHandler.sendMessage(msg);
			
		} catch (Exception e) {
		}
	}
	/**
	 * Same flow as doLeaderboards, for the achievement screen.
	 */
	public static void doAchievement() {
		try {
			Message msg;
			if(mAct.isSignedIn())
				msg = Message.obtain(mAct.mHandler, MSG_ACHIEVEMENT);
			else{
				mAct.mbReqAchievement = true;
				msg = Message.obtain(mAct.mHandler, MSG_LOGIN);
			}
				
			mAct.mHandler.sendMessage(msg);
			
		} catch (Exception e) {
		}
	}

	// 구글 플레이 저장 Gold,Item 수정사항 때
	public static void doGoldItemChanges(int nGold, int nItem, byte byReview) {
		// Only saves the new gold, item and review while a cached account exists; otherwise the
		// values are not stored anywhere by this class.
		try {
			if(mAct.isSignedIn())
			{
			Bundle bundle = new Bundle();
			bundle.putInt("gold", nGold);
			bundle.putInt("item", nItem);
			bundle.putByte("review", byReview);
			Message msg = Message.obtain(mAct.mHandler, MSG_GOLDITEM_CHANGE);
			msg.setData(bundle);
			mAct.mHandler.sendMessage(msg);
			
			}
		} catch (Exception e) {
		}
	}

	// 구글 플레이 저장 그림 가져오는 시점
	public static void doImportPic(int nGold, int nItem, byte byReview) {
		// Posts the import event; the handler unlocks the first-import achievement once and saves.
		try {
			if(mAct.isSignedIn())
			{
			Bundle bundle = new Bundle();
			bundle.putInt("gold", nGold);
			bundle.putInt("item", nItem);
			bundle.putByte("review", byReview);
			Message msg = Message.obtain(mAct.mHandler, MSG_IMPORT_PIC);
			msg.setData(bundle);
			mAct.mHandler.sendMessage(msg);
			}
		} catch (Exception e) {
		}
	}

	// 구글 플레이 저장 그림 만들어지는 시점
	public static void doImportPicDone(int nGold, int nItem, byte byReview) {

		// Posts a finished imported picture, which counts as a completion and can also unlock the
		// first-finished-import achievement.
		try {
			if(mAct.isSignedIn())
			{
			Bundle bundle = new Bundle();
			bundle.putInt("gold", nGold);
			bundle.putInt("item", nItem);
			bundle.putByte("review", byReview);
			Message msg = Message.obtain(mAct.mHandler, MSG_IMPORT_PIC_DONE);
			msg.setData(bundle);
			mAct.mHandler.sendMessage(msg);
			}
		} catch (Exception e) {
		}
	}
	
	// 구글 플레이 저장 그림 만들어지는 시점
	public static void doPicDone(int nGold, int nItem, byte byReview) {

		// Posts a finished picture, which increments the clear count and updates the leaderboard
		// and picture achievements.
		try {
			if(mAct.isSignedIn())
			{
			Bundle bundle = new Bundle();
			bundle.putInt("gold", nGold);
			bundle.putInt("item", nItem);
			bundle.putByte("review", byReview);
			Message msg = Message.obtain(mAct.mHandler, MSG_PIC_DONE);
			msg.setData(bundle);
			mAct.mHandler.sendMessage(msg);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Does nothing when the capture path is empty. Otherwise it posts the slot index, and the
	 * handler checks storage permission before opening the gallery screen.
	 */
	public static void doGalleryCall(int nIdx) {
		try {
			if(g_strImgName.length() == 0)
				return;
		
			Bundle bundle = new Bundle();
			bundle.putInt("idx", nIdx);
			Message msg = Message.obtain(mAct.mHandler, MSG_GALLERY);
			msg.setData(bundle);
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e) {
			
		}
	}
	/**
	 * Toasts must be shown on the UI thread, because the native side calls this from other
	 * threads.
	 */
	public static void doToastMessage(final String strMessage)
	{
		mAct.runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(mAct, strMessage, Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}

	/**
	 * The three flags are passed to Admob as given; doMiddleAdOff passes the same flags as this
	 * method.
	 */
	public static void doBannerAdOn()
	{
		try
		{
			if (mAct.mAdmob != null)
				mAct.mAdmob.admobsView(true, false, false);
		}
		catch (Exception e) { }
	}
	public static void doMiddleAdOn()
	{
		try
		{
			if (mAct.mAdmob != null)
				mAct.mAdmob.admobsView(false, true, false);
		}
		catch (Exception e) { }
	}

	public static void doMiddleAdOff()
	{
		try
		{
			if (mAct.mAdmob != null)
				mAct.mAdmob.admobsView(true, false, false);
		}
		catch (Exception e) { }
	}

	/**
	 * Passes false for all three view flags.
	 */
	public static void doAllAdOff()
	{
		try
		{
			if (mAct.mAdmob != null)
				mAct.mAdmob.admobsView(false, false, false);
		}
		catch (Exception e) { }
	}

	public static void doFullAdOn()
	{
		try
		{
			if (mAct.mAdmob != null)
				mAct.mAdmob.fullOnlyView();
		}
		catch (Exception e) { }
	}

	public static void doRewardAdOn()
	{
		try
		{
			if (mAct.mAdmob != null)
				mAct.mAdmob.showRewardAd();
		}
		catch (Exception e) { }
	}
	
	/**
	 * Posting to the handler releases billing and ads; the activity itself is not finished here.
	 */
	public static void doExit() {

		try {
			Message msg = Message.obtain(mAct.mHandler, MSG_EXIT);
			mAct.mHandler.sendMessage(msg);
		} catch (Exception e) {
		}
	}

	// 국가, 지역 설정 (C++)
	public static native void setCountryLangVername(byte[] abyCountry, byte[] abyLang, byte[] abyVerName);

	// 구글 플레이 저장  (C++) - 안드로이드에서 가져온 값 저장
	public static native void setSavedData(int nGold, int nItem, byte byReview);
	/**
	 * Native callbacks run from this class's Java code: setGooPlayMessage on connect and
	 * disconnect, setReward from the reward thread, and the two reward-ad calls from the Admob
	 * listener.
	 */
	public static native void setGooPlayMessage(byte[] abyMessage);
	public static native void setReward(int nReward);
	public static native void setRewardAdLoaded();
	public static native void setRewardAdGold(int nReward);
}
