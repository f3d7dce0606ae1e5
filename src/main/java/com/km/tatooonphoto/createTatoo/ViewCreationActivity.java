/*
 * Lists the saved PNG creations in a grid, newest first, each labelled with its save time, and
 * opens ImageDisplayScreen for a tapped item. The list is rebuilt from the creation directory on
 * every resume, so files added or deleted elsewhere show up on return. When no PNG is found, the
 * grid is hidden and a warning text is shown instead. On destroy, the shared ImageLoader's memory
 * cache is cleared and its work stopped.
 */
package com.km.tatooonphoto.createTatoo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dexati.adclient.AdManager;
import com.km.tatooonphoto.R;
import com.km.tatooonphoto.adapter.SavedCreationAdapter;
import com.km.tatooonphoto.common.StoragePaths;
import com.km.tatooonphoto.model.CreationItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class ViewCreationActivity extends AppCompatActivity {

    private GridView gridView;
    private ArrayList<CreationItem> creations = new ArrayList<>();
    private SavedCreationAdapter creationAdapter;
    /**
     * Formats the abbreviated month, the day, the 12-hour time and the AM/PM marker in the
     * device's default locale.
     */
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd hh:mm aaa");
    /**
     * Rebuilds creations from the PNG files in the creation directory; a missing directory leaves
     * the list empty.
     */
    private void loadCreations() {
        creations = new ArrayList<>();
        String path = StoragePaths.CREATION_DIRECTORY_PATH;
        File dir = new File(path);
        if(dir.exists()){
            File[] files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // The match ignores case. Every accepted name therefore contains a dot, so
                    // lastIndexOf below never returns -1.
                    return filename.toLowerCase().endsWith(".png");
                }
            });
            // a folder that cannot be listed shows as empty
            if (files == null) {
                return;
            }
            // newest first
            Arrays.sort(files, new Comparator<File>() {

                @Override
                public int compare(File f1,File f2){
                    // Comparing f2 to f1 gives descending modification time.
                    return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
                }
            });

            // file names are the save timestamps in milliseconds
            for (int i = 0; i < files.length; i++) {
                // A PNG whose name is not a number is dated by its last change instead.
                String filename = files[i].getName().substring(0,files[i].getName().lastIndexOf("."));
                long time;
                try {
                    // For example, a name such as 123456.png parses to 123456 milliseconds since
                    // the epoch.
                    time = Long.parseLong(filename);
                } catch (NumberFormatException e) {
                    time = files[i].lastModified();
                }
                String date = DATE_FORMAT.format(new Date(time));
                creations.add(new CreationItem(date,files[i].getAbsolutePath()));
            }
        }
    }
    @Override
    public void onBackPressed() {
        if(AdManager.isAdReady(getApplication())){
            AdManager.showAd();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layoutgrid);
        if(AdManager.isAdReady(getApplication())){
            AdManager.showAd();
        }
    }

    @Override
    protected void onDestroy() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up deletions made in ImageDisplayScreen, which returns to this
        // screen when it finishes.
        loadCreations();

        gridView = (GridView) findViewById(R.id.gridView);
        TextView text = (TextView)findViewById(R.id.textWarn);
        // A new adapter is built from the fresh list on each resume. The click handler reads
        // creations at tap time, so each position matches the current adapter.
        if (creations.size() > 0) {
            text.setVisibility(View.GONE);
            creationAdapter = new SavedCreationAdapter(this,R.layout.row_grid,creations);
            gridView.setAdapter(creationAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    Intent intent=new Intent(ViewCreationActivity.this, ImageDisplayScreen.class);
                    intent.putExtra("imgPath",creations.get(pos).getPath());
                    startActivity(intent);
                }
            });
        }
        else{
            gridView.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
        }
    }
}
