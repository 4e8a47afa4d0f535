package com.jalrovia.app;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class PromoDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog, container, false);

        TextView promoTextView = (TextView) view.findViewById(R.id.m_text);
        promoTextView.setText(App.promoText);
        promoTextView.setMovementMethod(new ScrollingMovementMethod());

        Button btn = (Button)view.findViewById(R.id.btn_d);
        btn.setOnClickListener(this);

        ImageView mainImage = (ImageView) view.findViewById(R.id.my_image);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);

        Glide.with(this).load(App.promoUrl).apply(options).into(mainImage);

        TextView textUrl = (TextView) view.findViewById(R.id.text_url);
        if(App.promoUrlButton == null || App.promoUrlButton.equals("")) {
            textUrl.setVisibility(View.GONE);
        } else {
            textUrl.setText(App.promoUrlButton);

            textUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Browser.class);
                    intent.putExtra("url", App.promoUrlButton);
                    startActivity(intent);
                }
            });
        }

        return view;
    }
}
