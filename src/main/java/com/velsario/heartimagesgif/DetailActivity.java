/*
 * Shows a full-screen, swipeable pager of GIF assets and lets the user save, favourite or share
 * the asset on the current page. onCreate builds one ImageView per asset name in GridActivity.f
 * and opens the pager at Utils.position. Every action works on the asset named by GridActivity.f
 * at viewpager.getCurrentItem(). Each one writes that asset into a folder named after the app on
 * external storage and registers the path in the media store. It then copies the asset's raw bytes
 * over the file before saving, opening FavouriteActivity or sending a share intent through a
 * FileProvider URI. Back shows a loaded interstitial ad, and the activity finishes when the ad
 * closes, or at once if no ad is ready.
 */
package com.velsario.heartimagesgif;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DetailActivity extends Activity implements View.OnClickListener{

	ImageView imageView;
	private ScaleGestureDetector mScaleGestureDetector;
	private float mScaleFactor = 1.f;

	CusromAdpt c;
	GridActivity cg;
	ImageView fav_button,delete,save_btn,fb,insta,whats,shar_btn;
	Context context;
	Typeface face;
	List<ImageView> images ;
	boolean success= false;
	Bitmap bitmap = null;
	public static GridView grid;
	protected static Object[] listFile;
	ViewPager viewpager;
	int randomNumber;
	File imageFile,myDir;
	File storagePath; 
	private InterstitialAd interstitial;
	String applicationname;
	AdRequest adRequest;
	
	
	
	public boolean fg = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_detail);

		// The first interstitial is requested at creation so it has time to load before the user
		// presses back.
		adRequest = new AdRequest.Builder().build();
		// Create an ad.
		interstitial = new InterstitialAd(DetailActivity.this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.interstial_ad_unit_id));
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				System.out.println("loaded");

				if (fg) {
					fg = false;
				}


			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();

				// A new ad is requested before finishing; closing the ad is what ends this screen
				// after a back press.
				loadAd();

				finish();

			}





		});

		fav_button = findViewById(R.id.fav_button);

		save_btn = findViewById(R.id.save_btn);

		fb = findViewById(R.id.fb);
		insta = findViewById(R.id.insta);
		whats = findViewById(R.id.whats);
		shar_btn = findViewById(R.id.shar_btn);
		fav_button.setOnClickListener(this);
		save_btn.setOnClickListener(this);
		fb.setOnClickListener(this);
		insta.setOnClickListener(this);
		whats.setOnClickListener(this);
		shar_btn.setOnClickListener(this);

		context =DetailActivity.this ;
		// Same folder that every save and share path below builds again as storagePath or
		// shareStoragePath.
		myDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/"+getResources().getString(R.string.app_name));
	
		//==========================================ImageLoader Initialize
		ImageLoader.getInstance().init(
				new ImageLoaderConfiguration.Builder(
						getApplicationContext())
				.defaultDisplayImageOptions(
						new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build())
						.build());
		imageloader = ImageLoader.getInstance();


		CusromAdpt adapter = new CusromAdpt(context);
		images = new ArrayList<ImageView>();

		// Index i of images matches asset GridActivity.f.get(i), so f must hold at least
		// adapter.getCount() names or get throws IndexOutOfBoundsException.
		for (int loopIndex = 0; loopIndex < adapter.getCount(); loopIndex++) {
			imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			images.add(imageView);

			// Asset URIs load from the APK's assets folder; a 10% thumbnail shows first, mask_3
			// shows while loading and the launcher icon shows if decoding fails.
			Glide.with(getApplicationContext()).
			load("file:///android_asset/"
					+GridActivity.f.get(loopIndex))
					.asGif()
					.placeholder(R.drawable.mask_3).
					thumbnail(0.1f).
					dontAnimate()
					.error(R.drawable.ic_launcher)
					.into(imageView);

			// The same value is assigned on every pass; it does not depend on loopIndex.
			applicationname = getResources().getString(R.string.app_name);
		}

		viewpager = findViewById(R.id.pager);
		viewpager.setAdapter(new ImagePagerAdapter(images));
		// Opens on the item chosen before this screen started; ViewPager clamps an out-of-range
		// index to the first or last page.
		viewpager.setCurrentItem(Utils.position);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Reads the stream line by line with a 4096-char buffer and joins the lines with no separator,
	 * so "a\nb" comes back as "ab".
	 */
	public String iStreamToString(InputStream stream) throws IOException {
		BufferedReader rd = new BufferedReader(new InputStreamReader(stream),
				4096);
		String line;
		StringBuilder sb = new StringBuilder();
		// A failed read is passed on to the caller
		try {
			while ((line = rd.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		// The reader, and with it the stream, is closed only after the whole stream has been read.
		rd.close();
		return sb.toString();
	}


	ImageLoader imageloader;
	FileOutputStream out = null;
	ContentValues values;
	String str;
	Uri savedImageUri;

	@Override
	public void onClick(View v) {
		// Every case resolves the asset from the pager's current item, so the user acts on the
		// page they are looking at.
		switch (v.getId()) {
		case R.id.fav_button:
			
			try {
				// If the asset cannot be opened, the stack trace is printed and bitmap keeps its
				// earlier value, null on first use.
				bitmap =	BitmapFactory.decodeStream(getAssets().open(GridActivity.f.get(viewpager.getCurrentItem())), null,new BitmapFactory.Options());

			} catch (IOException e1) {
				e1.printStackTrace();
			} 
			storagePath = new File(Environment
					.getExternalStorageDirectory().getAbsolutePath() + "/"+getResources().getString(R.string.app_name));

			if (!storagePath.exists())
				storagePath.mkdirs();

			out = null;
			randomNumber = new Random().nextInt(1000);
			// The name comes from the page index, not randomNumber: page 3 gives
			// "Gif_Images_3.gif", so favouriting the same page again replaces that file.
			imageFile = new File(storagePath, String.format("%s_%d.gif",
					"Gif_Images", viewpager.getCurrentItem()));

			// An existing file is deleted and recreated empty; if the delete fails, the
			// FileOutputStream below still truncates it.
			if (imageFile.exists()) {
				if (imageFile.delete()) {

					try {
						imageFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			try {
				out = new FileOutputStream(imageFile);

				// PNG is lossless, so the quality value 100 has no effect; these bytes are
				// overwritten by the raw asset copy further down.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			
				//===================IMAGE ADD TO GALLERY
				values = new ContentValues(3);
				values.put(MediaStore.Images.ImageColumns.TITLE, "Gif_Images");
				values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/gif");
				values.put(MediaStore.Images.ImageColumns.DATA,
						imageFile.getAbsolutePath());
				
				//=======================GET URI FROM FILE


				savedImageUri = FileProvider.getUriForFile(DetailActivity.this,
						getPackageName() + ".fileprovider", imageFile);

				// On a write failure a gallery row is inserted here; the finally block then
				// deletes rows with this path and inserts one again.
				getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						values);


			}
			
			finally {
				//===================IMAGE ADD TO GALLERY
				values = new ContentValues(3);
				values.put(MediaStore.Images.ImageColumns.TITLE, "Gif_Images");
				values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/gif");
				values.put(MediaStore.Images.ImageColumns.DATA,
						imageFile.getAbsolutePath());
				
				//=======================GET URI FROM FILE


				savedImageUri = FileProvider.getUriForFile(DetailActivity.this,
						getPackageName() + ".fileprovider", imageFile);
				
				// One row per file: a row that the catch above or an earlier tap added is replaced
				getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.ImageColumns.DATA + "=?", new String[] { imageFile.getAbsolutePath() });
				getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						values);


			
			}
		//	=================IMAGE COPY TO OTHER PATH 

			
			try (InputStream fis = getAssets().open(GridActivity.f.get(viewpager.getCurrentItem()));
					FileOutputStream fos = new FileOutputStream(imageFile)) {
				// Copies the asset at most 512000 bytes per read until read returns -1; a
				// 1,200,000-byte GIF needs at least three reads, for example 512000, 512000 and
				// 176000.
				byte[] buffer = new byte[512000];
				int numRead = fis.read(buffer);

				while (numRead != -1) {
					fos.write(buffer, 0, numRead);
					numRead = fis.read(buffer);

				}
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(),
						"Image not saved", Toast.LENGTH_SHORT).show();
				// On a copy failure the user sees a toast and FavouriteActivity is not opened.
				break;
			}
			
			System.out.println("===sharing file==" + imageFile);



			// Reached only after the raw GIF bytes are on disk, so the next screen finds the
			// complete file.
			Intent intent = new Intent(getApplicationContext(),FavouriteActivity.class);
			startActivity(intent);
			
			break;

		case R.id.save_btn:
			//===========================IF USER DIRECT SAVE INSTEAD OF GO TO SHARE/FAV(This case when share,fav option not click)
			
			bitmap = null;
			try {
				// bitmap is cleared first, so a failed decode leaves null here rather than the
				// image from an earlier tap.
				bitmap = BitmapFactory.decodeStream(
						getAssets().open(
								GridActivity.f.get(viewpager.getCurrentItem())), null,
								new BitmapFactory.Options());

			} catch (IOException e1) {
				e1.printStackTrace();
			}

			storagePath = new File(Environment
					.getExternalStorageDirectory().getAbsolutePath() + "/"+getResources().getString(R.string.app_name));

			if (!storagePath.exists())
				storagePath.mkdirs();

			randomNumber = new Random().nextInt(1000);
			// Same name pattern as the favourite case, so saving and favouriting one page write to
			// the same file.
			imageFile = new File(storagePath, String.format("%s_%d.gif",
					"Gif_Images", viewpager.getCurrentItem()));

			if (imageFile.exists()) {
				if (imageFile.delete()) {

					try {
						imageFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			try {
				out = new FileOutputStream(imageFile);

				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				//===================IMAGE ADD TO GALLERY
				values = new ContentValues(3);
				values.put(MediaStore.Images.ImageColumns.TITLE, "Gif_Images");
				values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/gif");
				values.put(MediaStore.Images.ImageColumns.DATA,
						imageFile.getAbsolutePath());
				//=======================GET URI FROM FILE

				savedImageUri = FileProvider.getUriForFile(DetailActivity.this,
						getPackageName() + ".fileprovider", imageFile);
				getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						values);

				

				
				
			} finally {
				//===================IMAGE ADD TO GALLERY
				values = new ContentValues(3);
				values.put(MediaStore.Images.ImageColumns.TITLE, "Gif_Images");
				values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/gif");
				values.put(MediaStore.Images.ImageColumns.DATA,
						imageFile.getAbsolutePath());
				//=======================GET URI FROM FILE
				savedImageUri = FileProvider.getUriForFile(DetailActivity.this,
						getPackageName() + ".fileprovider", imageFile);
				// One row per file: a row that the catch above or an earlier tap added is replaced
				getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.ImageColumns.DATA + "=?", new String[] { imageFile.getAbsolutePath() });
				getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						values);

			}
			//	=================IMAGE COPY TO OTHER PATH 
			
			try (InputStream fis = getAssets().open(GridActivity.f.get(viewpager.getCurrentItem()));
					FileOutputStream fos = new FileOutputStream(imageFile)) {
				byte[] buffer = new byte[512000];
				int numRead = fis.read(buffer);

				while (numRead != -1) {
					fos.write(buffer, 0, numRead);
					numRead = fis.read(buffer);

				}
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(),
						"Image not saved", Toast.LENGTH_SHORT).show();
				// On a copy failure the success toast below is skipped.
				break;
			}
			
			System.out.println("===sharing file==" + imageFile);



			// Shown only when the raw copy finished without an IOException.
			Toast.makeText(getApplicationContext(),
					"Image saved succesfully in gallery", Toast.LENGTH_SHORT).show();
			
			break;
		case R.id.fb:
			
			// Sharing is attempted only when a mobile or Wi-Fi link is up or coming up; otherwise
			// isInternetOn may show its own toast.
			if( isInternetOn() ) {
				shareImageToApp("com.facebook.katana" ,"Facebook");
			}
			break;

			case R.id.insta:
				
				if( isInternetOn() ) {
					shareImageToApp("com.instagram.android" ,"Instagram");
				}
			break;

			case R.id.whats:

				if( isInternetOn() ) {
					shareImageToApp("com.whatsapp","Whatsapp" );
				}
			break;

			case R.id.shar_btn:

				// Local bitmap for the generic share, separate from the bitmap field that the
				// favourite and save cases use.
				Bitmap icon = null;
				try {
					icon = Bitmap.createBitmap(BitmapFactory.decodeStream(
							getAssets().open(
									GridActivity.f.get(viewpager.getCurrentItem())), null,
									new BitmapFactory.Options()));
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				File shareStoragePath = new File(Environment
						.getExternalStorageDirectory().getAbsolutePath() + "/"+getResources().getString(R.string.app_name));

				if (!shareStoragePath.exists())
					shareStoragePath.mkdirs();

				new Random().nextInt(1000);
				// Named by page index like the save case, so sharing a page replaces a file saved
				// from that page.
				File shareImageFile = new File(shareStoragePath, String.format(
						"%s_%d.gif", "Gif_Images", viewpager.getCurrentItem()));

				if (shareImageFile.exists()) {
					if (shareImageFile.delete()) {

						try {
							shareImageFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// try-with-resources closes shareOut even when compress throws.
				try (FileOutputStream shareOut = new FileOutputStream(shareImageFile)) {
					icon.compress(Bitmap.CompressFormat.PNG, 100, shareOut);
				} catch (Exception e) {
					//===================IMAGE ADD TO GALLERY
					ContentValues shareValues = new ContentValues(3);
					shareValues.put(MediaStore.Images.ImageColumns.TITLE, "Gif_Images");
					shareValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/gif");
					shareValues.put(MediaStore.Images.ImageColumns.DATA,
							shareImageFile.getAbsolutePath());
					getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							shareValues);

					
				} finally {
					//===================IMAGE ADD TO GALLERY
					ContentValues shareValues = new ContentValues(3);
					shareValues.put(MediaStore.Images.ImageColumns.TITLE, "Gif_Images");
					shareValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/gif");
					shareValues.put(MediaStore.Images.ImageColumns.DATA,
							shareImageFile.getAbsolutePath());
					// One row per file: a row that the catch above or an earlier tap added is replaced
					getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							MediaStore.Images.ImageColumns.DATA + "=?", new String[] { shareImageFile.getAbsolutePath() });
					getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							shareValues);

				
				}
				
				//	=================IMAGE COPY TO OTHER PATH 

				
				try (InputStream fis = getAssets().open(GridActivity.f.get(viewpager.getCurrentItem()));
						FileOutputStream fos = new FileOutputStream(shareImageFile)) {
					byte[] buffer = new byte[512000];
					int numRead = fis.read(buffer);

					while (numRead != -1) {
						fos.write(buffer, 0, numRead);
						numRead = fis.read(buffer);

					}
				} catch (IOException e) {
					Toast.makeText(getApplicationContext(),
							"Image not shared", Toast.LENGTH_SHORT).show();
					break;
				}
				
				System.out.println("===sharing file==" + shareImageFile);



				
				// Unlike shareImageToApp, this intent has no package set, so every app that
				// accepts image/gif is offered.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);

				shareIntent.setType("image/gif");	
				// The text extra is a store address built from this app's package name, sent along
				// with the image.
				String shareBody = "https://play.google.com/store/apps/details?id="+getPackageName();
				shareIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Download Our APP for Amazing WallPapers");

				shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				// getUriForFile throws IllegalArgumentException if the file lies outside the paths
				// configured for this provider authority.
				Uri shareuri = FileProvider.getUriForFile(DetailActivity.this,
						getPackageName() + ".fileprovider", shareImageFile);

				System.out.println("===URIURIURIURIURIURIURIsharing file==" + shareuri);
				shareIntent.putExtra(Intent.EXTRA_STREAM, shareuri);
				// The chooser lets the user pick any app that accepts image/gif.
				startActivity(Intent.createChooser(shareIntent, "Share Emoji"));



				break;

			}

		}

	/**
	 * Writes the current page's GIF to storage and registers it in the gallery. It then sends it
	 * to packagename if that app is installed, or asks the user to install appName.
	 */
	public void shareImageToApp(String packagename,String appName) {

		Bitmap icon = null;
		try {
			icon = Bitmap.createBitmap(BitmapFactory.decodeStream(
					getAssets().open(
							GridActivity.f.get(viewpager.getCurrentItem())), null,
							new BitmapFactory.Options()));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	
		File shareStoragePath = new File(Environment
				.getExternalStorageDirectory().getAbsolutePath() + "/"+getResources().getString(R.string.app_name));

		if (!shareStoragePath.exists())
			shareStoragePath.mkdirs();

		// Unlike the onClick cases, the file name is random: 42 gives "Gif_Images_42.gif", so two
		// shares that draw the same number in 0..999 write to one file.
		int shareRandomNumber = new Random().nextInt(1000);
		File shareImageFile = new File(shareStoragePath, String.format(
				"%s_%d.gif", "Gif_Images", shareRandomNumber));

		if (shareImageFile.exists()) {
			if (shareImageFile.delete()) {
				try {
					shareImageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// try-with-resources closes shareOut even when compress throws.
		try (FileOutputStream shareOut = new FileOutputStream(shareImageFile)) {
			icon.compress(Bitmap.CompressFormat.PNG, 100, shareOut);
		} catch (Exception e) {
			//===================IMAGE ADD TO GALLERY
			ContentValues shareValues = new ContentValues(3);
			shareValues.put(MediaStore.Images.ImageColumns.TITLE, "Gif_Images");
			shareValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/gif");
			shareValues.put(MediaStore.Images.ImageColumns.DATA,
					shareImageFile.getAbsolutePath());
			// On a write failure a row is inserted here; the finally block then replaces it so one
			// row remains for this path.
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					shareValues);
		
		} finally {
			//===================IMAGE ADD TO GALLERY
			ContentValues shareValues = new ContentValues(3);
			shareValues.put(MediaStore.Images.ImageColumns.TITLE, "Gif_Images");
			shareValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/gif");
			shareValues.put(MediaStore.Images.ImageColumns.DATA,
					shareImageFile.getAbsolutePath());
			// One row per file: a row that the catch above or an earlier tap added is replaced
			getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.ImageColumns.DATA + "=?", new String[] { shareImageFile.getAbsolutePath() });
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					shareValues);

		
		}
		
		//	=================IMAGE COPY TO OTHER PATH 

				
				try (InputStream fis = getAssets().open(GridActivity.f.get(viewpager.getCurrentItem()));
						FileOutputStream fos = new FileOutputStream(shareImageFile)) {
					// Same chunked copy as in onClick; the GIF bytes replace the PNG written
					// above.
					byte[] buffer = new byte[512000];
					int numRead = fis.read(buffer);

					while (numRead != -1) {
						fos.write(buffer, 0, numRead);
						numRead = fis.read(buffer);

					}
				} catch (IOException e) {
					Toast.makeText(getApplicationContext(),
							"Image not shared", Toast.LENGTH_SHORT).show();
					// A failed copy stops here, so no intent is sent for an incomplete file.
					return;
				}
				
				System.out.println("===sharing file==" + shareImageFile);

		
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);

		shareIntent.setType("image/gif");	
		String shareBody = "https://play.google.com/store/apps/details?id="+getPackageName();
		shareIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Download Our APP for Amazing WallPapers");

		shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		Uri shareuri = FileProvider.getUriForFile(DetailActivity.this,
				getPackageName() + ".fileprovider", shareImageFile);
		System.out.println("===URIURIURIURIURIURIURIsharing file==" + shareuri);
		shareIntent.putExtra(Intent.EXTRA_STREAM, shareuri);

		// The installed check runs after the file is written, so the file and its gallery row stay
		// even when the app is missing.
		boolean isAppInstalled = isPackageInstalled(packagename,this);

		if(isAppInstalled) {
		// Share only to the given package when it is installed
			shareIntent.setPackage(packagename);
			// With the package set, the chooser lists only that app's matching activities.
			startActivity(Intent.createChooser(shareIntent, "Share Emoji"));
		}
		else {
			// LENGTH_LONG keeps the install hint on screen longer than the other toasts.
			Toast.makeText(getApplicationContext(),"Please Install "+appName, Toast.LENGTH_LONG).show();

		}
	}
	/**
	 * Returns true when the package manager knows the package and false on NameNotFoundException;
	 * the GET_ACTIVITIES flag only adds activity data to a result that is discarded.
	 */
	private boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/**
	 * Returns true if the mobile or Wi-Fi network is CONNECTED or CONNECTING. For example, Wi-Fi
	 * CONNECTING with no mobile info gives true.
	 */
	public final boolean isInternetOn() {
		boolean result = false;
		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) getBaseContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A device without a network type reports no info for it
		NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : NetworkInfo.State.DISCONNECTED;

		// Check for network connections
		if (mobileState == NetworkInfo.State.CONNECTED ||
				mobileState == NetworkInfo.State.CONNECTING ||
				wifiState == NetworkInfo.State.CONNECTING ||
				wifiState == NetworkInfo.State.CONNECTED) {

			// if connected with internet
			result = true;

		} else if (mobileState == NetworkInfo.State.DISCONNECTED ||
				wifiState == NetworkInfo.State.DISCONNECTED ) {
			// Reached when neither network is up and at least one reports DISCONNECTED. If both
			// are in another state, such as SUSPENDED, the method returns false without a toast.
			Toast.makeText(this, " Not Connected ", Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}
	/**
	 * Pages through the ImageViews prebuilt in onCreate; each page object is the view itself, and
	 * views are reused, not created per page.
	 */
	class ImagePagerAdapter extends PagerAdapter {

		ImageView imageView;
		private ScaleGestureDetector SGD;
		private List<ImageView> images;
		public ImagePagerAdapter(List<ImageView> images) {
			this.images = images;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Adds the prebuilt view for this position; destroyItem removes it from the container,
			// so it has no parent when it comes back.
			imageView=	images.get(position);
			container.addView(imageView);


			// Loads the same asset again with fitCenter and no asGif, replacing the image onCreate
			// put into this view.
			Glide.with(getApplicationContext())
			.load("file:///android_asset/"+GridActivity.f.get(position))
			.fitCenter().
			placeholder(R.drawable.mask_3).
			thumbnail(0.1f).
			dontAnimate()
			.error(R.drawable.ic_launcher)
			.into(imageView);


			// The view doubles as the page key, which isViewFromObject compares by identity.
			return imageView;
		}

		public boolean onTouchEvent(MotionEvent e) {
			SGD.onTouchEvent(e);
			return true;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view but keeps it in images, so instantiateItem can add it again when
			// the page returns.
			container.removeView(images.get(position));
		}

		@Override
		public int getCount() 
		{
			// One page per prebuilt view, the count set in onCreate from the grid adapter.
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) 
		{
			return view == object;
		}
	}
	
	
	/**
	 * With an ad ready, finishing waits for onAdClosed; with none ready, the activity closes at
	 * once.
	 */
	void showAd() {

		if (interstitial.isLoaded()) {
			interstitial.show();
		} else {

			finish();
		}
	}//========================AdLoadRequest

	/**
	 * Requests another interstitial so the ad object has a new one loading after the shown one
	 * closes.
	 */
	void loadAd() {
		interstitial.loadAd(new AdRequest.Builder()
		.addTestDevice(getResources().getString(R.string.interstial_ad_unit_id))
		.build());
	}
	
	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour; the activity still finishes, either now or after
		// the ad closes.
		showAd();
	}
	}
