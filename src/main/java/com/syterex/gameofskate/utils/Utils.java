/*
 * Shared view helpers for the game screens: an expand and collapse height animation and two
 * dialogs. collapse and expand both run through animateHeight, which sets the layout-param height
 * from a 300 ms ValueAnimator and puts the height back to wrap_content at the end. The dialogs
 * work on the game state held in GameHelper.
 */
package com.syterex.gameofskate.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syterex.gameofskate.MenuActivity;
import com.syterex.gameofskate.R;
import com.syterex.gameofskate.adapters.DialogDetailsAdapter;
import com.syterex.gameofskate.game.gameofskate.GameHelper;

public class Utils {

    private static final int ANIMATION_DURATION = 300;

    /**
     * Shrinks the view's height to 0, then hides it (GONE) and gives it back its wrap_content
     * height for the next expand.
     */
    public static void collapse(View v) {
        // The animation starts from the current laid-out height, so a view that has never been
        // laid out (height 0) simply hides at the end.
        animateHeight(v, v.getHeight(), 0, View.GONE);
    }

    /**
     * Shows the view and grows its height from 0 to its measured wrap_content height.
     */
    public static void expand(View v) {
        // Measuring at the parent's exact width lets wrapping text report its real height. With no
        // laid-out parent the width is unbounded, text does not wrap, and the target height can
        // come out smaller.
        int parentWidth = v.getParent() instanceof View ? ((View) v.getParent()).getWidth() : 0;
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int targetHeight = v.getMeasuredHeight();

        // The height is set to 0 before the view is made visible, so the first frame does not show
        // the view at full size.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);

        animateHeight(v, 0, targetHeight, View.VISIBLE);
    }

    /**
     * Animates the height, then leaves the view with the given visibility and its wrap_content
     * height back.
     */
    private static void animateHeight(final View v, int from, int to, final int endVisibility) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated int into the layout params; requestLayout is
                // needed because changing the params alone does not lay the view out again.
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(endVisibility);
                // Restoring wrap_content lets the view follow its content afterwards. After a
                // collapse the view is GONE, so the restored height takes no space.
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Asks whether to end the game; yes clears it and returns to the menu.
     */
    public static void showEndAlert(final Context context, final Activity activity) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.end_game_title)
                .setMessage(R.string.end_game_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The game is cleared before the menu opens, and finish closes this game
                        // screen.
                        GameHelper.endGame();
                        activity.startActivity(new Intent(context, MenuActivity.class));
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Lists every player's letters and tricks in a dialog.
     */
    public static void openDetailDialog(Context context, LayoutInflater inflater) {
        // Inflated with a null parent because the dialog takes the view through setView.
        View view = inflater.inflate(R.layout.dialog_details, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reads GameHelper's player list at the moment the dialog opens.
        recyclerView.setAdapter(new DialogDetailsAdapter(GameHelper.arrayOfPlayers));

        new AlertDialog.Builder(context)
                .setTitle(R.string.details)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
