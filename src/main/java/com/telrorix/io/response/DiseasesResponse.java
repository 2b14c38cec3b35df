/*
 * Declares an empty public class with no fields or methods.
 */
package com.telrorix.io.response;

public class DiseasesResponse {

}
