/*
 * Wraps layout R.layout.P0, whose root is a RelativeLayout, together with its one required
 * descendant, a RecyclerView found under R.id.la. inflate builds the layout detached, optionally
 * adds it to parent, and passes the root to bind. bind throws a NullPointerException naming
 * R.id.la if that view is missing; otherwise it stores both views.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;

public final class FragmentJoinTableBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootRelativeLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentJoinTableBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootRelativeLayout = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootRelativeLayout;
    }

    /**
     * parent must be non-null when attachToParent is true, because the root is added to it by hand
     * after a detached inflation.
     */
    @NonNull
    public static FragmentJoinTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(R.layout.P0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentJoinTableBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.la;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast only after the lookup succeeds, so a non-RelativeLayout root that still
        // contains the list fails here with ClassCastException.
        return new FragmentJoinTableBinding((RelativeLayout) rootView, recyclerView);
    }
}
