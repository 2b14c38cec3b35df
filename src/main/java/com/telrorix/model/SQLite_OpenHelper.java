package com.telrorix.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores favorite recipe ids in table postres. idpostre has no unique constraint, so
 * insertFavorite checks for the id before writing.
 */
public class SQLite_OpenHelper extends SQLiteOpenHelper {
    public SQLite_OpenHelper(Context context, String name,
                             SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table postres(id integer primary key autoincrement, idpostre integer);");
    }

    /**
     * Does nothing, so a higher version number keeps the existing table and rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    //Show Favorites

    public List getFavorites(){
        List idpostres= new ArrayList<>();


        //Obtaining database on read mode (not write)
        SQLiteDatabase db=getReadableDatabase();

        // If connection could not be done
        if(db == null){
            // Callers get null here instead of an empty list.
            return null;
        }

        String query = "select idpostre from postres";

        //Run the query with rawQuery-0 params
        Cursor c2=db.rawQuery(query, null);

        //go through one by one and get the ID
        while (c2.moveToNext()){
            // Ids are read as strings, so the list holds String values, not Integer.
            String id_postre = c2.getString(c2.getColumnIndex("idpostre"));
            idpostres.add(id_postre);
        }

        // Close the results.
        c2.close();

        //Close connection
        db.close();

        return idpostres;
    }

    //Validate if that favorite exists
    public int validateExistFavorite(int idpostre){

        //Obtaining database on read mode
        SQLiteDatabase db=getReadableDatabase();

        String command = "select idpostre from postres where idpostre = "+String.valueOf(idpostre);

        //Run the query with rawQuery-0 params
        Cursor c2=db.rawQuery(command, null);

        // The number of rows with this id. Callers treat 0 as not a favorite.
        int count = c2.getCount();
        c2.close();

        return count;
    }

    //Inserts the favorite only if it is not stored yet
    public boolean insertFavorite(int idpostre){
        // Inserts only when the count is 0. Any existing row returns false with no write.
        if(validateExistFavorite(idpostre)==0){

            //Obtaining database on write mode
            SQLiteDatabase db=getWritableDatabase();

            //Append values to insert
            ContentValues registro = new ContentValues();

            registro.put("idpostre",idpostre);

            //Run the query
            db.insert("postres",null,registro);
            return true;
        }else{
            //If the recipe is already a favorite it is not added again
            return false;
        }
    }

    public void deleteFavorite(int idpostre){

        //Obtaining database on write mode
        SQLiteDatabase db=getWritableDatabase();

        // Removes every row with this id. An id that is not stored changes nothing.
        String strSQL = "DELETE FROM postres WHERE idpostre="+idpostre;

        //Run the query
        db.execSQL(strSQL);

        db.close();
    }


    public void openConnection(){
        //Opening the database runs onCreate() the first time
        getWritableDatabase();
    }

    public void closeConnection(){
        this.close();
    }




}
