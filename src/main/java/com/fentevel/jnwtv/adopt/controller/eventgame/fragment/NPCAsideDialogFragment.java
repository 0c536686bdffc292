/*
 * Shows a line spoken by an NPC: init loads the head image, builds the nameplate, sets the dialog
 * text and reports the NPC as unlocked, all from the dialog data. The root view is kept so the
 * animation callbacks can first attach cancel handling to it and then run that handling when the
 * animation ends.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.DialogEventFragment;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.core.view.text.PrintTextView;

public class NPCAsideDialogFragment extends DialogEventFragment {
    private View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.npc_aside_dialog_fragment_layout;
    }

    @Override
    protected void destroy() {

    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        this.rootView = rootView;
        initMysteryAnim(rootView);
        ImageView roleNpcIcon = rootView.findViewById(R.id.roleNpcIcon);
        TextView npcNameplateContent = rootView.findViewById(R.id.npcNameplateContent);
        // With no dialog data nothing is filled in, though the animation has already been set up
        // above.
        if(getDialogData() != null){
            if(!TextUtils.isEmpty(getDialogData().getNpcHeadImg())){
                // The stored head image path is relative, so the event domain name is put in front
                // of it.
                ImageLoad.loadShowImageAnimation(getContext(), EventLetterManager.getDomainName() + getDialogData().getNpcHeadImg(),roleNpcIcon);
            }

            if(TextUtils.isEmpty(getDialogData().getNameplate())){
                npcNameplateContent.setText(getDialogData().getRoleName());
            }else {
                // A nameplate "A" with role "B" shows "A - B"; with an empty nameplate only the
                // role name shows.
                npcNameplateContent.setText(String.format("%s - %s", getDialogData().getNameplate(), getDialogData().getRoleName()));
            }
        PrintTextView asideContent = rootView.findViewById(R.id.aside_content);
            if(!TextUtils.isEmpty(getDialogData().getDialogContent())) {
                asideContent.setText(getDialogData().getDialogContent());
            }
            if(!TextUtils.isEmpty(getDialogData().getUriId())) {
                // The unlock request is sent only when the dialog carries a uri id.
                proxy.npcunlock(getDialogData().getUriId());
            }
        }
    }

    @Override
    public void mysteryAnimStart() {
        addClickCancelListener(rootView);
    }

    @Override
    public void mysteryAnimEnd() {
        // When the animation ends the cancel handling runs directly, without waiting for a tap.
        OnClickCancel(rootView);
    }

}
