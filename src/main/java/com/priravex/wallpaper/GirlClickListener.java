package com.priravex.wallpaper;

import android.view.View;
import android.widget.AdapterView;

import com.priravex.wallpaper.data.GirlItem;

class GirlClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ChooseGirlActivity activity;

    GirlClickListener(ChooseGirlActivity choosegirlactivity)
    {
        activity = choosegirlactivity;
    }

    /**
     * Toggles the tapped item's flag and updates its marker. Nothing is persisted until
     * ChooseGirlActivity.onBackPressed.
     */
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        GirlItem girlitem = (GirlItem)activity.girls.get(i);
        boolean flag1;
        if(!((GirlItem)activity.girls.get(i)).selected) {
            flag1 = true;
        } else {
            flag1 = false;
        }
        girlitem.selected = flag1;
        View view1 = view.findViewById(0x7f0b0007);
        if(((GirlItem)activity.girls.get(i)).selected) {
            // 0 is VISIBLE and 4 is INVISIBLE, so the hidden marker still keeps its layout space.
            view1.setVisibility(0);
        } else {
            view1.setVisibility(4);
        }
    }
}
