/*
 * Stand-in for Google Places (not available here): the place search screen. The user types part
 * of an address and picks one of the places that the geocoding server finds for it (the address
 * search of the geocoding stand-in named by the setting brcarwash.geocode.url); the pick goes back
 * with its name, address and coordinates.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
    private static final String GEOCODE_URL = "brcarwash.geocode.url";

    private final List<JsonObject> places = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        query = new EditText(this);
        query.setHint("Search address");
        Button search = new Button(this);
        search.setText("Search");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        layout.addView(query);
        layout.addView(search);
        layout.addView(list);
        setContentView(layout);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(query.getText().toString());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JsonObject place = places.get(position);
                JsonObject location = place.getAsJsonObject("geometry").getAsJsonObject("location");
                String address = place.get("formatted_address").getAsString();
                setResult(RESULT_OK, new Intent()
                        .putExtra(Autocomplete.EXTRA_NAME, address.split(",")[0])
                        .putExtra(Autocomplete.EXTRA_ADDRESS, address)
                        .putExtra(Autocomplete.EXTRA_LATITUDE, location.get("lat").getAsDouble())
                        .putExtra(Autocomplete.EXTRA_LONGITUDE, location.get("lng").getAsDouble()));
                finish();
            }
        });
    }

    private void search(String text) {
        final HttpUrl url = HttpUrl.get(System.getProperty(GEOCODE_URL, "https://maps.googleapis.com/"))
                .newBuilder().addPathSegments("maps/api/geocode/json").addQueryParameter("address", text).build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    final JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPlaces(body);
                        }
                    });
                } catch (final IOException e) {
                    setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_ERROR, e.getMessage()));
                    finish();
                }
            }
        }).start();
    }

    private void showPlaces(JsonObject body) {
        places.clear();
        adapter.clear();
        for (JsonElement result : body.getAsJsonArray("results")) {
            places.add(result.getAsJsonObject());
            adapter.add(result.getAsJsonObject().get("formatted_address").getAsString());
        }
    }
}
