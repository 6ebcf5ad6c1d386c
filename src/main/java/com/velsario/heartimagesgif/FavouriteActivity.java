/*
 * Lists the .gif files in the folder named after the app under external storage and shows them in
 * a grid, one image per cell loaded by Glide, with a placeholder while loading and the launcher
 * icon if loading fails.
 */
package com.velsario.heartimagesgif;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the GIFs saved in <external storage>/<app_name>, the folder that DetailActivity's save and
 * share paths write into. A missing or empty folder shows an empty grid.
 */
public class FavouriteActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);

		File folder = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
		ArrayList<File> gifs = new ArrayList<>();
		// listFiles returns null when the folder does not exist, and then the list stays empty.
		File[] saved = folder.listFiles();
		if (saved != null)
		{
			// Files sort by path text, so Gif_Images_10.gif comes before Gif_Images_2.gif.
			Arrays.sort(saved);
			for (File file : saved)
			{
				// The suffix test is case-sensitive, so a file ending in .GIF is skipped.
				if (file.getName().endsWith(".gif"))
					gifs.add(file);
			}
		}

		GridView grid = findViewById(R.id.grid);
		grid.setAdapter(new ArrayAdapter<File>(this, 0, gifs)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// Recycled cells are reused, and Glide cancels any earlier load into the same
				// ImageView before starting this one.
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.grid_item, parent, false);

				Glide
						.with(FavouriteActivity.this)
						.load(getItem(position)).asGif()
						.placeholder(R.drawable.mask_3)
						.dontAnimate()
						.centerCrop()
						.error(R.drawable.ic_launcher)
						.into((ImageView) convertView.findViewById(R.id.roundedImageView));
				return convertView;
			}
		});
	}
}
