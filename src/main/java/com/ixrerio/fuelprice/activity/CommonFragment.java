/*
 * Fragment base class whose one addition is a shared root view field.
 */
package com.ixrerio.fuelprice.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class CommonFragment extends Fragment {
    /**
     * Subclasses assign the inflated layout here in onCreateView and look up child views through
     * it.
     */
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
