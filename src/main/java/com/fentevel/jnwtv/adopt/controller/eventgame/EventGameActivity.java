/*
 * Hosts the event game screen: it shows the player's stats, a scrolling marquee and a stack of
 * event fragments in R.id.frame_layout. State arrives in two ways: EventGameProxy calls back
 * through EventGameListener, and EventBus posts entities to the @Subscribe methods, all of which
 * run on the main thread. Each new InfoEntity is filtered, saved and stored on the avatar view,
 * and then fans out to the proxy's view setters and the theme. Fragment changes go through
 * addEventFragment, which picks a clearing routine by the incoming fragment's type before adding
 * it, so the container stays a small, controlled stack.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.chapter.chaptermap.ChapterMapActivity;
import com.fentevel.jnwtv.adopt.controller.eventgame.animation.EventGameAnimationManager;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.InviteNPCFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.LetterAsideFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.choosejob.ChooseJobFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.SettlementEventFragment;
import com.fentevel.jnwtv.adopt.controller.userinfo.UserInfoActivity;
import com.fentevel.jnwtv.adopt.core.base.controller.activity.ProxyActivity;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.DialogEventFragment;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.EventFragment;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.LetterEventFragment;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.TestPaperFragment;
import com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting;
import com.fentevel.jnwtv.adopt.core.config.thread.ThreadManager;
import com.fentevel.jnwtv.adopt.core.utils.StatusBarUtils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.core.utils.tools.InfoEntityFilter;
import com.fentevel.jnwtv.adopt.core.view.bubble.XFrameLayout;
import com.fentevel.jnwtv.adopt.core.view.image.DataImageView;
import com.fentevel.jnwtv.adopt.service.entity.AddFragmentEventEntity;
import com.fentevel.jnwtv.adopt.service.entity.BubbleEntity;
import com.fentevel.jnwtv.adopt.service.entity.ChangeInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.EventMarqueesEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoadingStateEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;
import com.fentevel.jnwtv.adopt.service.entity.MarqueeListEntity;
import com.fentevel.jnwtv.adopt.service.entity.NextEventFragmentEntity;
import com.fentevel.jnwtv.adopt.service.entity.RemoveFragmentEventEntity;
import com.fentevel.jnwtv.adopt.service.entity.ReplaceFragmentEventEntity;
import com.fentevel.jnwtv.adopt.service.entity.SectionMapInfoEntity;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：事件游戏主界面
 */

public class EventGameActivity extends ProxyActivity<EventGameProxy> implements EventGameListener {

    /**
     * View references filled once in initView; the event handlers and handleInfoEntity rely on
     * initView having already run.
     */
    private TextView tvActionValue, tvNickName, tvAge, tvYear, tvMoney, tvStageDate;
    private ImageView ivAvatar, ivGender, ivReturn, ivActionBg, ivSeason;
    private DataImageView<InfoEntity> ivAvatarBg;

    private LinearLayout llBgStart, llBgCenter, llBgEnd, llBgHead;
    private ProgressBar pbAction;
    private TextSwitcher mTextSwitcher;
    private TickerView tickerView;
    private EditText mEditText;
    private View vLine, vBgAnim;
    private Button mButton;


    /**
     * Public extra keys; the papers key carries a LoginConfigEventLetterPapers and the section key
     * a SectionMapInfoEntity for ChapterMapActivity.
     */
    public static final String LETTER_CONFIG_PAPERS_KEY = "LETTER_CONFIG_PAPERS_KEY";
    public static final String LETTER_CONFIG_SECTION_KEY = "LETTER_CONFIG_SECTION_KEY";

    @Override
    protected EventGameProxy bindProxy() {
        // The activity is both the proxy's context and its EventGameListener, so the proxy's
        // results come back through loadInfoCallBack, initLetterConfig, loadMarqueesCallBack and
        // returnCallBack.
        return new EventGameProxy(this).setListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvity_eventgame;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentForWindow(this);
        // Registration comes before loadData so that EventBus events set off by the first load
        // reach this activity; ordinary non-sticky posts with no registered subscriber are lost.
        EventBus.getDefault().register(this);
        loadData();
        initView();
        // Runs after initView because it needs mButton and mEditText to be assigned.
        versionHide();
    }

    private void versionHide() {
        mButton.setVisibility(View.GONE);
        mEditText.setVisibility(View.GONE);
    }


    private void loadMarqueesData() {
        proxy.loadMarqueesData();
    }

    private void loadData() {
        proxy.loadData(false);
    }

    private void initView() {
        ivAvatarBg = findViewById(R.id.eventgame_iv_avatar_bg);
        tickerView = findViewById(R.id.tickerView);
        // Gives the ticker only digit characters, so the value it animates is expected to be
        // numeric.
        tickerView.setCharacterLists(TickerUtils.provideNumberList());
        // Binds the bubble layer to the background frame and avatar view; sendBubble later relies
        // on this setup.
        XFrameLayout.init(findViewById(R.id.bgFrameLayout), ivAvatarBg);
        ivReturn = findViewById(R.id.eventgame_iv_return);
        ivAvatar = findViewById(R.id.eventgame_iv_avatar);
        llBgStart = findViewById(R.id.eventgame_ll_letterstart);
        llBgCenter = findViewById(R.id.eventgame_ll_lettercenter);
        llBgEnd = findViewById(R.id.eventgame_ll_letterend);
        ivSeason = findViewById(R.id.eventgame_iv_season);
        ivSeason.setOnClickListener(v -> startChapterMapActivity());
        vLine = findViewById(R.id.eventgame_v_line);
        llBgHead = findViewById(R.id.eventgame_ll_bg_head);
        tvNickName = findViewById(R.id.eventgame_tv_nickname);
        tvStageDate = findViewById(R.id.eventgame_tv_stage);
        // The stage date view is looked up with a null guard and hidden from the start;
        // changeTheme still receives it.
        if (null != tvStageDate) {
            tvStageDate.setVisibility(View.GONE);
        }
        ivGender = findViewById(R.id.eventgame_iv_sex);
        tvAge = findViewById(R.id.eventgame_tv_age);
        tvMoney = findViewById(R.id.eventgame_tv_money);
        tvYear = findViewById(R.id.eventgame_tv_year);
        ivActionBg = findViewById(R.id.eventgame_fl_action_bg);
        pbAction = findViewById(R.id.eventgame_pb_action);
        mEditText = findViewById(R.id.editText);
        vBgAnim = findViewById(R.id.eventgame_v_bganim);
        mTextSwitcher = findViewById(R.id.eventgame_tv_eventbroadcast);
        // The factory must be set before any setText call, because TextSwitcher builds its two
        // child views from it; switchMarquees depends on that.
        mTextSwitcher.setFactory(proxy.getViewFactory(mTextSwitcher));

        proxy.setReturnClickListener(ivReturn);
        ivAvatarBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EventGameActivity.this, UserInfoActivity.class));
            }
        });
        mButton = findViewById(R.id.button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game-over request goes to the proxy first, and the stored settings are
                // cleared after it.
                proxy.gameOver();
                AppSetting.clear();
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action sends the typed text to proxy.textLoadData and consumes the
                // event; other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    proxy.textLoadData(mEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void initLetterConfigView(String year) {
        // The null passes no view for that slot of the proxy's letter config setter.
        proxy.setLetterConfig(year, ivReturn, null, ivAvatarBg, ivActionBg, pbAction, llBgHead);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchMarquees(EventMarqueesEntity entity) {
        // A null marquee entity is ignored, and the current text stays.
        if (null != entity)
            mTextSwitcher.setText(entity.getMessage());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeEventFragment(RemoveFragmentEventEntity entity) {
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).remove(entity.getEventFragment()).commitNow();
        // Asks the proxy to move on to the next event, using the outgoing fragment's InfoEntity
        // and the id carried by the event.
        proxy.handleNextFragmentProxy(entity.getEventFragment().getInfoEntity(), entity.getCurrentId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addEventFragment(final AddFragmentEventEntity entity) {
        // The proxy updates animation state for the incoming fragment before the transaction is
        // built.
        proxy.updateAnimation(entity.getEventFragment());
        // One transaction is opened here and handed to the proxy's animation handling; the
        // callback below adds the fragment to it and commits it.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        EventGameAnimationManager
                .getInstance()
                .animationProxy(
                        proxy.handleAnimation(
                                transaction, () -> {
                                    // Clearing runs inside the callback and before the add, so the
                                    // clearing loops see only fragments already in the manager and
                                    // never remove the incoming one. Letter, dialog and test
                                    // fragments keep part of the old stack, settlement and job
                                    // choice wipe every EventFragment, and anything else uses the
                                    // general clear.
                                    if (entity.getEventFragment() instanceof LetterEventFragment) {
                                        clearLetterEventFragment();
                                    } else if (entity.getEventFragment() instanceof DialogEventFragment) {
                                        clearDialogEventFragment(entity);
                                    } else if (entity.getEventFragment() instanceof TestPaperFragment) {
                                        clearTestEventFragment();
                                    } else if (entity.getEventFragment() instanceof SettlementEventFragment) {
                                        clearAllFragments();
                                    } else if (entity.getEventFragment() instanceof ChooseJobFragment) {
                                        clearAllFragments();
                                    } else {
                                        clearFragments();
                                    }

                                    // The isAdded guard stops a fragment that is already attached
                                    // from being added a second time, which FragmentManager
                                    // refuses. commitNow makes the fragment attached before the
                                    // mystery event dialog is set up.
                                    if (null != entity.getEventFragment() && !entity.getEventFragment().isAdded()) {
                                        transaction.add(R.id.frame_layout, entity.getEventFragment()).commitNow();
                                    }
                                    proxy.initMysteryEventDialog(entity.getEventFragment().getInfoEntity());
                                }
                        )
                );
    }

    /**
     * Walks the fragment list from its end. The first TestPaperFragment it meets is kept and
     * passed to proxy.hideViews, and every earlier one is removed with a plain commit. All dialog
     * and letter fragments are removed at once. For example, [Letter, Test, Test] leaves the last
     * Test hidden, the first Test queued for removal and the Letter removed.
     */
    private void clearTestEventFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        boolean kept = false;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof TestPaperFragment) {
                if (!kept) {
                    proxy.hideViews(fragments.get(i));
                    kept = true;
                } else {
                    getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commit();
                }
            }
            if (fragments.get(i) instanceof DialogEventFragment) {
                getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).remove(fragments.get(i)).commitNow();
            }
            if (fragments.get(i) instanceof LetterEventFragment) {
                getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).remove(fragments.get(i)).commitNow();
            }
        }
    }

    /**
     * Removes every dialog, test paper and settlement fragment, and notes whether any
     * LetterEventFragment exists. If none does, a LetterAsideFragment carrying the incoming
     * fragment's InfoEntity is added under the new dialog. For example, [Dialog] ends with a new
     * aside, while [Letter, Dialog] keeps the Letter and adds no aside.
     */
    private void clearDialogEventFragment(AddFragmentEventEntity entity) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        boolean hasLetter = false;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof LetterEventFragment) {
                hasLetter = true;
            }
            if (fragments.get(i) instanceof DialogEventFragment) {
                getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).remove(fragments.get(i)).commitNow();
            }
            if (fragments.get(i) instanceof TestPaperFragment
                    || fragments.get(i) instanceof SettlementEventFragment) {
                getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).remove(fragments.get(i)).commitNow();
            }
        }
        if (!hasLetter) {
            LetterAsideFragment letterAsideFragment = new LetterAsideFragment();
            letterAsideFragment.setInfoEntity(entity.getEventFragment().getInfoEntity());
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.frame_layout, letterAsideFragment).commitNow();
        }
    }

    /**
     * Keeps the last LetterEventFragment in the list and passes it to proxy.hideViews; earlier
     * letters are removed with a plain commit, and all dialog and test paper fragments are removed
     * at once.
     */
    private void clearLetterEventFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        boolean kept = false;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof LetterEventFragment) {
                if (!kept) {
                    proxy.hideViews(fragments.get(i));
                    kept = true;
                } else {
                    getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commit();
                }
            }
            if (fragments.get(i) instanceof DialogEventFragment) {
                getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).remove(fragments.get(i)).commitNow();
            }

            if (fragments.get(i) instanceof TestPaperFragment) {
                getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).remove(fragments.get(i)).commitNow();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchFragmentState(LoadingStateEntity entity) {
        // Returns early when the manager holds no fragments.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (null == fragments || fragments.size() == 0)
            return;
        // Only the last EventFragment in the list gets the loading flag; the break stops the
        // search after the first match from the end.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof EventFragment) {
                proxy.switchFragmentState(fragments.get(i), entity.isLoading());
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replaceFragment(ReplaceFragmentEventEntity entity) {
        // The general clear runs first, so at most one hidden letter fragment stays alongside the
        // added replacement.
        clearFragments();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, entity.getEventFragment()).commitNow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextEventFragment(NextEventFragmentEntity entity) {
        // Advances to the next event without changing the fragment stack itself.
        proxy.handleNextFragmentProxy(entity.getEventFragment().getInfoEntity(), entity.getCurrentId());
    }

    /**
     * Removes every EventFragment immediately; fragments of other types stay.
     */
    private void clearAllFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i) instanceof EventFragment)
                getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).remove(fragments.get(i)).commitNow();
        }
    }

    /**
     * Looks at EventFragments from the end of the list. InviteNPCFragment is checked first, so it
     * is always removed; the last LetterEventFragment is kept and hidden, and later letters and
     * all other EventFragments are removed. For example, [Letter, Letter, Dialog] removes the
     * Dialog, hides the second Letter and removes the first.
     */
    private void clearFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        boolean kept = false;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i) instanceof EventFragment) {
                if (fragments.get(i) instanceof InviteNPCFragment) {
                    getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commitNow();
                } else if (fragments.get(i) instanceof LetterEventFragment) {
                    if (!kept) {
                        proxy.hideViews(fragments.get(i));
                        kept = true;
                    } else {
                        getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commitNow();
                    }
                } else {
                    getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commitNow();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeInfoEntity(ChangeInfoEntity entity) {
        // The event's showLoading flag only matters when its InfoEntity is null and a reload is
        // needed.
        handleInfoEntity(entity.getInfoEntity(), entity.isShowLoading());
    }

    private void handleInfoEntity(InfoEntity data, boolean isShowLoading) {
        // A null entity is not applied; the proxy reloads instead, passing on the loading
        // indicator flag.
        if (null == data) {
            proxy.loadData(isShowLoading);
            return;
        }

        // All the views and the proxy get the filtered entity, never the raw one.
        data = InfoEntityFilter.filter(data);

        final InfoEntity infoEntity = data;
        // The section update compares with the event stored before this entity's fragments store
        // theirs, so it runs here; the save is passed to ThreadManager's cached pool.
        EventGameAnimationManager.getInstance().updateAnimation(infoEntity);
        ThreadManager.getCachedThreadPool().run(() -> {
            AppSetting.saveInfoEntity(infoEntity);
        });
        if (null != infoEntity && null != infoEntity.getEventInfo()) {
            // The hidden debug button's label combines the fixed prefix with the current event id.
            mButton.setText("重生" + infoEntity.getEventInfo().getEventId());
        }
        // The avatar background stores the entity, and the bubble layer uses this view.
        ivAvatarBg.setData(infoEntity);
        proxy.updateEventLetter(infoEntity);
        changeTheme(infoEntity);
        // The nulls leave those view slots empty; money and the stage date are not set here.
        proxy.setUserInfo(infoEntity, ivAvatar, ivGender, tvNickName, tvAge, null, tickerView, tvYear, null, null, pbAction);
        proxy.filterHandleSettle(infoEntity);
        // The marquee is refreshed after each entity change; its result returns through
        // loadMarqueesCallBack.
        loadMarqueesData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTheme(InfoEntity entity) {
        proxy.setLetterThemView(entity, tvYear, ivSeason, vLine, llBgStart, llBgCenter, llBgEnd, mTextSwitcher, tvStageDate);
    }

    @Override
    public void loadInfoCallBack(InfoEntity data) {
        // Fragments are cleared before the fresh entity is applied; no loading indicator is asked
        // for.
        clearFragments();
        handleInfoEntity(data, false);
    }

    @Override
    public void initLetterConfig(String year) {
        initLetterConfigView(year);
    }


    @Override
    public void loadMarqueesCallBack(MarqueeListEntity data) {
        // Passes the marquee list to the proxy; the shown messages then come back as
        // EventMarqueesEntity posts to switchMarquees.
        proxy.proxyMarquess(data.getMarqueeList());
    }


    @Override
    public void returnCallBack() {
        // The only place shown where this activity finishes itself; the Back key does not reach
        // it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    public static void launch(Context context) {
        // A null context is ignored without error.
        if (context == null)
            return;
        Intent intent = new Intent(context, EventGameActivity.class);
        context.startActivity(intent);
    }

    private void startChapterMapActivity() {
        LoginConfigEventLetterPapers data = EventLetterManager.getData();
        SectionMapInfoEntity sectionMapInfoEntity = EventLetterManager.getSectionMapInfo();
        Intent intent = new Intent(this, ChapterMapActivity.class);
        intent.putExtra(LETTER_CONFIG_PAPERS_KEY, data);
        intent.putExtra(LETTER_CONFIG_SECTION_KEY, sectionMapInfoEntity);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen with a launcher intent and consumes the key, so
        // this activity stays in its task. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public EventGameProxy getProxy() {
        return proxy;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendBubble(BubbleEntity bubbleEntity) {
        // Passes the bubble to the static layer set up by XFrameLayout.init in initView.
        XFrameLayout.ballBubbleProxy(bubbleEntity);
    }
}
