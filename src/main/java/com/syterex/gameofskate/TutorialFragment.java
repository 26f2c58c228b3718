/*
 * Info page for the menu pager. The factories store texts and flags in the arguments bundle, and
 * onCreateView reads the title, body and small text back into the fragment_ef_mode layout. The
 * rules page is recognised by its title matching the rules string and loses its go button.
 */
package com.syterex.gameofskate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.Button;
import android.widget.TextView;

public class TutorialFragment extends Fragment {

    private View rootView;

    /**
     * With tutorial false, s needs three strings (title, body and small text), or an
     * ArrayIndexOutOfBoundsException follows; with true, two are enough and little stays unset.
     */
    public static TutorialFragment newInstance(Boolean tutorial, String... s) {
        TutorialFragment fragment = new TutorialFragment();
        // The 1 is only an initial capacity; the bundle grows to hold the extra keys.
        Bundle args = new Bundle(1);

        if(!tutorial) {
            args.putBoolean("Tutorial", false);
            args.putString("little", s[2]);
        }else{
            args.putBoolean("Tutorial", true);
            args.putBoolean("Buttons", true);
        }

        args.putString("Titulo", s[0]);
        args.putString("Corpo", s[1]);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks the page as a tutorial without buttons and stores its body, done flag and background.
     */
    public static TutorialFragment newInstance(boolean button, int background, String corpo) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle(1);

        args.putBoolean("Tutorial", true);
        args.putBoolean("Buttons", false);
        args.putString("Corpo", corpo);
        args.putBoolean("Done", button);
        args.putInt("Background", background);

        fragment.setArguments(args);

        return fragment;
    }

    public TutorialFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = this.getArguments();

        rootView = inflater.inflate(R.layout.fragment_ef_mode, container, false);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tvBody = (TextView) rootView.findViewById(R.id.tv_body);
        TextView tvLittle = (TextView) rootView.findViewById(R.id.tv_little);

        String titulo = args.getString("Titulo");
        tvTitle.setText(titulo);
        tvBody.setText(getArguments().getString("Corpo"));
        // little is absent for tutorial pages, which leaves the small text empty.
        tvLittle.setText(getArguments().getString("little"));

        // Only the rules page loses the button; the slides from the int factory have no title.
        if(getResources().getString(R.string.rules).equals(titulo)){
            Button btn = (Button) rootView.findViewById(R.id.btn_goTo);
            btn.setVisibility(View.INVISIBLE);
            // Removing the button from its parent also frees its space, which INVISIBLE alone
            // would keep.
            ViewManager vm = (ViewManager) btn.getParent();
            vm.removeView(btn);
        }

        return rootView;
    }
}
