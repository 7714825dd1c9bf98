package com.pelnonix.exam.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.app.R;
import com.pelnonix.base.BaseFragment;
import com.pelnonix.entity.EntityExam;
import com.pelnonix.exam.ExamStartActivity;

/**
 * One question of the paper (arguments "entity" and "position"). Single choice and true/false
 * (qstType 1, 3) show radio buttons, multiple and indefinite choice (2, 5) check boxes, subjective
 * and fill-in (6, 7) a text box with a 确定 button. Each answer goes to
 * ExamStartActivity.setAnswerList.
 */
public class QuestionFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.question_content)
    TextView questionContent;
    // Holds the radio buttons or the check boxes; a RadioGroup leaves check boxes to themselves.
    @BindView(R.id.option_group)
    RadioGroup optionGroup;
    @BindView(R.id.text_layout)
    LinearLayout textLayout;
    @BindView(R.id.answer_edit)
    EditText answerEdit;

    private int position;

    @Override
    protected int initContentView() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initComponent() {
        EntityExam entity = (EntityExam) getArguments().getSerializable("entity");
        position = getArguments().getInt("position");
        questionContent.setText(entity.getQstContent());
        int type = entity.getQstType();
        if (type == 6 || type == 7) {
            textLayout.setVisibility(View.VISIBLE);
            return;
        }
        for (EntityExam option : entity.getOptionList()) {
            CompoundButton button = type == 1 || type == 3 ? new RadioButton(getActivity()) : new CheckBox(getActivity());
            button.setText(option.getOptOrder() + ". " + option.getOptContent());
            button.setTag(option.getOptOrder());
            if (button instanceof CheckBox) {
                button.setOnCheckedChangeListener(this);
            }
            optionGroup.addView(button);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        optionGroup.setOnCheckedChangeListener(this);
    }

    /** A radio button was picked: its option letter is the answer. */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ((ExamStartActivity) getActivity()).setAnswerList(position, (String) group.findViewById(checkedId).getTag());
    }

    /** A check box changed: the checked option letters in order, joined with ",". */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String answer = "";
        for (int i = 0; i < optionGroup.getChildCount(); i++) {
            CompoundButton button = (CompoundButton) optionGroup.getChildAt(i);
            if (button.isChecked()) {
                answer += (answer.isEmpty() ? "" : ",") + button.getTag();
            }
        }
        ((ExamStartActivity) getActivity()).setAnswerList(position, answer);
    }

    @OnClick(R.id.answer_confirm)
    public void onViewClicked(View view) {
        ((ExamStartActivity) getActivity()).setAnswerList(position, answerEdit.getText().toString().trim());
    }
}
