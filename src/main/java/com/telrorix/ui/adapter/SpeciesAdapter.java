/*
 * Shows a list of Species records in a RecyclerView, one row each with a title, a rating count and
 * an image whose address is rebuilt from the stored image path. setDataSet swaps in the list, and
 * onBindViewHolder fills a reused ViewHolder, then asks the "BD2" database through
 * SQLite_OpenHelper whether the species is already a favorite to pick which favorite button to
 * show. The row's click listeners open DiseasesActivity with the species id or open
 * FavoritesActivity. The favorite buttons write to the same database and write the new count back
 * into the Species object, so a later rebind shows it.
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
import com.telrorix.ui.activity.FavoritesActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SpeciesAdapter extends RecyclerView.Adapter<SpeciesAdapter.ViewHolder> {

    private ArrayList<Species> mDataSet = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list reach the
     * screen only after another notify call. notifyDataSetChanged redraws every row.
     */
    public void setDataSet(ArrayList<Species> mDataSet) {
        this.mDataSet = mDataSet;
        this.notifyDataSetChanged();
    }

    // Create new views
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.species_view, parent, false);

        return new ViewHolder(view);
    }

    // Replace the contents of a view
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView passes a position in the range 0 to getItemCount() - 1, so this lookup
        // stays inside mDataSet.
        final Species species = mDataSet.get(position);
        // One-element array so the click listeners can change the count. It starts from
        // getCalificacion() on every bind, and each change is written back to the Species.
        final int[] rateInt = {species.getCalificacion()};

        final Button add_favorites = holder.btn_add_favorites;
        final Button delete_favorites = holder.btn_delete_favorites;
        // A helper is opened on each bind only for this check. A result of 0 means the id is not
        // stored yet, so the add button shows; any other value shows the delete button. Exactly
        // one of the two is visible afterwards.
        SQLite_OpenHelper openHelper = new SQLite_OpenHelper(holder.context, "BD2", null, 1);

        if(openHelper.validateExistFavorite(species.getId())==0){
            add_favorites.setVisibility(View.VISIBLE);
            delete_favorites.setVisibility(View.GONE);
        }else{
            delete_favorites.setVisibility(View.VISIBLE);
            add_favorites.setVisibility(View.GONE);
        }

        String image = species.getImagen();

        String[] partes2;

        // The path needs at least six "/"-separated parts, or the indexing below throws
        // ArrayIndexOutOfBoundsException. For "a/b/c/d/v2/leaf.png", part 4 is "v2" and part 5 is
        // "leaf.png".
        partes2 = image.split("/");

        String direccionfirebase2;

        // Images stored under the "v2" folder are served from a different base address
        if (partes2[4].equals("v2")) {
            direccionfirebase2 = holder.context.getResources().getString(R.string.carpetanueva);
        }
        else
        {
            direccionfirebase2 = holder.context.getResources().getString(R.string.firebaseimage);
        }

        // The dot is escaped because split takes a regular expression. Only the text before the
        // first dot is kept, and ".jpg?alt=media" is always appended: "leaf.png" becomes the base
        // address plus "leaf.jpg?alt=media".
        String[] imagen = partes2[5].split("\\.");
        image=direccionfirebase2 + imagen[0] + ".jpg?alt=media";
        holder.tvName.setText(species.getTitulo());
        holder.tv_rate.setText(String.valueOf(rateInt[0]));
        // fit() scales the image to the ImageView's bounds, so loading waits until that view has
        // been laid out.
        Picasso.get().load(image).fit().into(holder.ivSpecies);

        // The image and the view-more button both open DiseasesActivity and pass the species id
        // under the "id" key.
        holder.ivSpecies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DiseasesActivity.class);
                intent.putExtra("id", species.getId());
                v.getContext().startActivity(intent);
            }
        });

        // The star icon opens the favorites screen without passing any extra.
        holder.iv_icon_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FavoritesActivity.class);
                v.getContext().startActivity(intent);
            }
        });

        holder.btn_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DiseasesActivity.class);
                intent.putExtra("id", species.getId());
                v.getContext().startActivity(intent);
            }
        });

        holder.btn_delete_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper is built from the clicked view's context at click time, separate from
                // the one used during binding.
                SQLite_OpenHelper openHelper = new SQLite_OpenHelper(v.getContext(), "BD2", null, 1);
                openHelper.deleteFavorite(species.getId());
                // The count drops by one on a delete press, not below 0. Hiding the delete
                // button limits this to once until the recipe is added again.
                rateInt[0] = Math.max(rateInt[0] - 1, 0);
                species.setCalificacion(rateInt[0]);
                holder.tv_rate.setText(String.valueOf(rateInt[0]));
                add_favorites.setVisibility(View.VISIBLE);
                delete_favorites.setVisibility(View.GONE);
                Toast.makeText(v.getContext(),"Receta eliminada de tus favoritos.", Toast.LENGTH_LONG).show();
            }
        });

        holder.btn_add_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SQLite_OpenHelper openHelper = new SQLite_OpenHelper(v.getContext(), "BD2", null, 1);
                // A false result leaves the count and the buttons unchanged and only shows a
                // toast. On success the count goes up by one with no upper limit, and the buttons
                // swap so that only delete is visible.
                if(openHelper.insertFavorite(species.getId())){
                    rateInt[0] = rateInt[0] + 1;
                    species.setCalificacion(rateInt[0]);
                    holder.tv_rate.setText(String.valueOf(rateInt[0]));
                    add_favorites.setVisibility(View.GONE);
                    delete_favorites.setVisibility(View.VISIBLE);
                    Toast.makeText(v.getContext(),"Receta agregada a tus favoritos, presiona la estrella y consultar tus favoritos.", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(v.getContext(),"Ya tienes registrada esta receta en tus favoritas", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows and onBindViewHolder
        // is never called.
        return mDataSet.size();
    }

    // Provide a reference to the views for each data item.
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder.
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tv_rate;
        public ImageView ivSpecies;
        public ImageView iv_icon_favorites;
        public Button btn_view_more;
        public Button btn_add_favorites;
        public Button btn_delete_favorites;
        public Context context;

        /**
         * Child views are looked up once per inflated row so that each bind can reuse them. The
         * context stored here supplies the string resources and the database helper during
         * binding.
         */
        public ViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tvSpeciesName);
            tv_rate = view.findViewById(R.id.tv_rate);
            ivSpecies = view.findViewById(R.id.ivSpecies);
            iv_icon_favorites = view.findViewById(R.id.iv_icon_favorites);
            btn_view_more = view.findViewById(R.id.btn_view_more);
            btn_add_favorites = view.findViewById(R.id.btn_add_favorites);
            btn_delete_favorites = view.findViewById(R.id.btn_delete_favorites);
            context = view.getContext();
        }
    }
}
