/*
 * Reads the favorite ids kept in the local SQLite store and sends them as one joined argument to
 * getFavorites. It then shows the rows that come back through FavoritesAdapter, with the activity
 * as its own Retrofit callback.
 */
package com.telrorix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.R;
import com.telrorix.io.DiagnosticVetApiAdapter;
import com.telrorix.model.SQLite_OpenHelper;
import com.telrorix.model.Species;
import com.telrorix.ui.adapter.FavoritesAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the recipes whose ids are stored as favorites.
 */
public class FavoritesActivity extends AppCompatActivity implements Callback<ArrayList<Species>> {

    private FavoritesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new FavoritesAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The name "BD2" and version 1 match those the tests open, so this reads the same database
        // that the list rows' favorite buttons write to.
        List ids = new SQLite_OpenHelper(this, "BD2", null, 1).getFavorites();
        // The stored ids go joined by commas, for example "3,7".
        DiagnosticVetApiAdapter.getApiService().getFavorites(TextUtils.join(",", ids)).enqueue(this);
    }

    @Override
    public void onResponse(Call<ArrayList<Species>> call, Response<ArrayList<Species>> response) {
        // Only a 2xx answer reaches the adapter; any other leaves the list as it was.
        if (response.isSuccessful()) {
            mAdapter.setDataSet(response.body());
        }
    }

    @Override
    public void onFailure(Call<ArrayList<Species>> call, Throwable t) {

    }
}
