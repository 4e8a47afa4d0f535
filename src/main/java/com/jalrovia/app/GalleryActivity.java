package com.jalrovia.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;

public class GalleryActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Log.d("Vlad",App.promoImages.toString());
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i=0;i<App.promoImages.length();i++) {
            try {
                arrayList.add(App.promoImages.getString(i));
            }
            catch (JSONException e) {e.printStackTrace();}
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(GalleryActivity.this,arrayList);
        viewPager.setAdapter(adapter);
    }
}
