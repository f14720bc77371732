/*
 * Shows one page of a help walkthrough: the image from HelpActivity.pageImages at the "position"
 * argument, plus whichever of three buttons suits that page. onCreateView finds the views, labels
 * them, chooses the page with showStep and wires every button. Each button triggers the activity's
 * back action 150 ms after the tap.
 */
package com.ellavio.mpos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ellavio.mpos.activities.HelpActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;

import java.util.ArrayList;

public class HelpFragment extends Fragment {

    private View rootView;

    private Button doneButton;
    private Button actionButton;
    private Button closeButton;
    private ImageView imageView;
    /**
     * Static, so all instances share it. Each onCreateView reassigns it from
     * HelpActivity.pageImages. Its elements are unboxed to int resource ids.
     */
    private static ArrayList imageResources;

    /**
     * Pages 0 to 4 show only actionButton, page 5 only doneButton, and pages 6 and 7 only
     * closeButton. Any other page keeps the visibilities from the layout.
     */
    private void showStep(int position) {
        switch (position) {
            case 0:
                doneButton.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                break;
            case 1:
                doneButton.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                doneButton.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                break;
            case 3:
                doneButton.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                break;
            case 4:
                doneButton.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                break;
            case 5:
                doneButton.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                break;
            case 6:
                doneButton.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                break;
            case 7:
                doneButton.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                break;
        }
        // The position must be a valid index into pageImages, whatever the switch did.
        imageView.setImageResource((int) imageResources.get(position));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help, container, false);

        EventLogManager.getInstance(getActivity()).logEvent(9, HelpFragment.class.getSimpleName());

        // A missing "position" key reads as 0, the first page.
        int currentPage = getArguments().getInt("position");
        imageView = rootView.findViewById(R.id.help_image);
        actionButton = rootView.findViewById(R.id.help_skip_button);
        doneButton = rootView.findViewById(R.id.help_done_button);
        closeButton = rootView.findViewById(R.id.help_start_button);

        actionButton.setText(LanguageManager.getInstance().getSkip());
        // doneButton carries the same skip label as actionButton. closeButton carries the start
        // label.
        doneButton.setText(LanguageManager.getInstance().getSkip());
        closeButton.setText(LanguageManager.getInstance().getStart());

        imageResources = HelpActivity.pageImages;

        showStep(currentPage);

        // The back action is posted on the tapped view with a 150 ms delay rather than run at
        // once.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().onBackPressed();
                    }
                }, 150);
            }
        });
        // Same delayed back action as closeButton.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().onBackPressed();
                    }
                }, 150);
            }
        });
        // Same delayed back action again, so on every page each button leaves the walkthrough.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().onBackPressed();
                    }
                }, 150);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the logEvent(9) call in onCreateView.
        EventLogManager.getInstance(getActivity()).logEvent(10, HelpFragment.class.getSimpleName());
    }
}
