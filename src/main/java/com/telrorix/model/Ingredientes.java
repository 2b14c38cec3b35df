/*
 * Read-only holder that Gson fills for one entry of the filter list answer.
 */
package com.telrorix.model;

/**
 * One search filter: tipo is "categorias_postres" or "ingredientes_postres", nombre the name shown.
 */
public class Ingredientes {

    private String tipo;
    private String nombre;

    public String getTipo() {
        return tipo;
    }

    public String getNombre() {
        return nombre;
    }
}
