package com.fentevel.jnwtv.adopt.controller.eventgame.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.service.entity.OptionsEntity;
import com.fentevel.jnwtv.adopt.service.entity.QuestionsEntity;

/**
 * Binds one option row of a single-choice question; the selected option is kept in
 * selectedOption and read back through getSelectedOption().
 */
public class TestPaperSingleAdapter extends XSingleAdapter<OptionsEntity> {
    private IClick mIClick;
    private QuestionsEntity mQuestionsEntity;
    private OptionsEntity selectedOption;
    public void setQuestionsEntity(QuestionsEntity questionsEntity) {
        mQuestionsEntity = questionsEntity;
    }
    public void setIClick(IClick iClick) {
        mIClick = iClick;
    }
    public OptionsEntity getSelectedOption() {
        return selectedOption;
    }

    public TestPaperSingleAdapter() {
        super(R.layout.test_paper_sing_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionsEntity item) {
        ImageView checkImageView = helper.getView(R.id.checkImageView);
        TextView title = helper.getView(R.id.title);
        ImageView judgeImageView = helper.getView(R.id.judgeImageView);
        LinearLayout itemLinearLayout = helper.getView(R.id.itemLinearLayout);
        ImageView lackImageView =helper.getView(R.id.lackImageView);
        lackImageView.setVisibility(View.GONE);
        itemLinearLayout.setBackground(null);
        title.setText(item.getOptionContent());
        // mQuestionsEntity must be set before binding, or this dereference throws.
        if ("Y".equals(mQuestionsEntity.getHaveAnswer())) {//已经做过该题
            checkImageView.setVisibility(View.INVISIBLE);
            // Answered question: a selected option shows right or wrong, an unselected right
            // option is still shown as right, and other options show no mark.
            if ("Y".equals(item.getIsSelected())) {//该项已被选择
                if ("Y".equals(item.getIsRight())) {//选择正确
                    judgeImageView.setVisibility(View.VISIBLE);
                    //选对答案
                    judgeImageView.setImageResource(R.drawable.exam_icon_right);
                    itemLinearLayout.setBackgroundResource(R.drawable.exam_btn_right2);
                } else {
                    judgeImageView.setVisibility(View.VISIBLE);
                    //选错答案
                    itemLinearLayout.setBackgroundResource(R.drawable.exam_btn_wrong2);
                    judgeImageView.setImageResource(R.drawable.exam_icon_wrong);
                }
            } else {//该项未被选择
                if ("Y".equals(item.getIsRight())) {//该项是正确答案
                    judgeImageView.setVisibility(View.VISIBLE);
                    itemLinearLayout.setBackgroundResource(R.drawable.exam_btn_right2);
                    judgeImageView.setImageResource(R.drawable.exam_icon_right);
                } else {
                    judgeImageView.setVisibility(View.INVISIBLE);
                }
            }
            // Clearing the listener stops a recycled row from keeping a click handler after the
            // question is answered.
            helper.itemView.setOnClickListener(null);
        } else {
            checkImageView.setVisibility(View.VISIBLE);
            judgeImageView.setVisibility(View.INVISIBLE);
            // Only the option whose id matches selectedOption shows the selected check;
            // selectedOption is null until the first click.
            if (null != selectedOption && selectedOption.getOptionId().equals(item.getOptionId())) {
                checkImageView.setImageResource(R.drawable.exam_single_selected);
            } else {
                checkImageView.setImageResource(R.drawable.unchecked);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedOption only changes when a listener is set, so without setIClick a tap
                    // does nothing.
                    if (null != mIClick) {
                        // selectedOption is set before the callback so the callback can read the new
                        // choice through getSelectedOption(); the row is not redrawn here.
                        selectedOption = item;
                        mIClick.onClick(item);
                    }
                }
            });
        }

    }

    public interface IClick {
        void onClick(OptionsEntity option);
    }
}
