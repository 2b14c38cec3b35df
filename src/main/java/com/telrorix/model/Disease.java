/*
 * Read-only holder for one detail answer: Gson fills the fields by reflection, and screens only
 * read them through the getters.
 */
package com.telrorix.model;

/**
 * One recipe in detail, read by Gson from the keys of the same names. The texts hold HTML.
 */
public class Disease {

    /**
     * A key missing from the answer leaves id at 0 and the text fields at null, since Gson does
     * not set absent fields.
     */
    private int id;
    private String titulo;
    private String imagen;
    private String introduccion;
    private String ingredientes;
    private String preparacion;
    private String dificultad;

    public int getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getImagen() {
        return imagen;
    }

    public String getIntroduccion() {
        return introduccion;
    }

    public String getIngredientes() {
        return ingredientes;
    }

    public String getPreparacion() {
        return preparacion;
    }

    public String getDificultad() {
        return dificultad;
    }
}
