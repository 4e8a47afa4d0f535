package com.jalrovia.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends android.support.v7.app.AppCompatActivity {
    private volatile boolean configLoaded = false;
    private boolean waiting = false;
    ConfigLoadTask configTask;

    /************************************************************
     Загрузка данных с сайта
     ************************************************************/
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    private void waitForNetworkThenLoad() {
        Handler waitForConnectionHandler = new Handler();
        waitForConnectionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isNetworkAvailable()) {
                    // Задача может быть запущена только один раз
                    if (configTask.getStatus() != AsyncTask.Status.PENDING) {
                        return;
                    }
                    configTask.execute();
                } else {
                    waitForNetworkThenLoad();
                }
            }
        },1000);

    }

    private void waitForConfigThenOpen() {
        Handler waitForConfigHandler = new Handler();

        waitForConfigHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(configLoaded && isNetworkAvailable()) {
                    openMainActivity();
                } else {
                    waitForConfigThenOpen();
                }
            }
        },1000);
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    /************************************************************
     Переключения с вай-фи или мобильного интернета
     ************************************************************/
    public void showNoInternetDialog(final Context context) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setMessage(R.string.dialog_message_internet).setCancelable(false).setPositiveButton(R.string.btn_enable_wifi, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(!isNetworkAvailable()) {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            onResume();
                        }
                    }
                });
        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }
    /************************************************************
     Жизненный цикл
     ************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        App.countryCode = tm.getNetworkCountryIso().toUpperCase();

        if(App.countryCode == null || App.countryCode.isEmpty()) {
            App.countryCode = tm.getSimCountryIso().toUpperCase();
        }

        if(tm.getSimCountryIso() == null || tm.getSimCountryIso().isEmpty()) {
            startActivity(new Intent(SplashActivity.this, Game.class));
            this.finish();
        }


        if(!isNetworkAvailable()) {
            showNoInternetDialog(this);
        }

        configTask = new ConfigLoadTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isNetworkAvailable()) {
            showNoInternetDialog(this);
        }
        if (!waiting) {
            waiting = true;
            waitForNetworkThenLoad();
            waitForConfigThenOpen();
        }
    }

    /************************************************************
     Класс для загрузки данных с сайта
     ************************************************************/
    class ConfigLoadTask extends AsyncTask<Void, Void, Void> {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        String response = "";
        
        @Override
        protected Void doInBackground(Void... arg) {
            try {
                String configUrl = "https://promo-config.example/index.php?con=" + App.countryCode + "&num=6";
                
                URL url = new URL(configUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                InputStream stream = connection.getInputStream();
                StringBuffer buffer = new StringBuffer();

                String line;
                reader = new BufferedReader(new InputStreamReader(stream));
                while( (line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                response = buffer.toString();
                Log.d("SplashActivity", response);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject json = new JSONObject(response);

                App.promoText = json.getString("text");
                App.promoButton = json.getString("button");
                App.promoUrl = json.getString("url");
                App.promoUrlButton = json.optString("urlButton");
                App.promoImages = json.getJSONArray("img");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            configLoaded = true;
            return null;
        }
    }
}
