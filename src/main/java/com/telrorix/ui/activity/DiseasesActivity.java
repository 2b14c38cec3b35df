/*
 * Asks the API for the entry with the given id and shows what comes back in a RecyclerView through
 * DiseaseAdapter. The activity is itself the Retrofit callback, so the answer arrives in
 * onResponse on the main thread.
 */
package com.telrorix.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.R;
import com.telrorix.io.DiagnosticVetApiAdapter;
import com.telrorix.model.Disease;
import com.telrorix.ui.adapter.DiseaseAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the recipe whose id comes in the "id" extra.
 */
public class DiseasesActivity extends AppCompatActivity implements Callback<ArrayList<Disease>> {

    private DiseaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diseases);

        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        // The adapter exists before the call is enqueued, so onResponse always finds mAdapter set.
        mAdapter = new DiseaseAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // A missing extra yields 0, which is still sent as the id.
        int id = getIntent().getIntExtra("id", 0);
        DiagnosticVetApiAdapter.getApiService().getDiseases(id).enqueue(this);
    }

    @Override
    public void onResponse(Call<ArrayList<Disease>> call, Response<ArrayList<Disease>> response) {
        if (response.isSuccessful()) {
            mAdapter.setDataSet(response.body());
        }
    }

    @Override
    public void onFailure(Call<ArrayList<Disease>> call, Throwable t) {

    }
}
