/*
 * Holds string keys for stored values, shared so writers and readers use one spelling; the fields
 * are not final, so reassigning one changes that key everywhere afterwards.
 */
package com.ar.zennerex.database;

public class PaperDbConstants {
    public static String UniQueKey = "uniquekey";
    public static String totalListedWord = "total_listed_word";
    public static String wordMiscue = "word_miscue";
    public static String undoMiscue = "undo_miscue";
    public static String finishTest = "finish_test";
    public static String discontinueTest = "discontinue_test";
    public static String userDetails = "userDetails";
    public static String UserID = "userid";
}
