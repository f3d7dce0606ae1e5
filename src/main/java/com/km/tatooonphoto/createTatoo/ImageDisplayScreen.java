/*
 * Shows one saved creation full screen from the "imgPath" extra and offers to delete it or open it
 * in the editor. Deleting asks for confirmation, removes the file and closes the screen. Editing
 * passes the same path to CreateNewTattooActivity as "imageuri" and also closes this screen. A
 * ready interstitial ad is shown on opening and when leaving with back.
 */
package com.km.tatooonphoto.createTatoo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dexati.adclient.AdManager;
import com.km.tatooonphoto.R;
import com.km.tatooonphoto.imageutil.ImageFiles;

import java.io.File;

public class ImageDisplayScreen extends AppCompatActivity {
    String imagePath;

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
        setContentView(R.layout.activity_image_display_screen);
        ImageView imageView = (ImageView)findViewById(R.id.imageview_showimage);
        imagePath = getIntent().getStringExtra("imgPath");

        // The image is decoded on the main thread. The path is kept in imagePath for the delete
        // and edit actions.
        imageView.setImageBitmap(ImageFiles.decodeSafely(imagePath));
        imageView.invalidate();
        if(AdManager.isAdReady(getApplication())){
            AdManager.showAd();
        }
    }

    public void onDelete(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(ImageDisplayScreen.this, R.style.AlertDialogCustom));
        builder.setTitle(R.string.delete_file);
        builder.setMessage(R.string.delete_confirm_msg_file)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_yes_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        File file = new File(imagePath);
                        // The screen closes whether or not the delete worked, and the toast
                        // appears only on success. ViewCreationActivity reloads its list on
                        // resume, so a deleted file drops out of the grid.
                        if(file.delete()){
                            Toast.makeText(ImageDisplayScreen.this, R.string.creation_deleted, Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                })
                .setNegativeButton(R.string.dialog_no_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    public void onEdit(View v){
        Intent intent = new Intent(this, CreateNewTattooActivity.class);
        intent.putExtra("imageuri",imagePath);
        startActivity(intent);
        // Because this screen finishes here, going back from the editor skips it.
        finish();
    }
}
