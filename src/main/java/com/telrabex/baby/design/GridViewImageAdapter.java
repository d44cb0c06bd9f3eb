/*
 * Feeds a grid from a list of drawable names. The count and items come straight from the list, and
 * each item id is its position. Each cell is an ImageView showing the drawable resource found
 * under that name, cropped to a square as wide as the column width passed in. Cells the grid hands
 * back for reuse get their picture, scale and size set again.
 */
package com.telrabex.baby.design;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid adapter over drawable names such as "design1". Each cell is a square image of the given
 * column width, looked up by its name among the app's drawables.
 */
public class GridViewImageAdapter extends BaseAdapter {

    /**
     * Context for new cells, and the source of the resources and package name used to look up each
     * name.
     */
    private Activity _activity;
    /**
     * Names looked up as drawable resources, not files; getCount and getItem read this list
     * directly.
     */
    private ArrayList<String> _filePaths;
    private int imageWidth;

    public GridViewImageAdapter(Activity activity, ArrayList<String> filePaths, int imageWidth) {
        this._activity = activity;
        this._filePaths = filePaths;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCount() {
        return _filePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return _filePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell the grid passes back was made here, so it is an ImageView; it may still show
        // another position's picture, so everything below is reset.
        ImageView imageView = convertView == null ? new ImageView(_activity) : (ImageView) convertView;
        // A name such as "design5" resolves to the id of R.drawable.design5 in this app's package.
        imageView.setImageResource(_activity.getResources().getIdentifier(_filePaths.get(position),
                "drawable", _activity.getPackageName()));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // One width for both sides makes the cell square.
        imageView.setLayoutParams(new GridView.LayoutParams(imageWidth, imageWidth));
        return imageView;
    }
}
