/*
 * Holds a reply whose sentence_list array becomes SentenceList objects, the rows that
 * TeacherListRecyclerAdapter shows, with status and message beside them. A missing key leaves the
 * matching field null.
 */
package com.ar.zennerex.response;

import com.ar.zennerex.models.SentenceList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentListResponse {

    @SerializedName("status")
    private Integer mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("sentence_list")
    private List<SentenceList> mSentenceList;

    public Integer getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public List<SentenceList> getSentenceList() {
        return mSentenceList;
    }
}
