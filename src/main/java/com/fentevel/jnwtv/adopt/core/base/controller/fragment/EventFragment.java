/*
 * Base fragment for one step of an event letter. It holds the letter data (InfoEntity) and a
 * dialog id used to look up the step's DialogEntity, inflates getLayoutId, and hands setup and
 * teardown to subclasses through init and destroy. The data setters must be called before
 * onCreate, which starts background music from that data. It can show the mystery dialog once per
 * saved event id, and advances the flow by posting RemoveFragmentEventEntity or
 * NextEventFragmentEntity to EventBus. Those posts are keyed by the dialog id, or by the exam
 * question id for TestPaperFragment.
 */
package com.fentevel.jnwtv.adopt.core.base.controller.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameProxy;
import com.fentevel.jnwtv.adopt.controller.eventgame.dialog.MysteryEventDialog;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.LetterAsideSettlementFragment;
import com.fentevel.jnwtv.adopt.core.config.manager.media.impl.MediaPlayerManager;
import com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.DialogEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;
import com.fentevel.jnwtv.adopt.service.entity.MysteriousEntity;
import com.fentevel.jnwtv.adopt.service.entity.NextEventFragmentEntity;
import com.fentevel.jnwtv.adopt.service.entity.RemoveFragmentEventEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：事件基类
 */
public abstract class EventFragment extends Fragment {

    /**
     * Root view set in onCreateView; findViewById reads from it, so that helper only works after
     * onCreateView.
     */
    private View mView; // 视图
    protected EventGameProxy proxy; // 支持类
    protected String dialogId;
    protected InfoEntity mInfoEntity;

    /**
     * Kept in a field so onDestroyView can dismiss the dialog.
     */
    private MysteryEventDialog dialog;//秘笈的弹窗

    /**
     * Returns null without letter data; otherwise returns the DialogEntity that Utils matches by
     * dialogId inside the event info.
     */
    public DialogEntity getDialogData() {
        if (null == mInfoEntity) return null;
        return Utils.getDialogData(mInfoEntity.getEventInfo(), dialogId);
    }

    /**
     * 获取rols下的插画消息
     */
    public List<String> getIllustrations() {
        // Returns null when the letter data or its user role is missing.
        if (null == mInfoEntity) return null;
        if(null == mInfoEntity.getUserRole()) return null;
        return Utils.getIllustrations(mInfoEntity.getUserRole().getProperties());
    }

    /**
     * 获取rols下的主题背景
     */
    public String getThemBgiUrl() {
        if (null == mInfoEntity) return null;
        if(null == mInfoEntity.getUserRole()) return null;
        return Utils.getThemBgi(mInfoEntity.getUserRole().getProperties());
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public InfoEntity getInfoEntity() {
        return mInfoEntity;
    }

    public void setInfoEntity(InfoEntity infoEntity) {
        this.mInfoEntity = infoEntity;
    }

    /**
     * 是否显示选择结果
     */
    public boolean isShowOptionRst() {
        // "HIDE" gives false and "SHOW" gives true. Any other value, or missing event info, falls
        // through to false.
        if (null != mInfoEntity && null != mInfoEntity.getEventInfo()) {
            String type = Utils.getShowOptionRst(mInfoEntity.getEventInfo(), dialogId);
            if (type.equals("HIDE")) return false;
            if (type.equals("SHOW")) return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LetterAsideSettlementFragment stops the current music, and every other subclass starts
        // its own. Because playBgm reads dialogId and mInfoEntity here, both must be set before
        // the fragment is created.
        proxy = new EventGameProxy(getActivity());
        if (this instanceof LetterAsideSettlementFragment) {
            MediaPlayerManager.getInstance().stop();
        } else {
            playBgm();
        }
    }

    /**
     * EventFragment does not register itself with EventBus. This handler fires only when a
     * subclass registers; DialogEventFragment does so in its onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initMysteryEventDialog(MysteriousEntity mysteriousEntity) {
        InfoEntity infoEntity = getInfoEntity();//获取信件的实体类
        if (infoEntity != null && infoEntity.getEventInfo() != null && infoEntity.getEventInfo().getMysticalInfo() != null) {
            String eventId = infoEntity.getEventInfo().getEventId();
            // Only the last event id is stored, so the dialog is skipped while the same event id
            // repeats. The id is saved before the isMystical check, and saving it also makes
            // isMysticAnimShow return false for this event.
            if (!eventId.equals(AppSetting.extractMysteryEventId())) {
                AppSetting.saveMysteryEventId(eventId);
                if (!TextUtils.isEmpty(infoEntity.getEventInfo().getMysticalInfo().getIsMystical()) && infoEntity.getEventInfo().getMysticalInfo().getIsMystical().equals("Y")) {
                    LoginConfigEventLetterPapers data = EventLetterManager.getData();//获取信件的配置文件
                    if (data != null) {
                        // Built from the three icon parts and text color in the letter config,
                        // plus the event's conditions.
                        dialog = new MysteryEventDialog(getActivity(),
                                R.style.MysteryEventDialogStyle,
                                data.getMysticalIconHead(),
                                data.getMysticalIconBody(),
                                data.getMysticalIconEnd(),
                                infoEntity.getEventInfo().getMysticalInfo().getConditions(),
                                data.getMysticalTextColor());
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示秘笈动画，根据isMystical是否为Y
     */
    public boolean isShowMysticAnim() {
        // True when isMystical is "Y", whatever event id is stored.
        InfoEntity infoEntity = getInfoEntity();//获取信件的实体类
        if (infoEntity != null && infoEntity.getEventInfo() != null && infoEntity.getEventInfo().getMysticalInfo() != null) {
            if (!TextUtils.isEmpty(infoEntity.getEventInfo().getMysticalInfo().getIsMystical()) && infoEntity.getEventInfo().getMysticalInfo().getIsMystical().equals("Y")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否没有弹过秘笈的弹窗
     */
    public boolean isMysticAnimShow() {
        // The same test as isShowMysticAnim, plus a check that the event id differs from the
        // stored one, meaning initMysteryEventDialog has not yet handled this event.
        InfoEntity infoEntity = getInfoEntity();//获取信件的实体类
        if (infoEntity != null && infoEntity.getEventInfo() != null && infoEntity.getEventInfo().getMysticalInfo() != null) {
            String eventId = infoEntity.getEventInfo().getEventId();
            if (!eventId.equals(AppSetting.extractMysteryEventId())) {
                if (!TextUtils.isEmpty(infoEntity.getEventInfo().getMysticalInfo().getIsMystical()) && infoEntity.getEventInfo().getMysticalInfo().getIsMystical().equals("Y")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The dialog's own BGM takes priority, then the event's. When neither is set, the player is
     * left untouched.
     */
    private void playBgm() {
        DialogEntity dialogData = getDialogData();
        if (null != dialogData && !TextUtils.isEmpty(dialogData.getDialogBgm())) {
            // 播放BGM
            MediaPlayerManager.getInstance().play(EventLetterManager.getDomainName() + dialogData.getDialogBgm());
        } else if (mInfoEntity != null && null != mInfoEntity.getEventInfo() && !TextUtils.isEmpty(mInfoEntity.getEventInfo().getEventBgm())) {
            //当对话不存在，示用头部的bgm
            // 播放BGM
            MediaPlayerManager.getInstance().play(EventLetterManager.getDomainName() + mInfoEntity.getEventInfo().getEventBgm());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mView = inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view, savedInstanceState);
    }

    protected abstract void init(View view, @Nullable Bundle savedInstanceState);

    protected abstract int getLayoutId();

    /**
     * find view by id.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return mView.findViewById(id);
    }

    /**
     * Declared final so teardown always runs the subclass destroy and then dismisses the mystery
     * dialog. Without the dismiss, a dialog still showing after its view is gone would leak its
     * window.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        destroy();
        //清除秘笈弹窗
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * handle destroy
     */
    protected abstract void destroy();



    /**
     * A tap passes the same view to OnClickCancel; a null view is ignored.
     */
    public <T extends EventFragment> void addClickCancelListener(View view) {
        if(view == null)return;
        view.setOnClickListener(v -> {
                    OnClickCancel(view);
                }
        );
    }


    /**
     * The listener is cleared before posting, so a quick second tap does nothing and only one
     * removal is posted per listener set. The id tells the subscriber which step to remove.
     */
    public void OnClickCancel(View view) {
        if (this instanceof TestPaperFragment) {
            view.setOnClickListener(null);//防止连续快速点击
            //删除当前视图
            final RemoveFragmentEventEntity removeFragmentEventEntity = new RemoveFragmentEventEntity();
            removeFragmentEventEntity.setEventFragment(this);
            removeFragmentEventEntity.setCurrentId(((TestPaperFragment) this).getQuestionsEntity().getExamQuestionId());//将问题的唯一ID传递给外面
            EventBus.getDefault().post(removeFragmentEventEntity);
        } else {
            view.setOnClickListener(null);//防止连续快速点击
            //删除当前视图
            final RemoveFragmentEventEntity removeFragmentEventEntity = new RemoveFragmentEventEntity();
            removeFragmentEventEntity.setEventFragment(this);
            removeFragmentEventEntity.setCurrentId(removeFragmentEventEntity.getEventFragment().getDialogId());
            EventBus.getDefault().post(removeFragmentEventEntity);
        }

    }



    /**
     * Same id choice as OnClickCancel, but no listener is cleared, so each call posts another
     * NextEventFragmentEntity.
     */
    public void nextEventFragment() {
        if (this instanceof TestPaperFragment) {
            //进入下一个视图
            final NextEventFragmentEntity nextEventFragmentEntity = new NextEventFragmentEntity();
            nextEventFragmentEntity.setEventFragment(this);
            nextEventFragmentEntity.setCurrentId(((TestPaperFragment) this).getQuestionsEntity().getExamQuestionId());//将问题的唯一ID传递给外面
            EventBus.getDefault().post(nextEventFragmentEntity);
        } else {
            //进入下一个视图
            final NextEventFragmentEntity nextEventFragmentEntity = new NextEventFragmentEntity();
            nextEventFragmentEntity.setEventFragment(this);
            nextEventFragmentEntity.setCurrentId(nextEventFragmentEntity.getEventFragment().getDialogId());
            EventBus.getDefault().post(nextEventFragmentEntity);
        }
    }


    /**
     * True when any option's text is longer than 6 characters: "abcdefg" (7) gives true, "abcdef"
     * (6) does not. A null or empty list gives false, and options with null text are skipped.
     */
    public boolean isSetLongBtnBg(List<DialogEntity.OptionsEntity> options) {
        if (options != null && !options.isEmpty()) {
            for (DialogEntity.OptionsEntity option : options) {
                if (option.getOptionContent() != null && option.getOptionContent().length() > 6) {
                    return true;
                }
            }
            return false;
        } else return false;
    }
}
