/*
 * Toggles the tapped item's selected flag in the shared list and updates that row's marker
 * directly, without notifying the adapter. GirlAdapter reads the same flag whenever it rebuilds
 * the row.
 */
package com.priravex.wallpaper;

import android.view.View;
import android.widget.AdapterView;

import cn.bighead.R;

import com.priravex.wallpaper.data.GirlItem;

class GirlClickListener
    implements AdapterView.OnItemClickListener
{

    final ChooseGirlActivity activity;

    GirlClickListener(ChooseGirlActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        GirlItem girlitem = activity.girls.get(i);
        girlitem.selected = !girlitem.selected;
        View view1 = view.findViewById(R.id.girl_marker);
        if(girlitem.selected) {
            // INVISIBLE, not GONE, so the hidden marker still keeps its layout space.
            view1.setVisibility(View.VISIBLE);
        } else {
            view1.setVisibility(View.INVISIBLE);
        }
    }
}
