package com.jalrovia.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class FormSendActivity extends android.support.v7.app.AppCompatActivity {
    private EditText nameEdit;
    private EditText emailEdit;
    private EditText messageEdit;

    // Posts the form to the backend
    private void sendForm(final String name, final String email, final String message) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app-backend.example/index.php?con="+App.countryCode+"&num=4",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Toast.makeText(FormSendActivity.this, "Сообщение отправлено", Toast.LENGTH_LONG).show();
                        nameEdit.setText("");
                        emailEdit.setText("");
                        messageEdit.setText("");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(FormSendActivity.this, "Не удалось отправить сообщение", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("email", email);
                params.put("message", message);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_send);
        nameEdit = (EditText) findViewById(R.id.etName);
        emailEdit = (EditText) findViewById(R.id.etEmail);
        messageEdit = (EditText) findViewById(R.id.etMessage);
        Button sendButton = (Button) findViewById(R.id.bSend);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEdit.getText().toString();
                String email = emailEdit.getText().toString();
                String message = messageEdit.getText().toString();
                if (name.isEmpty() || email.isEmpty() || message.isEmpty()) {
                    Toast.makeText(FormSendActivity.this, "Заполните все поля", Toast.LENGTH_LONG).show();
                } else {
                    sendForm(name, email, message);
                }
            }
        });
    }
}
