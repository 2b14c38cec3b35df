/*
 * Search screen that loads a banner ad, wires the share and back buttons, and fills two dropdowns
 * from a filter request. onCreate attaches the selection listeners first and then enqueues
 * getFiltros with this activity as the callback. onResponse later splits the returned entries by
 * type into a category list and an ingredient list and gives each spinner its adapter. The
 * selection listeners may start MainActivity with the chosen text under the key categoria or
 * ingrediente.
 */
package com.telrorix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telrorix.R;
import com.telrorix.io.DiagnosticVetApiAdapter;
import com.telrorix.io.DiagnosticVetApiService;
import com.telrorix.model.Ingredientes;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity implements Callback<List<Ingredientes>>{

    /**
     * Banner view that receives a single default ad request in onCreate.
     */
    private AdView mAdMobAdView;
    /**
     * Both spinners get their adapters only in onResponse, once the filter request succeeds.
     */
    Spinner spinner_categoria;
    Spinner spinner_ingrediente;
    public ImageView iv_share;
    public ImageView iv_goback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_view);

        mAdMobAdView = findViewById(R.id.admob_adview);
        AdRequest adRequest =  new AdRequest.Builder().build();
        mAdMobAdView.loadAd(adRequest);

        spinner_categoria = findViewById(R.id.spinner_categoria);
        spinner_ingrediente = findViewById(R.id.spinner_ingrediente);


        //Button Share
        iv_share = findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                //Button share
                Intent share = new Intent(Intent.ACTION_SEND);
                // getPackageName() puts the running app's own package into the shared text, so the
                // text names this app.
                String shareBody = "Aprender a preparar deliciosos postres. Instala la app https://play.google.com/store/apps/details?id="+getPackageName();
                share.putExtra(Intent.EXTRA_SUBJECT, "Recetas de Postres Flan Tortas");
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                share.setType("text/plain");
                // The chooser makes the system ask for a target app on every share instead of
                // using a remembered default.
                startActivity(Intent.createChooser(share, "Compartir"));
            }
        });

        iv_goback = findViewById(R.id.iv_goback);

        iv_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity with no extras; this activity does not call finish().
                Intent intent = new Intent(v.getContext(),MainActivity.class);
                v.getContext().startActivity(intent);
            }
        });

        spinner_categoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The item text comes from the list built in onResponse, so index 0 is the
                // Seleccione placeholder.
                String seleccion = spinner_categoria.getSelectedItem().toString();

                if ( seleccion != "Seleccione" ) {
                    Toast.makeText(SearchActivity.this, spinner_categoria.getSelectedItem().toString(),
                            Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // The extra key matches the query name that getCategorias sends; each
                    // qualifying selection starts a new MainActivity.
                    intent.putExtra("categoria", seleccion);
                    startActivity(intent);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_ingrediente.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String seleccion = spinner_ingrediente.getSelectedItem().toString();

                if ( seleccion != "Seleccione" ) {
                    Toast.makeText(SearchActivity.this, spinner_ingrediente.getSelectedItem().toString(),
                            Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // Same flow as the category spinner, but the choice travels under the key
                    // ingrediente, the query name used by getIngredientes.
                    intent.putExtra("ingrediente", seleccion);
                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Trigger el api
        DiagnosticVetApiService apiService = DiagnosticVetApiAdapter.getApiService();
        // enqueue returns at once; on Android, Retrofit runs onResponse and onFailure on the main
        // thread, which lets onResponse set spinner adapters directly.
        apiService.getFiltros().enqueue(this);

    }

    @Override
    public void onResponse(Call<List<Ingredientes>> call, Response<List<Ingredientes>> response) {
        // Non-2xx responses skip the block, leaving both spinners without new adapters.
        if(response.isSuccessful()) {
            try {

                spinner_categoria = findViewById(R.id.spinner_categoria);
                spinner_ingrediente = findViewById(R.id.spinner_ingrediente);

                // A null body makes size() throw below; the catch logs it and leaves both spinners
                // as they were.
                List<Ingredientes> filtros = response.body();

                List<String> listcategorias = new ArrayList<String>();
                List<String> listingredientes = new ArrayList<String>();

                //hacer un for y guardar solo los del tipo categoria
                for (int i = 0; i < filtros.size(); i++) {
                    String tipo = filtros.get(i).getTipo();

                    // The placeholder goes in only on the first pass, so it always sits at index
                    // 0, and an empty filter list gives two empty spinners.
                    if (i == 0) {
                        listcategorias.add("Seleccione");
                        listingredientes.add("Seleccione");
                    }

                    // Entries are sorted by tipo, and any other type is dropped. For example,
                    // entries (categorias_postres, Flan), (ingredientes_postres, Leche) and (otro,
                    // X) give categories [Seleccione, Flan] and ingredients [Seleccione, Leche].
                    if(tipo.equals("categorias_postres")){
                        listcategorias.add(filtros.get(i).getNombre());
                    }

                    if(tipo.equals("ingredientes_postres")){
                        listingredientes.add(filtros.get(i).getNombre());
                    }
                }

                // Standard platform layouts for the closed spinner and its dropdown rows.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listcategorias);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_categoria.setAdapter(dataAdapter);

                ArrayAdapter<String> dataAdapteringre = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listingredientes);
                dataAdapteringre.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_ingrediente.setAdapter(dataAdapteringre);

            } catch (Exception e) {
                // Exceptions inside the loop, such as a null tipo, occur before either setAdapter
                // call, so neither spinner changes.
                Log.d("onResponse", "There is an error");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<List<Ingredientes>> call, Throwable t) {

    }

}
