/*
 * Read-only holder that Gson fills for one list row, except calificacion, which can also be
 * changed afterwards.
 */
package com.telrorix.model;

/**
 * One recipe of the list, read by Gson from the keys of the same names.
 */
public class Species {

    private int id;
    private String titulo;
    private int calificacion;
    private String imagen;

    public int getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public int getCalificacion() {
        return calificacion;
    }

    /**
     * Lets the count held for a row be changed in place after deserialization.
     */
    public void setCalificacion(int calificacion) {
        this.calificacion = calificacion;
    }

    public String getImagen() {
        return imagen;
    }
}
