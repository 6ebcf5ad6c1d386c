package com.velsario.heartimagesgif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The launcher: a grid of every GIF in the assets folder GIF_FOLDER. A tap opens that GIF in
 * DetailActivity.
 */
public class GridActivity extends Activity
{
	static final String GIF_FOLDER = "gifs";

	/**
	 * Asset paths relative to the assets folder, read by CusromAdpt and DetailActivity.
	 */
	public static ArrayList<String> f = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);

		f = new ArrayList<>();
		try
		{
			for (String name : getAssets().list(GIF_FOLDER))
			{
				f.add(GIF_FOLDER + "/" + name);
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		GridView grid = findViewById(R.id.grid);
		grid.setAdapter(new CusromAdpt(this, f, getResources().getDisplayMetrics().widthPixels));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Utils.position = position;
				startActivity(new Intent(GridActivity.this, DetailActivity.class));
			}
		});
	}
}
