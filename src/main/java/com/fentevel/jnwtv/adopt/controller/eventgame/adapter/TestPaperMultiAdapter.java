/*
 * Binds the options of a multi-choice question in one of two modes chosen by the question's
 * haveAnswer. With "Y", each option shows its grading (right or wrong icon and background, plus a
 * lack marker on correct options not chosen) and taps are removed. Otherwise each row shows a
 * checkbox, and tapping toggles the option id in ids and reports the whole list to IClick.
 * setQuestionsEntity has to be called before rows bind, and setIClick before a row is tapped,
 * since both fields are used without a null check.
 */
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

import java.util.ArrayList;
import java.util.List;

public class TestPaperMultiAdapter extends XSingleAdapter<OptionsEntity> {
    /**
     * Receives the live ids list after each toggle.
     */
    public interface IClick {
        void onClick(List<String> ids);
    }

    private QuestionsEntity mQuestionsEntity;

    public void setQuestionsEntity(QuestionsEntity questionsEntity) {
        mQuestionsEntity = questionsEntity;
    }

    private IClick mIClick;

    public void setIClick(IClick IClick) {
        mIClick = IClick;
    }

    /**
     * Selected option ids in tap order; the same list getIds returns.
     */
    private List<String> ids = new ArrayList<>();

    public List<String> getIds() {
        return ids;
    }

    public TestPaperMultiAdapter() {
        super(R.layout.test_paper_multi_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OptionsEntity item) {
        ImageView checkImageView = helper.getView(R.id.checkImageView);

        TextView title = helper.getView(R.id.title);
        ImageView judgeImageView = helper.getView(R.id.judgeImageView);
        LinearLayout itemLinearLayout = helper.getView(R.id.itemLinearLayout);
        ImageView lackImageView = helper.getView(R.id.lackImageView);
        // Reset for recycled views: the lack marker and background are cleared before either mode
        // sets them.
        lackImageView.setVisibility(View.GONE);
        itemLinearLayout.setBackground(null);

        title.setText(item.getOptionContent());
        // Grading matrix: chosen and right gives the right icon and background; chosen and wrong
        // gives wrong; right but not chosen gives the right background plus the lack marker;
        // neither leaves the icon hidden and the background plain.
        if ("Y".equals(mQuestionsEntity.getHaveAnswer())) {//有答案
            checkImageView.setVisibility(View.INVISIBLE);
            if ("Y".equals(item.getIsSelected())) {
                if ("Y".equals(item.getIsRight())) {
                    judgeImageView.setVisibility(View.VISIBLE);
                    judgeImageView.setImageResource(R.drawable.exam_icon_right);
                    itemLinearLayout.setBackgroundResource(R.drawable.exam_btn_right2);
                } else {
                    judgeImageView.setVisibility(View.VISIBLE);
                    itemLinearLayout.setBackgroundResource(R.drawable.exam_btn_wrong2);
                    judgeImageView.setImageResource(R.drawable.exam_icon_wrong);
                }
            } else {
                if ("Y".equals(item.getIsRight())) {
                    judgeImageView.setVisibility(View.VISIBLE);
                    itemLinearLayout.setBackgroundResource(R.drawable.exam_btn_right2);
                    judgeImageView.setImageResource(R.drawable.exam_icon_right);
                    lackImageView.setImageResource(R.drawable.exam_icon_lack);
                    lackImageView.setVisibility(View.VISIBLE);

                } else {
                    judgeImageView.setVisibility(View.INVISIBLE);
                }
            }
            // Clears any handler a recycled row kept from answer mode.
            helper.itemView.setOnClickListener(null);
        } else {//无答案
            checkImageView.setVisibility(View.VISIBLE);
            judgeImageView.setVisibility(View.INVISIBLE);
            // Check state comes from ids. The tap handler only edits ids, so the image changes on
            // the next bind.
            if (ids.contains(item.getOptionId())) {
                checkImageView.setImageResource(R.drawable.exam_multiple_selected);
            } else {
                checkImageView.setImageResource(R.drawable.unchecked_2);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles by option id string, so options sharing an id share one state.
                    if (ids.contains(item.getOptionId())) {
                        ids.remove(item.getOptionId());
                    } else {
                        ids.add(item.getOptionId());
                    }
                    // Passes the adapter's own list, not a copy.
                    mIClick.onClick(ids);
                }
            });
        }
    }
}
