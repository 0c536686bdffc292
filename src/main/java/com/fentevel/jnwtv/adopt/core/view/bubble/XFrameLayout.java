/*
 * Flies a small labelled bubble from a source view to a target view when an effect is reported.
 * The static instance set up by init holds the root view that hosts the bubbles and the target
 * they fly to. ballBubbleProxy forwards to that instance and does nothing before init has run.
 * Each bubble is inflated and given an icon chosen from the effect's name, property type and
 * stored login config. It is then added to the root, moved along a Bezier path and removed when
 * its animation ends.
 */
package com.fentevel.jnwtv.adopt.core.view.bubble;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;
import com.fentevel.jnwtv.adopt.core.utils.UiUtils;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.BubbleEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEntity;

import java.util.Random;

/**
 * Description:红绿泡泡飞动管理器
 */
public class XFrameLayout {

    ViewGroup mRootView;
    View mTargetView;

    /**
     * Each call to init replaces this instance, so later bubbles fly to the most recently given
     * target.
     */
    static XFrameLayout mXFrameLayout;

    public static void init(ViewGroup rootView, View targetView) {
        mXFrameLayout = new XFrameLayout();
        mXFrameLayout.setRootView(rootView);
        mXFrameLayout.setTargetView(targetView);

    }

    public static void ballBubbleProxy(BubbleEntity bubbleEntity) {
        if (mXFrameLayout != null) {
            mXFrameLayout.ballBubble(bubbleEntity);
        }
    }

    public View getTargetView() {
        return mTargetView;
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(ViewGroup rootView) {
        mRootView = rootView;
    }


    /**
     * Reads the source view's position in window coordinates; the target is read the same way, so
     * start and end share one coordinate space.
     */
    private void ballBubble(BubbleEntity bubbleEntity) {
        if (bubbleEntity == null) {
            return;
        }
        int[] fromLocation = {0, 0};
        bubbleEntity.getView().getLocationInWindow(fromLocation);
        xproxyView(fromLocation, bubbleEntity);
    }


    private void xproxyView(final int[] position, BubbleEntity bubbleEntity) {
        int[] toLocation = {0, 0};
        mTargetView.getLocationInWindow(toLocation);
        PointF start = new PointF(), end = new PointF(), control = new PointF();
        // Each bubble starts at its own random offset below 30dp, drawn apart for x and y.
        start.x = position[0] + new Random().nextInt(UiUtils.dp2px(mTargetView.getContext(), 30));
        start.y = position[1] + new Random().nextInt(UiUtils.dp2px(mTargetView.getContext(), 30));
        end.x = toLocation[0];
        end.y = toLocation[1];
        // With the control point at the target's x and the start's y, the path leaves the start
        // moving horizontally and reaches the target moving vertically.
        control.x = end.x;
        control.y = start.y;
        /**
         * 创建跳动的view
         */
        FakeAddImageView item = (FakeAddImageView) LayoutInflater.from(mRootView.getContext()).inflate(R.layout.xframe_layout_item_layout, null);
        TextView title = item.findViewById(R.id.title);
        // The label shows the effect id on one line, then the operator followed by the value as
        // formatted by Utils.formatK.
        title.setText(bubbleEntity.getEffectsEntity().getId() + "\n" + bubbleEntity.getEffectsEntity().getOpt() + Utils.formatK(bubbleEntity.getEffectsEntity().getV()));
        ImageView iv = item.findViewById(R.id.image_view);

        // An id containing this text gets the money icon whatever its property type.
        if(bubbleEntity.getEffectsEntity().getId().contains("金钱")){
            iv.setImageResource(R.drawable.bubble_money);
        }else{
            switch (bubbleEntity.getEffectsEntity().getPropertyType()){
                case "好感度":
                    if("-".equals(bubbleEntity.getEffectsEntity().getOpt())){//-
                        iv.setImageResource(R.drawable.bubble_like_down);
                    }else{//+
                        iv.setImageResource(R.drawable.bubble_like_up);
                    }
                    break;
                case "技能":
                    iv.setImageResource(R.drawable.bubble_skill);
                    break;
                case "能力":
                    // Without a stored config or tag list, the method returns before the view is
                    // added, so no bubble is shown.
                    LoginConfigEntity loginConfigEntity = SharedPreferencesUtils.getLoginConfigEntity();
                    if (loginConfigEntity == null || loginConfigEntity.getPropertyTagRels() == null) {
                        return;
                    }
                    // The loop does not stop at a match, so if several entries share the property
                    // name the last one sets the icon; a match with no tags only ends the loop,
                    // and the bubble keeps the layout's default image.
                    for(int i = 0; i < loginConfigEntity.getPropertyTagRels().size(); i ++){
                        if (loginConfigEntity.getPropertyTagRels().get(i).getPropertyName().equals(bubbleEntity.getEffectsEntity().getId())) {
                            if (loginConfigEntity.getPropertyTagRels().get(i).getTags() == null || loginConfigEntity.getPropertyTagRels().get(i).getTags().size() == 0) {
                                break;
                            }
                            if (loginConfigEntity.getPropertyTagRels().get(i).getTags().get(0).equals("身体")) {
                                iv.setImageResource(R.drawable.bubble_power_body);
                            } else if (loginConfigEntity.getPropertyTagRels().get(i).getTags().get(0).equals("头脑")) {
                                iv.setImageResource(R.drawable.bubble_power_head);
                            } else if (loginConfigEntity.getPropertyTagRels().get(i).getTags().get(0).equals("形象")) {
                                iv.setImageResource(R.drawable.bubble_power_figure);
                            } else {
                                // A first tag outside these three drops the bubble entirely.
                                return;
                            }
                        }
                    }
                    break;
                default:
                    // Any other property type also shows no bubble.
                    return;
            }
        }

        // The view is added before its layout params are touched, because it was inflated without
        // a parent and only gets params from the root's addView.
        mRootView.addView(item);
        item.getLayoutParams().width = UiUtils.dp2px(getRootView().getContext(), 50);
        item.getLayoutParams().height = UiUtils.dp2px(getRootView().getContext(), 50);
        item.setVisibility(View.VISIBLE);
        //动画1：位移
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofObject(item, "mPointF", new PointFTypeEvaluator(control), start, end);
        mObjectAnimator.setInterpolator(new AccelerateInterpolator());
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                item.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view when the animation ends keeps finished bubbles from piling up
                // in the root.
                item.setVisibility(View.GONE);
                mRootView.removeView(item);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet animatorset = new AnimatorSet();
        animatorset.play(mObjectAnimator);
        animatorset.setInterpolator(new AccelerateInterpolator());
        // The duration is random from 2000 to 3999 ms, since nextInt(2000) yields 0 to 1999.
        animatorset.setDuration(new Random().nextInt(2000) + 2000);
        animatorset.start();
        proxy(item);
    }

    private void proxy(View item){
    }
}
