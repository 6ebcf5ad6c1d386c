package com.velsario.heartimagesgif;

public class Utils
{
	/**
	 * The grid cell tapped last: DetailActivity's pager opens on it.
	 */
	public static int position;
}
