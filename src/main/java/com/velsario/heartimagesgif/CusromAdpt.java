/*
 * Supplies grid cells that each show an animated GIF from the app's assets, one for each path in
 * the list given to the constructor. The three-argument constructor puts that list into both
 * static lists, so getCount counts it and getView loads the entry at each position. getView reuses
 * the ViewHolder of a recycled cell and has Glide load the asset into its ImageView.
 */
package com.velsario.heartimagesgif;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CusromAdpt extends BaseAdapter
{


	static ArrayList<String> items = new ArrayList<>();
	static ArrayList<String> assetPaths = new ArrayList<>();
	Context mcontext;
	LayoutInflater inflater;
	String applicationname;
	File[] listFile;
	final int THUMBSIZE = 110;
	int stageWidth;
	public CusromAdpt(Context context)
	{
		mcontext = context;
	}

	public CusromAdpt(Context context, ArrayList<String> paths,int stageWidthParam)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mcontext = context;
		assetPaths = paths;
		items = paths;
		stageWidth = stageWidthParam;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public String getItem(int position)
	{
		return assetPaths.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, so an id matches its item only while the list order stays
		// the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if(convertView == null)
		{
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.grid_item, null);

			holder.imageview = convertView.findViewById(R.id.roundedImageView);
			convertView.setTag(holder);

		}

		holder = (ViewHolder) convertView.getTag();
		Glide
				.with(mcontext)
				.load("file:///android_asset/"+assetPaths.get(position)).asGif()
				.placeholder(R.drawable.mask_3)
				.thumbnail(0.1f)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.dontAnimate()
				.centerCrop()
				.error(R.drawable.ic_launcher)
				.into(holder.imageview);

		return convertView;
	}

	/**
	 * If opening the asset fails, the stack trace is printed and the null stream is still passed
	 * to decodeStream.
	 */
	private Bitmap getBitmapFromAssets(String fileName) {

		AssetManager am = mcontext.getAssets();
		InputStream is = null;
		try
		{
			is = am.open(fileName);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return BitmapFactory.decodeStream(is);
	}

	/**
	 * Holds the ImageView found when a cell is inflated, so recycled cells skip findViewById.
	 */
	class ViewHolder
	{
		ImageView imageview;
	}

}
