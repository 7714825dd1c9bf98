/*
 * Feeds a ListView one row per QuestionAndAnswer in the given list. getView inflates
 * item_my_question only when no recycled row is passed in, and caches the row's four TextViews in
 * a ViewHolder stored as the view's tag. On every call it rebinds the title, content, update time
 * and reply count, so a recycled row never keeps another question's text.
 */
package com.pelnonix.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnonix.app.R;
import com.pelnonix.entity.QuestionAndAnswer;

import java.util.List;

/**
 * The user's questions. The rows take no clicks themselves: the list's item click opens a
 * question.
 */
public class MyQuestionAndAnswerAdapter extends BaseAdapter {
    private final Context context;
    private final List<QuestionAndAnswer> list;

    public MyQuestionAndAnswerAdapter(Context context, List<QuestionAndAnswer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position and not the question.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null for a new row; otherwise it is a row this adapter inflated earlier,
        // and its tag is already a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_question, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.question_title);
            holder.content = (TextView) convertView.findViewById(R.id.question_content);
            holder.time = (TextView) convertView.findViewById(R.id.question_time);
            holder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuestionAndAnswer question = list.get(position);
        holder.title.setText(question.getTitle());
        // Content beginning with "<p>" is HTML, as in the question detail.
        if (question.getContent().startsWith("<p>")) {
            // Html.fromHtml renders the markup, so tags such as <p> are not shown as text; content
            // without the prefix is set unchanged.
            holder.content.setText(Html.fromHtml(question.getContent()));
        } else {
            holder.content.setText(question.getContent());
        }
        holder.time.setText(question.getUpdatetime());
        // The count gets a fixed suffix, so a count of 3 shows "3个回答".
        holder.replyCount.setText(question.getReplycount() + "个回答");
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        TextView replyCount;
    }
}
