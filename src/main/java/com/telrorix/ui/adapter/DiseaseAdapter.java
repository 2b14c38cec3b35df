/*
 * RecyclerView adapter that shows one full recipe per row: title, list image, detail image, and
 * HTML text for introduction, ingredients, preparation and difficulty. Each bind derives both
 * image URLs from the recipe's imagen path and a base string resource. It also asks the local
 * favorites table whether the recipe id is stored, to decide which of two buttons to show. The add
 * and delete buttons write to that same table through SQLite_OpenHelper and swap visibility
 * without re-querying. setDataSet replaces the whole list.
 */
package com.telrorix.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.R;
import com.telrorix.model.Disease;
import com.telrorix.model.SQLite_OpenHelper;
import com.telrorix.model.UlTagHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for store the disease list from the api
 */
public class DiseaseAdapter extends RecyclerView.Adapter<DiseaseAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 until setDataSet supplies a list.
     */
    private ArrayList<Disease> mDataSet = new ArrayList<>();

    @Override
    public DiseaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.disease_view, parent, false);
        return new ViewHolder(v);
    }


    /**
     * Assign everything
     * @param holder ViewHolder
     * @param position int
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        //HERE WE MAKE THE DISEASE VIEW
        final Disease disease = mDataSet.get(position);

        final Button add_favorites = holder.btn_add_favorites;
        final Button delete_favorites = holder.btn_delete_favorites;

        //Now we make validations of favorites

        SQLite_OpenHelper openHelper=new SQLite_OpenHelper(holder.context, "BD2", null, 1);

        // A new helper on database BD2, version 1, is opened on each bind. FavoritesAdapter uses
        // the same name and version, so both see one favorites table. Any count above 0 shows the
        // delete button and hides the add button.
        int count = openHelper.validateExistFavorite(disease.getId());
        if( count == 0 ){
            add_favorites.setVisibility(View.VISIBLE);
            delete_favorites.setVisibility(View.GONE);
        }else{
            delete_favorites.setVisibility(View.VISIBLE);
            add_favorites.setVisibility(View.GONE);
        }


        String urlStorage="";

        String imagen= disease.getImagen();

        String[] pieces = imagen.split("/");

        String folder = pieces[4];


        // Exactly v2 picks the carpetanueva base; any other folder name falls back to
        // firebaseimage.
        if(folder.equals("v2")){
            urlStorage= holder.context.getResources().getString(R.string.carpetanueva);
        }else{
            urlStorage= holder.context.getResources().getString(R.string.firebaseimage);
        }


        //Listado de Imagenes
        String[] parts = pieces[5].split("\\.");
        // Text before the first dot: tarta.png gives tarta.
        String nombre = parts[0];

        //Imagen detalle
        String imagenpro = urlStorage+nombre+"a.jpg"+"?alt=media";

        // With base B and name tarta, the detail image is Btartaa.jpg?alt=media and the list image
        // is Btarta.jpg?alt=media; both ignore the original file extension.
        urlStorage = urlStorage+nombre+".jpg"+"?alt=media";

        holder.tvName.setText(disease.getTitulo());

        // fit() scales the list image to the view's bounds; the detail image below is loaded
        // without fit().
        Picasso.get().load(urlStorage).fit().into(holder.ivSpecies);

        holder.tvIntroduccion.setText(Html.fromHtml(disease.getIntroduccion()));

        // Ingredients and preparation go through UlTagHandler, which starts each opening li tag on
        // a new line with a bullet; introduction and difficulty use plain fromHtml.
        holder.tvIngredientes.setText(Html.fromHtml(disease.getIngredientes(),null,new UlTagHandler()));

        Picasso.get().load(imagenpro).into(holder.ivDetalle);

        holder.tvPreparacion.setText(Html.fromHtml(disease.getPreparacion(),null,new UlTagHandler()));

        holder.tvDificultad.setText(Html.fromHtml(disease.getDificultad()));

        // setOnClickListener replaces the listener from this holder's previous row, so clicks
        // always act on the recipe bound last.
        holder.btn_delete_favorites.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLite_OpenHelper openHelper=new SQLite_OpenHelper(v.getContext(), "BD2", null, 1);
                // Deletes every row with this id, then flips the buttons directly rather than
                // re-reading the table.
                openHelper.deleteFavorite(disease.getId());

                add_favorites.setVisibility(View.VISIBLE);
                delete_favorites.setVisibility(View.GONE);

                Toast.makeText(v.getContext(), "Receta eliminada de tus favoritos.",
                        Toast.LENGTH_LONG).show();
            }

        });

        holder.btn_add_favorites.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SQLite_OpenHelper openHelper=new SQLite_OpenHelper(v.getContext(), "BD2", null, 1);
                // insertFavorite returns false when the id is already stored, for example if it
                // was added on another screen after this bind; the buttons then stay as they were.
                if(openHelper.insertFavorite(disease.getId())){
                    add_favorites.setVisibility(View.GONE);
                    delete_favorites.setVisibility(View.VISIBLE);
                    Toast.makeText(v.getContext(), "Receta agregada a tus favoritos, presiona la estrella y consultar tus favoritos.",
                            Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(v.getContext(), "Ya tienes registrada esta receta en tus favoritas",
                            Toast.LENGTH_LONG).show();
                }
            }

        });

    }


    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * ViewHolder class, contains the widgets declaration
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView ivSpecies;
        public Button btn_add_favorites;
        public Button btn_delete_favorites;
        public ImageView ivDetalle;
        public TextView tvIntroduccion;
        public TextView tvIngredientes;
        public TextView tvPreparacion;
        public TextView tvDificultad;
        /**
         * Context of the inflated row, used for string resources and for opening the database.
         */
        public Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvSpeciesName);
            ivSpecies = itemView.findViewById(R.id.ivSpecies);
            ivDetalle = itemView.findViewById(R.id.ivDetalle);
            tvIntroduccion = itemView.findViewById(R.id.tvIntroduccion);
            tvIngredientes = itemView.findViewById(R.id.tvIngredientes);
            tvPreparacion = itemView.findViewById(R.id.tvPreparacion);
            tvDificultad = itemView.findViewById(R.id.tvDificultad);
            btn_add_favorites = itemView.findViewById(R.id.btn_add_favorites);
            btn_delete_favorites = itemView.findViewById(R.id.btn_delete_favorites);
            context = itemView.getContext();
        }
    }

    /**
     * Set the whole data set for this adapter
     * @param dataSet list of diseases
     */
    public void setDataSet(ArrayList<Disease> dataSet) {
        // The list is kept by reference, so later changes by the caller show up after the next
        // notify.
        mDataSet = dataSet; //Assignment the arraylist we get as parameter to the datasaet variable
        notifyDataSetChanged();
    }

}
