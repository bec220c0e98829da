/*
 * Builds each sentence row as one text made of clickable spans, one span per word, and keeps a
 * single marked position (row and word) shared by all rows, so a tap in any row clears the mark
 * left in another. The constructor reports the total word count to TeacherTestActivity once, using
 * the same split as the rows use. The list is held as given, so the reported total is not
 * recomputed if that list later changes. A tap stores the new mark, redraws every row, then passes
 * the row, the word and its index to calculation.
 */
package com.ar.zennerex.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ar.zennerex.R;
import com.ar.zennerex.activity.TeacherTestActivity;
import com.ar.zennerex.models.SentenceList;

import java.util.List;

/**
 * A row per sentence. Every word, split on a single space as TeacherTestActivity.calculation
 * splits it, can be tapped: the tapped word is marked and handed to calculation with its row
 * and index.
 */
public class TeacherListRecyclerAdapter extends RecyclerView.Adapter<TeacherListRecyclerAdapter.ViewHolder> {
    private final Context context;
    private final List<SentenceList> sentenceList;
    private final TeacherTestActivity teacherTestActivity;
    /**
     * -1 in both fields means no word is marked; a tap always sets the two together, and binding
     * reads them to draw the highlight.
     */
    private int markedRow = -1;
    private int markedWord = -1;

    public TeacherListRecyclerAdapter(Context context, List<SentenceList> sentenceList,
                                      TeacherTestActivity teacherTestActivity) {
        this.context = context;
        this.sentenceList = sentenceList;
        this.teacherTestActivity = teacherTestActivity;
        int totalWord = 0;
        for (SentenceList sentence : sentenceList) {
            totalWord += sentence.getSentence().split(" ").length;
        }
        teacherTestActivity.sendTotalWord(totalWord);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sentence, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The same split as in the constructor, so the word indices passed to calculation match
        // the words that were counted.
        String[] words = sentenceList.get(position).getSentence().split(" ");
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < words.length; i++) {
            // The separating space is appended before the span start is taken, so each span and
            // each highlight covers only the word's own characters.
            if (i > 0) {
                text.append(" ");
            }
            // Copied into finals so that the click handler keeps this word and its index after the
            // loop has moved on.
            final int wordIndex = i;
            final String word = words[i];
            int start = text.length();
            text.append(word);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // The mark is stored before the refresh so that rebinding draws it. The whole
                    // list is refreshed because the old mark may sit in another row.
                    markedRow = position;
                    markedWord = wordIndex;
                    notifyDataSetChanged();
                    teacherTestActivity.calculation(position, word, wordIndex);
                }

                // Left empty so ClickableSpan's default link colour and underline are not applied,
                // and the words look like plain text.
                @Override
                public void updateDrawState(TextPaint ds) {
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only the one word matching both the marked row and the marked index gets the
            // background colour.
            if (position == markedRow && i == markedWord) {
                text.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.marked_word)),
                        start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.sentence.setText(text);
        // Without LinkMovementMethod the TextView does not deliver taps to its ClickableSpans, and
        // no word would respond.
        holder.sentence.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getItemCount() {
        return sentenceList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView sentence;

        ViewHolder(View itemView) {
            super(itemView);
            sentence = itemView.findViewById(R.id.tv_sentence);
        }
    }
}
