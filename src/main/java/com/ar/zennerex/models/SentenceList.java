/*
 * Gson fills the id and the text from the JSON, and a key that is missing leaves its field null.
 * TeacherListRecyclerAdapter splits the text on single spaces to make the words that can be
 * tapped.
 */
package com.ar.zennerex.models;

import com.google.gson.annotations.SerializedName;

/**
 * One sentence of the reading test, as sentence-list sends it.
 */
public class SentenceList {

    @SerializedName("sentence_id")
    private Long mSentenceId;
    @SerializedName("sentence")
    private String mSentence;

    public Long getSentenceId() {
        return mSentenceId;
    }

    public void setSentenceId(Long sentenceId) {
        mSentenceId = sentenceId;
    }

    public String getSentence() {
        return mSentence;
    }

    public void setSentence(String sentence) {
        mSentence = sentence;
    }
}
