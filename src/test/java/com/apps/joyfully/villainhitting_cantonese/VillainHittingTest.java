/*
 * Robolectric tests launch the app from its manifest, press VillainHitting's button and drive
 * Pat_Gallery with native graphics, so pixels drawn to a Canvas are real. The helpers chain:
 * launch starts the launcher activity, open builds Pat_Gallery from the Intent it started and
 * keeps the controller, and pick answers Pat_Gallery's picture request. Checks render the drawing
 * view into a 320x470 bitmap and compare pixels with the top-left pixel of drawables. Sounds and
 * freed resources are read from Pat_Gallery's private fields by reflection.
 */
package com.apps.joyfully.villainhitting_cantonese;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VillainHittingTest {
	/**
	 * Set by open, so it drives the last Pat_Gallery opened; only the lifecycle test uses it.
	 */
	private ActivityController<Pat_Gallery> controller;

	@Before
	public void voiceClipsPlay() {
		// Gives every data source empty media info, so the shadow MediaPlayer accepts whatever
		// clip Pat_Gallery loads and can reach the STARTED state checked below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/** Starts the app from the manifest's launcher entry, as a user does. */
	private static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.apps.joyfully.villainhitting_cantonese");
		// The class comes from the manifest rather than being named, so the first test checks
		// which activity the launcher entry really opens; with no launcher entry, intent is null
		// and this line throws.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Opens Pat_Gallery with VillainHitting's button. */
	private Pat_Gallery open() throws Exception {
		Activity start = launch();
		// performClick only records the Intent on the shadow; nothing runs until the next line
		// builds Pat_Gallery from it.
		start.findViewById(R.id.start).performClick();
		controller = Robolectric.buildActivity(Pat_Gallery.class, shadowOf(start).getNextStartedActivity()).setup();
		return controller.get();
	}

	/** Opens Pat_Gallery and answers its picture request. */
	private Pat_Gallery pick(int resultCode, Uri picture) throws Exception {
		Pat_Gallery activity = open();
		// This is the picture request Pat_Gallery made during setup. receiveResult feeds it back
		// to onActivityResult with the given code, and a null picture sends a null data Intent, as
		// a cancelled picker does.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, resultCode, picture == null ? null : new Intent().setData(picture));
		return activity;
	}

	/** Serves a solid picture of the given size and colour as a picked content Uri. */
	private static Uri picture(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so decoding gives back exactly the solid colour the checks expect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		return serve(png.toByteArray());
	}

	private static Uri serve(byte[] data) {
		// The Uri is named by byte length, so two payloads of the same length share one Uri.
		Uri uri = Uri.parse("content://pictures/" + data.length);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(data));
		return uri;
	}

	private static ViewGroup layout(Activity activity) {
		// The first child of android.R.id.content is Pat_Gallery's root layout: its child 0 is the
		// drawing view and its child 1 is the banner.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** What the drawing view shows on the 320x470 screen. */
	private static Bitmap shown(Activity activity) {
		Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		// Drawing the view straight onto a Canvas lets its pixels be read without a window.
		layout(activity).getChildAt(0).draw(new Canvas(screen));
		return screen;
	}

	private static void touch(Activity activity, int action, float x, float y) {
		// Events go to the drawing view itself, with down time, event time and meta state all 0.
		layout(activity).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	private static int colour(int drawable) {
		// The pixel at (0,0) stands for a whole drawable's colour, which holds only if the
		// drawable is solid.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
	}

	/** The colour of stamp vN. */
	private static int stamp(int n) {
		// Stamps are looked up by the names v1 to v16, so stamp(3) is drawable v3.
		return colour(RuntimeEnvironment.getApplication().getResources().getIdentifier("v" + n, "drawable",
				"com.apps.joyfully.villainhitting_cantonese"));
	}

	private static boolean isStamp(int pixel) {
		// Each call decodes all 16 stamps and returns true if the pixel matches any of them.
		for (int n = 1; n <= 16; n++) {
			if (stamp(n) == pixel) return true;
		}
		return false;
	}

	@Test
	public void launcherButtonStartsPatGallery() throws Exception {
		Activity start = launch();
		assertTrue(start instanceof VillainHitting);
		start.findViewById(R.id.start).performClick();
		assertEquals(Pat_Gallery.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void patGalleryAsksForAPictureInPortrait() throws Exception {
		Pat_Gallery activity = open();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		assertEquals("image/*", request.getType());
	}

	@Test
	public void cancelledPickerShowsTheVillainOverTheWholeScreenWithTheBannerBelow() throws Exception {
		Pat_Gallery activity = pick(Activity.RESULT_CANCELED, null);
		Bitmap screen = shown(activity);
		// The villain colour at both the top-left and bottom-right corners shows the villain is
		// scaled over the whole 320x470 screen.
		assertEquals(colour(R.drawable.villain), screen.getPixel(0, 0));
		assertEquals(colour(R.drawable.villain), screen.getPixel(319, 469));
		View banner = layout(activity).getChildAt(1);
		assertTrue(banner instanceof AdView);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
	}

	@Test
	public void pickedPictureOfTwiceTheScreenIsShownStretchedToIt() throws Exception {
		// 640x940 is exactly twice 320x470 in each direction, and no toast means the pick raised
		// no error.
		Pat_Gallery activity = pick(Activity.RESULT_OK, picture(640, 940, Color.BLUE));
		assertNull(ShadowToast.getTextOfLatestToast());
		Bitmap screen = shown(activity);
		assertEquals(Color.BLUE, screen.getPixel(0, 0));
		assertEquals(Color.BLUE, screen.getPixel(319, 469));
	}

	@Test
	public void pickedPicturesOfOtherSizesAreScaledToTheScreen() throws Exception {
		// One picture is wider and larger than the screen and one is smaller; the bottom-right
		// pixel in each picture's colour shows it reaches the screen's far corner.
		assertEquals(Color.RED, shown(pick(Activity.RESULT_OK, picture(1600, 900, Color.RED))).getPixel(319, 469));
		assertEquals(Color.CYAN, shown(pick(Activity.RESULT_OK, picture(200, 150, Color.CYAN))).getPixel(319, 469));
	}

	@Test
	public void pickErrorsSayWhatWentWrong() throws Exception {
		// A file Uri with nothing behind it gives a toast, but the activity stays open.
		Pat_Gallery missing = pick(Activity.RESULT_OK, Uri.fromFile(new File("/no/such/picture.png")));
		assertEquals("沒有圖檔 File Not Found", ShadowToast.getTextOfLatestToast());
		assertFalse(missing.isFinishing());

		// Bytes that exist but do not decode as an image give the other toast, start a fresh
		// Pat_Gallery and finish this one.
		Pat_Gallery notAPicture = pick(Activity.RESULT_OK, serve("not a picture".getBytes()));
		assertEquals("圖檔過大  Photo too Large", ShadowToast.getTextOfLatestToast());
		assertEquals(Pat_Gallery.class.getName(), shadowOf(notAPicture).getNextStartedActivity().getComponent().getClassName());
		assertTrue(notAPicture.isFinishing());
	}

	@Test
	public void tapStampsAnItemAtItsTopLeftAndPlaysBothSounds() throws Exception {
		Pat_Gallery activity = pick(Activity.RESULT_CANCELED, null);
		tap(activity, 100, 200);
		Bitmap screen = shown(activity);
		// The stamp is 48 pixels square with its top-left at the tap. So (100,200) and (147,247)
		// are stamp, while (99,199) and (148,248), just outside it, still show the villain.
		assertTrue(isStamp(screen.getPixel(100, 200)));
		assertTrue(isStamp(screen.getPixel(147, 247)));
		assertEquals(colour(R.drawable.villain), screen.getPixel(99, 199));
		assertEquals(colour(R.drawable.villain), screen.getPixel(148, 248));
		// snd must have played patnew, and player1 must have reached STARTED.
		SoundPool hitSound = ReflectionHelpers.getField(activity, "snd");
		assertTrue(shadowOf(hitSound).wasResourcePlayed(R.raw.patnew));
		MediaPlayer voice = ReflectionHelpers.getField(activity, "player1");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(voice).getState());
	}

	@Test
	public void menuFixesTheStampAndRandomFreesIt() throws Exception {
		// The white picture fills the screen one to one, so every untouched pixel is white.
		Pat_Gallery activity = pick(Activity.RESULT_OK, picture(320, 470, Color.WHITE));
		// Menu ids 2 to 17 each fix one stamp: ids up to 15 give v(id+1), 16 gives v1 and 17 gives
		// v2. For example, id 5 expects v6 tapped at (80,80) and still shown at (127,127). The
		// farthest tap is at 272, and 272 plus 47 is 319, the last column.
		for (int id = 2; id <= 17; id++) {
			assertTrue(shadowOf(activity).clickMenuItem(id));
			int expected = stamp(id < 16 ? id + 1 : id - 15), at = id * 16;
			tap(activity, at, at);
			Bitmap screen = shown(activity);
			assertEquals(expected, screen.getPixel(at, at));
			assertEquals(expected, screen.getPixel(at + 47, at + 47));
		}
		// Item 18 frees the stamp choice. Taps at (10,10), clear of every earlier stamp, repeat up
		// to 40 times until one shows a stamp other than v2, the last fixed choice.
		shadowOf(activity).clickMenuItem(18);
		boolean other = false;
		for (int taps = 0; taps < 40 && !other; taps++) {
			tap(activity, 10, 10);
			other = shown(activity).getPixel(10, 10) != stamp(2);
		}
		assertTrue(other);
	}

	@Test
	public void writingANameTracesGreenUntilTheTapAfterEnd() throws Exception {
		Pat_Gallery activity = pick(Activity.RESULT_CANCELED, null);
		// Item 0 starts writing: the drag along y=200 from 50 to 150 leaves green at (120,200),
		// while (70,230), off the line, keeps the villain.
		shadowOf(activity).clickMenuItem(0);
		touch(activity, MotionEvent.ACTION_DOWN, 50, 200);
		touch(activity, MotionEvent.ACTION_MOVE, 150, 200);
		touch(activity, MotionEvent.ACTION_UP, 150, 200);
		Bitmap screen = shown(activity);
		assertEquals(Color.GREEN, screen.getPixel(120, 200));
		assertEquals(colour(R.drawable.villain), screen.getPixel(70, 230));

		// After item 1, the next tap still stamps (checked 20 pixels inside, at (220,320)), and a
		// later drag along y=400 leaves no green at (120,400).
		shadowOf(activity).clickMenuItem(1);
		tap(activity, 200, 300);
		assertTrue(isStamp(shown(activity).getPixel(220, 320)));
		touch(activity, MotionEvent.ACTION_DOWN, 10, 400);
		touch(activity, MotionEvent.ACTION_MOVE, 150, 400);
		touch(activity, MotionEvent.ACTION_UP, 150, 400);
		assertEquals(colour(R.drawable.villain), shown(activity).getPixel(120, 400));
	}

	@Test
	public void backReturnsToVillainHitting() throws Exception {
		Pat_Gallery activity = pick(Activity.RESULT_CANCELED, null);
		// Only the key-down event is sent, and it alone must start VillainHitting and finish
		// Pat_Gallery.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(VillainHitting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingKeepsPortraitStopsTheVoiceAndFreesEverything() throws Exception {
		Pat_Gallery activity = pick(Activity.RESULT_CANCELED, null);
		// Clearing the requested orientation first lets the check after the landscape change prove
		// that Pat_Gallery asks for portrait again.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// Getting the same instance back after configurationChange means the activity handled the
		// change itself instead of being recreated.
		assertSame(activity, controller.get());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

		// The tap starts the voice, so pause has a playing player to release.
		tap(activity, 100, 200);
		// The references are taken before the lifecycle steps, so the player and bitmap can still
		// be checked whatever the fields hold afterward; END is the shadow player's state after
		// release.
		MediaPlayer voice = ReflectionHelpers.getField(activity, "player1");
		Bitmap picture = ReflectionHelpers.getField(activity, "bg");
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(voice).getState());
		controller.stop().destroy();
		assertTrue(picture.isRecycled());
		assertNull(ReflectionHelpers.getField(activity, "snd"));
	}
}
