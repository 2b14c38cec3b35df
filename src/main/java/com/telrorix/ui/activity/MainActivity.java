/*
 * Main list screen. On every creation it records the access time through SessionManager and wires
 * the search icon to open SearchActivity. It then picks one of three API calls from the intent
 * extras and puts the returned rows into SpeciesAdapter. The activity is its own Retrofit
 * callback, so rows appear only when the main looper delivers onResponse.
 */
package com.telrorix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.R;
import com.telrorix.io.DiagnosticVetApiAdapter;
import com.telrorix.io.DiagnosticVetApiService;
import com.telrorix.model.SessionManager;
import com.telrorix.model.Species;
import com.telrorix.ui.adapter.SpeciesAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the recipes: those of the categoria or ingrediente extra when one is given, else all.
 */
public class MainActivity extends AppCompatActivity implements Callback<ArrayList<Species>> {

    private SpeciesAdapter mAdapter;
    public ImageView iv_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Record the date of access
        new SessionManager(this).createLoginSession();

        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new SpeciesAdapter();
        mRecyclerView.setAdapter(mAdapter);

        iv_search = findViewById(R.id.iv_search);
        // Each tap opens a fresh SearchActivity; a choice made there comes back as a new
        // MainActivity carrying the categoria extra.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), SearchActivity.class));
            }
        });

        DiagnosticVetApiService apiService = DiagnosticVetApiAdapter.getApiService();
        String categoria = getIntent().getStringExtra("categoria");
        String ingrediente = getIntent().getStringExtra("ingrediente");
        // categoria wins when both extras are set; the launcher intent carries neither, so it gets
        // the full list.
        if (categoria != null) {
            apiService.getCategorias(categoria).enqueue(this);
        } else if (ingrediente != null) {
            apiService.getIngredientes(ingrediente).enqueue(this);
        } else {
            apiService.getSpecies().enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<ArrayList<Species>> call, Response<ArrayList<Species>> response) {
        if (response.isSuccessful()) {
            mAdapter.setDataSet(response.body());
        }
    }

    @Override
    public void onFailure(Call<ArrayList<Species>> call, Throwable t) {

    }
}
