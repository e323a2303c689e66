/*
 * Adapts an array of bitmaps to a grid of cropped image cells, reusing recycled cells. The one
 * position given to setSelect gets a yellow background behind an 8-pixel padding, so a frame shows
 * around its image.
 */
package keyboard.falling137.weed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One image cell per wallpaper; the selected cell is framed so that it shows.
 */
public class WallpaperAdapter extends BaseAdapter {
	private static final int CELL_HEIGHT = 320;
	private static final int FRAME = 8;

	private Context context;
	private Bitmap[] bitmaps;
	/**
	 * -1 matches no position, so no cell is framed until setSelect is called.
	 */
	private int select = -1;

	public WallpaperAdapter(Context context, Bitmap[] bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
	}

	public void setSelect(int position) {
		select = position;
	}

	@Override
	public int getCount() {
		return bitmaps.length;
	}

	@Override
	public Object getItem(int position) {
		return bitmaps[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell already has its layout, scale type and padding, so only the bitmap and
		// background are set again below.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, CELL_HEIGHT));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setPadding(FRAME, FRAME, FRAME, FRAME);
		}
		image.setImageBitmap(bitmaps[position]);
		// This is set on every call, because a recycled cell may still carry the frame of an
		// earlier selected position.
		image.setBackgroundColor(position == select ? Color.YELLOW : Color.TRANSPARENT);
		return image;
	}
}
