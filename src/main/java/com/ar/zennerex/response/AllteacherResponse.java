/*
 * Wraps the list found under "result"; the list is null when the reply has no such key.
 */
package com.ar.zennerex.response;

import com.ar.zennerex.models.Result;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllteacherResponse {

    @SerializedName("result")
    private List<Result> mResult;

    public List<Result> getResult() {
        return mResult;
    }
}
