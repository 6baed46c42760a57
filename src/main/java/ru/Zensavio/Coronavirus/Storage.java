/*
 * Plain static counters shared across the plugin; EventListener increments totalDeaths on
 * announced deaths.
 */
package ru.Zensavio.Coronavirus;

public class Storage {

    public static int totalInfected;
    public static int totalRecovered;
    public static int totalDeaths;

}
