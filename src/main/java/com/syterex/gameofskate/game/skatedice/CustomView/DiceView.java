/*
 * A compound view that inflates the dice_view layout into itself and shows a trick label, a dice
 * image, or both. XML attributes set the first text and whether the image shows. Later setTrick
 * calls swap between the two: the image appears only while the text is empty.
 */
package com.syterex.gameofskate.game.skatedice.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterex.gameofskate.R;

public class DiceView extends FrameLayout {

    private TextView trickText;
    private ImageView diceImage;

    public DiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DiceView,
                0, 0);

        try {
            // showDice defaults to false, so the image stays hidden unless the attribute is set.
            diceImage.setVisibility(typedArray.getBoolean(R.styleable.DiceView_showDice, false) ? VISIBLE : GONE);
            trickText.setText(typedArray.getString(R.styleable.DiceView_diceText));
        } finally {
            typedArray.recycle();
        }
    }

    public void setTrick(String s) {

        // An empty string brings back the dice image in place of a trick. A null string throws
        // here, because isEmpty runs before setText.
        this.diceImage.setVisibility(s.isEmpty() ? VISIBLE : GONE);
        this.trickText.setText(s);

        invalidate();
        requestLayout();
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as the root attaches the inflated children to this FrameLayout, so the
        // findViewById lookups below search those new children.
        View rootView = layoutInflater.inflate(R.layout.dice_view, this);

        trickText = (TextView) rootView.findViewById(R.id.tv_dice_trick);
        diceImage = (ImageView) rootView.findViewById(R.id.iv_dice);
    }
}
