/*
 * Static fields shared app-wide; any class may overwrite them, and values last only while the
 * process lives.
 */
package com.ar.zennerex.helper;

import java.util.HashMap;

public class Global {
    public static final HashMap<Integer, String> sentence = new HashMap<>();
    public static int totalHit = 0;
    public static String GradeKey = "Kindergarten,1st grade";
    public static String StudentGradeLevel = "";
}
