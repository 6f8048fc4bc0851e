/*
 * Shows the slide4 layout with no data loaded; tapping its home icon calls onBackPressed, which
 * finishes the screen as PictureScreensTest checks.
 */
package com.example.deutschenationalmannschaft2014free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import qualatia.a.stefanov.deutschenationalmannschaft2014free.R;

public class slide4 extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide4);

		ImageView home = (ImageView) findViewById(R.id.navslide4home);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
