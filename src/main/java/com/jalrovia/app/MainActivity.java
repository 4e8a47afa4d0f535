package com.jalrovia.app;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Calendar;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements AdapterView.OnItemClickListener {
    TextView lastCheckedText;
    private Button goNowButton;
    private Button galleryButton;
    private Button formButton;
    private String countryCode;
    DialogFragment dialog;

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        return ni != null && ni.isConnected();
    }

    boolean menuVisible = true;

    // Asks the server whether to open the game instead of the menu
    private void checkServerStatus() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://app-backend.example/index.php?con="+App.countryCode+"&num=5",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (s.contains("gameslotsonline")) {
                            startActivity(new Intent(MainActivity.this, Game.class));
                            menuVisible = false;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        requestQueue.add(stringRequest);
    }

    public void showDialog(Context context) {
        dialog = new PromoDialogFragment();
        dialog.show(getFragmentManager(),"");
    }

    public void showNoInternetDialog(final Context context) {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(context);
        alert.setMessage(R.string.dialog_message_internet).setCancelable(false).setPositiveButton(R.string.btn_enable_wifi, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (!isNetworkConnected()) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else {
                    onResume();
                }
            }
        });
        android.support.v7.app.AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        countryCode = manager.getNetworkCountryIso().toUpperCase();
        if (countryCode == null || countryCode.isEmpty()) {
            startActivity(new Intent(MainActivity.this,Game.class));
            countryCode = manager.getSimCountryIso().toUpperCase();
        }
        checkServerStatus();
        if (menuVisible) {
            setContentView(R.layout.activity_main);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            String day = String.valueOf((calendar.get(Calendar.DAY_OF_MONTH))<10?"0"+(calendar.get(Calendar.DAY_OF_MONTH)):(calendar.get(Calendar.DAY_OF_MONTH)));
            String month = String.valueOf((calendar.get(Calendar.MONTH)+1)<10?"0"+(calendar.get(Calendar.MONTH)+1):(calendar.get(Calendar.MONTH)+1));
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            lastCheckedText = (TextView) findViewById(R.id.textView);
            lastCheckedText.setText("Последний раз проверена " + day + "." + month + "." + year);
            ListView listView = ((ListView) findViewById(R.id.lvMainItems));
            listView.setAdapter(new GameListAdapter(this));
            listView.setOnItemClickListener(this);
            goNowButton = ((Button) findViewById(R.id.bGoNow));
            goNowButton.setText(App.promoButton);
            goNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(MainActivity.this);
                }
            });
            galleryButton = (Button) findViewById(R.id.bBotton1);
            galleryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this,GalleryActivity.class);
                    startActivity(intent);
                }
            });
            formButton = (Button) findViewById(R.id.bBotton2);
            formButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent  intent = new Intent(MainActivity.this,FormSendActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this,Browser.class);
        switch (i) {
            case 0:
                intent.putExtra("url","https://app-backend.example/index.php?con="+App.countryCode+"&num=1");
                break;
            case 1:
                intent.putExtra("url","https://app-backend.example/index.php?con="+App.countryCode+"&num=2");
                break;
            case 2:
                intent.putExtra("url","https://app-backend.example/index.php?con="+App.countryCode+"&num=3");
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isNetworkConnected()) {
            showNoInternetDialog(this);
        }
    }
}
