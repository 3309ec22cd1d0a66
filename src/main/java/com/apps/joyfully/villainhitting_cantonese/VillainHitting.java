/*
 * Shows the launch screen's layout and wires its single start button to open Pat_Gallery through
 * an explicit Intent; no other state or logic lives here.
 */
package com.apps.joyfully.villainhitting_cantonese;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class VillainHitting extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The layout must contain the start view, or the findViewById call below returns null and
		// onCreate throws.
		setContentView(R.layout.main);
		// The one button starts the hitting screen, which first asks for a picture.
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent setIntent = new Intent();
				setIntent.setClass(VillainHitting.this, Pat_Gallery.class);
				VillainHitting.this.startActivity(setIntent);}
		});}
}
