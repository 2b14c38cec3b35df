package com.telrorix.model;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Handle the <li> HTML tags in this own way
 */
public class UlTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Closing tags and all other tags add nothing. Each opening li starts a new bulleted line.
        if (tag.equals("li") && opening) {
            //To add new line
            output.append("\n• "); //Add special character
        }
    }
}
