/*
 * Holds one answer string per question and draws each as a numbered cell, so the grid has exactly
 * as many cells as the list has entries.
 */
package com.pelnonix.exam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnonix.app.R;

import java.util.List;

/**
 * The answer sheet: one numbered cell per question, answered ones on a different background.
 */
public class AnswerAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> answerList;

    public AnswerAdapter(Context context, List<String> answerList) {
        this.context = context;
        this.answerList = answerList;
    }

    @Override
    public int getCount() {
        // The list is kept as passed in, so entries the caller changes show after
        // notifyDataSetChanged.
        return answerList.size();
    }

    @Override
    public Object getItem(int position) {
        return answerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answer_sheet, parent, false);
        }
        // The item layout's root must be a TextView, since the recycled view is cast straight to
        // one.
        TextView number = (TextView) convertView;
        number.setText(String.valueOf(position + 1));
        // Set on every call because a recycled cell keeps its old background; null or "" counts as
        // unanswered, so an entry "A" at position 0 shows cell 1 as done.
        number.setBackgroundResource(TextUtils.isEmpty(answerList.get(position)) ? R.drawable.answer_undone : R.drawable.answer_done);
        return convertView;
    }
}
