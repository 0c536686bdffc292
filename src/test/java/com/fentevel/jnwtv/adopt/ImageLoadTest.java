package com.fentevel.jnwtv.adopt;

import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameActivity;
import com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.drawable.ProxyDrawable;
import com.fentevel.jnwtv.adopt.core.view.text.PrintTextView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertEquals;

/**
 * J33: the game's images come through Glide from the URLs built from domainName; the narration
 * letter ends in the stand-in's dialog GIF, an animated span of the PrintTextView.
 */
public class ImageLoadTest extends AppTest {

    @Test
    public void gameShowsImagesAndTheDialogGif() throws Exception {
        EventGameActivity game = startToGame();

        ImageView back = game.findViewById(R.id.eventgame_iv_return);
        waitFor(() -> back.getDrawable() instanceof BitmapDrawable);

        waitFor(() -> game.findViewById(R.id.letteraside_tv_dialogue) != null);
        PrintTextView aside = game.findViewById(R.id.letteraside_tv_dialogue);
        waitFor(() -> gif(aside) != null);
        assertEquals(16, gif(aside).getWidth());
        assertEquals("[c]", aside.getText().toString().substring(aside.getText().length() - 3));

        // each new frame of the GIF redraws the text
        ShadowView view = Shadow.extract(aside);
        view.clearWasInvalidated();
        waitFor(() -> {
            advance(100);
            return view.wasInvalidated();
        });
    }

    private static ProxyDrawable gif(PrintTextView view) {
        Editable text = view.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        return spans.length == 0 ? null : (ProxyDrawable) spans[0].getDrawable();
    }
}
