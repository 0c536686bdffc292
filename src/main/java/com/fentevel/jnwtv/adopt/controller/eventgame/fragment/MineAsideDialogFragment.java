/*
 * Shows the player's own aside line: the dialog content goes into the typing text view, a cancel
 * click is put on the root view, and the nameplate is filled from the current user role's
 * properties. The animation callbacks do nothing here.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.DialogEventFragment;
import com.fentevel.jnwtv.adopt.core.view.text.PrintTextView;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

public class MineAsideDialogFragment extends DialogEventFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.npc_mine_dialog_fragment_layout;
    }

    @Override
    protected void destroy() {

    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        initBg(rootView);
    }

    private void initBg(View view){
        PrintTextView asideContent = view.findViewById(R.id.aside_content);
        asideContent.setText(getDialogData().getDialogContent());
        TextView nameplateTv = view.findViewById(R.id.nameplateContent);

        // Registered before the property search because the loop below returns as soon as it finds
        // a match, so any step placed after the loop would be skipped in that case.
        addClickCancelListener(view);
        if(getInfoEntity().getUserRole() != null && !getInfoEntity().getUserRole().getProperties().isEmpty()){
            // Takes the value of the first property named "姓名"; with no role, no properties or no
            // match, the nameplate keeps its layout text.
            for (UserPropertiesEntity entity : getInfoEntity().getUserRole().getProperties()){
                if(!TextUtils.isEmpty(entity.getPropertyName()) && entity.getPropertyName().equals("姓名")){
                    nameplateTv.setText(entity.getPropertyVal());
                    return;
                }
            }
        }
    }

    @Override
    public void mysteryAnimStart() {

    }

    @Override
    public void mysteryAnimEnd() {

    }

}
