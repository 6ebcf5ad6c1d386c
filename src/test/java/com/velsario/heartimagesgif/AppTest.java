/*
 * Drives the app under Robolectric as a user would: it launches the grid, taps a cell, and acts on
 * the DetailActivity that the tap starts. Each test then checks what that produces, such as files
 * written to the app folder, media store inserts, toasts, started intents, or the interstitial
 * ad's load and close cycle. The static helpers each perform one such step together with the
 * assertions it needs, and Start reuses launch and awaitGlide. GridActivity.f and Utils.position
 * are static, so a test reads them only after the activity that fills them has been created.
 */
package com.velsario.heartimagesgif;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	/**
	 * Both outlive a test in Robolectric's sandbox: FileProvider keeps each authority's roots (and each
	 * test has its own external storage), and Glide waits on loads whose main-looper deliveries the
	 * end of an earlier test dropped.
	 */
	@Before
	public void forgetProcessWideState() throws Exception
	{
		// Reflection is needed because both members are private. If the field or method name does
		// not exist, getDeclared* throws, and every test fails in setup.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		Method tearDown = Glide.class.getDeclaredMethod("tearDown");
		tearDown.setAccessible(true);
		tearDown.invoke(null);
	}

	// ---- helpers: the app as a user starts it

	static GridActivity launch()
	{
		// setup() takes the activity through create, start, resume and visible, so the grid lays
		// out its cells and getChildAt returns them.
		return Robolectric.buildActivity(GridActivity.class).setup().get();
	}

	/** Taps the grid cell at position and opens the DetailActivity that the tap starts. */
	static DetailActivity open(int position)
	{
		GridActivity grid = launch();
		GridView view = grid.findViewById(R.id.grid);
		// The position serves as the child index and the id. getChildAt counts only attached
		// children, so this holds only while cell 0 is the first one on screen. performItemClick
		// returns true only when a click listener ran.
		assertTrue(view.performItemClick(view.getChildAt(position), position, position));
		// getNextStartedActivity removes the intent it returns, so a second call gives null unless
		// another activity was started.
		Intent started = shadowOf(grid).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
		// Building with the started intent hands DetailActivity the same intent it would get on a
		// device.
		return Robolectric.buildActivity(DetailActivity.class, started).setup().get();
	}

	/** Lets Glide decode on its threads and deliver on the main looper, then asserts the view shows its result. */
	static void awaitGlide(ImageView view) throws InterruptedException
	{
		// The loop waits at most 200 rounds of 25 ms, about 5 s. Placeholder and error drawables
		// are not GlideDrawables, so the loop keeps waiting while either one is showing.
		for (int i = 0; i < 200 && !(view.getDrawable() instanceof GlideDrawable); i++)
		{
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("loaded, not the placeholder or error image: " + view.getDrawable(),
				view.getDrawable() instanceof GlideDrawable);
	}

	static File folder(Context context)
	{
		// This is the same folder FavouriteActivity builds by joining strings.
		return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
	}

	static byte[] asset(Context context, int position) throws Exception
	{
		// The asset path comes from GridActivity.f, so a GridActivity must already have been
		// created in this test.
		try (InputStream in = context.getAssets().open(GridActivity.f.get(position)))
		{
			return in.readAllBytes();
		}
	}

	static void assertSaved(DetailActivity detail, File file, int position) throws Exception
	{
		assertArrayEquals(asset(detail, position), Files.readAllBytes(file.toPath()));
		// Any insert into the external images URI whose DATA column equals the file's absolute
		// path counts as recorded, and the |= keeps the result true once one matches.
		boolean recorded = false;
		for (ShadowContentResolver.InsertStatement insert : shadowOf(detail.getContentResolver()).getInsertStatements())
		{
			recorded |= insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
					&& file.getAbsolutePath().equals(insert.getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));
		}
		assertTrue("media store insert for " + file, recorded);
	}

	static void network(Context context, NetworkInfo.State state)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every state other than CONNECTED maps to the DISCONNECTED detailed state.
		NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		// Mobile and Wi-Fi both get the same state, so whichever one the app asks about answers
		// the same way.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
		{
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0,
					true, state));
		}
	}

	static void install(Context context, String packageName)
	{
		// A PackageInfo with only packageName set is enough for the package manager to report that
		// package as installed.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	/** The ACTION_SEND intent inside the chooser that the activity started last. */
	static Intent chooser(DetailActivity detail, String title)
	{
		// The chooser wraps the real send intent in EXTRA_INTENT.
		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, started.getAction());
		assertEquals(title, started.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/gif", send.getType());
		return send;
	}

	static File sharedFile(DetailActivity detail, Intent send)
	{
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The file is rebuilt from the URI's last segment, so this expects the provider to expose
		// the app folder with the file name as that segment.
		assertEquals("com.velsario.heartimagesgif.fileprovider", stream.getAuthority());
		return new File(folder(detail), stream.getLastPathSegment());
	}

	// ---- browse

	@Test
	public void launcherShowsEveryAssetGifInTheGrid() throws Exception
	{
		GridActivity grid = launch();
		// The asset list is read separately so that the adapter is compared against the assets
		// themselves, not against GridActivity.f.
		List<String> gifs = Arrays.asList(grid.getAssets().list("gifs"));
		GridView view = grid.findViewById(R.id.grid);

		assertFalse(gifs.isEmpty());
		assertEquals(gifs.size(), view.getAdapter().getCount());
		for (int i = 0; i < gifs.size(); i++)
			assertEquals("gifs/" + gifs.get(i), view.getAdapter().getItem(i));
		// Waiting on the last cell only works while every cell is attached, because getChildAt
		// returns null for cells that are not on screen.
		awaitGlide(view.getChildAt(gifs.size() - 1).findViewById(R.id.roundedImageView));
	}

	// ---- open

	@Test
	public void tapOpensThatGifInAPagerOfEveryGif() throws Exception
	{
		DetailActivity detail = open(2);
		ViewPager pager = detail.findViewById(R.id.pager);

		assertEquals(2, Utils.position);
		assertEquals(GridActivity.f.size(), pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		// detail.images is indexed by pager position.
		ImageView page = detail.images.get(2);
		assertSame(pager, page.getParent());
		awaitGlide(page);

		pager.setCurrentItem(3);
		assertSame(pager, detail.images.get(3).getParent());
	}

	// ---- save, favourite

	@Test
	public void saveWritesTheGifsOwnBytesAndAddsItToTheGallery() throws Exception
	{
		DetailActivity detail = open(1);
		detail.findViewById(R.id.save_btn).performClick();

		// The saved name is built from the page position, so position 1 gives Gif_Images_1.gif.
		assertSaved(detail, new File(folder(detail), "Gif_Images_1.gif"), 1);
		assertEquals("Image saved succesfully in gallery", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteSavesAndOpensFavouritesShowingTheSavedGif() throws Exception
	{
		DetailActivity detail = open(3);
		detail.findViewById(R.id.fav_button).performClick();
		File saved = new File(folder(detail), "Gif_Images_3.gif");
		assertSaved(detail, saved, 3);

		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals(FavouriteActivity.class.getName(), started.getComponent().getClassName());
		FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class, started).setup().get();
		GridView grid = favourites.findViewById(R.id.grid);
		// Each test starts with its own empty external storage, so the folder holds only the one
		// file saved above.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(saved, grid.getAdapter().getItem(0));
		awaitGlide(grid.getChildAt(0).findViewById(R.id.roundedImageView));
	}

	@Test
	public void favouritesOfAMissingFolderAreEmpty()
	{
		// No intent is needed here, and the app folder does not exist in a fresh sandbox.
		FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
		assertEquals(0, ((GridView) favourites.findViewById(R.id.grid)).getAdapter().getCount());
	}

	// ---- share to one app

	@Test
	public void shareToAnInstalledAppSendsTheGifToThatAppAlone() throws Exception
	{
		DetailActivity detail = open(0);
		network(detail, NetworkInfo.State.CONNECTED);
		// buttons and packages pair up by index.
		int[] buttons = {R.id.fb, R.id.insta, R.id.whats};
		String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
		for (int i = 0; i < buttons.length; i++)
		{
			// One DetailActivity handles all three clicks, so files from earlier rounds stay in
			// the folder.
			install(detail, packages[i]);
			detail.findViewById(buttons[i]).performClick();
			Intent send = chooser(detail, "Share Emoji");
			assertEquals(packages[i], send.getPackage());
			File file = sharedFile(detail, send);
			// Only the name pattern is checked for these buttons, while the general share button
			// is checked for the exact name built from the page position.
			assertTrue(file.getName().matches("Gif_Images_\\d+\\.gif"));
			assertArrayEquals(asset(detail, 0), Files.readAllBytes(file.toPath()));
		}
	}

	@Test
	public void shareToAMissingAppAsksToInstallIt()
	{
		DetailActivity detail = open(0);
		network(detail, NetworkInfo.State.CONNECTED);
		detail.findViewById(R.id.insta).performClick();

		assertEquals("Please Install Instagram", ShadowToast.getTextOfLatestToast());
		// A null here means no activity was started.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void shareWithNoNetworkWritesAndStartsNothing()
	{
		DetailActivity detail = open(0);
		install(detail, "com.whatsapp");
		network(detail, NetworkInfo.State.DISCONNECTED);
		detail.findViewById(R.id.whats).performClick();

		assertEquals(" Not Connected ", ShadowToast.getTextOfLatestToast());
		// The folder must not exist, which shows that nothing is written before the network check
		// fails.
		assertFalse(folder(detail).exists());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	// ---- share to any app

	@Test
	public void shareOffersThePagesGifToEveryApp() throws Exception
	{
		DetailActivity detail = open(2);
		detail.findViewById(R.id.shar_btn).performClick();

		Intent send = chooser(detail, "Share Emoji");
		// With no package set, the chooser offers every app that accepts the intent.
		assertNull(send.getPackage());
		assertEquals("Download Our APP for Amazing WallPapers", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=com.velsario.heartimagesgif",
				send.getStringExtra(Intent.EXTRA_TEXT));
		File file = sharedFile(detail, send);
		assertEquals("Gif_Images_2.gif", file.getName());
		assertArrayEquals(asset(detail, 2), Files.readAllBytes(file.toPath()));
	}

	// ---- back

	@Test
	public void backShowsALoadedAdThenLeavesWhenItClosesAndRequestsAnother() throws Exception
	{
		DetailActivity detail = open(0);
		// Advancing the main looper clock by LOAD_MILLIS runs the delayed load callback, which
		// marks the ad as loaded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InterstitialAd.LOAD_MILLIS));
		Field field = DetailActivity.class.getDeclaredField("interstitial");
		field.setAccessible(true);
		InterstitialAd ad = (InterstitialAd) field.get(detail);
		assertTrue(ad.isLoaded());

		// Back with a loaded ad shows it, which clears isLoaded, and the activity finishes only
		// once the posted close callback runs on the next idle.
		detail.onBackPressed();
		assertFalse(ad.isLoaded());
		assertFalse(detail.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(detail.isFinishing());
		// A second ad loading after another LOAD_MILLIS shows that closing the ad requested a new
		// one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InterstitialAd.LOAD_MILLIS));
		assertTrue(ad.isLoaded());
	}

	@Test
	public void backBeforeAnAdHasLoadedLeavesAtOnce()
	{
		DetailActivity detail = open(0);
		// Before LOAD_MILLIS has passed, no ad is loaded, so back finishes the activity at once.
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
	}

	// ---- iStreamToString

	@Test
	public void iStreamToStringJoinsLinesWithNoSeparator() throws Exception
	{
		// The activity is built without setup, so onCreate does not run, and iStreamToString needs
		// no views.
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).get();
		// Both \n and \r\n end a line and are dropped, so the lines a, b and c join into abc.
		assertEquals("abc", detail.iStreamToString(new ByteArrayInputStream("a\nb\r\nc\n".getBytes())));
	}
}
