package com.velsario.heartimagesgif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test (surefire runs it only when named): runs the launcher, GridActivity, under
 * Robolectric, prints the GIFs its grid shows and draws the screen into target/grid.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		GridActivity activity = AppTest.launch();
		GridView grid = activity.findViewById(R.id.grid);
		System.out.println("GridActivity shows " + grid.getAdapter().getCount() + " GIFs:");
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			System.out.println("  " + grid.getAdapter().getItem(i));

		for (int i = 0; i < grid.getChildCount(); i++)
			AppTest.awaitGlide(grid.getChildAt(i).findViewById(R.id.roundedImageView));
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/grid.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The screen is drawn in target/grid.png");
	}
}
