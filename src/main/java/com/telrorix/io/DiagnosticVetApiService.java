/*
 * Declares Retrofit GET calls against a recipe endpoint, each asking for JSON through the _format
 * query. Four methods share one path and differ only in which optional query filter they add.
 * getDiseases puts the id into the path, and getFiltros reads the filter entries. Callers run or
 * enqueue the returned Call themselves.
 */
package com.telrorix.io;

import com.telrorix.model.Disease;
import com.telrorix.model.Ingredientes;
import com.telrorix.model.Species;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DiagnosticVetApiService {

    @GET("apps/ensaladas/postres?_format=json")
    Call<ArrayList<Species>> getSpecies();

    @GET("apps/ensaladas/postres?_format=json")
    Call<ArrayList<Species>> getFavorites(@Query("favoritos")String favoritos);

    @GET("apps/ensaladas/postres/{id}?_format=json")
    Call<ArrayList<Disease>> getDiseases(@Path("id")int speciesId);

    @GET("apps/ensaladas/postres/filtros?_format=json")
    Call<List<Ingredientes>> getFiltros();

    @GET("apps/ensaladas/postres?_format=json")
    Call<ArrayList<Species>> getCategorias(@Query("categoria")String categoria);

    @GET("apps/ensaladas/postres?_format=json")
    Call<ArrayList<Species>> getIngredientes(@Query("ingrediente")String ingrediente);

}
