package com.telrorix.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SessionManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Sharedpref file name
    private static final String PREF_NAME = "SessionManager";

    // Key for the date of access
    public static final String DATE_ACCESS = "2018";

    // Constructor
    public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS); //Save session on phone
        // One editor is shared by every write from this instance.
        editor = pref.edit();
    }

    /**
     * Create login session
     * */
    public void createLoginSession(){

        // hh is the 12-hour clock, so aa is needed to tell morning from afternoon.
        final String DATE_FORMAT = "MM/dd/yyyy hh:mm:ss aa"; //Make date commprehible

        Date now = new Date();

        // Uses the device default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);

        String formattedDate = df.format(now); //now is dat eof access

        // Storing value to pair
        editor.putString(DATE_ACCESS, formattedDate);

        //commit changes
        editor.commit();
    }


    /**
     * Returns a one-entry map. The value is null when createLoginSession was never called.
     */
    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
        // date of access
        user.put(DATE_ACCESS, pref.getString(DATE_ACCESS, null));

        // return user
        return user;
    }
}
