package com.norvino.game.HoppyCarRacing.extra;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class CustomText extends Text {

	private final Text bg;

	public CustomText(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
        // The shadow copy shares the font and character limit, so any text longer than
        // pCharactersMaximum fails on both.
        // The shadow sits 2 units right and down from this text's own position, in the text's own units.
        bg = new Text(2, 2, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
        bg.setColor(new Color(0,0,0,0.5f));
        attachChild(bg);
        bg.setZIndex(-1);
	}

    @Override
    public void setText(CharSequence pText) throws OutOfCharactersException {
        super.setText(pText);
        // The super constructor calls setText before bg is assigned, hence the null check.
        if (bg!=null)
            bg.setText(pText);
    }
}
