/*
 * Shows every image in the wallpaper asset folder in a grid, remembers the one the user taps, and
 * sets it as the system wallpaper when changeWallpaper runs. onCreate decodes all the images up
 * front through listAssetFiles, which calls getBitmapFromAsset once per file name. The tapped
 * bitmap is kept in wall_select, which changeWallpaper reads.
 */
package keyboard.falling137.weed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class ChangeWallpaper extends Activity {
	/**
	 * Prefix joined to the bare file names that AssetManager.list returns, so listing "wallpaper"
	 * and opening "wallpaper/" plus a name point at the same folder.
	 */
	private static String FOLDER_NAME = "wallpaper/";
	GridView gvWallpaper;
	Bitmap wall_select;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_wallpaper);
		
		gvWallpaper = (GridView)findViewById(R.id.gvWallpaper);
		final Bitmap[] bitmap_list = listAssetFiles("wallpaper");
		
		// A null list means the folder was empty or could not be listed, and then the grid gets no
		// adapter or click listener.
		if (bitmap_list != null) {
			final WallpaperAdapter adapter = new WallpaperAdapter(this, bitmap_list);
		    gvWallpaper.setAdapter(adapter);
		    gvWallpaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The adapter was built from this same array, so a grid position indexes the
					// matching bitmap.
					wall_select = bitmap_list[position];
					adapter.setSelect(position);
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	private Bitmap getBitmapFromAsset(final String strName) {
	    final AssetManager assetManager = getAssets();	
	    InputStream istr = null;
		try {
			istr = assetManager.open(FOLDER_NAME + strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		try {
			if (istr != null)
				istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
	    return bitmap;
	}
	
	private Bitmap[] listAssetFiles(final String path) {
		Bitmap[] image_list = null;
		final AssetManager assetManager = getAssets();
		
		String [] path_list;
		try {
			path_list = assetManager.list(path);
			if (path_list.length > 0) {
				image_list = new Bitmap[path_list.length];
				for (int i=0; i<path_list.length; i++) {
					image_list[i] = getBitmapFromAsset(path_list[i]);
				}
			}
		} catch (IOException e) {
			image_list = null;
		}
		
		return image_list;
	}
	
	public void changeWallpaper(View v) {
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
		// Nothing happens until a tile has been tapped.
		if (wall_select != null) {
			try {
				myWallpaperManager.setBitmap(wall_select);
				Toast.makeText(this, "change wallpaper success", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "change wallpaper failed", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void clickBack(View v) {
		finish();
	}
}
