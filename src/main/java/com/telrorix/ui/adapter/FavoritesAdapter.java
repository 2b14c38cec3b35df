/*
 * RecyclerView adapter for recipe cards showing a title, an image and a count, with buttons to
 * open the recipe and to add it to or remove it from the local favorites table. Each bind seeds a
 * per-row counter from the recipe's calificacion and checks the table to pick which favorites
 * button is visible. It builds the list image URL the same way as DiseaseAdapter. Adding or
 * removing changes the table, the counter, the species object and the shown text together, so a
 * rebind after scrolling shows the updated number.
 */
package com.telrorix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.R;
import com.telrorix.model.SQLite_OpenHelper;
import com.telrorix.model.Species;
import com.telrorix.ui.activity.DiseasesActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for the favorite recipes list
 */
public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {

    /**
     * Empty until setDataSet, so the list starts with no rows.
     */
    private ArrayList<Species> mDataSet = new ArrayList<>();

    @Override
    public FavoritesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.species_view, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Assign everything
     * @param holder ViewHolder
     * @param position int
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Species species = mDataSet.get(position);

        final Button add_favorites = holder.btn_add_favorites;
        final Button delete_favorites = holder.btn_delete_favorites;

        // A one-element array lets the click listeners change the shown count. It is rebuilt from
        // species on each bind, and each change is written back to species.
        final int [] rateInt = {0};

        // Values of 0 or below show as 0: calificacion -2 gives 0, and 5 gives 5.
        if ( species.getCalificacion() > 0 ){
            rateInt[0] =species.getCalificacion();
        }else{
            rateInt[0] = 0;
        }

        //Now we make validations of favorites

        SQLite_OpenHelper openHelper=new SQLite_OpenHelper(holder.context, "BD2", null, 1);

        // Same BD2 database as DiseaseAdapter; a nonzero row count shows delete and hides add.
        int count = openHelper.validateExistFavorite(species.getId());
        if( count == 0 ){
            add_favorites.setVisibility(View.VISIBLE);
            delete_favorites.setVisibility(View.GONE);
        }else{
            delete_favorites.setVisibility(View.VISIBLE);
            add_favorites.setVisibility(View.GONE);
        }

        String urlStorage="";

        String imagen= species.getImagen();

        // Needs six or more slash-separated pieces. Index 4 picks the base resource (v2 means
        // carpetanueva, anything else firebaseimage), and index 5 is the file name.
        String[] pieces = imagen.split("/");

        String folder = pieces[4];

        if(folder.equals("v2")){
            urlStorage= holder.context.getResources().getString(R.string.carpetanueva);
        }else{
            urlStorage= holder.context.getResources().getString(R.string.firebaseimage);
        }

        //Listado de Imagenes
        String[] parts = pieces[5].split("\\.");

        // File name tarta.png with base B gives Btarta.jpg?alt=media; only the list image is built
        // here.
        urlStorage = urlStorage+parts[0]+".jpg"+"?alt=media";

        holder.tvName.setText(species.getTitulo());

        holder.tv_rate.setText(String.valueOf(rateInt[0]));

        Picasso.get().load(urlStorage).fit().into(holder.ivSpecies);

        //Show diseases view
        holder.ivSpecies.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image and the view-more button launch the same DiseasesActivity intent,
                // passing the recipe id under the key id.
                Intent i = new Intent(v.getContext(), DiseasesActivity.class);
                i.putExtra("id",species.getId());
                v.getContext().startActivity(i);
            }

        });


        holder.btn_view_more.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), DiseasesActivity.class);
                i.putExtra("id",species.getId());
                v.getContext().startActivity(i);
            }

        });

        holder.btn_delete_favorites.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLite_OpenHelper openHelper=new SQLite_OpenHelper(v.getContext(), "BD2", null, 1);
                // Removes the row from the favorites table before the counter changes.
                openHelper.deleteFavorite(species.getId());

                // The shown count drops, not below 0.
                rateInt[0] = Math.max(rateInt[0] -1, 0);
                // Writing back keeps the next bind consistent: 3 becomes 2 in both the text and
                // species, while 0 stays 0.
                species.setCalificacion(rateInt[0]);

                holder.tv_rate.setText(String.valueOf(rateInt[0]));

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
                // Only a real insert raises the count, for example from 2 to 3. If the id was
                // already stored, the count and buttons stay unchanged and a different toast
                // shows.
                if(openHelper.insertFavorite(species.getId())){
                    rateInt[0] = rateInt[0] + 1;
                    species.setCalificacion(rateInt[0]);
                    holder.tv_rate.setText(String.valueOf(rateInt[0]));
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
        /**
         * Shows rateInt, the per-row counter that both favorites buttons update.
         */
        public TextView tv_rate;
        public ImageView ivSpecies;
        public Button btn_add_favorites;
        public Button btn_delete_favorites;
        public Button btn_view_more;
        /**
         * Row context, used for string resources and for opening the database.
         */
        public Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvSpeciesName);
            tv_rate = itemView.findViewById(R.id.tv_rate);
            ivSpecies = itemView.findViewById(R.id.ivSpecies);
            btn_view_more = itemView.findViewById(R.id.btn_view_more);
            btn_add_favorites = itemView.findViewById(R.id.btn_add_favorites);
            btn_delete_favorites = itemView.findViewById(R.id.btn_delete_favorites);
            context = itemView.getContext();
        }
    }

    /**
     * Set the whole data set for this adapter
     * @param dataSet SpeciesSet
     */
    public void setDataSet(ArrayList<Species> dataSet) {
        // Stores the caller's list by reference; since the click handlers call setCalificacion on
        // these same objects, the caller's items see the new counts too.
        mDataSet = dataSet; //Assignment the arraylist we get as parameter to the datasaet variable
        notifyDataSetChanged();
    }

}
