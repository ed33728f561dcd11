/*
 * A grid screen for choosing which pictures the wallpaper uses. onCreate loads the girls list and
 * passes this activity to GirlAdapter and GirlClickListener. Both read that list and screenWidth,
 * and the listener flips each item's selected flag in place. Back writes the selected ids to the
 * "wallpaper" preferences as the int list "girls".
 */
package com.priravex.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import cn.bighead.R;

import com.priravex.util.PreferenceWriter;
import com.priravex.wallpaper.data.GirlItem;
import com.priravex.wallpaper.data.GirlRepository;

import java.util.List;

public class ChooseGirlActivity extends Activity
{

    int screenWidth;
    private GridView gridView;
    List<GirlItem> girls;

    public void onBackPressed()
    {
        SharedPreferences sharedpreferences = getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        List<Integer> list = GirlRepository.getSelectedIds(girls);
        // An empty selection only shows a toast and writes nothing, so the list saved earlier
        // stays in effect.
        if(list.size() == 0) {
            Toast.makeText(this, R.string.choose_none, Toast.LENGTH_SHORT).show();
        } else {
            PreferenceWriter.putIntList(sharedpreferences, "girls", list);
        }
        super.onBackPressed();
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The raw display width in pixels. GirlAdapter derives the cell size and the decode size
        // from it.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The list must be loaded before setAdapter, because the adapter reads it for its count
        // and its cells.
        girls = GirlRepository.loadGirls(this);
        setContentView(R.layout.choose_girl);
        gridView = (GridView)findViewById(R.id.grid);
        gridView.setAdapter(new GirlAdapter(this));
        gridView.setOnItemClickListener(new GirlClickListener(this));
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        switch(menuitem.getItemId())
        {
        // The up button enabled in onCreate. It finishes without saving the selection, unlike
        // back.
        case android.R.id.home:
            finish();
            // fall through

        default:
            return super.onOptionsItemSelected(menuitem);
        }
    }
}
