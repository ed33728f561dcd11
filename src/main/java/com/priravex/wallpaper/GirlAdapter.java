/*
 * The adapter behind the picture grid. It reads the owning activity's girls list and screen width.
 * Each cell shows the picture resource for its position as a square thumbnail, with a marker that
 * is visible only when the item is selected.
 */
package com.priravex.wallpaper;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bighead.R;

import com.priravex.util.BitmapDecoder;
import com.priravex.wallpaper.data.GirlRepository;

class GirlAdapter extends BaseAdapter
{

    final ChooseGirlActivity activity;

    GirlAdapter(ChooseGirlActivity activity)
    {
        this.activity = activity;
    }

    public int getCount()
    {
        return activity.girls.size();
    }

    public Object getItem(int i)
    {
        return activity.girls.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        RelativeLayout relativelayout;
        ImageView imageview;
        Uri uri;
        // A recycled row is reused as it is, so every part of the row below is set again,
        // including the marker in both of its states.
        if(view == null) {
            relativelayout = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.girl_item, null);
        } else {
            relativelayout = (RelativeLayout)view;
        }
        imageview = (ImageView)relativelayout.findViewById(R.id.girl_image);
        // The resource id depends only on the position, so positions must line up with the order
        // of the girls list.
        uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + GirlRepository.getResourceId(i));
        // Each cell is a third of the screen width minus 10 px, while the bitmap is decoded for a
        // quarter of the width. On a 720 px screen the cell is 230 px and the decode target is 180
        // px.
        imageview.setLayoutParams(new RelativeLayout.LayoutParams(-10 + (activity.screenWidth / 3), -10 + (activity.screenWidth / 3)));
        imageview.setImageBitmap(BitmapDecoder.decode(activity, uri, activity.screenWidth / 4, activity.screenWidth / 4));
        View view1 = relativelayout.findViewById(R.id.girl_marker);
        if(activity.girls.get(i).selected) {
            view1.setVisibility(View.VISIBLE);
        } else {
            view1.setVisibility(View.INVISIBLE);
        }
        return relativelayout;
    }
}
