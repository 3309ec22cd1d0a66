/*
 * Lets the user pick a picture, or falls back to a bundled one, stretches it to the screen, and
 * then lets each tap draw one of sixteen drawable images onto it while playing a hit sound and a
 * randomly chosen voice clip from assets. onCreate measures the screen and opens the picker.
 * onActivityResult decodes the result into bg and only then calls StartTouchView, which builds the
 * TouchView over bg with a banner ad. The options menu writes hit, random_pick and the two
 * name-writing flags, and TouchView reads them on every touch to choose between stamping and
 * freehand green strokes. Every stamp and stroke is drawn into bg itself, so marks build up on the
 * picture.
 */
package com.apps.joyfully.villainhitting_cantonese;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Random;

public class Pat_Gallery extends AppCompatActivity {
	/**
	 * Screen-sized picture that both canvases in TouchView draw into; it must be non-null before
	 * StartTouchView runs, because TouchView wraps it in Canvas objects when it is constructed.
	 */
	private Bitmap bg=null;
	private Bitmap bm=null;
	private SoundPool snd = null;
	private MediaPlayer player1 = null;
	private int hitOkSfx;
	private AssetFileDescriptor descriptor;
	/**
	 * Inclusive bounds for the voice clip number: a tap plays the assets file n.ogg, with n drawn
	 * from 1 to 343.
	 */
	private int min=1;
	private int max=343;
	private int mp3;
	private String strmp3;
	private Paint mPaint2, tpaint, text, tpaint2, text2, text3, text4, tpaint4 ;
	/**
	 * hit is the stamp number, 1 to 16, used by the next tap; sW and sH are the screen size in
	 * pixels, read in onCreate before the picker opens and used to size bg.
	 */
	private int hit, sW, sH;
	/**
	 * 1 means each tap draws a new random hit; menu choices set 0 to keep one chosen stamp.
	 */
	private int random_pick=1;
	/**
	 * Name-writing flags set by menu items 0 and 1: while start is 1 and end is 0, taps do not
	 * stamp and drags draw strokes; a tap with end at 1 clears both back to 0.
	 */
	private int start_write_name=0;
	private int end_write_name=0;

	/**
	 * When 1, StartTouchView adds the npa extra to the ad request.
	 */
	public int non_personalized_ad=0;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //強制直向

		// Up to 15 overlapping hit sounds can play at once on the music stream.
		snd = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);

		this.hitOkSfx = snd.load(this, R.raw.patnew,1);

		// The screen size must be known before the picker result arrives, because both result
		// branches scale the picture to sW by sH.
		DisplayMetrics outMetrics = new DisplayMetrics();      
		Display defaultDisplay = getWindowManager().getDefaultDisplay();      
		defaultDisplay.getMetrics(outMetrics); 
		sH = outMetrics.heightPixels;      
		sW = outMetrics.widthPixels;

		Intent intent=new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 1 is not checked in onActivityResult; only the result code decides the
		// branch.
		startActivityForResult(intent, 1);}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelling the picker falls back to the bundled villain picture, scaled to the screen.
		if (resultCode == Activity.RESULT_CANCELED) {
			Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.villain);
			Bitmap bm = src.copy(Bitmap.Config.RGB_565, true);
			Bitmap bitmaptemp = Bitmap.createScaledBitmap(bm, sW, sH, true);
			bm.recycle(); bm=null;
			this.bg=bitmaptemp;
			StartTouchView();}

		if(resultCode==RESULT_OK){Uri uri=data.getData();ContentResolver cr=this.getContentResolver();
		try{Options opts = new Options();InputStream fileInput = cr.openInputStream(uri);
		// This first decode reads only the bounds, so this.bm is null afterwards and the stream is
		// used up; the picture is read again below from a fresh stream.
		opts.inJustDecodeBounds = true; opts.inInputShareable = true;opts.inPurgeable = true;
		this.bm = BitmapFactory.decodeStream(fileInput,null,opts);
		fileInput.close();
		// pick a sample size so the decoded picture stays within twice the screen's pixel count
		int sampleSize = 2;
		// Example on a 1080 by 1920 screen with a 4000 by 3000 photo: width exceeds height, so
		// sampleSize = round(3000/1920) = 2; 12,000,000 / 4 = 3,000,000 is under 4,147,200, so the
		// loop stops at 2. A picture no larger than the screen keeps the starting value 2.
		if (opts.outHeight > sH || opts.outWidth > sW){
			if (opts.outWidth > opts.outHeight){
				sampleSize = Math.round((float)opts.outHeight/(float)sH); }
				else{ sampleSize = Math.round((float)opts.outWidth/(float)sW);}
			float samplePicSize = opts.outWidth * opts.outHeight;
			float screenSize = sW * sH * 2;
			// If the rounding gave 0, for example a 1200 by 500 picture on that screen, the float
			// division yields Infinity, so the loop raises sampleSize to 1 before it compares real
			// sizes.
			while((samplePicSize/(sampleSize*sampleSize)) > screenSize){
				sampleSize++; } }
		Options opts2 = new Options();InputStream fileInput2 = cr.openInputStream(uri);
		opts2.inJustDecodeBounds = false; opts2.inInputShareable = true;opts2.inPurgeable = true;
		opts2.inSampleSize=sampleSize;
		opts2.inMutable=true; // createScaledBitmap then makes a new bitmap even at screen size, so recycling src spares bg
		this.bm = BitmapFactory.decodeStream(fileInput2,null,opts2);Bitmap src =this.bm;
		fileInput2.close();
		// The picture is stretched to exactly sW by sH, regardless of its aspect ratio.
		Bitmap bitmaptemp = Bitmap.createScaledBitmap(src, sW, sH, true);
		src.recycle(); src=null;
		this.bg=bitmaptemp;
		StartTouchView();
		}catch(FileNotFoundException e){
			Toast.makeText(Pat_Gallery.this, "沒有圖檔 File Not Found", Toast.LENGTH_LONG).show();}
		catch (Exception e) {
			Toast.makeText(Pat_Gallery.this, "圖檔過大  Photo too Large", Toast.LENGTH_LONG).show();
			Intent setIntent = new Intent();
			setIntent.setClass(Pat_Gallery.this, Pat_Gallery.class); //restart to pick another picture
			Pat_Gallery.this.startActivity(setIntent);
			Pat_Gallery.this.finish();}
		}
		super.onActivityResult(requestCode, resultCode, data); }

	/**
	 * Full-screen view over bg. mCanvas receives stamps and mCanvas2 receives finished strokes.
	 * Both wrap the same bg, so every mark becomes part of the picture that onDraw shows.
	 */
	public class TouchView extends View {
		private float mX2, mY2;
		private Path mPath= new Path();private Paint mBitmapPaint= new Paint(Paint.DITHER_FLAG);private Canvas mCanvas= new Canvas(bg);
		private Path mPath2= new Path();private Paint mBitmapPaint2= new Paint(Paint.DITHER_FLAG);private Canvas mCanvas2= new Canvas(bg);
		/**
		 * Minimum finger movement in pixels, on either axis, before a drag adds a curve segment.
		 */
		private static final float TOUCH_TOLERANCE = 4;
		
		public TouchView(Context context){
			super(context); }
		
		/**
		 * Paints bg, which already holds all stamps and finished strokes, then the stroke still in
		 * progress in mPath2 with mPaint2.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap( bg, 0, 0, mBitmapPaint);
			canvas.drawBitmap( bg, 0, 0, mBitmapPaint2);
			canvas.drawPath( mPath2, mPaint2);}
			
		/**
		 * Both paths restart at the finger, but only mPath2 gains segments afterwards; with just a
		 * moveTo it draws nothing.
		 */
		private void touch_start(float x,float y){
			mPath.reset(); mPath.moveTo(x,y);
			mPath2.reset();mPath2.moveTo(x,y);
			mX2=x;mY2=y;	}
			
		private void touch_move(float x,float y){
			// Smooths the stroke by using the last point as the curve's control point and the
			// midpoint to the new point as its end. Example: from (100,100) to (110,102), dx is
			// 10, so the curve goes through control (100,100) to (105,101) and the last point
			// becomes (110,102). Moves under 4 pixels on both axes are skipped and add up until
			// one passes.
			float dx2=Math.abs(x-mX2);float dy2=Math.abs(y-mY2);
			if(dx2>=TOUCH_TOLERANCE || dy2>=TOUCH_TOLERANCE){
				mPath2.quadTo(mX2,mY2,(x+mX2)/2,(y+mY2)/2); mX2=x;mY2=y;	}
			}
			
		private void touch_up(){
			// Closes the stroke to the last sampled point and burns it into bg via mCanvas2, then
			// resets the path so onDraw stops drawing it separately.
			mPath2.lineTo(mX2,mY2);mCanvas2.drawPath(mPath2, mPaint2);mPath2.reset();}
			
		@Override
		public boolean onTouchEvent(MotionEvent event){
			float x = event.getX();
			float y = event.getY();
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					touch_start(x,y);
					invalidate();

	    	// Stamping happens in every flag state except start 1 with end 0, which is the active
	    	// writing mode.
	    	if( (start_write_name==0 && end_write_name==0) || (start_write_name==1 && end_write_name==1)|| (start_write_name==0 && end_write_name==1)){
	    	// nextInt(16)+1 gives 1 to 16, one value per case below; when random_pick is 0, hit
	    	// keeps the value the menu set.
	    	if(random_pick==1)	{Random random=new Random();hit=random.nextInt(16)+1;}
	    	switch(hit){
				case 1:
				// Each case decodes its drawable, makes a mutable ARGB copy, draws it into bg with
				// its top-left corner at the touch point, then recycles the copy.
				Bitmap bmv1 = BitmapFactory.decodeResource(getResources(), R.drawable.v1);
				Bitmap bmv1a = bmv1.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv1a, x, y, null);
				bmv1a.recycle();
				break;
	    		case 2:
				Bitmap bmv2 = BitmapFactory.decodeResource(getResources(), R.drawable.v2);
				Bitmap bmv2a = bmv2.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv2a, x, y, null);
				bmv2a.recycle();
				break;
	    		case 3:
				Bitmap bmv3 = BitmapFactory.decodeResource(getResources(), R.drawable.v3);
				Bitmap bmv3a = bmv3.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv3a, x, y, null);
				bmv3a.recycle();
				break;
				case 4:
				Bitmap bmv4 = BitmapFactory.decodeResource(getResources(), R.drawable.v4);
				Bitmap bmv4a = bmv4.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv4a, x, y, null);
				bmv4a.recycle();
				break;
	    		case 5:
				Bitmap bmv5 = BitmapFactory.decodeResource(getResources(), R.drawable.v5);
				Bitmap bmv5a = bmv5.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv5a, x, y, null);
				bmv5a.recycle();
				break;
	    		case 6:
				Bitmap bmv6 = BitmapFactory.decodeResource(getResources(), R.drawable.v6);
				Bitmap bmv6a = bmv6.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv6a, x, y, null);
				bmv6a.recycle();
				break;
				case 7:
				Bitmap bmv7 = BitmapFactory.decodeResource(getResources(), R.drawable.v7);
				Bitmap bmv7a = bmv7.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv7a, x, y, null);
				bmv7a.recycle();
				break;
	    		case 8:
				Bitmap bmv8 = BitmapFactory.decodeResource(getResources(), R.drawable.v8);
				Bitmap bmv8a = bmv8.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv8a, x, y, null);
				bmv8a.recycle();
				break;
	    		case 9:
				Bitmap bmv9 = BitmapFactory.decodeResource(getResources(), R.drawable.v9);
				Bitmap bmv9a = bmv9.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv9a, x, y, null);
				bmv9a.recycle();
				break;
				case 10:
				Bitmap bmv10 = BitmapFactory.decodeResource(getResources(), R.drawable.v10);
				Bitmap bmv10a = bmv10.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv10a, x, y, null);
				bmv10a.recycle();
				break;
	    		case 11:
				Bitmap bmv11 = BitmapFactory.decodeResource(getResources(), R.drawable.v11);
				Bitmap bmv11a = bmv11.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv11a, x, y, null);
				bmv11a.recycle();
				break;
	    		case 12:
				Bitmap bmv12 = BitmapFactory.decodeResource(getResources(), R.drawable.v12);
				Bitmap bmv12a = bmv12.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv12a, x, y, null);
				bmv12a.recycle();
				break;
				case 13:
				Bitmap bmv13 = BitmapFactory.decodeResource(getResources(), R.drawable.v13);
				Bitmap bmv13a = bmv13.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv13a, x, y, null);
				bmv13a.recycle();
				break;
	    		case 14:
				Bitmap bmv14 = BitmapFactory.decodeResource(getResources(), R.drawable.v14);
				Bitmap bmv14a = bmv14.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv14a, x, y, null);
				bmv14a.recycle();
				break;
	    		case 15:
				Bitmap bmv15 = BitmapFactory.decodeResource(getResources(), R.drawable.v15);
				Bitmap bmv15a = bmv15.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv15a, x, y, null);
				bmv15a.recycle();
				break;
				case 16:
				Bitmap bmv16 = BitmapFactory.decodeResource(getResources(), R.drawable.v16);
				Bitmap bmv16a = bmv16.copy(Bitmap.Config.ARGB_8888, true);
				mCanvas.drawBitmap(bmv16a, x, y, null);
				bmv16a.recycle();
				break;
	    		
	    	}
	    	  // Hit sound at full volume on both channels, priority 1, no loop, normal rate.
	    	  snd.play(hitOkSfx, 1.0f, 1.0f, 1, 0, 1.0f);
			// Only one voice clip plays at a time: the previous player is released before a new
			// one starts.
			if (player1 != null) {
				player1.release();
				player1 = null;}

			player1 = new MediaPlayer();
			Random r = new Random();
			// nextInt(343) + 1 yields 1 to 343, which names an assets file such as 57.ogg.
			mp3 = r.nextInt(max - min + 1) + min;
			strmp3 = Integer.toString(mp3);
			// Any failure while opening, preparing or starting the clip is caught and ignored, so
			// the tap still stamps and plays the hit sound, just without a voice.
			try {
				descriptor = getAssets().openFd(strmp3 + ".ogg");
				player1.setDataSource(descriptor.getFileDescriptor(),descriptor.getStartOffset(), descriptor.getLength());
				descriptor.close();
				player1.prepare();
				player1.start();
				// release player1 when the sound has finished
				player1.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
				player1.release();
				player1 = null;
				}
				});} catch (Exception e) {}}
			
				// A tap after end has been chosen clears both flags, so drags stop drawing until
				// start is chosen again.
				if( (start_write_name==1 && end_write_name==1) || (start_write_name==0 && end_write_name==1)){
			start_write_name=0;end_write_name=0;
			}
					break;
				case MotionEvent.ACTION_MOVE:
					// Drags and lifts draw only while start is 1; in stamping mode the path begun
					// on ACTION_DOWN is never extended.
					if(start_write_name==1){
							touch_move(x,y);
							invalidate();}break;
				case MotionEvent.ACTION_UP:
					if(start_write_name==1){
							touch_up();
							invalidate();}break;
			}
			// Returning true for every event keeps the move and up events of the gesture coming to
			// this view.
			return true;
		}
	}

	/**
	 * Frees bg's pixels once; the isRecycled check avoids recycling twice.
	 */
	private void bp_release () {
		if (this.bg != null && !this.bg.isRecycled ()) {
			this.bg.recycle ();
			this.bg = null;
		}
		
	}

	@Override
	protected void onPause () {
		// Stops any playing voice clip when the activity leaves the foreground; the hit SoundPool
		// is kept until onDestroy.
		super.onPause ();
		if (this.player1 != null) {
			this.player1.release();
			this.player1 = null;}
		
	}

	@Override
	protected void onDestroy () {
		// Releases bg, any voice player and the SoundPool; snd is nulled, so nothing may play
		// after this.
		super.onDestroy ();
		bp_release ();
		if (this.player1 != null) {
			this.player1.release();
			this.player1 = null;}
		if (this.snd != null) {
			this.snd.release();
			this.snd = null;
		}
		System.gc();
	}
	
	/**
	 * Must run only after bg is set, because TouchView wraps bg in canvases when it is
	 * constructed. The touch view fills the FrameLayout, and the banner sits over it at the bottom
	 * centre.
	 */
	public void StartTouchView(){
		TouchView tView=new TouchView(this);
		// ads code to set up ads /////////////
		AdView mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// npa set to 1 asks the ad network for a non-personalized ad.
		if(non_personalized_ad == 1){
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		mAdView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
		} else {
		mAdView.loadAd(new AdRequest.Builder().build());}

		FrameLayout layout = new FrameLayout(this);
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		layout.addView(tView, params1);
		layout.addView(mAdView, params2);
		setContentView(layout);
		////////////////////////////////////

		tpaint = new Paint();
		text = new Paint();
		text.setStyle(Paint.Style.FILL);
		text.setAntiAlias(true);
		text.setTextSize(12);
		tpaint.setColor(Color.WHITE);
		text.setColor(Color.BLUE);
		tpaint2 = new Paint(); tpaint2.setColor(Color.WHITE);
		tpaint4 = new Paint(); tpaint4.setColor(Color.TRANSPARENT);

		text4 = new Paint();
		text4.setStyle(Paint.Style.FILL);
		text4.setAntiAlias(true);
		text4.setTextSize(12);
		text4.setColor(Color.WHITE);

		text3 = new Paint();
		text3.setStyle(Paint.Style.FILL);
		text3.setAntiAlias(true);
		text3.setTextSize(12);
		text3.setColor(Color.RED);

    	// mPaint2 is the green, 3-pixel, round-capped stroke that onDraw and touch_up use for name
    	// writing, so it must be set before any stroke is drawn.
    	mPaint2 = new Paint();
    	mPaint2.setAntiAlias(true);
    	mPaint2.setDither(true);
    	mPaint2.setColor(Color.GREEN);
    	mPaint2.setStyle(Paint.Style.STROKE);
    	mPaint2.setStrokeJoin(Paint.Join.ROUND);
    	mPaint2.setStrokeCap(Paint.Cap.ROUND);
    	mPaint2.setStrokeWidth(3);

		tpaint2 = new Paint();
		text2 = new Paint();
		text2.setStyle(Paint.Style.FILL);
		text2.setAntiAlias(true);
		text2.setTextSize(12);
		tpaint2.setColor(Color.WHITE);
		text2.setColor(Color.BLUE);

		text3 = new Paint();
		text3.setStyle(Paint.Style.FILL);
		text3.setAntiAlias(true);
		text3.setTextSize(12);
		text3.setColor(Color.RED);

		}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
    // onOptionsItemSelected switches on these item ids: 0 and 1 set the writing flags, 2 to 17 fix
    // a stamp, and 18 restores random choice.
    menu.add(0, 0,0,R.string.start_write_name);
    menu.add(0, 1,1,R.string.end_write_name);    
	menu.add(0, 2,2,R.string.ant);    
	menu.add(0, 3,3,R.string.snake);
	menu.add(0, 4,4,R.string.stick);
	menu.add(0, 5,5,R.string.pineapple);
	menu.add(0, 6,6,R.string.durian);
	menu.add(0, 7,7,R.string.cactus);
	menu.add(0, 8,8,R.string.banana);
	menu.add(0, 9,9,R.string.voodoo);
	menu.add(0, 10,10, R.string.pin);
	menu.add(0, 11,11, R.string.shoe);
	menu.add(0, 12,12, R.string.flipflop);
	menu.add(0, 13,13, R.string.highheel);
	menu.add(0, 14,14, R.string.da);
	menu.add(0, 15,15, R.string.cake);
	menu.add(0, 16,16, R.string.foot);
	menu.add(0, 17,17, R.string.poo);
	menu.add(0, 18,18, R.string.random);

	super.onCreateOptionsMenu(menu);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	super.onOptionsItemSelected(item);
	switch(item.getItemId()) {
	// Setting start to 1 enters writing mode. end is not cleared here, so if end is already 1,
	// taps keep stamping and the next tap clears both.
	case 0:
	start_write_name=1;
	break;
	
	case 1:
	end_write_name=1;
	break;
	
	// Ids 2 to 15 select stamp id+1 (2 gives 3, 15 gives 16), while 16 and 17 select stamps 1 and
	// 2. Each one clears random_pick, so every later tap reuses that stamp.
	case 2:
	hit=3;
	random_pick=0;
	break;
	
	case 3:
	hit=4;
	random_pick=0;
	break;

	case 4:
	hit=5;
	random_pick=0;
	break;	

	case 5:
	hit=6;
	random_pick=0;
	break;

	case 6:
	hit=7;
	random_pick=0;
	break;

	case 7:
	hit=8;
	random_pick=0;
	break;

	case 8:
	hit=9;
	random_pick=0;
	break;

	case 9:
	hit=10;
	random_pick=0;
	break;

	case 10:
	hit=11;
	random_pick=0;
	break;

	case 11:
	hit=12;
	random_pick=0;
	break;

	case 12:
	hit=13;
	random_pick=0;
	break;

	case 13:
	hit=14;
	random_pick=0;
	break;

	case 14:
	hit=15;
	random_pick=0;
	break;

	case 15:
	hit=16;
	random_pick=0;
	break;

	case 16:
	hit=1;
	random_pick=0;
	break;

	case 17:
	hit=2;
	random_pick=0;
	break;

	case 18:
	random_pick=1;
	break;

	default:
	break;
	}
	return true;

	}

	@Override
	public void onConfigurationChanged (Configuration newConfig) {
	super.onConfigurationChanged (newConfig);
	// Re-asserts portrait after any configuration change delivered to the activity.
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //強制直向
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event){
		// Back opens VillainHitting and finishes this activity instead of the default back
		// behaviour; other keys go to the superclass.
		if( keyCode == KeyEvent.KEYCODE_BACK){
			System.gc();
	    Intent setIntent = new Intent();
  		setIntent.setClass(Pat_Gallery.this, VillainHitting.class);
  		Pat_Gallery.this.startActivity(setIntent);
  		Pat_Gallery.this.finish();
    	return true; }
		return super.onKeyDown (keyCode, event); }
}
